// Stand-in for the design-time model's application manager: reads the binding context's
// application document from the metadata store session.
package oracle.adf.dt.managers;

import oracle.adf.dt.objects.JUDTApplication;
import oracle.adf.model.BindingContext;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.ReferenceException;

public final class ApplicationManager {

  public static JUDTApplication findApplication(final MDSSession session,
                                                final BindingContext bindingContext)
    throws ReferenceException, MetadataNotFoundException {
    return new JUDTApplication(session, session.getMutableMO(
      session.getMOReference(bindingContext.getApplicationName())).getDocument());
  }

  private ApplicationManager() {
  }
}
