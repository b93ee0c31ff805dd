/*
 * Sets up the framework's current contexts on a metadata store folder, then drives a Page for one
 * view path through its design-time calls. It adds a region instance for each region type named on
 * the command line, and every creatable widget's component for each element child of
 * /DataControls.xml, appending each result under the view's root element. The contexts are made
 * current before the page is opened. It ends by printing the view document and, when one is found,
 * the page definition as XML.
 */
import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adf.dt.controls.DataControlTreeNode;
import oracle.adf.dt.objects.JUDTBaseBindingContainer;
import oracle.adf.model.BindingContext;
import oracle.adf.share.ADFContext;
import oracle.adf.view.faces.config.RegionConfig;
import oracle.adf.view.faces.config.RegionManager;
import oracle.adf.view.faces.context.AdfFacesContext;
import oracle.adf.view.faces.dt.CreatableWidget;
import oracle.adf.view.faces.dt.Page;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Plays the host of the page design-time library on a store folder: adds the given regions and a
 * widget of every kind for each member of the store's /DataControls.xml to the page, then prints
 * the page and its page definition.
 *
 * java -cp target/classes PageExample STORE PAGE [REGION_TYPE[=REGION_PAGE] ...]
 */
public class PageExample {

  /**
   * args[0] is the store folder and args[1] the page path; with fewer than two arguments the array
   * access throws before anything is set up.
   */
  public static void main(final String[] args) throws Exception {
    MDSSession session = new MDSSession(new File(args[0]));
    ADFContext.setCurrent(new ADFContext(session));
    BindingContext bindingContext = new BindingContext(session, "/DataBindings.cpx");
    Map regionConfigs = new HashMap();
    // Only arguments holding "=" register a RegionConfig; split with limit 2 keeps later "=" in
    // the page, so "dept=/r/a=b.jspx" maps type "dept" to "/r/a=b.jspx", while a bare "dept"
    // registers nothing.
    for (int i = 2; i < args.length; i++) {
      String[] typeAndPage = args[i].split("=", 2);
      if (typeAndPage.length == 2)  regionConfigs.put(typeAndPage[0], new RegionConfig(typeAndPage[1]));
    }
    AdfFacesContext.setCurrentInstance(new AdfFacesContext(new RegionManager(regionConfigs)));

    Page page = Page.getInstance(bindingContext, args[1]);
    Element viewRoot = page.getViewDocument().getDocumentElement();
    // Every region argument is tried again by its type alone, whether or not it registered a
    // config, so an unregistered type reaches the "No region" message if the page returns null for
    // it.
    for (int i = 2; i < args.length; i++) {
      String regionType = args[i].split("=", 2)[0];
      DocumentFragment region = page.createRegionInstance(regionType);
      // Appending a DocumentFragment moves its children, not the fragment, under the view root.
      if (region == null)  System.out.println("No region for type " + regionType);
      else  viewRoot.appendChild(region);
    }

    // Stays null when the store has no /DataControls.xml, so the member loop below starts at null
    // and runs zero times.
    Element dataControls = null;
    try {
      dataControls = session.getMutableMO(session.getMOReference("/DataControls.xml"))
        .getDocument().getDocumentElement();
    } catch (MetadataNotFoundException e) {
      System.out.println("No /DataControls.xml in the store");
    }
    for (Node node = (dataControls == null) ? null : dataControls.getFirstChild(); node != null;
         node = node.getNextSibling()) {
      // Text and comment nodes between members are skipped; only element children become tree
      // nodes.
      if (Node.ELEMENT_NODE != node.getNodeType())  continue;
      Element member = (Element) node;
      Collection widgets = page.getCreatableWidgetsForDataControl(new DataControlTreeNode(member));
      for (Iterator iter = widgets.iterator(); iter.hasNext(); ) {
        CreatableWidget widget = (CreatableWidget) iter.next();
        // Prints e.g. "DepartmentName: Texts - Input Text" for an Attribute member named
        // DepartmentName.
        System.out.println(member.getAttribute("Name") + ": " + widget.getBindingCategory() + " - "
                           + widget.getDescription());
        Element component = widget.createDataboundComponentInstance();
        // A widget that makes no component still had its line printed above.
        if (component != null)  viewRoot.appendChild(component);
      }
    }

    // Printed after every append, so the output includes the added regions and components.
    _print("View document", page.getViewDocument());
    JUDTBaseBindingContainer pageDefinition = page.getDesignTimePageDefinition();
    if (pageDefinition == null)  System.out.println("No page definition for " + args[1]);
    else  _print("Page definition", pageDefinition.getDocument());
  }

  /**
   * Serializes the node through an identity Transformer without the XML declaration; the final
   * println starts later output on a fresh line.
   */
  private static void _print(final String title, final Node node) throws Exception {
    System.out.println(title + ":");
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    transformer.transform(new DOMSource(node), new StreamResult(System.out));
    System.out.println();
  }
}
