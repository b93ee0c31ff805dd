// Stand-in for the metadata store's object: one parsed document.
package oracle.mds.core;

import org.w3c.dom.Document;

public class MetadataObject {

  public Document getDocument() {  return _document;  }

  MetadataObject(final Document document) {
    _document = document;
  }

  private final Document _document;
}
