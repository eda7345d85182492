package veltaza;

import java.util.Locale;

/**
 * TestDictionary is a child of Dictionary designed to be used
 * in the translator testing. There are 3 test types with this
 * dictionary : 1. Cover. Every character of a translated string is
 * replaced with the replace character ('.' by default). This is useful
 * to see if there are strings that are not translated. 2. Minimum.
 * Every translated string is reduced to the reduction string or to its
 * first character. 3. Translate. The string is passed to the
 * script-specific translation; Latin strings can be expanded with the
 * expand character ('_' by default) to emulate a longer language,
 * enclosed in braces, and converted to upper case.
 */
public class TestDictionary extends Dictionary {

  public static final int TT_COVER = 0;
  public static final int TT_MINIMUM = 1;
  public static final int TT_TRANSLATE = 2;

  /**
   * One of TT_COVER, TT_MINIMUM or TT_TRANSLATE; any other value behaves as TT_TRANSLATE.
   */
  private int testType = TT_TRANSLATE;
  private String testLanguage = new String();
  private boolean expand = false;
  private boolean enclose = false;
  private boolean alternateCase = false;
  /**
   * converts the message to upper case characters
   */
  private boolean upperCase=true;
  
  private boolean diacritic = false;
  private String reductionChar = new String();
  private char replaceChar = '.';
  private char expandChar = '_';
  private char lastChar = 'X';
  /**
   * Percentages of growth used by translateLatin when expand is set, chosen by the source length
   * band; 200 means the length triples.
   */
  private int from1To5 = 200;
  private int from6To10 = 100;
  private int from11To20 = 70;
  private int from21To30 = 50;
  private int from31To50 = 30;
  private int over50 = 20;


public boolean getAlternateCase() {
    return alternateCase;
}

public boolean getDiacritic() {
    return diacritic;
}

public boolean getEnclose() {
    return enclose;
}

public boolean getExpand() {
    return expand;
}

public char getExpandChar() {
    return expandChar;
}

public int getFrom11To20() {
    return from11To20;
}

public int getFrom1To5() {
    return from1To5;
}

public int getFrom21To30() {
    return from21To30;
}

public int getFrom31To50() {
    return from31To50;
}

public int getFrom6To10() {
    return from6To10;
}

@Override
public int getLanguageCount() {
    // Index 0 is the native strings, 1 the translated test and 2 the native test.
    return 3;
}

public Language getLanguageData(int language) {
	Language data = new Language();

	switch (language) {
  case 0:
    // Two spaces stand in as language and country codes for the untranslated entry.
    data.language = "  ";
    data.defaultCountry = "  ";
    data.englishName = "Native";
    data.nativeName = "Native";
    break;
  case 1: {
    Locale locale = getTestLocale();
    data.language = locale.getLanguage();
    data.defaultCountry = locale.getCountry();
    data.englishName = locale.getDisplayLanguage(Locale.ENGLISH) + " (Translated test)";
    data.nativeName = locale.getDisplayLanguage();
    break;}
  case 2: {
    Locale locale = getTestLocale();
    data.language = locale.getLanguage();
    data.defaultCountry = locale.getCountry();
    data.englishName = locale.getDisplayLanguage(Locale.ENGLISH) + " (Native test)";
    data.nativeName = locale.getDisplayLanguage();
    break;}
  default: {
    break;}
  }
  return data;

  }

public char getLastChar() {
    return lastChar;
}

public int getOver50() {
    return over50;
}

public String getReductionChar() {
    return reductionChar;
}

public char getReplaceChar() {
    return replaceChar;
}

public String getTestLanguage() {
    return testLanguage;
}

/**
 * child classes can override this method to use their own definition of the
 * test locale; without a test language the default locale is used
 */
protected Locale getTestLocale() {
  // An empty test language falls back to the default locale instead of an empty-language Locale.
  if (testLanguage.length() == 0) {
    return Locale.getDefault();
  }
  return new Locale(testLanguage, "");
}

public int getTestType() {
    return testType;
}

public boolean getUpperCase()
{
	return upperCase;
}

public void setAlternateCase(boolean alternateCase) {
    this.alternateCase = alternateCase;
}

public void setDiacritic(boolean diacritic) {
    this.diacritic = diacritic;
}

public void setEnclose(boolean enclose) {
    this.enclose = enclose;
}

public void setExpand(boolean expand) {
    this.expand = expand;
}

public void setExpandChar(char expandChar) {
    this.expandChar = expandChar;
}

public void setFrom11To20(int from11To20) {
    this.from11To20 = from11To20;
}

public void setFrom1To5(int from1To5) {
    this.from1To5 = from1To5;
}

public void setFrom21To30(int from21To30) {
    this.from21To30 = from21To30;
}

public void setFrom31To50(int from31To50) {
    this.from31To50 = from31To50;
}

public void setFrom6To10(int from6To10) {
    this.from6To10 = from6To10;
}

public void setLastChar(char lastChar) {
    this.lastChar = lastChar;
}

public void setOver50(int over50) {
    this.over50 = over50;
}

public void setReductionChar(String reductionChar) {
    this.reductionChar = reductionChar;
}

public void setReplaceChar(char replaceChar) {
    this.replaceChar = replaceChar;
}

public void setTestLanguage(String testLanguage) {
    this.testLanguage = testLanguage;
}

public void setTestType(int testType) {
    this.testType = testType;
}

public void setUpperCase(boolean upperCase)
{
	this.upperCase=upperCase;
}

/**
 * this method can be overriden to translate Arabic string as it will be
 * displayed to the end user (for right-to-left input/output)
 */
protected String translateArabic(String str) {
  return str;
}

/**
 * this method can be overriden to translate Cyrillic string as it will be
 * displayed to the end user (for left-to-right input/output)
 */
protected String translateCyrillic(String str) {
  return str;
}

/**
 * this method can be overriden to translate Greek string as it will be
 * displayed to the end user (left-to-right input/output)
 */
protected String translateGreek(String str) {
  return str;
}

/**
 * this method can be overridden to translate Hebrew string as it will be
 * displayed to the end user (for right-to-left input/output)
 * @param str String
 * @return String
 */
protected String translateHebrew(String str) {
  return str;
}

/**
 * this method can be overriden to translate Japanese string as it will be
 * displayed to the end user
 */
protected String translateJapanese(String str) {
  return str;
}

/**
 * this method can be overriden to translate Korean string as it will be
 * displayed to the end user
 */
protected String translateKorean(String str) {
  return str;
}

/**
 * this method translate Latin string as it will be displayed to the end user
 * (for left-to-right input), the translation here is more complex though
 */
protected String translateLatin(String str) {
  String result = str;
  int length = result.length();
  if (expand) {
    if (length <= 5) {
      // Each band adds a percentage of the original length, e.g. 4 chars with from1To5 = 200 gives
      // 4 + 8 = 12; integer division truncates, so 3 chars at 30% gains nothing.
      length += length * from1To5 / 100;
    }
    else if (length <= 10) {
      length += length * from6To10 / 100;
    }
    else if (length <= 20) {
      length += length * from11To20 / 100;
    }
    else if (length <= 30) {
      length += length * from21To30 / 100;
    }
    else if (length <= 50) {
      length += length * from31To50 / 100;
    }
    else {
      length += length * over50 / 100;
    }
    // we should consider the last chars in a string
    if (enclose) {
      length -= 2;
    }
    // Padding stops one short of the target to leave room for lastChar; if the original is already
    // at or past that point no expandChar is added, but lastChar is still appended.
    for (int i = str.length(); i < length - 1; i++) {
      result = result + expandChar;
    }
    // The trailing expandChar/lastChar pair lets translateString recognise an already expanded
    // string and skip it on a second pass.
    result = result + lastChar;
  }
  if (enclose){
	    // The opening brace is what translateString checks first to detect a string that has
	    // already been translated.
	    result = '{' + result + '}';
  }
  if (alternateCase) {
    String resultCopy = new String();
    // Characters at even positions are upper-cased with the language locale; odd positions keep
    // their case. A full upper-case step may follow.
    for (int i = 0; i < result.length(); i++) {
      String temp = result.substring(i, i + 1);
      if (i % 2 == 0) {
        resultCopy = resultCopy.concat(temp.toUpperCase(getLanguageLocale()));
      }
      else {
        resultCopy = resultCopy.concat(temp);
      }
    }
    result = resultCopy;
  }
  if(upperCase)
  {
	  // This runs after enclosing and expansion, so expandChar and lastChar are upper-cased too;
	  // with a lowercase lastChar the re-translation check in translateString would no longer
	  // match.
	  result = result.toUpperCase(getLanguageLocale());
  }
  // Letters that have an accented form get it, e.g. A becomes \u00C4, so a tester sees whether
  // accented text shows.
  if(diacritic)
  {
    String plain = "AEOUCNaeoucn";
    String marked = "\u00C4\u00C9\u00D6\u00DC\u00C7\u00D1\u00E4\u00E9\u00F6\u00FC\u00E7\u00F1";
    StringBuffer buffer = new StringBuffer(result);
    for (int i = 0; i < buffer.length(); i++) {
      int index = plain.indexOf(buffer.charAt(i));
      if (index >= 0) {
        buffer.setCharAt(i, marked.charAt(index));
      }
    }
    result = buffer.toString();
  }
  return result;
}

/**
 * this method can be overriden to translate simplified Chinese string as it
 * will be displayed to the end user
 */
protected String translateSimplifiedChinese(String str) {
  return str;
}

protected String translateString(String sourceStr, String form, String component) {
  // An empty string is returned as is; the minimum test below also needs at least one character
  // for substring(0, 1).
  if (sourceStr.length() == 0) {
    return sourceStr;
  }
  // Only language index 1, the translated test, is altered; the native entries 0 and 2 pass
  // strings through unchanged.
  if (getActiveLanguage() == 1) {
    String result = new String();
      switch (testType) {
        case
            // maximize covering

            TT_COVER:
          for (int i = 0; i < sourceStr.length(); i++) {
            // The result is exactly as long as the source, so only untranslated text stays
            // readable.
            result = result + replaceChar;
          }
          return result;
        case
            // minimize

            TT_MINIMUM:
          if (reductionChar.length() == 0) {
            result = sourceStr.substring(0, 1);
          }
          else {
            result = reductionChar;
          }
          return result;
        default:
            // expand or translate
      String expansionTail = new String(new char[] {expandChar, lastChar});
          // Re-translating would grow and re-enclose the string each time; a source that starts
          // with '{' or contains the expansion tail is treated as already done.
          if ( (sourceStr.charAt(0) == '{') ||
          (sourceStr.indexOf(expansionTail) >= 0)) {
            // the string was already
            // through the expansion once,
            // returning it unchanged
            return sourceStr;
          }
          Language data = getLanguageData();
          // A Japanese locale's language is "ja".
          if (data.language.equals("ja")) {
            result = translateJapanese(sourceStr);
          }
          else if (data.language.equals("ko")) {
            result = translateKorean(sourceStr);
          }
          else if (data.language.equals("zh")) {
            // Only CN and SG map to simplified Chinese; any other or empty country falls through
            // to traditional.
            if (data.defaultCountry.equals("CN") ||
                data.defaultCountry.equals("SG")) {
              result = translateSimplifiedChinese(sourceStr);
            }
            else {
              result = translateTraditionalChinese(sourceStr);
            }
          }
          else if (data.language.equals("ar")) {
            result = translateArabic(sourceStr);
          }
          else if (data.language.equals("he")) {
            result = translateHebrew(sourceStr);
          }
          else if (data.language.equals("be") ||
          data.language.equals("bg") ||
          data.language.equals("ru") ||
          data.language.equals("sr") ||
          data.language.equals("uk")) {
            result = translateCyrillic(sourceStr);
          }
          else if (data.language.equals("el")) {
            result = translateGreek(sourceStr);
          }
          // the test locale is the default
          else {
            result = translateLatin(sourceStr);
          }
          return result;
      }
  }
  return sourceStr;
}

/**
 * this method can be overriden to translate traditional Chinese string as it
 * will be displayed to the end user
 */
protected String translateTraditionalChinese(String str) {
  return str;
}
}
