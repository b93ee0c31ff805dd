// Stand-in for the design-time framework's registry of model provider factories.
package oracle.adfdt.view.common.binding.provider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ADFModelProviderRegistry {

  public static void registerModelProviderFactory(final ADFModelProviderFactory factory) {
    _FACTORIES.add(factory);
  }

  /** The registered factories, in the order they were registered. */
  public static Iterator getModelProviderFactories() {
    return _FACTORIES.iterator();
  }

  private static final List _FACTORIES = new ArrayList();

  private ADFModelProviderRegistry() {
  }
}
