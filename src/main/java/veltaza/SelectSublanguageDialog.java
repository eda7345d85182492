/*
 * Builds the locale list for a dialog that picks a language-plus-country locale. getLocales pairs
 * each language the translator's dictionary reports with the number-format locales of that
 * language, keeps only locales that carry a country, drops the euro variant unless enabled, and
 * stores the result in the inherited locales array. The static select call shows the dialog
 * modally and returns the chosen locale, or null when cancelled.
 */
package veltaza;

import java.awt.Frame;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public class SelectSublanguageDialog extends CustomSelectLocaleDialog
{

public SelectSublanguageDialog(Frame parent,BaseTranslator baseTranslator,boolean enableEuro)
{
  super(parent,"Select Sublanguage",baseTranslator,enableEuro);
}

public SelectSublanguageDialog(Frame parent,Dictionary dictionary)
{
  this(parent,new Translator(dictionary),false);
}

public SelectSublanguageDialog(Frame parent)
{
  this(parent,new Translator(),false);
}

protected void getLocales()
{

  Language alData[] = null;
  try{
     alData = translator.getDictionary().getLanguageDatas();
  } catch (Exception e) {
     // If the dictionary cannot supply its languages, the inherited locales array is left as it
     // was.
     return;
     }

  Vector vLocales = new Vector();
  Locale clLocale[] = NumberFormat.getAvailableLocales();

  for (int j = 0;j < alData.length;j++) {
   Language ldCurrentLanguage = alData[j];
   if (ldCurrentLanguage.equals("")) continue;

   for (int i = 0;i < clLocale.length;i++) {
    Locale clCurrentLocale = clLocale[i];
    // Bare language locales are skipped, so only sublanguages such as a language with a country
    // are offered.
    if (clCurrentLocale.getCountry().length() == 0) continue; // LANGUAGE-only

    if (getEnableEuro() == false && // filter EURO variant
       clCurrentLocale.getVariant().equals(Dictionary.EURO)) continue;

    if (!clCurrentLocale.getLanguage().equals(ldCurrentLanguage.language))
      continue;

    // Linear search keeps each locale once even when several dictionary languages share its
    // language code.
    boolean go = true;
    for (int k = 0;k < vLocales.size();k++)
     if (((Locale)vLocales.elementAt(k)).equals(clCurrentLocale)) {
       go = false; break;
     }
    if (!go) continue;
    vLocales.addElement(clCurrentLocale);
   }
  }

  // Copies the collected locales into an array in the order they were found.
  locales = new Locale[vLocales.size()];
  for (int i = 0;i < vLocales.size();i++) 
   locales[i] = (Locale)vLocales.elementAt(i);
}

//----------------------------------------------------------------------------
//!!! Funkcije
//----------------------------------------------------------------------------

 public static Locale select(Frame frame,Translator translator,boolean enableEuro)
 {
   SelectSublanguageDialog selectSublanguage = new SelectSublanguageDialog(frame,translator,enableEuro);
   boolean ok = selectSublanguage.showModal();

   // A true result from showModal means the user confirmed, so the dialog's selected locale is
   // returned.
   if (ok) return selectSublanguage.getLocale();
   else return null;
 }

}
