// Stand-in for the design-time data control tree node: one member of a data control, its
// definition being the element that describes it (local name Attribute, AccessorAttribute or
// MethodAccessor, with a Name attribute).
package oracle.adf.dt.controls;

import org.w3c.dom.Element;

public class DataControlTreeNode {

  public DataControlTreeNode(final Element definition) {
    _definition = definition;
  }

  public Element getDefinition() {  return _definition;  }

  private final Element _definition;
}
