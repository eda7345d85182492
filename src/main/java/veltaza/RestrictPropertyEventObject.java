/*
 * Restrict-object event that also names one property, as a string, of the given component.
 */
package veltaza;

public class RestrictPropertyEventObject extends RestrictObjectEventObject {
  private String property;

  public RestrictPropertyEventObject(BaseTranslator a_translator, Object a_component, String a_property) {
    super(a_translator, a_component);
    property = a_property;
  }
  public String getProperty() {
    return property;
  }
}
