/*
 * A dictionary whose translations come from a Java ResourceBundle. The bundle is reloaded from
 * getFileName for the language locale whenever the language changes. translateString treats the
 * source string as the bundle key.
 */
package veltaza;

public class ResourceDictionary extends BundleDictionary {

	//---------------------------------------------------------------------------------------------

	protected java.util.ResourceBundle
		resourceBundle = null;

	//---------------------------------------------------------------------------------------------

	protected void languageChanged(boolean isLanguageChanged, boolean isLocaleChanged) {

		// Only a language change reloads the bundle; a change of locale alone keeps the current
		// one.
		if (isLanguageChanged) resourceBundle = java.util.ResourceBundle.getBundle(getFileName(), this.getLanguageData().getLanguageLocale());

		super.languageChanged(isLanguageChanged, isLocaleChanged);

	}

	//---------------------------------------------------------------------------------------------

	protected String translateString(String string, String form, String component) {

		// form and component are ignored; a missing key, or a bundle not yet loaded, yields null.
		try { return resourceBundle.getString(string); }

		catch (Exception e) { return null; }

	}

}
