package veltaza;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Lets the user pick one of the dictionary's languages and returns its dictionary index.
 */
public class SelectLanguageDialog extends SelectDialog {

	private int
		language;

	//---------------------------------------------------------------------------------------------

    public SelectLanguageDialog(Frame parent) {

		this(parent, new Translator(), false);

    }

	//---------------------------------------------------------------------------------------------

    public SelectLanguageDialog(Frame parent, BaseTranslator baseTranslator, boolean useNativeLanguageNames) {

		super(parent, "Select Language", baseTranslator);

		// if using native language names -> translate the dialog first

		if (useNativeLanguageNames) translator.translate();
	    	
	    // add the language names to the list 
	    	
	    for (int i = 0; i < translator.getDictionary().getLanguageCount(); i++) {
	
			// get the Language of the baseTranslator
	    	
	    	Language language = translator.getDictionary().getLanguageData(i);
	
			// if this is the default language (empty language code) 
	    	
	    	if (language.language.equals("") || language.language.equals("  ")) {
	
				// set the startAt to 1 because the list does not display the default language item
	    		
	    		startAt = 1;
	
				// continue with the next language 
	    		
	    		continue;
	    		
	    	}
	
	    	if (useNativeLanguageNames) list.add(language.nativeName);
	
			else list.add(language.englishName);
	    		    	
	    }
	
	    // get the current active language 
	    	
	    language = translator.getDictionary().getActiveLanguage();
	      
		// preselect its counterpart in the list 
	    
	    list.select(language - startAt);
	    
		// if the native language names were not used -> translate the dialog now

		if (!useNativeLanguageNames) translator.translate();

	}

	//---------------------------------------------------------------------------------------------

    public SelectLanguageDialog(Frame parent, Dictionary dictionary) {

		this(parent, new Translator(dictionary), false);

    }

	//---------------------------------------------------------------------------------------------

	public void actionPerformed(ActionEvent event) {

		// if the OK button has been clicked or an item of the list has been double clicked

		if (event.getSource() == okButton || event.getSource() == list) {

			// get the selected language by its index 

			language = startAt + list.getSelectedIndex();

		}

		// call the super event processing method

		super.actionPerformed(event);

	}

	//---------------------------------------------------------------------------------------------

	public int getLanguage() {

		return language;

	}

	//---------------------------------------------------------------------------------------------

	static public int select(Frame parent, Translator translator, boolean useNativeLanguageNames) {

		SelectLanguageDialog selectLanguageDialog = new SelectLanguageDialog(parent, translator, useNativeLanguageNames);

    	if (selectLanguageDialog.showModal()) return selectLanguageDialog.getLanguage();

		// -1 means the dialog was cancelled or closed.
		return -1;

	}
	
}
