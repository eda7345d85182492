/*
 * Describes one language: its English and native names, a language code, a default country, an
 * optional comma-separated country list, numeric ids, font settings and two flags. Both
 * constructors start every numeric field at zero and every array at null. The full constructor
 * also turns a null code or default country into an empty string, then parses the country list. A
 * language with no country list keeps countries null, which isDefault reports and getCountryCount
 * counts as zero. getLanguageLocale builds a Locale from the first listed country, while getLocale
 * uses defaultCountry instead.
 */
package veltaza;

public class Language { 

	public static final int 
		TEST = 1,
		PURE_ASCII = 2;
			

	public String
		englishName,
		nativeName;

	public String
		language,
		defaultCountry;

	public String[]
		countries;

	public int
		charset,
		codePage;		

	public int
		primary,
		defaultSub;

	public int[]
		subs;

	public String
		fontName;

	public int
		fontSize;

	public boolean
		test;

	public boolean
		pureAscii; 			

	//---------------------------------------------------------------------------------------------

	public Language() {

		charset = 0;
		
		codePage = 0;
		
		primary = 0;
		
		defaultSub = 0;
		
		subs = null;
		
		fontSize = 0;
		
		test = false;
		
		pureAscii = false;
		
		countries = null;
		
	}

	//---------------------------------------------------------------------------------------------

	public Language(String englishName, String nativeName, String language, String countryNames, String defaultCountry) {

		charset = 0;
		
		codePage = 0;
		
		primary = 0;
		
		defaultSub = 0;
		
		subs = null;
		
		fontSize = 0;
		
		test = false;
		
		pureAscii = false;
		
		countries = null;		
		
		this.englishName = englishName;
		this.nativeName = nativeName;
		
		this.language = language;
		// A null code becomes an empty string because getLocale and getLanguageLocale pass it to
		// the Locale constructor, which throws on null.
		if (this.language == null) this.language = new String();
		
		this.defaultCountry = defaultCountry;
		// Also guarded against null, since getLocale hands it straight to the Locale constructor.
		if (this.defaultCountry == null) this.defaultCountry = new String();
		
		// A null or empty list leaves countries null, which marks this as the default language for
		// isDefault.
		setCountries(countryNames);

	}

	//---------------------------------------------------------------------------------------------

	public String getCountry(int index) {

		// There is no bounds check, so index must be in 0..getCountryCount()-1; on a default
		// language this throws NullPointerException.
		return countries[index];

	}

	//---------------------------------------------------------------------------------------------

	public int getCountryCount() {

		return 
			countries == null ? 0 : countries.length;

	}

	//---------------------------------------------------------------------------------------------

	public java.util.Locale getLanguageLocale() {

		// With code "de" and countries "DE,AT" this gives de_DE; with no country list the locale
		// has an empty country.
		return 
			countries == null || countries.length == 0 ? 
				new java.util.Locale(language, "") : new java.util.Locale(language, countries[0]);

	}

	//---------------------------------------------------------------------------------------------

	public java.util.Locale getLocale() {

		return new java.util.Locale(language, defaultCountry);

	}

	//---------------------------------------------------------------------------------------------

	public boolean isDefault() {

		// True while countries is null, as after construction with a null or empty country list.
		return countries == null;

	}

	//---------------------------------------------------------------------------------------------

	public void setCountries(String s) {

		// Unlike setSubs, a null or empty string leaves any earlier countries array in place
		// rather than clearing it.
		if (s == null || s.equals("")) return;

		// create a string parser with ',' separated items
		
		StringParser stringParser = new StringParser(s, ',');

		// create a list of strings to store the item strings 
		
		int itemCount = stringParser.countItemCount();
		
		// The array is sized from the item count, so each getStr call below fills the next slot in
		// list order.
		countries = new String[itemCount];

		// loop through all items in the list
		
		for (int i = 0; i < itemCount; i++) {

			countries[i] = stringParser.getStr();

		}

	}

	//---------------------------------------------------------------------------------------------

	public void setSubs(String s) {

		// Empty input clears subs, so a later reader sees null rather than stale values.
		if (s == null || s.equals("")) {
			
			subs = null;

			return;
			
		}

		// create a string parser with ',' separated items
		
		StringParser stringParser = new StringParser(s, ',');

		// create a list of ints to store the item values 
		
		int itemCount = stringParser.countItemCount();
		
		subs = new int[itemCount];

		// loop through all items in the list
		
		for (int i = 0; i < itemCount; i++) {

			// Each item is read as an int, in the same order as the list.
			subs[i] = stringParser.getInt();

		}

	}

}
