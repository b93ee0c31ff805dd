// Stand-in for the metadata store's error for a store name it cannot take.
package oracle.mds.core;

public class ReferenceException extends Exception {

  public ReferenceException(final String message) {
    super(message);
  }
}
