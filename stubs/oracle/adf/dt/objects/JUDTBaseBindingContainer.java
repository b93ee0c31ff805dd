// Stand-in for the design-time model's page definition: a pageDefinition document with its
// parameters and executables.
package oracle.adf.dt.objects;

import oracle.mds.core.MDSSession;

import org.w3c.dom.Document;

public class JUDTBaseBindingContainer extends ParameterHolder {

  public JUDTBaseBindingContainer(final MDSSession session, final Document document) {
    super(session, document.getDocumentElement());
  }

  public Document getDocument() {  return _element.getOwnerDocument();  }

  /** A new page element of this document, not yet added; see addExecutable. */
  public JUDTPageDefinitionUsage createPageDefinitionUsage() {
    return new JUDTPageDefinitionUsage(_session, Sections.newElement(getDocument(), "page"));
  }

  public void addExecutable(final JUDTPageDefinitionUsage usage) {
    Sections.section(_element, "executables", true).appendChild(usage._element);
  }
}
