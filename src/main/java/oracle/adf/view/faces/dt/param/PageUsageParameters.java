/*
 * Adapts the parameters of a page definition usage to PageUsageParameter objects, forwarding every
 * operation to the usage. It mirrors PageParameters, except that addParameter returns a wrapper.
 * getParameters returns a snapshot collection of fresh wrappers over the live parameters.
 */
package oracle.adf.view.faces.dt.param;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Logger;

import oracle.adf.dt.objects.JUDTPageDefinitionUsage;
import oracle.adf.dt.objects.JUDTParameter;

public class PageUsageParameters {

  public Collection getParameters() {
    // A null list becomes an empty list, and null entries are skipped.
    Collection rawParams = _pdUsage.getParameters();
    if (rawParams == null) {
      return Collections.EMPTY_LIST;
    }
    ArrayList result = new ArrayList();
    for (Iterator iter = rawParams.iterator(); iter.hasNext(); ) {
      JUDTParameter ctrlParam = (JUDTParameter) iter.next();
      if (ctrlParam != null) {
        result.add(new PageUsageParameter(ctrlParam));
      }
    }
    return Collections.unmodifiableCollection(result);
  }

  public PageUsageParameter getParameter(final String paramId) {
    JUDTParameter rawParam = _pdUsage.findParameter(paramId);

    if (rawParam != null) {
      return new PageUsageParameter(rawParam);
    }
    return null;
  }

  /**
   * After adding, the parameter is looked up again by id so it can be wrapped. If that lookup
   * finds nothing, the returned wrapper holds null.
   */
  public PageUsageParameter addParameter(final String id, final String expression) {
    _pdUsage.addParameter(id, expression);
    JUDTParameter param = _pdUsage.findParameter(id);
    return new PageUsageParameter(param);
  }

  public String getParameterValue(final String parameterId) {
    JUDTParameter param = _pdUsage.findParameter(parameterId);

    if (param == null) {
      return null;
    }

    return param.getExpression();
  }

  public void setParameterValue(final String parameterId,
                                final String parameterValue) {
    JUDTParameter param = _pdUsage.findParameter(parameterId);

    if (param == null) {
      // Going through addParameter builds a wrapper that this method then discards.
      addParameter(parameterId, parameterValue);
    } else {

      // The existing parameter is updated in place, so wrappers already handed out see the new
      // expression.
      param.setExpression(parameterValue);
    }
  }

  public void removeParameter(final String parameterId) {
    _pdUsage.removeParameter(parameterId);
  }

  public PageUsageParameters(final JUDTPageDefinitionUsage pdUsage) {
    _pdUsage = pdUsage;
  }


  private final JUDTPageDefinitionUsage _pdUsage;
  
  private static final Logger _LOGGER = Logger.getLogger(PageUsageParameters.class.getName());
}
