// Stand-in for the metadata store's error for a document it cannot find or read.
package oracle.mds.core;

public class MetadataNotFoundException extends Exception {

  public MetadataNotFoundException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
