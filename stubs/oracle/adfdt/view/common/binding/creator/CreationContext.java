// Stand-in for the design-time framework's creation context: gives the creators of a bindings
// type.
package oracle.adfdt.view.common.binding.creator;

import java.util.Collection;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.provider.BindingsType;

public class CreationContext {

  public static CreationContext getCreationContext(final ADFDesignTimeContext dtContext) {
    return new CreationContext();
  }

  /** The type's CreatorInfos. */
  public Collection getCreatorInfos(final BindingsType bindingsType) {
    return bindingsType.getCreatorInfos();
  }

  private CreationContext() {
  }
}
