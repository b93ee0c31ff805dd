// Stand-in for the metadata store's session: serves the XML documents of one folder by their
// store names ("/main.jspx" is the file main.jspx of the folder), each parsed once per session.
package oracle.mds.core;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class MDSSession {

  public MDSSession(final File folder) {
    _folder = folder;
  }

  public MOReference getMOReference(final String name) throws ReferenceException {
    if (!name.startsWith("/")) {
      throw new ReferenceException("Store names start with /: " + name);
    }
    return new MOReference(name);
  }

  /**
   * The document is parsed on the first call and kept, so edits to it are seen by later calls.
   */
  public MetadataObject getMutableMO(final MOReference reference) throws MetadataNotFoundException {
    MetadataObject mo = (MetadataObject) _objects.get(reference._name);
    if (mo == null) {
      try {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        mo = new MetadataObject(factory.newDocumentBuilder().parse(new File(_folder, reference._name)));
      } catch (Exception e) {
        throw new MetadataNotFoundException("Could not read " + reference._name, e);
      }
      _objects.put(reference._name, mo);
    }
    return mo;
  }

  private final File _folder;
  private final Map _objects = new HashMap();
}
