/*
 * Adapts the parameter list of a page definition's binding container to PageParameter objects.
 * Every read and write goes straight to the container, so no state is kept here. Lookups by id go
 * through the container's findParameter. getParameters builds new wrappers on each call, so the
 * returned collection is a snapshot, while each wrapper still edits the live parameter.
 */
package oracle.adf.view.faces.dt.param;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Logger;

import oracle.adf.dt.objects.JUDTBaseBindingContainer;
import oracle.adf.dt.objects.JUDTCtrlParameter;

/**
 * This class encapsulates a collection of PageParameters which collectively
 * correspond to a list of ParameterBinding entry elements 
 * in a PageDefinition descriptor file.  In a Java based Design Time wrapper
 * this equates to the JUDTBaseBindingContainer.parameters collection.
 */
public class PageParameters {

  public Collection getParameters() {
    // A null list from the container becomes an empty list, and null entries are skipped. The
    // result never contains nulls.
    Collection rawParams = _container.getParameters();
    if (rawParams == null) {
      return Collections.EMPTY_LIST;
    }
    ArrayList result = new ArrayList();
    for (Iterator iter = rawParams.iterator(); iter.hasNext(); ) {
      JUDTCtrlParameter ctrlParam = (JUDTCtrlParameter) iter.next();
      if (ctrlParam != null) {
        result.add(new PageParameter(ctrlParam));
      }
    }
    return Collections.unmodifiableCollection(result);
  }

  /**
   * Each call builds a new wrapper, so two calls with the same id return distinct objects over the
   * same parameter.
   */
  public PageParameter getParameter(final String paramId) {
    JUDTCtrlParameter rawParam = _container.findParameter(paramId);

    if (rawParam != null) {
      return new PageParameter(rawParam);
    }
    return null;
  }

  /**
   * No duplicate check is made here; how an id that already exists is handled is left to the
   * container.
   */
  public void addParameter(final String id, final String expression) {
    _container.addParameter(id, expression);
  }

  public String getParameterValue(final String parameterId) {
    JUDTCtrlParameter ctrlParam = _container.findParameter(parameterId);

    if (ctrlParam == null) {
      return null;
    }

    return ctrlParam.getExpression();
  }

  /**
   * Works as an upsert: an unknown id adds a new parameter, and a known id has its expression
   * replaced in place.
   */
  public void setParameterValue(final String parameterId,
                                final String parameterValue) {
    JUDTCtrlParameter ctrlParam = _container.findParameter(parameterId);

    if (ctrlParam == null) {
      _container.addParameter(parameterId, parameterValue);
    } else {

      ctrlParam.setExpression(parameterValue);
    }
  }

  public void removeParameter(final String parameterId) {
    _container.removeParameter(parameterId);
  }

  public PageParameters(final JUDTBaseBindingContainer container) {
    _container = container;
  }


  private final JUDTBaseBindingContainer _container;
  
  private static final Logger _LOGGER = Logger.getLogger(PageParameters.class.getName());
}
