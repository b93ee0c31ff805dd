// Stand-in for the design-time framework's model provider factory interface: the bindings types
// it offers for a data control member, and the model provider a creator is given.
package oracle.adfdt.view.common.binding.provider;

import java.util.Collection;

import oracle.adf.dt.controls.DataControlTreeNode;
import oracle.adfdt.ADFDesignTimeContext;

import org.w3c.dom.Element;

public interface ADFModelProviderFactory {

  /** The BindingsTypes offered for the definition; empty when none. */
  Collection getApplicableBindingsTypes(Element definition);

  /** A provider for the node, or null when the factory does not offer the type for it. */
  ModelProvider createModelProvider(BindingsType bindingsType, DataControlTreeNode dcNode,
                                    Element definition, ADFDesignTimeContext dtContext);
}
