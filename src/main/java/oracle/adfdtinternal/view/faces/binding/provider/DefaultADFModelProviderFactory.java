package oracle.adfdtinternal.view.faces.binding.provider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.adf.dt.controls.DataControlTreeNode;
import oracle.adf.view.faces.dt.Page;
import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.provider.ADFModelProviderFactory;
import oracle.adfdt.view.common.binding.provider.BindingsType;
import oracle.adfdt.view.common.binding.provider.ModelProvider;

import org.w3c.dom.Element;

/**
 * The model provider factory that Page registers. It offers one bindings type for each kind of
 * data control member, chosen by the local name of the member's definition element: texts for an
 * Attribute, a table for an AccessorAttribute and a button for a MethodAccessor. The widgets are
 * bound through the member's Name.
 */
public class DefaultADFModelProviderFactory implements ADFModelProviderFactory {

  public Collection getApplicableBindingsTypes(final Element definition) {
    BindingsType bindingsType = (BindingsType) _TYPES_BY_KIND.get(definition.getLocalName());
    if (bindingsType == null) {
      return Collections.EMPTY_LIST;
    }
    return Collections.singletonList(bindingsType);
  }

  /**
   * Returns null when this factory does not offer the bindings type for the definition.
   */
  public ModelProvider createModelProvider(final BindingsType bindingsType,
                                           final DataControlTreeNode dcNode,
                                           final Element definition,
                                           final ADFDesignTimeContext dtContext) {
    if (!getApplicableBindingsTypes(definition).contains(bindingsType)) {
      return null;
    }
    return new ModelProvider(definition.getAttribute(_ATTR_NAME));
  }

  // ---------------- Constants ---------------------------------

  private static final String _ATTR_NAME = "Name";
  private static final String _NS = Page.ADF_FACES_NS;

  private static final Map _TYPES_BY_KIND = Map.of(
    "Attribute", new BindingsType("Texts", List.of(
      new CreatorInfo("Input Text", _NS, "af:inputText",
                      "value", "#{bindings.%s.inputValue}", "label", "#{bindings.%s.label}"),
      new CreatorInfo("Output Text", _NS, "af:outputText", "value", "#{bindings.%s.inputValue}"))),
    "AccessorAttribute", new BindingsType("Tables", List.of(
      new CreatorInfo("Table", _NS, "af:table", "value", "#{bindings.%s.collectionModel}",
                      "var", "row"))),
    "MethodAccessor", new BindingsType("Methods", List.of(
      new CreatorInfo("Button", _NS, "af:commandButton",
                      "text", "%s", "actionListener", "#{bindings.%s.execute}"))));
}
