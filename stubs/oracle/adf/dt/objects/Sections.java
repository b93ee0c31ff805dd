// Part of the stand-ins for the design-time model objects: their walk over a document's sections,
// a section being a child element that holds entries (pageMap holding page, parameters holding
// parameter). Elements are matched by local name; new ones take the root element's namespace.
package oracle.adf.dt.objects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Sections {

  /** The element children of the owner's section; none when it has no such section. */
  static List entries(final Element owner, final String section) {
    List result = new ArrayList();
    Element holder = section(owner, section, false);
    for (Node node = (holder == null) ? null : holder.getFirstChild(); node != null;
         node = node.getNextSibling()) {
      if (Node.ELEMENT_NODE == node.getNodeType())  result.add(node);
    }
    return result;
  }

  /** The first entry of the owner's section whose attribute has this value, or null. */
  static Element entry(final Element owner, final String section, final String attribute,
                       final String value) {
    for (Iterator iter = entries(owner, section).iterator(); iter.hasNext(); ) {
      Element entry = (Element) iter.next();
      if (entry.getAttributeNS(null, attribute).equals(value))  return entry;
    }
    return null;
  }

  /** The owner's first child element with this local name; appended when missing and create. */
  static Element section(final Element owner, final String name, final boolean create) {
    for (Node node = owner.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (Node.ELEMENT_NODE == node.getNodeType() && name.equals(node.getLocalName())) {
        return (Element) node;
      }
    }
    return create ? (Element) owner.appendChild(newElement(owner.getOwnerDocument(), name)) : null;
  }

  static Element newElement(final Document doc, final String name) {
    return doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), name);
  }

  private Sections() {
  }
}
