/*
 * Wraps one parameter of a page definition usage, reading and writing its id and expression
 * directly on the wrapped parameter.
 */
package oracle.adf.view.faces.dt.param;

import oracle.adf.dt.objects.JUDTParameter;

public class PageUsageParameter {

  public String getExpressionValue() {
    return _parameter.getExpression();
  }

  public void setExpressionValue(final String expressionValue) {
    _parameter.setExpression(expressionValue);
  }

  public String getId() {
    return _parameter.getId();
  }


  public PageUsageParameter(final JUDTParameter parameter) {
    _parameter = parameter;
  }


  private final JUDTParameter _parameter;

}
