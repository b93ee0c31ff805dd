// Stand-in for the UI framework's context: the one the host made current, holding its region
// manager.
package oracle.adf.view.faces.context;

import oracle.adf.view.faces.config.RegionManager;

public class AdfFacesContext {

  public AdfFacesContext(final RegionManager regionManager) {
    _regionManager = regionManager;
  }

  public static AdfFacesContext getCurrentInstance() {  return _current;  }

  public static void setCurrentInstance(final AdfFacesContext context) {  _current = context;  }

  public RegionManager getRegionManager() {  return _regionManager;  }

  private static AdfFacesContext _current;
  private final RegionManager _regionManager;
}
