// Stand-in for the design-time model's parameter: a parameter element, its value attribute being
// the expression.
package oracle.adf.dt.objects;

import org.w3c.dom.Element;

public class JUDTParameter {

  public String getId() {  return _element.getAttributeNS(null, "id");  }

  public String getExpression() {  return _element.getAttributeNS(null, _VALUE);  }

  public void setExpression(final String expression) {
    _element.setAttributeNS(null, _VALUE, expression);
  }

  JUDTParameter(final Element element) {
    _element = element;
  }

  static final String _VALUE = "value";

  private final Element _element;
}
