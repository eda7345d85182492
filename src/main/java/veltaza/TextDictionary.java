package veltaza;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * TextDictionary reads translations from the file with the "translations"
 * extension. Every line of the file consists of tab separated columns:
 * the original string, optionally its form and component context, and
 * the translated strings.
 */
public class TextDictionary extends FileDictionary {

  public final static String TRANSLATION_FILE_EXTENSION="translations";

  private String translationFileName = new String();
  private boolean convert=true;


public TextDictionary() {
    super(".translations");
}

public boolean getConvert() {
    return convert;
}

/**
 * when using bundles the stream is taken from the parent class,
 * otherwise the file given by the file name is opened
 */
protected UnicodeInputStream getLanguageStream() throws Exception {
  if (getUseBundle()) {
      return super.getLanguageStream();
  }
  return getLanguageStream(getFileName());
}

public String getTranslationFileName() {
    return translationFileName;
}

/**
 * the TXT file with translations has the following format: <English String>\t<Translated String>
 */
protected void loadTranslation(Vector objects, String fileName) {
  boolean useBundle = getUseBundle();
  if (fileName == null) {
    if (useBundle) {
      fileName = getActiveBundleName(getFileName());
    }
    else {
      fileName = translationFileName;
    }
  }
  try {
    // calling the event requesting the stream
    UnicodeInputStream istr;
    if (translationStreamListener != null) {
      StreamEventObject eventObject = new StreamEventObject(this);
      eventObject.setFileName(fileName);
      translationStreamListener.getTranslationStream(eventObject);
      istr = new UnicodeInputStream(eventObject.getStream());
    }
    else if (getApplet() != null) {
      istr = new UnicodeInputStream( (new URL(getApplet().getDocumentBase(), fileName)).openStream());
    }
    // trying to open it as the resource
    else {
      InputStream istream = ClassLoader.getSystemResourceAsStream(fileName);
      if (istream != null) {
        istr = new UnicodeInputStream(istream);
      }
      else {
        istr = new UnicodeInputStream(new FileInputStream(fileName));
      }
    }
    try {
      String str;
      int count = 0;
      while ( (str = istr.readUnicodeLine()) != null) {
          // first line determines the context
          if (count == 0) {
              int languageCount =
                  useBundle ? 2 : getLanguageCount();
              // Only the first line is inspected to decide the context columns; the same line is
              // still parsed as a translation below.
              setContextCode(str, languageCount);
              count++;
          }
          Translation to = new Translation();
          StringParser st = new StringParser(str, '\t', convert);
          to.str = st.getStr();
          // Context columns are read before the translations, so their flags must be set before
          // any line is split.
          if (isFormContext()) {
              to.form = st.getStr();
          }
          if (isComponentContext()) {
              to.component = st.getStr();
          }
          if (useBundle) {
        	  to.current=st.getStr();
          }
          else if (getActiveLanguage() != 0) {
            // Earlier language columns are skipped so the column of the active language is taken.
            for (int i = 1; i < getActiveLanguage(); i++) {
              st.getStr();
            }
            to.current=st.getStr();
          }
          else {
              // For language 0 the original string is its own translation.
              to.current = to.str;
          }
          objects.addElement(to);
      }
      // Entries are sorted after loading, presumably for lookups by key.
      sort(objects);
    }
    // the stream is closed in any case
    finally {
      // Closing in finally releases the stream even when parsing throws.
      istr.close();
    }
  }
  catch (Exception e) {
    // Only the message survives; the original exception type and stack are lost.
    throw new RuntimeException(e.getMessage());
  }
}

private void setContextCode( String str, int languageCount )
{
	int count = 0;
	// Tabs are counted from index 1, so a tab as the very first character is ignored.
	for( int pos=1; pos<str.length(); pos++ ) {
        if( str.charAt(pos)=='\t' )
        	count++;
	}
	// Exactly one extra column beyond the languages means a component context, two or more mean
	// form and component; fewer leaves both flags as they were.
	if( count==languageCount )
		componentContext = true;
	else if( count>languageCount ) {
		formContext=true;
		componentContext=true;
	}
}

public void setConvert(boolean convert) {
    this.convert = convert;
}

public void setTranslationFileName(String translationFileName) {
    this.translationFileName = translationFileName;
}
}
