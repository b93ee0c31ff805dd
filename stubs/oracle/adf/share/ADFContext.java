// Stand-in for the framework's context: the one the host made current, holding its metadata
// store session.
package oracle.adf.share;

public class ADFContext {

  public ADFContext(final Object mdsSession) {
    _mdsSession = mdsSession;
  }

  public static ADFContext getCurrent() {  return _current;  }

  public static void setCurrent(final ADFContext context) {  _current = context;  }

  public Object getMDSSessionAsObject() {  return _mdsSession;  }

  private static ADFContext _current;
  private final Object _mdsSession;
}
