/*
 * A locale-selection dialog built on CustomSelectLocaleDialog. getLocales fills the locales field
 * with the locales that NumberFormat offers, keeping only those with a country and skipping EURO
 * variants unless getEnableEuro allows them. select shows the dialog modally and returns the
 * chosen locale on OK, or null otherwise.
 */
package veltaza;

import java.awt.Frame;

public class SelectLocaleDialog extends CustomSelectLocaleDialog {

	// ---------------------------------------------------------------------------------------------

    public SelectLocaleDialog(Frame parent) {

		// Without a given translator a new default Translator is used, and names are shown
		// untranslated.
		this(parent, new Translator(), false);

    }

	// ---------------------------------------------------------------------------------------------

    public SelectLocaleDialog(Frame parent, BaseTranslator baseTranslator, boolean useNativeLocaleNames) {

		// The title "Select Locale" is passed up together with the choice between native and other
		// locale names.
		super (parent, "Select Locale", baseTranslator, useNativeLocaleNames);

	}

	// ---------------------------------------------------------------------------------------------

    public SelectLocaleDialog(Frame parent, Dictionary dictionary) {

		this(parent, new Translator(dictionary), false);

    }

	//---------------------------------------------------------------------------------------------

    protected void getLocales() {
    	
        java.util.Vector vector = new java.util.Vector();   
    
        // Only locales for which NumberFormat has data are offered.
        java.util.Locale availableLocales[] = java.text.NumberFormat.getAvailableLocales();
        
    	// loop through all locales and remember those that have a country 
    	
		for (int i = 0; i < availableLocales.length; i++) {

    		java.util.Locale locale = availableLocales[i];
		
    		// Language-only locales such as "en" are skipped, while "en_US" is kept.
    		if (locale.getCountry().length() == 0) continue;

			// if not enabled -> skip the EURO variants
    		
			if (!getEnableEuro() && locale.getVariant().equals(Dictionary.EURO)) continue;

    
            // Locales keep the order in which NumberFormat listed them.
            vector.addElement(locale);
            
        }
        
    	// now store the locales to the 'locales' variable 
    	
        locales = new java.util.Locale[vector.size()];
    
        for (int i = 0; i < vector.size(); i++) {
        
			// The array is sized exactly to the kept locales, so no slot is left null.
			locales[i] = (java.util.Locale)vector.elementAt(i);
            
        }
    
    }

	//---------------------------------------------------------------------------------------------

	static public java.util.Locale select(Frame parent, Translator translator, boolean useNativeLocaleNames) {

		SelectLocaleDialog selectLocaleDialog = new SelectLocaleDialog(parent, translator, useNativeLocaleNames);

		// showModal is true only for OK; Cancel or a window close returns null.
		if (selectLocaleDialog.showModal()) return selectLocaleDialog.getLocale();

		return null;

	}

}
