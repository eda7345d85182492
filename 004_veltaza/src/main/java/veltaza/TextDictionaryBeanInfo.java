/*
 * Describes the TextDictionary bean to JavaBeans introspection: picks an icon by requested size,
 * declares three properties with file-name editors on two, and merges in the BeanInfo of three
 * other dictionary types. Class objects are loaded on first use and kept in static fields for
 * later calls.
 */
package veltaza;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TextDictionaryBeanInfo extends SimpleBeanInfo
{

	/*************************************************************\
	*			overwritten simplebeaninfo methods
	\*************************************************************/

	/**
	 * @see java.beans.SimpleBeanInfo#getIcon(int)
	 */
	public Image getIcon(final int iconType) {
		// Both 32x32 types, colour and mono, get the large image; every other type, including the
		// 16x16 ones, falls through to the small image.
		return ((iconType == BeanInfo.ICON_COLOR_32x32)
				    ||
				    (iconType == BeanInfo.ICON_MONO_32x32)
			   )
			   ? loadImage("TextDictionaryIcon32.gif")
			   : loadImage("TextDictionaryIcon16.gif");
	}

	/**
	 * @see java.beans.SimpleBeanInfo#getPropertyDescriptors()
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
				// Each lookup reuses the cached class once loaded; the constructor throws if
				// TextDictionary lacks the matching getter or setter for the named property.
				final PropertyDescriptor _convert = new PropertyDescriptor("convert",(textDictionaryClass != null)?textDictionaryClass:(textDictionaryClass = loadClass("veltaza.TextDictionary")));
				final PropertyDescriptor _fileName = new PropertyDescriptor("fileName",(textDictionaryClass != null)?textDictionaryClass:(textDictionaryClass = loadClass("veltaza.TextDictionary")));
				_fileName.setPropertyEditorClass((languageFileNameEditorClass != null)?languageFileNameEditorClass:(languageFileNameEditorClass = loadClass("veltaza.LanguageFileNameEditor")));
				final PropertyDescriptor _translationFileName = new PropertyDescriptor("translationFileName",(textDictionaryClass != null)?textDictionaryClass:(textDictionaryClass = loadClass("veltaza.TextDictionary")));
				_translationFileName.setPropertyEditorClass((translationFileNameEditorClass != null)?translationFileNameEditorClass:(translationFileNameEditorClass = loadClass("veltaza.TranslationFileNameEditor")));
				return new PropertyDescriptor[] { _convert,_fileName,_translationFileName, };
		}
		catch (Exception e) {
			// Any introspection failure is only printed, and the null return makes the
			// introspector fall back to reflection-based analysis.
			System.err.println(("BinaryDictionaryBeanInfo: unexpected exeption: ")+(e));
		}
		return null;
	}

	/**
	 * @see java.beans.SimpleBeanInfo#getAdditionalBeanInfo()
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// On overlap, this BeanInfo wins over these, and later array entries win over earlier
		// ones.
		final BeanInfo _additional[] = new BeanInfo[3];
		_additional[0] = new FileDictionaryBeanInfo();
		_additional[1] = new BundleDictionaryBeanInfo();
		_additional[2] = new DictionaryBeanInfo();
		return _additional;
	}

	/*************************************************************\
	*			private attributes
	\*************************************************************/
	private static Class textDictionaryClass = null;
	private static Class languageFileNameEditorClass = null;
	private static Class translationFileNameEditorClass = null;

	/*************************************************************\
	*			private methods
	\*************************************************************/
	static private Class loadClass(final String name) {
		try {
			return Class.forName(name);
		}
		catch (final java.lang.ClassNotFoundException e) {
			// Rethrown as an Error, so it escapes the catch of Exception in getPropertyDescriptors
			// instead of yielding null.
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
