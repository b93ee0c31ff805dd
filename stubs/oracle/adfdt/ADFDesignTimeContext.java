// Stand-in for the design-time framework's context interface: the services a design-time
// environment gives the page code and the creators (MDSDesignTimeContext implements it).
package oracle.adfdt;

import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import oracle.adf.dt.objects.JUDTApplication;
import oracle.adf.dt.objects.JUDTBaseBindingContainer;
import oracle.adf.dt.objects.JUDTControlBinding;
import oracle.adf.dt.objects.JUDTDataControl;
import oracle.adf.dt.objects.JUDTPageDefinitionUsage;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

public interface ADFDesignTimeContext {

  Document getViewDocument();

  Locale getDefaultLocale();

  JUDTBaseBindingContainer findOrCreatePageDefinition();

  JUDTBaseBindingContainer findOrCreatePageDefinition(JUDTPageDefinitionUsage pageDefUsage);

  JUDTPageDefinitionUsage findOrCreatePageDefinitionUsage(JUDTApplication app);

  JUDTApplication findOrCreateApplication();

  InputStream getStreamForExtensionResource(String namespace, String resourceName);

  DocumentFragment parseDocumentFragment(Map nsPrefixMap, String parseUnmarshallString);

  void prepareAppendElement(Element parentElement, Element childElement);

  String generateUniqueIdForView(String idPrefix);

  void setupEnvironmentForView();

  void setupEnvironmentForADFModelController();

  void setupEnvironmentForDataControl(JUDTDataControl adfDC);

  boolean launchBindingEditor(JUDTControlBinding ctrlBinding);

  String getNormalizedPagePath();

  Object getEnvironmentContext();
}
