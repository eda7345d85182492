/*
 * Supplies bean introspection metadata for TextDictionary. It declares the convert, fileName and
 * translationFileName properties, with the latter two bound to custom editors. It also provides
 * icons in two sizes and three further bean infos whose properties are merged in as inherited
 * ones. Class objects are looked up by name on first use and cached in static fields.
 */
package veltaza;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean metadata for veltaza.TextDictionary; inherited properties come from the file, bundle and
 * base dictionary infos.
 */
public class TextDictionaryBeanInfo extends SimpleBeanInfo {
  // lazily resolved class references
  static Class textDictionaryClass;
  static Class languageFileNameEditorClass;
  static Class translationFileNameEditorClass;

  public TextDictionaryBeanInfo() { }
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so a missing
   * class escapes the catch (Exception) in getPropertyDescriptors instead of yielding null.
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
      new FileDictionaryBeanInfo(),
      new BundleDictionaryBeanInfo(),
      new DictionaryBeanInfo()
    };
    return infos;
  }
  public Image getIcon(int type) {
    // Only the two 32x32 constants select the large image; every other type, including both 16x16
    // constants, gets the small one.
    if (type != BeanInfo.ICON_MONO_32x32 && type != BeanInfo.ICON_COLOR_32x32) {
      return loadImage("TextDictionaryIcon16.gif");
    } else {
      return loadImage("TextDictionaryIcon32.gif");
    }
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Each ternary reuses the cached class or loads and stores it, so only the first lookup
      // calls Class.forName.
      PropertyDescriptor convertDescriptor = new PropertyDescriptor("convert", textDictionaryClass != null ? textDictionaryClass : (textDictionaryClass = classForName("veltaza.TextDictionary")));
      PropertyDescriptor fileNameDescriptor = new PropertyDescriptor("fileName", textDictionaryClass != null ? textDictionaryClass : (textDictionaryClass = classForName("veltaza.TextDictionary")));
      fileNameDescriptor.setPropertyEditorClass(languageFileNameEditorClass != null ? languageFileNameEditorClass : (languageFileNameEditorClass = classForName("veltaza.LanguageFileNameEditor")));
      PropertyDescriptor translationFileNameDescriptor = new PropertyDescriptor("translationFileName", textDictionaryClass != null ? textDictionaryClass : (textDictionaryClass = classForName("veltaza.TextDictionary")));
      translationFileNameDescriptor.setPropertyEditorClass(translationFileNameEditorClass != null ? translationFileNameEditorClass : (translationFileNameEditorClass = classForName("veltaza.TranslationFileNameEditor")));
      PropertyDescriptor[] descriptors = {
        convertDescriptor, fileNameDescriptor, translationFileNameDescriptor
      };
      return descriptors;
    }
    catch (Exception e) {
      // An IntrospectionException, such as a missing accessor, lands here and the method returns
      // null.
      System.err.println("BinaryDictionaryBeanInfo: unexpected exeption: " + e);
    }
    return null;
  }
}
