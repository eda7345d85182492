/*
 * Abstract base for translation dictionaries. Each instance registers itself in a static list, and
 * the first entry in that list serves as the default dictionary. open() works out the edition from
 * which marker classes load, resolves the active language and active locale in the order the
 * binding mode requires, and then notifies listeners. setLanguage and setLocale repeat that
 * resolution on an open dictionary; on a closed one they only store the request for the next
 * open(). translate() gets its result from the abstract translateString and passes it through
 * checkTranslation, which applies the missing-translation policy.
 */
package veltaza;

import java.applet.Applet;
import java.awt.Dialog;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

public abstract class Dictionary implements StringTranslator, Serializable
{
/**
 * Means "choose the language from the JVM default locale". localeToLanguage also returns -1 when
 * nothing matches, and initLanguage treats that the same way.
 */
public static final int DEFAULT_LANGUAGE= -1;

// context codes

public static final int CC_FLAT= 0;
/**
 * setContextCode turns these codes into the formContext and componentContext flags. CC_FLAT, like
 * any unlisted value, leaves both flags false.
 */
public static final int CC_FULL= 1;
public static final int CC_COMPONENT= 2;
public static final int CC_FORM= 3;



/**
 * BIND_LOCALE_TO_LANGUAGE takes the active locale from the chosen language entry.
 * BIND_LANGUAGE_TO_LOCALE picks the language entry that matches the locale. BIND_NONE sets the two
 * independently.
 */
public static final int BIND_NONE= 0;
public static final int BIND_LOCALE_TO_LANGUAGE= 1;
public static final int BIND_LANGUAGE_TO_LOCALE= 2;

/**
 * Variant that initLocale puts on the locale of an EMU member country once the euro mode and the
 * EMU phase call for it.
 */
public static final String EURO= "EURO";

/**
 * initLocale switches to the euro variant from phase EMU_EURO_AND_NATIONAL under EURO_NORMAL, from
 * the earlier EMU_NATIONAL_AND_EURO under EURO_BUSINESS, and never under EURO_IGNORE.
 */
public static final int EURO_NORMAL= 0;
public static final int EURO_BUSINESS= 1;
public static final int EURO_IGNORE= 2;

/**
 * Phases are numbered in time order, so initLocale can compare getEMUPhase results with >=.
 */
public static final int EMU_NONE= 0;
public static final int EMU_NATIONAL= 1;
public static final int EMU_NATIONAL_AND_EURO= 2;
public static final int EMU_EURO_AND_NATIONAL= 3;
public static final int EMU_EURO= 4;

/**
 * Policies that checkTranslation applies when a lookup yields null or an empty string.
 */
public static final int MT_USE_NATIVE= 0;
public static final int MT_USE_EMPTY= 1;
public static final int MT_TAG_NATIVE= 2;
public static final int MT_THROW_EXCEPTION= 3;

/**
 * Set to true only at the end of a successful open(). setLanguage and setLocale act on this flag.
 */
private transient boolean open= false;

/**
 * Changed only inside synchronized methods. languageChanged clones it under the same lock before
 * notifying.
 */
private transient Vector languageChangeListeners= new Vector();

/**
 * Locale of the active Language entry. Under BIND_LANGUAGE_TO_LOCALE, when a match is found, it is
 * instead the active locale that matched.
 */
private transient Locale languageLocale= new Locale("", "");

/**
 * Null until open() resolves a language. The isLanguage... methods dereference it, so they need an
 * open dictionary.
 */
private transient Language languageData= null;
private transient int activeLanguage= 0;
private transient Locale activeLocale= new Locale("", "");

// edition code: 1 = limited, 3 = standard, 4 = professional
private transient int dictionaryCode= 2;

/**
 * When non-null, languageChanged leaves the JVM default locale untouched.
 */
private transient Applet applet= null;

/**
 * Set by setContextCode. They decide whether the three-argument translate tries a contextual
 * lookup.
 */
protected transient boolean formContext= false;
protected transient boolean componentContext= false;

private String dictionaryName= new String();  // ""

/**
 * When setAutoTranslate turns this back on, it re-applies the stored language index.
 */
private boolean autoTranslate= true;
private boolean checkSupport= false;
/**
 * Allows languageChanged to copy the new active locale into Locale.setDefault.
 */
private boolean updateDefaultLocale= true;

private int euro= EMU_NONE;
private int missingTranslation= MT_USE_NATIVE;

private int binding= BIND_LOCALE_TO_LANGUAGE;

/**
 * Requested language index. open() and initLanguage resolve it into activeLanguage.
 */
private int language= DEFAULT_LANGUAGE;

/**
 * Requested locale. An empty locale stands for the JVM default, as decodeLocale resolves at the
 * time of use.
 */
private Locale locale= new Locale("", "");

/**
 * Registry kept in creation order. Element 0 is what getDefaultDictionary returns.
 */
public static Vector dictionaries= new Vector();


/**
 * Counting starts at the current registry size and goes up until no registered dictionary has the
 * name. For example, with Dictionary1 and Dictionary3 registered, it tries Dictionary3, then
 * settles on Dictionary4.
 */
public Dictionary()
  {
	super();
	int count= dictionaries.size();

	String dictionaryName;

	// generates a unique default name
	do
	{
	count++;

	dictionaryName= new StringBuffer("Dictionary")
	.append((new Integer(count)).toString())
	.toString();

	this.dictionaryName= dictionaryName;
	} while (findDictionary(dictionaryName) != null);

	// Registered only after naming, so the uniqueness loop never compares against this instance.
	dictionaries.addElement(this);
  }


//------------------------------------------------------------------------------  


public synchronized void addLanguageChangeListener(DictionaryListener listener)
  {
	languageChangeListeners.addElement(listener);
  }

/**
 * Hook for subclasses. When it returns false, open() returns without doing anything.
 */
protected boolean canBeOpened()
  {
  return true;
  }

// \brief Checks if Veltaza is licenced for the given number of translations.  
void checkLimited(int newTranslations)
  {
  // Applies only to edition code 1. The check adds the translations about to be added to the
  // current count.
  if (dictionaryCode == 1)
	{
	if (getLanguageCount() > 3)
	  {
	  throw new RuntimeException(
		"The maximum language count of the limited version is 3"
		);
	  }
	
	if (getTranslationCount()+newTranslations > 200)
	  {
	  throw new RuntimeException(
		"The maximum translation count of the limited version is 500"
		);
	  }
	}
  }

public String checkTranslation(String theText, String translation)
  {
  if (translation != null)
	{
	if (translation.length() > 0)
	  {  
	  return translation;
	  }

	switch (missingTranslation)
	  {
	  case MT_USE_NATIVE:
		return theText;
	  
	  case MT_USE_EMPTY:
		return "";
	  
	  // tag
	  case MT_TAG_NATIVE:
		return new StringBuffer("@")
		  .append(theText)
		  .append("@")
		  .toString();
	  
	  default:
		throw new RuntimeException(
		  new StringBuffer(
			"Translation for the world '"
			)
		  .append(theText)
		  .append(
			"' is missing"
			)
		  .toString());
	  }
	}
  else
	{
	switch (missingTranslation)
	  {
	  case MT_USE_NATIVE:
		return theText;
	  
	  case MT_USE_EMPTY:
		return "";
	  
	  // tag
	  case MT_TAG_NATIVE:
		return new StringBuffer("@")
		  .append(theText)
		  .append("@")
		  .toString();
	  
	  default:
		throw new RuntimeException(
		  new StringBuffer(
			"Dictionary does not contain a translation for the word '"
			)
		  .append(theText)
		  .append("'")
		  .toString());
	  }
	}
  }

public void close()
  {
  open= false;
  } 

/**
 * An empty locale, whose toString() is "", is replaced by the JVM default locale read at call
 * time.
 */
protected static Locale decodeLocale(Locale locale)
  {
  // default locale
  if (locale.toString().length() == 0)
	{
	return Locale.getDefault();
	}
  else
	{
	return locale;
	}
  }

/**
 * Uses the first registered dictionary. With none registered, the text is returned unchanged.
 */
public static String defaultTranslate(String theText)
  {
	Dictionary defaultDictionary= getDefaultDictionary();
	if (defaultDictionary == null)
	  {
	  return theText;
	  } 
	else
	  {
      return defaultDictionary.translate(theText);
	  }
  }

/**
 * Removing this entry can make the next dictionary in the registry the default. The dictionary is
 * closed only if it is open.
 */
public void dispose()
  {
  dictionaries.removeElement(this); 
	
  if (open)
	{
	close();
	}
  }

/**
 * A locale with an empty language counts as supported. Otherwise localeToLanguage must find an
 * entry.
 */
protected boolean doesSupportLocale(Locale locale)
  {
  return 
	(locale.getLanguage().equals("") ||
	(localeToLanguage(locale) >= 0));
  }

/**
 * Tries an exact match among the locales NumberFormat offers, then a match on language alone. For
 * example, fr_XX is accepted when fr_FR is available.
 */
public static boolean doesSystemSupportLocale(Locale locale)
  {
  Locale[] locales= NumberFormat.getAvailableLocales();

  for (int i= 0; i < locales.length; i++)
	{
	if (locale.equals(locales[i]))
	  {
	  return true;
	  }
	}

  // if JDK does not include the country, return true if
  // JDK includes the language
  String localeLanguage= locale.getLanguage();
  for (int i= 0; i < locales.length; i++)
	{
	if (localeLanguage.equals(locales[i].getLanguage()))
	  {
	  return true;
	  }
	}

  return false;
}

protected void finalize()
  {
  dispose();	
  }

/**
 * Linear search by name that returns the first registered match.
 */
public static Dictionary findDictionary(String dictionaryName)
  {
  int i;
	
  for (i= 0; i < dictionaries.size(); i++)
	{
	Dictionary dictionary= (Dictionary)dictionaries.elementAt(i);
	if (dictionary.getDictionaryName().equals(dictionaryName))
	  {
	  return dictionary;  
	  }
	}
	
  return null;
  }

public int getActiveLanguage()
  {
  return activeLanguage;
  }

public Locale getActiveLocale()
  {
  return activeLocale;
  }

public Applet getApplet()
  {
  return applet;
  }

public boolean getAutoTranslate()
  {
  return autoTranslate;
  }

public int getBinding()
  {
  return binding;
  }

public boolean getCheckLanguage()
  {
  return this.getCheckSupport();
  }

public boolean getCheckSupport()
  {
  return checkSupport;
  }

public static Dictionary getDefaultDictionary()
  {
  if (dictionaries.size() == 0)
	{
	return null;
	}
  else
	{
	return (Dictionary)dictionaries.elementAt(0);
	}
  }

// Skips the first language if it has no language code
protected int getDefaultLanguage()
  {
  String language= getLanguageData(0).language;
	
  // An entry 0 whose language code is empty or two spaces is treated as a placeholder, so index 1
  // is used. At least one language entry must exist.
  if ((language.length() == 0) ||
	language.equals("  "))
	{
	return 1;
	}
  else
	{
	return 0;
	}	
  }

public static Dictionary getDictionary(int dictionaryIndex)
  {
  // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the registry.
  return (Dictionary)dictionaries.elementAt(dictionaryIndex); 
  }  

// dictionary name
public static Dictionary getDictionary(String dictionaryName)
  {
  // Find one defined
  Dictionary dictionary= null;
  // An empty name skips the lookup. An empty or unknown name falls back to the default dictionary,
  // which is null when the registry is empty.
  if (dictionaryName.length() > 0)
    {
    dictionary= findDictionary(dictionaryName);
    }

  // default dictionary
  if (dictionary == null)
    {
    dictionary= getDefaultDictionary();
    }

  return dictionary;
  }

int getDictionaryCode()
  {
  return dictionaryCode;
  }

public String getDictionaryName()
  {
  return dictionaryName;
  }

public static int getEMUPhase()
  {
  // The current time is compared against three fixed cutoffs in ascending order, giving the phases
  // in increasing order.
  Calendar now= new GregorianCalendar();

  if (now.before(new GregorianCalendar(1999, Calendar.FEBRUARY, 1)))
	{
	return EMU_NATIONAL;    
	}
  else
	{
	if (now.before(new GregorianCalendar(2002, Calendar.FEBRUARY, 1)))
	  {
	  return EMU_NATIONAL_AND_EURO;
	  }
	else
	  {
	  if (now.before(new GregorianCalendar(2002, Calendar.AUGUST, 1)))
		{
		return EMU_EURO_AND_NATIONAL;
		}
	  else
		{
		return EMU_EURO;	
		}
	  }
	}
  }

public int getEuro()
  {
  return euro;
  }  

public int getLanguage()
  {
  return language;
  }

public abstract int getLanguageCount();

public Language getLanguageData()
  {
  return this.languageData;
  }

public abstract Language getLanguageData(int theIndex);

/**
 * Collects every entry through the abstract accessors. localeToLanguage searches this array.
 */
public Language[] getLanguageDatas()
  {
  int languageCount= this.getLanguageCount();

  Language[] languages= new Language[languageCount];
	
  for (int i= 0; i < languageCount; i++)
	{
	languages[i]= this.getLanguageData(i);	
	}
	
  return languages;
  }

public Locale getLanguageLocale()
  {
  return languageLocale;
  }

public Locale getLocale()
  {
  return locale;	
  }

public int getMissingTranslation()
  {
  return missingTranslation;
  }

public int getTranslationCount()
  {
  // Subclasses override this. checkLimited relies on it for the translation limit.
  return 0;
  }

public boolean getUpdateDefaultLocale()
  {
  return updateDefaultLocale;
  }

private void initLanguage(int language)
  {
  // DEFAULT_LANGUAGE is resolved through the default locale. If that finds no entry (-1 again),
  // getDefaultLanguage is used.
  if (language == DEFAULT_LANGUAGE)
	{	
	activeLanguage= localeToLanguage(Locale.getDefault());
	}
  else
	{
	activeLanguage= language;
	}

  if (activeLanguage == DEFAULT_LANGUAGE)
	{
	activeLanguage= getDefaultLanguage();
	}

  // Must be set before the edition check below, because isLanguageEuropean reads languageData.
  languageData= getLanguageData(activeLanguage);

  languageLocale= languageData.getLocale();

  Locale localeData= languageData.getLocale();

  if (checkSupport && !doesSystemSupportLocale(localeData))
	{
	throw new RuntimeException(
	  "The language (" 
	  +localeData
	  +") is not supported by the system."
	  );
	}

  // Editions 1 and 3 accept only languages that are neither bidirectional nor far eastern. On
  // rejection, the active state is reset to index 0 with no data before throwing.
  if ((!isLanguageEuropean()) &&
	((dictionaryCode == 1) ||
	(dictionaryCode == 3)))
	{
	activeLanguage= 0;
	languageData= null;

	throw new RuntimeException(
	  "The standard and limited versions of Veltaza do not support "
	  +localeData.getDisplayLanguage(Locale.ENGLISH)				
	  +"."
	  );
	}
  }

private void initLocale(Locale locale)
  {
  // For example, de_DE under EURO_BUSINESS during phase EMU_NATIONAL_AND_EURO becomes de_DE_EURO.
  // Language and country are kept, and any existing variant is replaced.
  activeLocale= decodeLocale(locale);	

  // EMU countries get the euro variant depending on the euro mode and EMU phase
  if (isEMUMember(activeLocale) &&
	((((euro == EURO_NORMAL) && (getEMUPhase() >= EMU_EURO_AND_NATIONAL)) ||
	((euro == EURO_BUSINESS) && (getEMUPhase() >= EMU_NATIONAL_AND_EURO)))))
	{
	activeLocale= new Locale(activeLocale.getLanguage(), 
	  activeLocale.getCountry(), EURO);
	}
  }

public boolean isComponentContext()
  {
  return componentContext;	
  }

public static boolean isEMUMember(Locale locale)
  {
  // Only the country code is checked. An empty country yields false.
  String localeCountry= locale.getCountry();
	
  return (
	localeCountry.equals("AT") ||  //  Austria
	localeCountry.equals("BE") ||  //  Belgium
	localeCountry.equals("FI") ||  //  Finland
	localeCountry.equals("FR") ||  //  France
	localeCountry.equals("DE") ||  //  Germany
	localeCountry.equals("IE") ||  //  Ireland
	localeCountry.equals("IT") ||  //  Italy
	localeCountry.equals("LU") ||  //  Luxemburg
	localeCountry.equals("NL") ||  //  Netherlands
	localeCountry.equals("PT") ||  //  Portugal
	localeCountry.equals("ES")	   //  Spain	
	);
  }

public boolean isFormContext()
  {
  return formContext;	
  }

public boolean isFullContext()
  {
  return formContext & componentContext;
  }

public boolean isLanguageBidirectional()
  {
  // Needs an open dictionary, because languageData is null before that. The match ignores case.
  return isLanguageBidirectional(languageData.language);
  }

private boolean isLanguageBidirectional(String language)
  {
  return
	language.equalsIgnoreCase("ar") ||
	language.equalsIgnoreCase("he") ||
	language.equalsIgnoreCase("fa");
  }

public boolean isLanguageEuropean()
  {
  return (!isLanguageBidirectional() && !isLanguageFarEastern());
  }

public boolean isLanguageFarEastern()
  {
  return isLanguageFarEastern(languageData.language);
  }

private boolean isLanguageFarEastern(String language)
  {
  return
    language.equalsIgnoreCase("zh") ||
    language.equalsIgnoreCase("ja") ||
    language.equalsIgnoreCase("ko") ||
    language.equalsIgnoreCase("th") ||
    language.equalsIgnoreCase("vi");
  }

/**
 * True initially and after setContextCode with CC_FLAT or an unlisted code.
 */
public boolean isNoneContext()
  {
  return (!formContext) & (!componentContext);
  }

public boolean isOpen()
  {
  return open;	
  }

protected void languageChanged(boolean isLanguageChanged,
  boolean isLocaleChanged)
  {
  // The JVM default locale is replaced only when the locale actually changed, updating is enabled,
  // and no applet is set.
  if (isLocaleChanged && updateDefaultLocale && (applet == null))
	{
	Locale.setDefault(getActiveLocale());
	}  

  DictionaryEventObject languageChangeEvent=
	new DictionaryEventObject(this, isLanguageChanged, isLocaleChanged);

  // notifies a copy of the listener list
  Vector localLanguageChangeListeners;
  synchronized(this)
	{
	// Listeners are notified from this snapshot, outside the lock. A listener that adds or removes
	// listeners during the call does not affect the current pass.
	localLanguageChangeListeners= (Vector)this.languageChangeListeners.clone();
	}

  for (int i= 0; i < localLanguageChangeListeners.size(); i++)
	{
	DictionaryListener listener=
	  (DictionaryListener)localLanguageChangeListeners.elementAt(i);
	
	listener.languageChanged(languageChangeEvent);
	}
  }

// maps a locale to a language index, -1 if none matches
protected int localeToLanguage(Locale locale)
  {
  // default Locale
  if (locale.toString().length() == 0)
	{
	return getDefaultLanguage();
	}
	
  // Three passes in priority order: language plus country, then language on an entry with no extra
  // countries, then language alone. For example, with entry 0 as en with countries {CA} and entry
  // 1 as en with none, en_GB misses pass 1 and pass 2 returns 1.
  Language[] languages= getLanguageDatas();

  // Find the primary languages: language + country
  for (int i= 0; i < languages.length; i++)
	{
	Language languageData= languages[i];
	if (languageData.language.equals(locale.getLanguage()))
	  {
	  if (languageData.defaultCountry.equals(locale.getCountry()))
		{
		return i;
		}
	  else
		{
		int countryCount= languageData.getCountryCount();
		for (int countryIndex= 0; countryIndex < countryCount; 
		  countryIndex++)
		  {
		  if (locale.getCountry().equals(
			languageData.getCountry(countryIndex)))
			{
			return i;	
			}
		  }
		}
	  }
	}

  // Find the primary languages: language
  for (int i= 0; i < languages.length; i++)
	{
	Language languageData= languages[i];
	if (languageData.language.equals(locale.getLanguage()) &&
	  (languageData.getCountryCount() == 0))
	  {
	  return i;
	  }
	}

  // Find the secondary languages: language
  for (int i= 0; i < languages.length; i++)
	{
	Language languageData= languages[i];
	if (languageData.language.equals(locale.getLanguage()))
	  {
	  return i;
	  }
	}

  // Callers then fall back to getDefaultLanguage.
  return -1;
  } 

public void open()
  {
  // Calling open() on an already open dictionary does nothing.
  if (open || !canBeOpened())
	{
	return;
	}

  // Find the edition: professional, standard, limited, otherwise evaluation

  try
	{
	// Edition detection: the first marker class that loads wins, giving codes 4, 3 or 1 in that
	// order. If none loads, the evaluation dialog is shown. If even that fails, System.exit(0)
	// ends the JVM.
	Class.forName("veltaza.CodeProfessional");
	dictionaryCode= 4;
	}
  catch (Exception e)
	{
	try
	  {
	  Class.forName("veltaza.CodeStandard");
	  dictionaryCode= 3;
	  }
	catch (Exception e2)
	  {
	  try
		{
		Class.forName("veltaza.CodeLimited");
		dictionaryCode= 1;
		}
	  catch (Exception e3)
		{
		try
		  {
		  Class evaluationDialogClass= 
			Class.forName("veltaza.EvaluationDialog");
		      
		  Dialog dialog= (Dialog)evaluationDialogClass.newInstance();
		  dialog.show();
		  }
		catch (Exception e4)
		  {
		  System.exit(0);      
		  }
		}
	  }
	}

  try
	{
	// A binding value other than the three listed skips initialization entirely.
	switch (binding)
	  {
	  case BIND_NONE:
		initLanguage(language);
		initLocale(locale);
		break;
			  
	  case BIND_LOCALE_TO_LANGUAGE:
		initLanguage(language);
		// The requested locale is ignored here. The active locale comes from the chosen entry.
		initLocale(languageData.getLocale());
		break;
			  
	  case BIND_LANGUAGE_TO_LOCALE:
		initLocale(locale);
		// The locale is resolved first and the language is derived from it. After initLanguage,
		// languageLocale is overwritten with the matching active locale.
		activeLanguage= localeToLanguage(activeLocale);
		if (activeLanguage < 0)
		  {
		  initLanguage(getDefaultLanguage());
		  }
		else
		  {
		  initLanguage(activeLanguage);
		  languageLocale= activeLocale;
		  }
		break;
	  }

	// Called with 0 so the edition limits are checked against the current counts.
	checkLimited(0);

	open= true;

	// Listeners always hear that both language and locale changed after a successful open.
	languageChanged(true, true);
	}
  catch (Exception e)
	{
	// Any failure leaves the dictionary closed. Only the message survives into the new
	// RuntimeException.
	close();
	throw new RuntimeException(e.getMessage());      
	}
  }

public synchronized void removeLanguageChangeListener(
  DictionaryListener listener)
  {
  languageChangeListeners.removeElement(listener);  
  }

public void setApplet(Applet applet)
  {
  this.applet= applet;	
  }

public void setAutoTranslate(boolean autoTranslate)
  {
  if (this.autoTranslate != autoTranslate)
    {
    this.autoTranslate= autoTranslate;

    if (this.autoTranslate)
      {
      setLanguage(language);
      }
    }
  }

public void setBinding(int binding)
  {
  this.binding= binding;
  }

public void setCheckLanguage(boolean checkLanguage)
  {
  setCheckSupport(checkLanguage);	
  }

public void setCheckSupport(boolean checkSupport)
  {
  this.checkSupport= checkSupport;	
  }

/**
 * Both flags are cleared first, so each call fully replaces the previous context.
 */
public void setContextCode(int contextCode)
  {
  formContext= false;
  componentContext= false;
	
  switch (contextCode)
	{
	case CC_FORM:
	  formContext= true;
	  break;
		
	case CC_COMPONENT:
	  componentContext= true;
	  break;
		
	case CC_FULL:
	  formContext= true;  
	  componentContext= true;
	  break;
	}
  }

public void setDictionaryName(String dictionaryName)
  {
  this.dictionaryName= dictionaryName;	
  }

public void setEuro(int euro)
  {
  this.euro= euro;	
  }

public void setLanguage(int language)
  {
  // While closed, the index is only stored for open(). While open, it must be a valid entry index,
  // and an unchanged index does nothing.
  if (!open)
    {
    this.language= language;
    }
  else
    {	
    if ((language < 0) || (language >= getLanguageCount()))
      {
      throw new RuntimeException(
        "Language index "
        +language
        +" is out of range"
        );
      }

    if (language != this.language)
      {
      this.language= language;

      initLanguage(this.language);

      // Built from language and country only, so a EURO variant on its own never counts as a
      // locale change.
      Locale oldLocale= new Locale(
        activeLocale.getLanguage(), activeLocale.getCountry());

      // Under the other bindings the active locale stays put, so the locale-changed flag is false.
      if (binding == BIND_LOCALE_TO_LANGUAGE)
        {
        initLocale(languageData.getLocale());
        }

      languageChanged(true, !oldLocale.equals(
        new Locale(activeLocale.getLanguage(), activeLocale.getCountry())));
      }
    }
  }

public void setLocale(Locale locale)
  {
  // While closed, the locale is only stored. While open, listeners are always told the locale
  // changed, and told the language changed only if the index moved.
  if (!open)
	{
	this.locale= locale; 
	}
  else
	{
	this.locale= locale; 

	initLocale(this.locale);

	int oldLanguage= activeLanguage;

	if (binding == BIND_LANGUAGE_TO_LOCALE)
	  {
	  int newLanguage= localeToLanguage(activeLocale);
	 
	  if (newLanguage < 0)
		{
		initLanguage(getDefaultLanguage());	
		}
	  else
		{
		initLanguage(newLanguage);

		languageLocale= activeLocale;
		}
	  }

	languageChanged(oldLanguage != activeLanguage, true);	
	}
  }

public void setMissingTranslation(int missingTranslation)
  {
  this.missingTranslation= missingTranslation;
  }

public void setUpdateDefaultLocale(boolean updateDefaultLocale)
  {
  this.updateDefaultLocale= updateDefaultLocale;
  }

public String translate(String theText)
  {
  // Empty text bypasses both the lookup and the missing-translation policy.
  if (theText.length() == 0)
	{
	return "";
	}
  else
	{
	return checkTranslation(theText, translateString(theText));
	}
  }

public String translate(String theText, String formClassName,
  String componentClassName)
  {
  // Unlike the one-argument translate, empty text yields null here.
  if (theText.length() == 0)
	{
	return null;
	}
  else
	{
	// if no context codes are set = no context translation
	if (isNoneContext())
	  {
	  return checkTranslation(theText, translateString(theText));
	  }
	else
	  {
	  // try translation w/ context
	  String translation= translateString(theText, formClassName,
		componentClassName);

	  // if can not translate, try translation w/o context
	  if (translation == null)
		{
		translation= translateString(theText);
		}

	  return checkTranslation(theText, translation);
	  }
	}
  }

protected String translateString(String theText)
  {
  // A context-free lookup is expressed as a contextual one with empty class names, unless a
  // subclass overrides it.
  return translateString(theText, "", "");
  }

protected abstract String translateString(String theText, String formClassName,
  String componentClassName);

//------------------------------------------------------------------------------  
}
