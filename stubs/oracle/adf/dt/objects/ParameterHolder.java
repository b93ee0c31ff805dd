// Part of the stand-ins for the design-time model objects: an element with a parameters section
// (a page definition's root, or a page definition usage), and the parameter members both share.
package oracle.adf.dt.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.mds.core.MDSSession;

import org.w3c.dom.Element;

abstract class ParameterHolder {

  ParameterHolder(final MDSSession session, final Element element) {
    _session = session;
    _element = element;
  }

  public Collection getParameters() {
    Collection result = new ArrayList();
    for (Iterator iter = Sections.entries(_element, _PARAMETERS).iterator(); iter.hasNext(); ) {
      result.add(new JUDTCtrlParameter((Element) iter.next()));
    }
    return result;
  }

  /** The parameter with this id, or null. */
  public JUDTCtrlParameter findParameter(final String id) {
    Element parameter = Sections.entry(_element, _PARAMETERS, "id", id);
    return (parameter == null) ? null : new JUDTCtrlParameter(parameter);
  }

  public void addParameter(final String id, final String expression) {
    Element parameter = Sections.newElement(_element.getOwnerDocument(), "parameter");
    parameter.setAttributeNS(null, "id", id);
    parameter.setAttributeNS(null, JUDTParameter._VALUE, expression);
    Sections.section(_element, _PARAMETERS, true).appendChild(parameter);
  }

  public void removeParameter(final String id) {
    Element parameter = Sections.entry(_element, _PARAMETERS, "id", id);
    if (parameter != null)  parameter.getParentNode().removeChild(parameter);
  }

  private static final String _PARAMETERS = "parameters";

  final MDSSession _session;
  final Element _element;
}
