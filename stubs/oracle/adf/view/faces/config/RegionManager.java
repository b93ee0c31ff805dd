// Stand-in for the UI framework's region manager: the region types the host gives it.
package oracle.adf.view.faces.config;

import java.util.Map;

public class RegionManager {

  /** @param regionConfigs each region type's RegionConfig */
  public RegionManager(final Map regionConfigs) {
    _regionConfigs = regionConfigs;
  }

  /** The type's config, or null for a type it does not know. */
  public RegionConfig getRegionConfig(final String regionType) {
    return (RegionConfig) _regionConfigs.get(regionType);
  }

  private final Map _regionConfigs;
}
