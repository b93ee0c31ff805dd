// Stand-in for the design-time model's page definition manager: reads the page definition
// document that a binding container names from the metadata store session.
package oracle.adf.dt.managers;

import oracle.adf.dt.objects.JUDTBaseBindingContainer;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.ReferenceException;

public final class PageDefinitionManager {

  /** The container's page definition; null for a null container. */
  public static JUDTBaseBindingContainer findPageDefinition(final MDSSession session,
                                                            final DCBindingContainer container)
    throws ReferenceException, MetadataNotFoundException {
    if (container == null)  return null;
    return new JUDTBaseBindingContainer(session, session.getMutableMO(
      session.getMOReference(container.getName())).getDocument());
  }

  private PageDefinitionManager() {
  }
}
