// Stand-in for the design-time framework's bindings type: a named category of widgets, with the
// creators of its widgets.
package oracle.adfdt.view.common.binding.provider;

import java.util.Collection;

public class BindingsType {

  /** @param creatorInfos the type's CreatorInfos */
  public BindingsType(final String displayName, final Collection creatorInfos) {
    _displayName = displayName;
    _creatorInfos = creatorInfos;
  }

  public String getDisplayName() {  return _displayName;  }

  public Collection getCreatorInfos() {  return _creatorInfos;  }

  private final String _displayName;
  private final Collection _creatorInfos;
}
