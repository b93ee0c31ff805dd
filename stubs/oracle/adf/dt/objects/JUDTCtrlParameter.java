// Stand-in for the design-time model's page definition parameter.
package oracle.adf.dt.objects;

import org.w3c.dom.Element;

public class JUDTCtrlParameter extends JUDTParameter {

  JUDTCtrlParameter(final Element element) {
    super(element);
  }
}
