/*
 * Reads language records from a tab-separated list named by the base file name plus ".languages",
 * one language per line. A single stream lookup serves all readers. It tries a registered listener
 * first, then an applet's document base, then the system class path, and finally a plain file.
 * Each public reader opens a fresh stream, reads from the start and closes it. Any failure is
 * rethrown as a RuntimeException carrying only the original message.
 */
package veltaza;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public abstract class BundleDictionary extends Dictionary {

    static public final String LANGUAGE_FILE_EXTENSION = "languages";

    private String fileName = new String();

    private LanguageStreamListener languageStreamListener;

    /**
     * Builds the default name by appending the extension, e.g. base name "app" opens
     * "app.languages".
     */
    protected UnicodeInputStream getLanguageStream() throws Exception {
        return getLanguageStream(getFileName() + "." + LANGUAGE_FILE_EXTENSION);
    }

    /**
     * Returns the first source that applies. The listener fills the event with a stream, an applet
     * resolves the name against its document base, the system class loader searches the class
     * path, and otherwise the name is opened as a file path relative to the working directory.
     */
    protected UnicodeInputStream getLanguageStream(String fileName) throws Exception {
        if (languageStreamListener != null) {
            UnicodeInputStream in;
            StreamEventObject seo = new StreamEventObject(this);
            seo.setFileName(fileName);
            languageStreamListener.getLanguageStream(seo);
            in = new UnicodeInputStream(seo.getStream());
            return in;
        }
        if (getApplet() != null) {
            return new UnicodeInputStream(new URL(getApplet().getDocumentBase(), fileName).openStream());
        }
        InputStream iStream = ClassLoader.getSystemResourceAsStream(fileName);
        if (iStream != null) {
            return new UnicodeInputStream(iStream);
        }

        return new UnicodeInputStream(new FileInputStream(fileName));
    }

    /**
     * Consumes exactly one line and maps its columns in fixed order, so the caller must have
     * positioned the stream on the wanted record. Reaching end of stream raises the range
     * exception.
     */
    protected Language readLanguage(UnicodeInputStream r) throws Exception {
        String str;
        if ((str = r.readUnicodeLine()) == null) {
            throw new Exception("Language is out of language range");
        }
        Language l = new Language();
        StringParser p = new StringParser(str, '\t');
        l.englishName = p.getStr();
        l.nativeName = p.getStr();
        l.primary = p.getInt();
        l.setSubs(p.getStr());
        l.defaultSub = p.getInt();
        l.fontName = p.getStr();
        l.fontSize = p.getInt();
        // A flags value of 3 sets both test and pureAscii, and 2 sets only pureAscii.
        int flags = p.getInt();
        l.test = ((flags & 1) != 0); // bit 0
        l.pureAscii = ((flags & 2) != 0); // bit 1
        l.charset = p.getInt();
        l.codePage = p.getInt();
        l.language = p.getStr();
        l.setCountries(p.getStr());
        l.defaultCountry = p.getStr();
        return l;
    }

    /**
     * Counts every non-null line to the end, so blank lines are counted as languages too.
     */
    public int getLanguageCount() {
        try {
            UnicodeInputStream r = getLanguageStream();
            try {
                int i = 0;
                while (true) {
                    if (r.readUnicodeLine() == null) {
                        break;
                    }
                    i++;
                }
                return i;
            } finally {
                r.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Each call rereads from the start, so index 5 parses six records. A negative index skips the
     * loop and returns null, and an index past the end surfaces as a RuntimeException.
     */
    public Language getLanguageData(int index) {
        try {
            UnicodeInputStream r = getLanguageStream();
            try {
                Language l = null;
                for (int i = 0; i <= index; ++i) {
                    l = readLanguage(r);
                }
                return l;
            } finally {
                r.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public Language[] getLanguageDatas() {
        try {
            UnicodeInputStream in = getLanguageStream();
            try {
                // The count is taken from a second, separately opened stream, so the source must
                // give the same contents each time it is opened.
                int count = getLanguageCount();
                Language[] l = new Language[count];
                for (int i = 0; i < count; ++i) {
                    l[i] = readLanguage(in);
                }
                return (l);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Only one listener is held, and adding one replaces the previous one.
     */
    public synchronized void addLanguageStreamListener(LanguageStreamListener l) {
        this.languageStreamListener = l;
    }

    public synchronized void removeLanguageStreamListener(LanguageStreamListener l) {
        this.languageStreamListener = null;
    }

}
