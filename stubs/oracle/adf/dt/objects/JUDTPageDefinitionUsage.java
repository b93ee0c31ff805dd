// Stand-in for the design-time model's page definition usage: a page element whose path is the
// store name of a page definition document, with parameters of its own.
package oracle.adf.dt.objects;

import java.beans.PropertyVetoException;

import oracle.adf.dt.managers.PageDefinitionManager;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.ReferenceException;

import org.w3c.dom.Element;

public class JUDTPageDefinitionUsage extends ParameterHolder {

  public String getPath() {  return _element.getAttributeNS(null, _PATH);  }

  public void setId(final String id) throws PropertyVetoException {
    _element.setAttributeNS(null, "id", id);
  }

  public void setPath(final String path) throws PropertyVetoException {
    _element.setAttributeNS(null, _PATH, path);
  }

  /** The page definition that the path names, or null when it cannot be read. */
  public JUDTBaseBindingContainer getBindingContainer() {
    try {
      return PageDefinitionManager.findPageDefinition(_session, new DCBindingContainer(getPath()));
    } catch (ReferenceException | MetadataNotFoundException e) {
      return null;
    }
  }

  JUDTPageDefinitionUsage(final MDSSession session, final Element element) {
    super(session, element);
  }

  private static final String _PATH = "path";
}
