// Stand-in for the metadata store's reference to a document by its store name.
package oracle.mds.core;

public class MOReference {

  MOReference(final String name) {
    _name = name;
  }

  final String _name;
}
