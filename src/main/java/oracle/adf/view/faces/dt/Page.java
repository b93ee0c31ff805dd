/*
 * Wraps one JSP page in a design-time session, so tools can read its view document and page
 * definition, build region components and list the components that can be bound to a data control.
 * The constructor builds an MDS-backed design-time context from the current ADF context, and every
 * other method works through that one context. createRegionInstance builds an af:region element
 * whose id is not yet used in the view document. When the region's JSP has a page map entry, it
 * also adds a page definition usage to this page's definition and points the region's EL
 * attributes at it. getCreatableWidgetsForDataControl pairs the registered provider factories with
 * binding types and creator infos to produce CreatableWidget objects.
 */
package oracle.adf.view.faces.dt;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adf.dt.controls.DataControlTreeNode;
import oracle.adf.dt.objects.JUDTApplication;
import oracle.adf.dt.objects.JUDTBaseBindingContainer;
import oracle.adf.dt.objects.JUDTPageDefinitionUsage;
import oracle.adf.model.BindingContext;
import oracle.adf.share.ADFContext;
import oracle.adf.view.faces.config.RegionConfig;
import oracle.adf.view.faces.config.RegionManager;
import oracle.adf.view.faces.context.AdfFacesContext;
import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.mds.MDSDesignTimeContext;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.provider.ADFModelProviderFactory;
import oracle.adfdt.view.common.binding.provider.ADFModelProviderRegistry;
import oracle.adfdt.view.common.binding.provider.BindingsType;
import oracle.adfdtinternal.view.faces.binding.provider.DefaultADFModelProviderFactory;
import oracle.mds.core.MDSSession;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Page {
  // Registers the default model provider factory before anything else in this class runs.
  static {
    ADFModelProviderRegistry.registerModelProviderFactory(new DefaultADFModelProviderFactory());
  }


  // --------------- constructors -----------------------
  protected Page(final BindingContext bindingContext, 
                 final String jspPath) {
    _bindingContext = bindingContext;
    _jspPath = jspPath;
    // The current ADF context is read here at construction, so a Page must be created on a thread
    // whose ADF context holds the MDS session for this page.
    _adfContext = ADFContext.getCurrent();
    _dtContext = new MDSDesignTimeContext((MDSSession) _adfContext.getMDSSessionAsObject(), 
                                          bindingContext, jspPath);
  }

  // --------------------- Factory methods ---------------

  public static Page getInstance(final BindingContext bindingContext, 
                                 final String jspPath) {
    // Each call returns a new Page, and so a new design-time context. Nothing is cached per path.
    return new Page(bindingContext, jspPath);
  }

  public final Document getViewDocument() {  return _dtContext.getViewDocument();  }

  public JUDTBaseBindingContainer getDesignTimePageDefinition() {
    return _dtContext.findOrCreatePageDefinition();
  }

  public JUDTApplication getDesignTimeApplication() {
    return _dtContext.findOrCreateApplication();
  }

  /**
   * Create a document fragment for a region instance of the specified region type.
   */
  public final DocumentFragment createRegionInstance(final String regionType) {
    // Each lookup below stops with a logged error and a null result. An element is built only if
    // the application, region manager, region config and view document are all found.
    JUDTApplication application = _dtContext.findOrCreateApplication();
    if (application == null) {
      _LOGGER.severe("Could not find DT Application");
      return null;
    }

    RegionManager rgnMgr = AdfFacesContext.getCurrentInstance().getRegionManager();
    if (rgnMgr == null) {
      _LOGGER.severe("Could not obtain Region Manager");
      return null;
    }
    RegionConfig regionConfig = rgnMgr.getRegionConfig(regionType);
    if (regionConfig == null) {
      _LOGGER.severe("Could not find Region Config matching Region Type");
      return null;
    }

    // Create and bind a region, and reference it to the view document.

    Document doc = getViewDocument();
    if (doc == null) {
      _LOGGER.severe("Could not find view document");
      return null;
    }

    // The id is chosen before the element exists, so it only needs to avoid ids already in the
    // document. For example, if region1 and region2 exist, this gives region3.
    String regionInstanceId = _generateUniqueId(REGION_TAGNAME, doc);

    Element regionElement = doc.createElementNS(ADF_FACES_NS, REGION_TAGNAME);
    // The xmlns:af declaration is written as an attribute in the xmlns namespace, so the element
    // carries its own prefix binding wherever it is inserted.
    regionElement.setAttributeNS(_XMLNS_NAMESPACE, "xmlns:af", ADF_FACES_NS);
    regionElement.setPrefix(ADF_FACES_DEFAULT_PREFIX);
    // The null namespace makes these attributes unqualified. That matches how
    // _gatherRegionIdsHelper reads the id back.
    regionElement.setAttributeNS(null, _ATTR_ID, regionInstanceId);
    regionElement.setAttributeNS(null, _ATTR_REGION_TYPE, regionType);

    String jspUIDef = regionConfig.getJspUIDef();
    // If the region's JSP has no page map entry, the region is returned with only id and
    // regionType set and no binding.
    String pageMapEntry = application.findPageMapEntry(jspUIDef);

    if (pageMapEntry != null) {
      // Have a Region DT Page in the Application

      JUDTPageDefinitionUsage regionPageDefUsage = application.getBindingContainerReference(pageMapEntry);
      if (regionPageDefUsage == null) {
        _LOGGER.severe("Could not find Region PageDefinitionUsage");
        return null;
      }

      JUDTBaseBindingContainer bc = _dtContext.findOrCreatePageDefinition();
      // Unlike the other failure paths, this one throws rather than returning null.
      if (bc == null)  throw new IllegalStateException("Could not generate PageDefinition for current page");

      // The binding id must be unique among the id attributes of the page definition document, not
      // the view document. This gives regionBinding1, regionBinding2 and so on.
      String bindingId = _generateUniqueId(_REGION_BINDING_BASE_ID, bc.getDocument());

      JUDTPageDefinitionUsage regionBinding = bc.createPageDefinitionUsage();

      // A vetoed change is only logged. The usage is still added as an executable below, possibly
      // without its id or path set.
      try {
        regionBinding.setId(bindingId);
        regionBinding.setPath(regionPageDefUsage.getPath());
      } catch (PropertyVetoException ex) {
        _LOGGER.log(Level.SEVERE, "Could not update page def usage", ex);
      }

      bc.addExecutable(regionBinding);

      // Both EL expressions refer to the new binding by its id. For example, regionBinding1 gives
      // #{bindings.regionBinding1} for value and #{bindings.regionBinding1.viewable} for rendered.
      regionElement.setAttributeNS(null, _ATTR_VALUE, 
                                   "#{bindings." + bindingId + "}");
      regionElement.setAttributeNS(null, _ATTR_RENDERED,
                                   "#{bindings." + bindingId + ".viewable}");
    }

    // The element is created by the view document but only wrapped in a fragment, not inserted.
    // Placing it is left to the caller.
    DocumentFragment docfrag = doc.createDocumentFragment();
    docfrag.appendChild(regionElement);
    
    return docfrag;
  }

  /**
   * Returns the widgets that can be created for the specified data control node.
   */
  public final Collection getCreatableWidgetsForDataControl(final DataControlTreeNode dcNode) {
    // Results come in the registry's factory order, then each factory's binding types, then each
    // type's creator infos. A node with no applicable binding types gives an empty collection.
    Collection result = new ArrayList();
    // This single creation context is shared by every widget returned from this call.
    CreationContext creationContext = CreationContext.getCreationContext(_dtContext);

    for (Iterator iter = ADFModelProviderRegistry.getModelProviderFactories();  
         iter.hasNext(); ) {

      ADFModelProviderFactory mpFactory = (ADFModelProviderFactory) iter.next();

      Collection bindingsTypes = 
        mpFactory.getApplicableBindingsTypes(dcNode.getDefinition());

      for (Iterator it1 = bindingsTypes.iterator();  it1.hasNext(); ) {
        BindingsType bindingsType = (BindingsType) it1.next();
        Collection creatorInfos = 
          creationContext.getCreatorInfos(bindingsType);

        for (Iterator it2 = creatorInfos.iterator(); it2.hasNext(); ) {
          CreatorInfo info = (CreatorInfo) it2.next();

          CreatableWidget widget = new CreatableWidget(_dtContext, creationContext, bindingsType, 
                                                       mpFactory, info, dcNode);

          result.add(widget);
        }
      }
    }

    return Collections.unmodifiableCollection(result);
  }


  // -------------- Utilities -----------------

  private String _generateUniqueId(final String baseName, final Document doc) {
    // Ids are gathered from the whole document on every call, so the cost grows with the
    // document's size.
    Element root = doc.getDocumentElement();

    // Collect all existing element ids.
    HashSet gatheredIds = new HashSet();
    _gatherRegionIdsHelper(root, gatheredIds);


    // Counting starts at 1 and takes the first free number, so gaps are reused. For example, with
    // only region2 present, the result is region1.
    int i = 1;

    String candId = baseName + i;
    while (gatheredIds.contains(candId)) {
      candId = baseName + (++i);
    }

    return candId;
  }

  /**
   * Walks the tree depth-first and adds each non-empty unqualified id of every element, whatever
   * its tag. Generated ids therefore avoid every id in the document, not just region ids.
   */
  private void _gatherRegionIdsHelper(final Node node, 
                                                final Set gatheredIds) {
    if (Node.ELEMENT_NODE == node.getNodeType()) {
      String idVal = ((Element) node).getAttributeNS(null, _ATTR_ID);
      if ((idVal != null) && !"".equals(idVal))  gatheredIds.add(idVal);
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      _gatherRegionIdsHelper(child, gatheredIds);
    }
  }
  // ---------------- Constants ---------------------------------

  public static final String ADF_FACES_NS ="http://xmlns.oracle.com/adf/faces";
  public static final String REGION_TAGNAME = "region";
  public static final String ADF_FACES_DEFAULT_PREFIX = "af";

  private static final String _ATTR_ID = "id";
  private static final String _ATTR_REGION_TYPE = "regionType";
  private static final String _ATTR_VALUE = "value";
  private static final String _ATTR_RENDERED = "rendered";
  private static final String _REGION_BINDING_BASE_ID = "regionBinding";

  private static final String _XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
  private static final String _XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";  

  // ------- Member vars --------------
  private static final Logger _LOGGER = Logger.getLogger(Page.class.getName());

  private final BindingContext _bindingContext;
  private final ADFContext _adfContext;
  private final String _jspPath;

  /**
   * The one design-time context used by all methods; it is also handed to every CreatableWidget
   * built here.
   */
  private final ADFDesignTimeContext _dtContext;
}
