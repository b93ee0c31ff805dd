/*
 * Describes one component that can be created from a data control node, and builds its markup when
 * asked. Page creates one instance for each pairing of a binding type and a creator info. Each
 * instance keeps the design-time context, creation context, provider factory and node it was
 * given. createDataboundComponentInstance uses them in two steps: it asks the factory for a model
 * provider, then asks the creator info to turn that provider into a DOM fragment.
 */
package oracle.adf.view.faces.dt;

import java.util.logging.Logger;

import oracle.adf.dt.controls.DataControlTreeNode;
import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.provider.ADFModelProviderFactory;
import oracle.adfdt.view.common.binding.provider.BindingsType;
import oracle.adfdt.view.common.binding.provider.ModelProvider;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

public class CreatableWidget {
  /**
   * The category comes from the binding type, so all widgets built for the same binding type show
   * the same category.
   */
  public String getBindingCategory()  {  return _bindingsType.getDisplayName();  }
  public String getDescription()  {  return _creatorInfo.getDescription();  }
  /**
   * Returns the root element of the document fragment created for the new widget. 
   */
  public Element createDataboundComponentInstance() {

    // A new model provider is built on every call from the stored factory, binding type and the
    // node's definition. Nothing is cached between calls.
    ModelProvider provider = 
      _mpFactory.createModelProvider(_bindingsType, _dcNode, 
                                     _dcNode.getDefinition(), _dtContext);

    // Failures are logged and returned as null rather than thrown, so callers must check the
    // result before using it.
    if (provider == null) {
      _LOGGER.severe("Could not create model provider");
      return null;
    }

    DocumentFragment docFragment = 
        _creatorInfo.createDocumentFragment(_dtContext, _creationContext, provider, null, null);
    if (docFragment == null) {
      _LOGGER.severe("Could not create document fragment for widget");
      return null;
    }
    // Only the fragment's first child is returned, so any later top-level nodes the creator
    // produced are dropped. A fragment with no children makes this return null.
    return (Element) docFragment.getFirstChild();
  }

  /**
   * Protected, so instances come from Page in this package or from subclasses. All six references
   * are stored exactly as passed, with no null checks.
   */
  protected CreatableWidget(final ADFDesignTimeContext dtContext, 
                            final CreationContext creationContext, 
                            final BindingsType bindingsType, 
                            final ADFModelProviderFactory mpFactory, 
                            final CreatorInfo creatorInfo, 
                            final DataControlTreeNode dcNode) {
    _dtContext = dtContext;
    _creationContext = creationContext;
    _bindingsType = bindingsType;
    _mpFactory = mpFactory;
    _creatorInfo = creatorInfo;
    _dcNode = dcNode;
  }

  private final ADFDesignTimeContext _dtContext;
  private final CreationContext _creationContext;
  private final BindingsType _bindingsType;
  private final ADFModelProviderFactory _mpFactory;
  private final CreatorInfo _creatorInfo;
  private final DataControlTreeNode _dcNode;
  private static final Logger _LOGGER = Logger.getLogger(CreatableWidget.class.getName());
}
