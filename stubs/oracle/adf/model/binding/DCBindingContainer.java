// Stand-in for the framework's binding container: names the store document of its page
// definition.
package oracle.adf.model.binding;

public class DCBindingContainer {

  public DCBindingContainer(final String name) {
    _name = name;
  }

  public String getName() {  return _name;  }

  private final String _name;
}
