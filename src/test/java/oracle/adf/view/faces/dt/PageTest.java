/*
 * Tests the page design-time library against the sample store in example/store, each test starting
 * from the session, contexts and /main.jspx Page that setUp builds. Several tests edit the view,
 * the page definition or the application document through the library, then read the documents
 * back through the session to check where the edits landed. Region types "dept" and "unmapped" are
 * registered, and data control members are picked from /DataControls.xml by local name.
 */
package oracle.adf.view.faces.dt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.dt.controls.DataControlTreeNode;
import oracle.adf.dt.objects.JUDTApplication;
import oracle.adf.dt.objects.JUDTPageDefinitionUsage;
import oracle.adf.model.BindingContext;
import oracle.adf.share.ADFContext;
import oracle.adf.view.faces.config.RegionConfig;
import oracle.adf.view.faces.config.RegionManager;
import oracle.adf.view.faces.context.AdfFacesContext;
import oracle.adf.view.faces.dt.param.PageParameters;
import oracle.adf.view.faces.dt.param.PageUsageParameters;
import oracle.adfdt.mds.MDSDesignTimeContext;
import oracle.adfdt.view.common.binding.provider.BindingsType;
import oracle.adfdtinternal.view.faces.binding.provider.DefaultADFModelProviderFactory;
import oracle.mds.core.MDSSession;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the jobs of the library on the sample store, with the host's part set up as the example
 * does it.
 */
public class PageTest {

  /**
   * Runs before every test and replaces the static current ADFContext and AdfFacesContext, so no
   * test sees contexts left by another. The order matters: the contexts are current before the
   * page is opened.
   */
  @Before
  public void setUp() {
    _session = new MDSSession(new File("example/store"));
    ADFContext.setCurrent(new ADFContext(_session));
    _bindingContext = new BindingContext(_session, "/DataBindings.cpx");
    AdfFacesContext.setCurrentInstance(new AdfFacesContext(new RegionManager(Map.of(
      "dept", new RegionConfig("/regions/dept.jspx"),
      "unmapped", new RegionConfig("/regions/unmapped.jspx")))));
    _page = Page.getInstance(_bindingContext, "/main.jspx");
  }

  @Test
  public void viewDocumentIsTheSessionsPage() {
    Element root = _page.getViewDocument().getDocumentElement();
    assertEquals("form1",
                 ((Element) root.getElementsByTagNameNS(Page.ADF_FACES_NS, "form").item(0)).getAttribute("id"));
    // Opening the same path again sees the new attribute, so both Page objects work on one session
    // document rather than copies.
    root.setAttribute("edited", "yes");
    assertEquals("yes", _open("/main.jspx").getViewDocument().getDocumentElement().getAttribute("edited"));
    // A page path with nothing in the store yields a null view document instead of throwing.
    assertNull(_open("/missing.jspx").getViewDocument());
  }

  @Test
  public void pageDefinitionIsFoundThroughThePageMap() {
    assertEquals("mainPageDef",
                 _page.getDesignTimePageDefinition().getDocument().getDocumentElement().getAttribute("id"));
    // The page map gives /regions/dept.jspx the usage id deptPageDef, the usage whose path the
    // region binding below carries.
    assertEquals("deptPageDef", _page.getDesignTimeApplication().findPageMapEntry("/regions/dept.jspx"));
    // A page without a page map entry has no page definition.
    assertNull(_open("/nowhere.jspx").getDesignTimePageDefinition());
  }

  @Test
  public void regionInstanceIsBoundThroughThePageDefinition() {
    // The region is the fragment's first child; its value and rendered expressions both name the
    // binding that the same call adds to the page definition.
    Element region = (Element) _page.createRegionInstance("dept").getFirstChild();
    assertEquals(Page.ADF_FACES_NS, region.getNamespaceURI());
    assertEquals(List.of("region", "region1", "dept", "#{bindings.regionBinding1}", "#{bindings.regionBinding1.viewable}"),
                 List.of(region.getLocalName(), region.getAttribute("id"), region.getAttribute("regionType"),
                         region.getAttribute("value"), region.getAttribute("rendered")));
    // _first takes the first page element anywhere, so this relies on the new binding being the
    // only or first one in mainPageDef.
    Element binding = _first(_page.getDesignTimePageDefinition().getDocument(), "page");
    assertEquals(List.of("executables", "regionBinding1", "/pageDefs/deptPageDef.xml"),
                 List.of(binding.getParentNode().getLocalName(), binding.getAttribute("id"),
                         binding.getAttribute("path")));

    // Once region1 is in the view, the next id is region2.
    _page.getViewDocument().getDocumentElement().appendChild(region);
    assertEquals("region2", ((Element) _page.createRegionInstance("dept").getFirstChild()).getAttribute("id"));
  }

  @Test
  public void regionOfUnknownTypeIsNullAndUnmappedRegionIsUnbound() {
    // "unknown" has no RegionConfig, so no region is made; a page without a view document gives
    // null even for a known type.
    assertNull(_page.createRegionInstance("unknown"));
    assertNull(_open("/missing.jspx").createRegionInstance("dept"));
    // The unmapped type still yields a region element with its regionType, but without a value
    // binding.
    Element region = (Element) _page.createRegionInstance("unmapped").getFirstChild();
    assertEquals("unmapped", region.getAttribute("regionType"));
    assertFalse(region.hasAttribute("value"));
  }

  @Test
  public void creatableWidgetsFollowTheMembersKind() throws Exception {
    assertEquals(List.of("Texts - Input Text", "Texts - Output Text"), _widgets("Attribute"));
    assertEquals(List.of("Methods - Button"), _widgets("MethodAccessor"));
    // _node("DataControls") is the store's root element, and the factory's table has no entry for
    // that local name.
    assertEquals(List.of(), _widgets("DataControls"));
  }

  @Test
  public void databoundComponentIsBoundToTheMembersName() throws Exception {
    // The first widget of an Attribute is Input Text, the first CreatorInfo of the Texts type.
    CreatableWidget widget =
      (CreatableWidget) _page.getCreatableWidgetsForDataControl(_node("Attribute")).iterator().next();
    Element component = widget.createDataboundComponentInstance();
    assertEquals(Page.ADF_FACES_NS, component.getNamespaceURI());
    // "#{bindings.%s.inputValue}" gets the member's Name, giving
    // #{bindings.DepartmentName.inputValue}.
    assertEquals(List.of("inputText", "inputText1", "#{bindings.DepartmentName.inputValue}"),
                 List.of(component.getLocalName(), component.getAttribute("id"), component.getAttribute("value")));
  }

  @Test
  public void factoryGivesProvidersOnlyForTheTypesItOffersTheMember() throws Exception {
    DefaultADFModelProviderFactory factory = new DefaultADFModelProviderFactory();
    Element attribute = _node("Attribute").getDefinition();
    Element method = _node("MethodAccessor").getDefinition();
    BindingsType texts = (BindingsType) factory.getApplicableBindingsTypes(attribute).iterator().next();
    // The factory ignores the tree node and design-time context, so nulls are enough here.
    assertEquals("DepartmentName", factory.createModelProvider(texts, null, attribute, null).getName());
    // The Texts type is not among those offered to a MethodAccessor, which gets Methods, so no
    // provider is made.
    assertNull(factory.createModelProvider(texts, null, method, null));
  }

  @Test
  public void pageParametersEditThePageDefinition() throws Exception {
    // mainPageDef starts with a single parameter, title.
    PageParameters parameters = new PageParameters(_page.getDesignTimePageDefinition());
    assertEquals(1, parameters.getParameters().size());
    parameters.getParameter("title").setExpressionValue("Staff");
    assertEquals("Staff", parameters.getParameterValue("title"));
    // Setting an id the page definition lacks adds it, which is why deptId appears in the expected
    // list.
    parameters.setParameterValue("deptId", "#{param.id}");
    parameters.addParameter("sort", "name");
    parameters.removeParameter("title");
    assertNull(parameters.getParameter("title"));
    // Read straight from the session's document, so the parameter edits must have been applied to
    // it, in document order.
    assertEquals(List.of("deptId=#{param.id}", "sort=name"), _parameters(_document("/pageDefs/mainPageDef.xml")));
  }

  @Test
  public void pageUsageParametersEditTheUsage() throws Exception {
    // The deptPageDef usage in the application document, whose parameters are separate from those
    // of the page definition.
    PageUsageParameters parameters =
      new PageUsageParameters(_page.getDesignTimeApplication().getBindingContainerReference("deptPageDef"));
    assertEquals("#{param.deptId}", parameters.getParameter("deptId").getExpressionValue());
    assertEquals("sort", parameters.addParameter("sort", "name").getId());
    parameters.setParameterValue("sort", "id");
    // page did not exist, so setting it adds a third parameter before deptId is removed, leaving
    // two.
    parameters.setParameterValue("page", "1");
    parameters.removeParameter("deptId");
    assertNull(parameters.getParameterValue("deptId"));
    assertEquals(2, parameters.getParameters().size());
    // _parameters reads every parameter element of /DataBindings.cpx, so these must be its only
    // ones after the edits.
    assertEquals(List.of("sort=id", "page=1"), _parameters(_document("/DataBindings.cpx")));
  }

  @Test
  public void designTimeContextParsesFragmentsIntoTheView() throws Exception {
    MDSDesignTimeContext context = new MDSDesignTimeContext(_session, _bindingContext, "/main.jspx");
    DocumentFragment fragment =
      context.parseDocumentFragment(Map.of("af", Page.ADF_FACES_NS), "<af:panel/>text<plain/>");
    assertEquals(3, fragment.getChildNodes().getLength());
    assertEquals(Page.ADF_FACES_NS, fragment.getFirstChild().getNamespaceURI());
    // The fragment belongs to the view document, so its nodes can be appended there without
    // importing.
    assertSame(context.getViewDocument(), fragment.getOwnerDocument());
    // Malformed markup yields null rather than an exception.
    assertNull(context.parseDocumentFragment(Map.of(), "<unclosed>"));
    // form1 is already in /main.jspx, so the next form id is form2.
    assertEquals("form2", context.generateUniqueIdForView("form"));
    try (InputStream stream =
           context.getStreamForExtensionResource(null, "oracle/adfdt/mds/MDSDesignTimeContext.class")) {
      // Reads a byte to check that the classpath resource opened.
      assertEquals(0xCA, stream.read());
    }
    assertNull(context.getStreamForExtensionResource(null, "missing.xml"));
    MDSDesignTimeContext noView = new MDSDesignTimeContext(_session, _bindingContext, "/missing.jspx");
    // Without a view document nothing can be parsed, and ids start from 1.
    assertNull(noView.parseDocumentFragment(Map.of(), "<plain/>"));
    assertEquals("form1", noView.generateUniqueIdForView("form"));
  }

  @Test
  public void designTimeContextFindsThePagesUsageAndDefinition() {
    MDSDesignTimeContext context = new MDSDesignTimeContext(_session, _bindingContext, "/main.jspx");
    JUDTApplication application = context.findOrCreateApplication();
    JUDTPageDefinitionUsage usage = context.findOrCreatePageDefinitionUsage(application);
    assertEquals("/pageDefs/mainPageDef.xml", usage.getPath());
    assertEquals("mainPageDef",
                 context.findOrCreatePageDefinition(usage).getDocument().getDocumentElement().getAttribute("id"));
    // A page with no page map entry gets no usage.
    assertNull(new MDSDesignTimeContext(_session, _bindingContext, "/nowhere.jspx")
                 .findOrCreatePageDefinitionUsage(application));
  }

  // ------------------------ helpers ---------------------------

  private Page _open(final String jspPath) {
    // Another Page on the same binding context, so on the same session.
    return Page.getInstance(_bindingContext, jspPath);
  }

  private Document _document(final String name) throws Exception {
    // The session's mutable document, the same one the library edits, so assertions see its
    // changes.
    return _session.getMutableMO(_session.getMOReference(name)).getDocument();
  }

  private static Element _first(final Document doc, final String localName) {
    // "*" matches any namespace; the first match in document order, or null when none exists.
    return (Element) doc.getElementsByTagNameNS("*", localName).item(0);
  }

  private DataControlTreeNode _node(final String kind) throws Exception {
    // getElementsByTagNameNS on a Document includes the root element itself, so the kind
    // "DataControls" picks the root.
    return new DataControlTreeNode(_first(_document("/DataControls.xml"), kind));
  }

  /** "category - description" of each widget for the data control member of this kind. */
  private List _widgets(final String kind) throws Exception {
    List result = new ArrayList();
    for (Iterator iter = _page.getCreatableWidgetsForDataControl(_node(kind)).iterator(); iter.hasNext(); ) {
      CreatableWidget widget = (CreatableWidget) iter.next();
      result.add(widget.getBindingCategory() + " - " + widget.getDescription());
    }
    return result;
  }

  /** "id=value" of each parameter element in the document. */
  private static List _parameters(final Document doc) {
    List result = new ArrayList();
    // Every parameter element at any depth, in document order, whatever section holds it.
    NodeList parameters = doc.getElementsByTagNameNS("*", "parameter");
    for (int i = 0; i < parameters.getLength(); i++) {
      Element parameter = (Element) parameters.item(i);
      result.add(parameter.getAttribute("id") + "=" + parameter.getAttribute("value"));
    }
    return result;
  }

  /**
   * Rebuilt by setUp before each test.
   */
  private MDSSession _session;
  private BindingContext _bindingContext;
  private Page _page;
}
