package veltaza;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/** A BinaryDictionary is a file-based Dictionary which reads the translations
  from a binary file called <i>myVeltaza.mld</i>.
  <p>This is a read-only Dictionary.
*/

public class BinaryDictionary extends FileDictionary {
    /** The Veltaza binary file extension.
    */
    public static final String MLD_FILE_EXTENSION = "mld";
    transient private int blockSize;
    transient private int version;
    transient private int byteOrder;
    transient private int languageCount;
    transient private int languageOffset;
    transient private int translationCount;
    transient private int translationOffset;
    transient private int localeCount;
    transient private int localeOffset;
    transient private DataInputStream stream = null;

    /** Creates a BinaryDictionary using the extension .mld
      which is the default Veltaza language file.
    */
    public BinaryDictionary() {
        super(".mld");
    }

    private void closeStream() throws IOException {
        stream.close();
    }

    /** Returns the number of defined languages. If a bundle is used,
      the count of the bundle is returned; otherwise the count stored
      in the file header.
      @return The number of languages in the dictionary/file
    */
    public int getLanguageCount() {
        if (getUseBundle())
            return super.getLanguageCount();
        return languageCount;
    }

    /** Returns the LanguageData of the requested language. If a bundle is used,
      the language is taken from the bundle; otherwise it is read from the file.
      @param language The language requested
      @return The languages located
    */
    public Language getLanguageData(int language) {
        if (getUseBundle())
            return super.getLanguageData(language);

        try {
            openStream(getFileName());
            try {
                int index = 0;
                Language lang = null;
                // Records are variable length, so reaching language n means reading and discarding
                // records 0 through n. With language = 2, three records are read.
                while (index <= language) {
                    lang = readLanguage();
                    index++;
                }
                return lang;
            } finally {
                closeStream();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Returns an array of LanguageData objects. If a bundle is used,
      the languages are taken from the bundle; otherwise they are read from the file.
      @return The languages in the dictionary/file/bundle
    */
    public Language[] getLanguageDatas() {
        if (getUseBundle())
            return super.getLanguageDatas();

        try {
            openStream(getFileName());
            try {
                Language[] langs = new Language[languageCount];
                int index = 0;
                while (index < languageCount) {
                    langs[index] = readLanguage();
                    index++;
                }
                return langs;
            } finally {
                closeStream();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Loads the translations from the file into the Vector and sorts them.
      @param translations The vector where the translations will be stored in
      @param fileName the name of the file which holds the translations.
    */
    protected void loadTranslation(java.util.Vector translations, String fileName) {
        int x;
        if (fileName == null)
            fileName = getActiveFileName();
        try {
            openStream(fileName);
            try {
                boolean useBundleLocal = this.getUseBundle();
                // The stream sits just past the header, at languageOffset, so skipping the
                // difference reaches the translation table. This assumes the translations follow
                // the languages in the file. The bytes are read one by one, since a stream may
                // skip fewer than asked.
                skipBytes(translationOffset - languageOffset);
                for (x = 0; x < translationCount; x++) {
                    Translation tr = new Translation();
                    tr.str = readString();
                    if (isFormContext())
                        tr.form = readString();
                    if (isComponentContext())
                        tr.component = readString();

                    if (useBundleLocal)
                        tr.current = readString();
                    else {
                        // Each record holds the native string followed by one string per language
                        // from index 1 up to languageCount - 1. All of them must be consumed so
                        // that the next record starts in the right place. Language 0 is the native
                        // string itself.
                        if (this.getActiveLanguage() != 0) {
                            // Read the strings before the active language.
                            int i = 1;
                            while (i < this.getActiveLanguage()) {
                                readString();
                                i++;
                            }
                            tr.current = readString();
                            i = this.getActiveLanguage() + 1;
                            while (i < languageCount) {
                                readString();
                                i++;
                            }
                        } else {
                            tr.current = tr.str;
                            for (int i = 1; i < languageCount; i++)
                                readString();
                        }
                    }
                    translations.addElement(tr);
                }
                sort(translations);
            } finally {
                closeStream();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Any bytes left in a version 3 block belong to unknown trailing fields and are skipped.
     * Nothing is skipped if the fields already read reached or passed the block end.
     */
    private void moveToBlockEnd() throws IOException {
        if (version >= 3) {
            if (blockSize > 0)
                skipBytes(blockSize);
        }
    }

    /**
     * Opens the source and reads the fixed header, leaving the stream positioned at the language
     * records. The source is, in order of preference, the registered stream listener, a URL
     * relative to the applet's document base, a system resource, then a plain file.
     */
    private void openStream(String file) throws Exception {
        if (translationStreamListener != null) {
            StreamEventObject obj = new StreamEventObject(this);
            obj.setFileName(file);
            translationStreamListener.getTranslationStream(obj);
            stream = new DataInputStream(obj.getStream());
        } else if (getApplet() != null) {
            java.net.URL url = new java.net.URL(getApplet().getDocumentBase(), file);
            stream = new DataInputStream(url.openStream());
        } else {
            InputStream is = ClassLoader.getSystemResourceAsStream(file);
            if (is != null)
                stream = new DataInputStream(is);
            else
                stream = new DataInputStream(new FileInputStream(file));
        }
        try {
            byte[] mld = new byte[3];
            // Expects the three signature bytes 'M', 'L', 'D'. A short read leaves the remaining
            // bytes zero, so the check fails rather than passing on a truncated file.
            stream.read(mld);
            if (mld[0] != 'M' || mld[1] != 'L' || mld[2] != 'D')
                throw new RuntimeException(this.getActiveFileName() + " is not a valid MLD file");

            this.version = stream.readByte();
            this.byteOrder = stream.readByte();

            // Only the Unicode variant is supported; every string is read as 16-bit chars.
            if (stream.readByte() != Common.UNICODE)
                throw new RuntimeException(this.getActiveFileName() + " is not a Unicode MLD file");

            this.setContextCode(stream.readByte());

            // The 5 reserved bytes after the context code and the 12 bytes after the table entries
            // must be skipped exactly, so that the stream ends up at languageOffset.
            stream.skipBytes(5);

            languageCount = readWord();
            languageOffset = readDWord();
            translationCount = readWord();
            translationOffset = readDWord();
            localeCount = readWord();
            localeOffset = readDWord();

            stream.skipBytes(12);
        } catch (Exception e) {
            // The stream is closed here because callers only close it in their own finally block
            // after openStream has returned.
            stream.close();
            throw e;
        }
    }

    private boolean readBoolean() throws IOException {
        blockSize--;
        return stream.read() != 0;
    }

    private byte readByte() throws IOException {
        blockSize--;
        return stream.readByte();
    }

    private void readBytes(byte[] bytes) throws IOException {
        blockSize -= bytes.length;
        stream.read(bytes, 0, bytes.length);
    }

    /**
     * readChar reads big-endian. When byteOrder is LITTLE_ENDIAN the two bytes are swapped, for
     * example 0x4100 becomes 0x0041.
     */
    private char readChar() throws IOException {
        char c = stream.readChar();
        if (byteOrder == Common.LITTLE_ENDIAN)
            c = (char)(((c & 0x00FF) << 8) | ((c & 0xFF00) >> 8));
        blockSize -= 2;
        return c;
    }

    private String readChars(int size) throws IOException {
        char[] chars = new char[size];
        int x;
        for (x = 0; x < size; x++)
            chars[x] = readChar();
        return new String(chars);
    }

    /**
     * blockSize is decremented by every primitive read so that moveToBlockEnd can skip fields this
     * reader does not know about. When byteOrder is LITTLE_ENDIAN the low byte comes first.
     */
    private int readDWord() throws IOException {
        blockSize -= 4;
        if (byteOrder == Common.LITTLE_ENDIAN)
            return stream.readUnsignedByte() | (stream.readUnsignedByte() << 8) | (stream.readUnsignedByte() << 16) | (stream.readUnsignedByte() << 24);
        else
            return stream.readInt();
    }

    /**
     * Fields are gated by version. Version 2 adds the ISO language and country fields, and version
     * 3 adds the block size prefix and the charset. The read order must match the file layout
     * exactly.
     */
    protected Language readLanguage() throws IOException {
        Language l = new Language();
        setBlockSize();
        l.primary = readWord();
        if (version >= 2)
            l.language = readChars(2);
        l.defaultSub = readWord();
        if (version >= 2)
            l.defaultCountry = readChars(2);
        l.setSubs(readString());
        if (version >= 2)
            l.setCountries(readString());
        if (version >= 3)
            l.charset = readWord();
        l.codePage = readWord();
        byte flags = readByte();
        l.test = (flags & Language.TEST) != 0;
        l.pureAscii = (flags & Language.PURE_ASCII) != 0;
        l.englishName = readString();
        l.nativeName = readString();
        l.fontName = readString();
        l.fontSize = readByte();
        moveToBlockEnd();
        return l;
    }

    private String readString() throws IOException {
        return readChars(readWord());
    }

    private int readWord() throws IOException {
        blockSize -= 2;
        if (byteOrder == Common.LITTLE_ENDIAN)
            return stream.readUnsignedByte() | (stream.readUnsignedByte() << 8);
        else
            return stream.readUnsignedShort();
    }

    /**
     * The size word counts itself, so 2 is subtracted. A block of 40 bytes leaves 38 bytes still
     * to be read after the prefix.
     */
    private void setBlockSize() throws IOException {
        if (version >= 3)
            //Want to include the size
            blockSize = readWord() - 2;
    }

    private void skipBytes(int size) throws IOException {
        blockSize -= size;
        int index = 0;
        while (index < size) {
            stream.readByte();
            index++;
        }
    }
}
