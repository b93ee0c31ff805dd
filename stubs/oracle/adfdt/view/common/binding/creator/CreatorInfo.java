// Stand-in for the design-time framework's creator: writes the markup of one component bound to
// a data control member, and has the design-time context parse it.
package oracle.adfdt.view.common.binding.creator;

import java.util.Collections;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.view.common.binding.provider.ModelProvider;

import org.w3c.dom.DocumentFragment;

public class CreatorInfo {

  /**
   * @param namespace the namespace of the tag's prefix
   * @param tag the component's prefixed tag, such as af:inputText
   * @param attributes attribute names each followed by its value, in which %s stands for the
   *        member's name
   */
  public CreatorInfo(final String description, final String namespace, final String tag,
                     final String... attributes) {
    _description = description;
    _namespace = namespace;
    _tag = tag;
    _attributes = attributes;
  }

  public String getDescription() {  return _description;  }

  /**
   * The component, with an id unique in the view, as the only node of a fragment of the view
   * document. The last two arguments are not used.
   */
  public DocumentFragment createDocumentFragment(final ADFDesignTimeContext dtContext,
                                                 final CreationContext creationContext,
                                                 final ModelProvider provider,
                                                 final Object parent, final Object options) {
    int colon = _tag.indexOf(':');
    StringBuilder markup = new StringBuilder("<").append(_tag).append(" id=\"")
      .append(dtContext.generateUniqueIdForView(_tag.substring(colon + 1))).append('"');
    for (int i = 0; i < _attributes.length; i += 2) {
      markup.append(' ').append(_attributes[i]).append("=\"")
        .append(String.format(_attributes[i + 1], provider.getName())).append('"');
    }
    return dtContext.parseDocumentFragment(
      Collections.singletonMap(_tag.substring(0, colon), _namespace), markup.append("/>").toString());
  }

  private final String _description;
  private final String _namespace;
  private final String _tag;
  private final String[] _attributes;
}
