/*
 * Supplies bean introspection metadata for Translator. It declares the mirror and nativeLayout
 * properties, with nativeLayout edited through LayoutEditor. It also provides icons in two sizes
 * and adds BaseTranslatorBeanInfo as additional info whose properties are merged in. Class objects
 * are resolved by name on first use and cached in static fields.
 */
package veltaza;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * Bean metadata for veltaza.Translator: mirror and nativeLayout here, other properties through
 * BaseTranslatorBeanInfo.
 */
public class TranslatorBeanInfo extends BaseTranslatorBeanInfo {
  // lazily resolved class references
  static Class translatorClass;
  static Class layoutEditorClass;

  public TranslatorBeanInfo() { }
  /**
   * A missing class surfaces as NoClassDefFoundError, which the catch in getPropertyDescriptors
   * does not trap.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  public BeanInfo[] getAdditionalBeanInfo() {
    BeanInfo[] infos = {
      new BaseTranslatorBeanInfo()
    };
    return infos;
  }
  public Image getIcon(int type) {
    if (type != BeanInfo.ICON_MONO_32x32 && type != BeanInfo.ICON_COLOR_32x32) {
      return loadImage("TranslatorIcon16.gif");
    } else {
      return loadImage("TranslatorIcon32.gif");
    }
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor mirrorDescriptor = new PropertyDescriptor("mirror", translatorClass != null ? translatorClass : (translatorClass = classForName("veltaza.Translator")));
      PropertyDescriptor nativeLayoutDescriptor = new PropertyDescriptor("nativeLayout", translatorClass != null ? translatorClass : (translatorClass = classForName("veltaza.Translator")));
      // Only nativeLayout gets an editor class; mirror has none set here.
      nativeLayoutDescriptor.setPropertyEditorClass(layoutEditorClass != null ? layoutEditorClass : (layoutEditorClass = classForName("veltaza.LayoutEditor")));
      PropertyDescriptor[] descriptors = {
        mirrorDescriptor, nativeLayoutDescriptor
      };
      return descriptors;
    }
    catch (Exception e) {
      // An IntrospectionException, such as a missing accessor, is printed and the method then
      // returns null.
      System.err.println("TranslatorBeanInfo: unexpected exeption: " + e);
    }
    return null;
  }
}
