package veltaza;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/** A BundleDictionary is a file-based Dictionary which obtains the languages
  from the file <code>myVeltaza.languages</code>. Each line of the
  file describes one language with tab-separated fields in this order:
  English name, native name, primary, subs, default sub, font name, font size,
  flags, charset, code page, ISO language, ISO countries and default country.
*/

public abstract class BundleDictionary extends Dictionary {
    /** The Veltaza language file extension - <i>languages</i>.
    */
    public static final String LANGUAGE_FILE_EXTENSION = "languages";
    private String fileName = new String();
    private LanguageStreamListener languageStreamListener = null;

    public synchronized void addLanguageStreamListener(LanguageStreamListener l) {
        languageStreamListener = l;
    }

    /** Returns the fileName (without extension) for bundles/broker.
      @return The fileName
    */
    public String getFileName() {
        return fileName;
    }

    /** Returns the number of languages, which is the number of non-empty lines
      in the language file.
      @return The number of languages in the file
    */
    public int getLanguageCount() {
        try {
            UnicodeInputStream stream = getLanguageStream();
            try {
                int count = 0;
                String line;
                // An empty line holds no language, so it is not counted
                while ((line = stream.readUnicodeLine()) != null)
                    if (line.length() > 0)
                        count++;
                return count;
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Returns the LanguageData of the requested language, read from the
      language file.
      @param language The language requested
      @return The languages located
    */
    public Language getLanguageData(int language) {
        try {
            UnicodeInputStream stream = getLanguageStream();
            try {
                int index = 0;
                Language lang = null;
                while (index <= language) {
                    lang = readLanguage(stream);
                    index++;
                }
                return lang;
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Returns an array of LanguageData objects read from the language file.
      @return The languages in the file
    */
    public Language[] getLanguageDatas() {
        try {
            UnicodeInputStream stream = getLanguageStream();
            try {
                // getLanguageCount opens and scans a second stream. The count sizes the array
                // before the records are read from the first stream.
                int count = getLanguageCount();
                Language[] langs = new Language[count];
                int index = 0;
                while (index < count) {
                    langs[index] = readLanguage(stream);
                    index++;
                }
                return langs;
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    protected UnicodeInputStream getLanguageStream() throws Exception {
        return this.getLanguageStream(this.getFileName() + "." + LANGUAGE_FILE_EXTENSION);
    }

    protected UnicodeInputStream getLanguageStream(String fileName) throws Exception {
        if (languageStreamListener != null) {
            StreamEventObject obj = new StreamEventObject(this);
            obj.setFileName(fileName);
            languageStreamListener.getLanguageStream(obj);
            return new UnicodeInputStream(obj.getStream());
        } else if (getApplet() != null) {
            URL url = new URL(getApplet().getDocumentBase(), fileName);
            return new UnicodeInputStream(url.openStream());
        } else {
            InputStream is = ClassLoader.getSystemResourceAsStream(fileName);
            if (is != null)
                return new UnicodeInputStream(is);
            return new UnicodeInputStream(new FileInputStream(fileName));
        }
    }

    protected Language readLanguage(UnicodeInputStream stream) throws Exception {
        String str = stream.readUnicodeLine();
        // An empty line holds no language, so the next line is read
        while (str != null && str.length() == 0)
            str = stream.readUnicodeLine();
        // Asking for an index at or beyond the number of lines ends up here.
        if (str == null)
            throw new Exception("Language is out of language range");
        else {
            Language l = new Language();
            // Tab-separated fields are consumed in the fixed order described in the class comment.
            // Reordering these reads shifts every later field.
            StringParser parser = new StringParser(str, '\t');
            l.englishName = parser.getStr();
            l.nativeName = parser.getStr();
            l.primary = parser.getInt();
            l.setSubs(parser.getStr());
            l.defaultSub = parser.getInt();
            l.fontName = parser.getStr();
            l.fontSize = parser.getInt();
            int flags = parser.getInt();
            l.test = (flags & Language.TEST) != 0;
            l.pureAscii = (flags & Language.PURE_ASCII) != 0;
            l.charset = parser.getInt();
            l.codePage = parser.getInt();
            l.language = parser.getStr();
            l.setCountries(parser.getStr());
            l.defaultCountry = parser.getStr();
            return l;
        }
    }

    /**
     * The listener slot is cleared regardless of which listener is passed in.
     */
    public synchronized void removeLanguageStreamListener(LanguageStreamListener l) {
        languageStreamListener = null;
    }

    /** Sets the fileName (without extension) for bundles/broker.
    */
    public void setFileName(String newFileName) {
        fileName = newFileName;
    }
}
