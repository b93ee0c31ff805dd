// Stand-in for the UI framework's region type config: the path of the region's page.
package oracle.adf.view.faces.config;

public class RegionConfig {

  public RegionConfig(final String jspUIDef) {
    _jspUIDef = jspUIDef;
  }

  public String getJspUIDef() {  return _jspUIDef;  }

  private final String _jspUIDef;
}
