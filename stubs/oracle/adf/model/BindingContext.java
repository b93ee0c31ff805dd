// Stand-in for the framework's binding context: finds a page's binding container through the
// page map of the application document, read from the metadata store session.
package oracle.adf.model;

import oracle.adf.dt.managers.ApplicationManager;
import oracle.adf.dt.objects.JUDTApplication;
import oracle.adf.dt.objects.JUDTPageDefinitionUsage;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.ReferenceException;

public class BindingContext {

  public BindingContext(final MDSSession session, final String applicationName) {
    _session = session;
    _applicationName = applicationName;
  }

  /** The store name of the application document. */
  public String getApplicationName() {  return _applicationName;  }

  /**
   * The container naming the page definition of the page at this path; null when the page has no
   * page map entry or usage, or the application document cannot be read.
   */
  public DCBindingContainer findBindingContainerByPath(final String path) {
    try {
      JUDTApplication application = ApplicationManager.findApplication(_session, this);
      JUDTPageDefinitionUsage usage =
        application.getBindingContainerReference(application.findPageMapEntry(path));
      return (usage == null) ? null : new DCBindingContainer(usage.getPath());
    } catch (ReferenceException | MetadataNotFoundException e) {
      return null;
    }
  }

  private final MDSSession _session;
  private final String _applicationName;
}
