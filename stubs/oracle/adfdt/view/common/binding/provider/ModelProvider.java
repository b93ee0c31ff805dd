// Stand-in for the design-time framework's model provider: what a creator needs of the data
// control member it binds a widget to, its name.
package oracle.adfdt.view.common.binding.provider;

public class ModelProvider {

  public ModelProvider(final String name) {
    _name = name;
  }

  public String getName() {  return _name;  }

  private final String _name;
}
