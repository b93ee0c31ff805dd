package oracle.adfdt.mds;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.adf.dt.managers.ApplicationManager;
import oracle.adf.dt.managers.PageDefinitionManager;
import oracle.adf.dt.objects.JUDTApplication;
import oracle.adf.dt.objects.JUDTBaseBindingContainer;
import oracle.adf.dt.objects.JUDTControlBinding;
import oracle.adf.dt.objects.JUDTDataControl;
import oracle.adf.dt.objects.JUDTPageDefinitionUsage;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adfdt.ADFDesignTimeContext;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.ReferenceException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The MDSDesignTimeContext implements the ADFDesignTimeContext in a Metadata Services (MDS)
 * environment. In order to provide these services it needs an MDSSession, and BindingContext,
 * and the jsp path to be used for the next caching/ADF Model manipulation operations to be
 * performed.
 *
 * @see oracle.adfdt.ADFDesignTimeContext
 */
@SuppressWarnings("deprecation")
public class MDSDesignTimeContext implements ADFDesignTimeContext {
  
  private final MDSSession _mdsSession;
    
  private final BindingContext _bindingContext;
    
  private final String _jspPath;
  
  // Logger for failures; if a lookup fails the API that did the lookup returns null.
  private static final Logger _LOGGER =
    Logger.getLogger(MDSDesignTimeContext.class.getName());
  
  /**
   * Constructor.
   * @param mdsSession mdsSession to be used for the mds lookups.
   * @param bindingContext binding context for which the page is to be generated and ADF Model componentes are to be created or looked up.
   * @param jspPath path of the jsp page being worked on
   * @see oracle.mds.core.MDSSession
   * @see oracle.adf.model.BindingContext
   */
  public MDSDesignTimeContext(MDSSession mdsSession, BindingContext bindingContext, String jspPath) {
    // All three values are fixed for the life of this context. Every lookup is made against this
    // one page and session.
    this._mdsSession = mdsSession;
    this._bindingContext = bindingContext;
    this._jspPath = jspPath;
  }

  /**
   * Returns the Document that contains the page currently being generated.
   * @return  view document of the page.
   */
  public Document getViewDocument() {
    try {
      // The jsp path is used directly as the MDS reference name. The mutable document is returned,
      // so callers edit the session's copy of the page.
      MOReference viewRef = _mdsSession.getMOReference(_jspPath);
      return _mdsSession.getMutableMO(viewRef).getDocument();
    } catch (ReferenceException re) {
      _logThrowable(re);
    } catch (MetadataNotFoundException me) {
      _logThrowable(me);
    }
    return null;
  }

  /**
  * Returns the default locale to be used for the page. This locale is to be used if it can't
  * be determined in any other way.
  * <p>
  * @return The default locale to be used.
  */
  public Locale getDefaultLocale() {
    return Locale.getDefault();
  }

  /**
   * Find or create a PageDefinition for the current view.
   * @return  JUDTBaseBindingContainer representing the page definition
   */
  public JUDTBaseBindingContainer findOrCreatePageDefinition() {
    // The same path names the binding container. adfBC may be null when the context has no
    // container for it. Any failure in the lookup is logged and gives null.
    DCBindingContainer adfBC =
      _bindingContext.findBindingContainerByPath(_jspPath);
    try {
      return PageDefinitionManager
        .findPageDefinition(this._mdsSession, adfBC);
    } catch (Exception e) {
      _LOGGER.log(Level.SEVERE, "Error retrieving page def", e);
    }
    return null;
  }

  /**
   * Find or create the JUDTBaseBindingContainer for the associated page definition usage
   * @param pageDefUsage the PageDefinitionUsage
   * @return  JUDTBaseBindingContainer representing the page definition
   */
  public JUDTBaseBindingContainer findOrCreatePageDefinition(JUDTPageDefinitionUsage pageDefUsage) {
    return pageDefUsage.getBindingContainer();
  }

  /**
   * Find or create the JUDTPageDefinitionUsage for the associated binding container.
   * @param app the application that contains the data control of interest
   * @return  JUDTPageDefinitionUsage representing the page definition usage
   */
  public JUDTPageDefinitionUsage findOrCreatePageDefinitionUsage(JUDTApplication app) {
    // The jsp path is also the key into the application's page map. A page with no entry yields
    // null rather than an exception.
    String usageId = app.findPageMapEntry(this._jspPath);
    if (usageId == null) {
      _LOGGER.severe("Could not find usageId for jsp path: " + this._jspPath);
      return null;
    }
    return app.getBindingContainerReference(usageId);
  }

  /**
   * Find the application manually.
   * This is an application that is hooked up to a data control.
   * @return  JUDTApplication representing the application
   */
  public JUDTApplication findOrCreateApplication() {
    try {
      return ApplicationManager.findApplication(this._mdsSession,
                                                this._bindingContext);
    } catch (Exception e) {
      _logThrowable(e);
    }
    return null;
  }

  /**
   * Get an InputStream for an extension resource from the classpath.
   * @param namespace the namespace of the extension to look up.
   * @param resourceName the name of the resource
   * @return the inputStream retrieved from the resource path or null if it failed to look up the resource correctly
   */
  public InputStream getStreamForExtensionResource(String namespace, String resourceName) {
    //the resource is looked up through the MDSDesignTimeContext's classloader.
    try {
      // The leading slash resolves the name from the classpath root, not relative to this class's
      // package. The caller owns and must close the returned stream.
      URL resource = MDSDesignTimeContext.class.getResource("/" + resourceName);
      if (resource == null) {
        _LOGGER.severe("Could not find resource: " + resourceName);
        return null;
      }
      return resource.openStream();
    } catch (IOException ioe) {
      _logThrowable(ioe);
    }
    return null;
  }

  /**
   * takes a string of xml (ie <foo><bar/></foo>) and 
   * a namesapce prefix map (xkey is prefix name and value is namespace url).
   * prefix = <tt>foo</tt> and namespace= <tt>http://xmlns.example/bar<tt>
   * and parses the xml string appending the namespaces imports (xmlns:myns="..."...)
   * in the document fragment returned.
   *
   * @param nsPrefixMap is the map containing prefix to namespace entries
   * @param parseUnmarshallString this is the string to parse into a DOM node or nodes
   * @return a document fragment containing the node created from the separate string containing unpersisted xml.
   */
  public DocumentFragment parseDocumentFragment(Map nsPrefixMap, String parseUnmarshallString) {
    // This method needs the view document to resolve. getViewDocument returns null when the MDS
    // lookup fails, and then no fragment can be created from it and null is returned.
    Document viewDoc = getViewDocument();
    //need to wrap the string coming in with a bogus element in order
    //to do the parsing and parse the namespaces if they haven't already been declared on the viewDoc.
    StringBuffer xmlBuffer = new StringBuffer();
    // The string may hold several top-level nodes or plain text. It only parses as one well-formed
    // document inside a single wrapper element. Only the wrapper's children are kept, so its name
    // never reaches the page.
    xmlBuffer.append("<bogusRoot");
    Set entrySet = nsPrefixMap.entrySet();
    for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); ) {
      Map.Entry me = (Map.Entry)iterator.next();
      // Each prefix is declared on the wrapper so prefixed names in the string resolve. Keys and
      // values are inserted as they are, so they must already be valid attribute text. For
      // example, the entry foo to urn:x gives xmlns:foo="urn:x".
      xmlBuffer.append(" xmlns:");
      xmlBuffer.append(me.getKey());
      xmlBuffer.append("=\"");
      xmlBuffer.append(me.getValue());
      xmlBuffer.append("\"");
    }
    xmlBuffer.append(">");
    xmlBuffer.append(parseUnmarshallString);
    xmlBuffer.append("</bogusRoot>");
    Document tmpDoc = null;
    try {
      InputSource parSource = new InputSource(new StringReader(xmlBuffer.toString()));
      DocumentBuilderFactory parFactory = DocumentBuilderFactory.newInstance();
      // Without namespace awareness the parsed nodes would carry no namespace URIs, and the
      // prefixes declared on the wrapper would have no effect once the nodes are imported.
      parFactory.setNamespaceAware(true);
      DocumentBuilder parDBuilder = parFactory.newDocumentBuilder();
      tmpDoc = parDBuilder.parse(parSource);
    } catch (ParserConfigurationException pce) {
      _logThrowable(pce);
      return null;
    } catch (IOException io) {
      _logThrowable(io);
      return null;
    } catch (SAXException se) {
      _logThrowable(se);
      return null;
    }
    if (tmpDoc == null || viewDoc == null) {
      return null;
    }
    DocumentFragment docFragment = viewDoc.createDocumentFragment();
    //retrieve the root element of the document.
    Element rootEle = tmpDoc.getDocumentElement();
    //take the children of that root element and insert them into the document fragment.
    for (Node curNode = rootEle.getFirstChild(); curNode != null; curNode = curNode.getNextSibling()) {
      // Nodes from tmpDoc cannot be appended to the view document directly. importNode makes a
      // deep copy owned by viewDoc. The source node stays in tmpDoc, so walking its siblings is
      // not disturbed.
      docFragment.appendChild(viewDoc.importNode(curNode, true));
    }
    return docFragment;

  }

  /**
   * Prepare to append a child element. This is an empty default implementation for subclasses
   * that have special needs.
   * @param parentElement the parent element to which we are going to append a child
   * @param childElement the child element that we are going to append
   */
  public void prepareAppendElement(Element parentElement, Element childElement) {
    //do nothing
  }

  /**
   * Generate a (probably) unique ID for the components to be generated. Used for the HTML element id, not 
   * the ADF Model component names. This implementation is specific for a given view 
   * but may be expensive for a given view. You may want to do another implementation if possible.
   * You may need to change this implementation based on whatever you have to do for a given implementation
   * of the design time context.
   * @param idPrefix the prefix of the id to be used as a unique identifier
   * @return the id to be used as a unique identifier for the HTML components created by the wizard.
   */
  public String generateUniqueIdForView(String idPrefix) {
    Document viewDoc = getViewDocument();
    return _generateUniqueId(idPrefix, viewDoc);
  }

  /**
   * Sets up the environment for this MDS design time context.
   */
  public void setupEnvironmentForView() {
    //nothing to set up in the MDS environment.
  }

  /**
   * Sets up the environment for this MDS design time context.
   */
  public void setupEnvironmentForADFModelController() {
    //nothing to set up in the MDS environment.
  }

  /**
   * Does nothing in the MDS environment.
   * @param adfDC the data control
   */
  public void setupEnvironmentForDataControl(JUDTDataControl adfDC) {
    //nothing to set up in the MDS environment.
  }

  /**
   * Launching a binding editor is not supported in the MDS environment.
   * @param ctrlBinding for which the binding editor would be invoked
   * @return never returns normally
   * @throws UnsupportedOperationException always
   */
  public boolean launchBindingEditor(JUDTControlBinding ctrlBinding) {
    throw new UnsupportedOperationException("Not supported in MDS environment");
  }

  /**
   * Returns the normalized page path for the cpx entry for this page.  This page path
   * is the application root relative path normalized per the rules of binding container names
   * @return String representing the normalized local binding container path (ie /index.jsp  )
   */
  public String getNormalizedPagePath() {
    // The path is returned unchanged, so it must already be given in normalized binding container
    // form when the context is constructed.
    return _jspPath;
  }

  /**
   * Returns the environment specific context to be used there.
   * @return the binding context.
   */
  public Object getEnvironmentContext() {
    return this._bindingContext;
  }

  /**
   * Helper function to generate the id for a view
   * @param parPrefix the prefix for the id
   * @param parViewDoc the view document
   * @return the id to be used
   */
  private String _generateUniqueId(String parPrefix, Document parViewDoc) {
    // Ids are collected fresh from the document on every call. Two calls made before the first id
    // is added to the page return the same id.
    Set idSet = _gatherIds(parViewDoc);
    int idNumber = 1;
    // This picks the lowest free number starting at 1. For example, with prefix "btn" and ids btn1
    // and btn2 present, the result is btn3. With btn2 alone present, it is btn1.
    String newId = parPrefix + idNumber;
    while (idSet.contains(newId)) {
      newId = parPrefix + ++idNumber;
    }

    return newId;
  }

  /**
   * Collects all IDs for elements in the view.
   * @return  the Set of IDs in the view
   */
  private Set _gatherIds(Document parViewDoc) {
    // getViewDocument returns null when the MDS lookup fails; there are then no ids to gather.
    if (parViewDoc == null) {
      return new HashSet();
    }
    Element docElement = parViewDoc.getDocumentElement();
    Set idSet = new HashSet();
    _gatherIdsHelper(docElement, idSet);
    return idSet;
  }

  /**
   * Helper function to recursively traverse the DOM tree
   * @param parViewNode a node in the view
   * @param idSet id set
   */
  private void _gatherIdsHelper(Node parViewNode, Set idSet) {
    if (Node.ELEMENT_NODE == parViewNode.getNodeType()) {
      // This matches only an "id" attribute with no namespace. DOM returns "" rather than null
      // when the attribute is absent, so empty values are skipped as well.
      String idValue = ((Element)parViewNode).getAttributeNS(null, "id");

      if (idValue != null && !("".equals(idValue))) {
        idSet.add(idValue);
      }
    }
    //now traverse the children.
    for (Node childNode = parViewNode.getFirstChild(); childNode != null;
         childNode = childNode.getNextSibling()) {
      // The whole subtree is walked recursively, so very deep documents use a matching stack
      // depth.
      _gatherIdsHelper(childNode, idSet);
    }
  }

  private void _logThrowable(Throwable t) {
    // The message may be null. The throwable itself is still logged with its stack trace.
    _LOGGER.log(Level.SEVERE, t.getMessage(), t);
  }
  
}
