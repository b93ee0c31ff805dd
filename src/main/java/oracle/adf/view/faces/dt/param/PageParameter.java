package oracle.adf.view.faces.dt.param;

import oracle.adf.dt.objects.JUDTCtrlParameter;

/**
 * This class encapsulates an element in a PageDefinition descriptor file 
 * that defines an "execute" parameter.  In a Java based
 * Design Time wrapper this equiv to JUDTCtrlParameter 
 */
public class PageParameter {

  public String getExpressionValue() {
    return _parameter.getExpression();
  }

  public void setExpressionValue(final String expressionValue) {
    _parameter.setExpression(expressionValue);
  }

  public String getId() {
    return _parameter.getId();
  }


  /**
   * Keeps the given parameter itself, and every accessor delegates to it, so this wrapper holds no
   * state of its own.
   */
  public PageParameter(final JUDTCtrlParameter parameter) {
    _parameter = parameter;
  }


  private final JUDTCtrlParameter _parameter;

}
