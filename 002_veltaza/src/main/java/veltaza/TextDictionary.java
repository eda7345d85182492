/*
 * Loads translation entries from a tab-separated file into a caller-supplied vector, then sorts
 * it. The first line's tab count decides whether form and component context columns precede the
 * language columns. In bundle mode each line carries a single text column after the key. Otherwise
 * one column per language follows, and the active language picks which one becomes the current
 * text. Streams are found in the same order as in the language lookup.
 */
package veltaza;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

public class TextDictionary extends FileDictionary {

    public final static String TRANSLATION_FILE_EXTENSION = "translations";

    private String translationFileName = new String();

    private boolean convert = true;

    /**
     * Passes the ".translations" suffix to the superclass.
     */
    public TextDictionary() {
        super("." + TRANSLATION_FILE_EXTENSION);
    }

    /**
     * Outside bundle mode the file name is opened exactly as set, without the ".languages" suffix.
     */
    protected UnicodeInputStream getLanguageStream() throws Exception {
        if (getUseBundle()) {
            return super.getLanguageStream();
        }
        return getLanguageStream(getFileName());
    }

    /**
     * Counts tabs from the second character on and compares the total with the expected language
     * column count. Equal adds a component column, and more adds both form and component columns.
     * With 2 expected, "a\tb\tc" sets only component, while "a\tb\tc\td" sets both. Fewer tabs
     * leaves the flags untouched, because this method never clears them.
     */
    private void setContextCode(String str, int tabCount) {
        int tCount = 0;
        for (int i = 1; i < str.length(); ++i) {
            if (str.charAt(i) == '\t') {
                ++tCount;
            }
        }
        if (tCount == tabCount) {
            componentContext = true;
        } else if (tCount > tabCount) {
            formContext = true;
            componentContext = true;
        }
    }

    public void setTranslationFileName(String translationFileName) {
        this.translationFileName = translationFileName;
    }

    public String getTranslationFileName() {
        return translationFileName;
    }

    public void setConvert(boolean convert) {
        this.convert = convert;
    }

    public boolean getConvert() {
        return convert;
    }

    protected void loadTranslation(Vector v, String fn) {
        boolean usesBundle = getUseBundle();
        UnicodeInputStream r;
        String fileName = fn;
        // A null name falls back to the active bundle name in bundle mode, or to the translation
        // file name otherwise.
        if (fileName == null) {
            if (usesBundle) {
                fileName = getActiveBundleName(getFileName());
            } else {
                fileName = this.translationFileName;
            }
        }
        try {
            if (translationStreamListener != null) {
                StreamEventObject seo = new StreamEventObject(this);
                seo.setFileName(fileName);
                translationStreamListener.getTranslationStream(seo);
                r = new UnicodeInputStream(seo.getStream());
            } else if (getApplet() != null) {
                r = new UnicodeInputStream(new URL(getApplet().getDocumentBase(), fileName).openStream());
            } else {
                InputStream iStream = ClassLoader.getSystemResourceAsStream(fileName);
                if (iStream != null) {
                    r = new UnicodeInputStream(iStream);
                } else {
                    r = new UnicodeInputStream(new FileInputStream(fileName));
                }
            }
            Translation tr;
            String str;
            int count = 0;
            try {
                while ((str = r.readUnicodeLine()) != null) {
                    // Only the first line is examined, because count never rises past 1 and later
                    // lines cannot change the context flags.
                    if (count == 0) {
                        int language_count;
                        if (usesBundle) {
                            // Bundle lines hold the key and one translated column, giving two
                            // columns beyond any context.
                            language_count = 2;
                        } else {
                            language_count = getLanguageCount();
                        }
                        setContextCode(str, language_count);
                        ++count;
                    }
                    tr = new Translation();
                    StringParser p = new StringParser(str, '\t', convert);
                    tr.str = p.getStr();
                    // Context columns sit between the key and the language text, with form before
                    // component.
                    if (isFormContext()) {
                        tr.form = p.getStr();
                    }
                    if (isComponentContext()) {
                        tr.component = p.getStr();
                    }
                    if (usesBundle) {
                        tr.current = p.getStr();
                    } else {
                        // Language 0 means the key itself is the current text. For language 3, two
                        // columns are discarded and the third is taken.
                        if (getActiveLanguage() != 0) {
                            // skip the columns of the languages before the active one
                            for (int i = 1; i < getActiveLanguage(); ++i) {
                                p.getStr();
                            }
                            tr.current = p.getStr();
                        } else {
                            tr.current = tr.str;
                        }
                    }
                    v.addElement(tr);
                }
                // The vector is sorted once, after every line has been added.
                sort(v);
            } finally {
                r.close();
            }
        } catch (Exception e) {
            // Read and open failures alike lose their type and keep only the message.
            throw new RuntimeException(e.getMessage());
        }
    }

}
