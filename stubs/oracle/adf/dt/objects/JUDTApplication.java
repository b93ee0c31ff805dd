// Stand-in for the design-time model's application: the application document's page map (page
// path to usage id) and its page definition usages (usage id to page definition path).
package oracle.adf.dt.objects;

import oracle.mds.core.MDSSession;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JUDTApplication {

  public JUDTApplication(final MDSSession session, final Document document) {
    _session = session;
    _root = document.getDocumentElement();
  }

  /** The usage id that the page map gives the page at this path, or null. */
  public String findPageMapEntry(final String path) {
    Element entry = Sections.entry(_root, "pageMap", "path", path);
    return (entry == null) ? null : entry.getAttributeNS(null, "usageId");
  }

  /** The page definition usage with this id, or null. */
  public JUDTPageDefinitionUsage getBindingContainerReference(final String usageId) {
    Element usage = Sections.entry(_root, "pageDefinitionUsages", "id", usageId);
    return (usage == null) ? null : new JUDTPageDefinitionUsage(_session, usage);
  }

  private final MDSSession _session;
  private final Element _root;
}
