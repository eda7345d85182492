/*
 * Tests the file-based dictionaries. TextDictionary is read as one table, in bundle mode from a
 * languages file plus one translations file per locale with a per-form file on the class path
 * taking precedence, and with context columns that pick a row by class and component name.
 * BinaryDictionary reads MLD files that mld builds byte by byte in both byte orders, from a stream
 * a listener supplies, and per locale in bundle mode. ResourceDictionary loads a properties bundle
 * per language from the class path.
 */
package veltaza;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDictionaryTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass public static void evaluation() { Gui.pressEvaluationOk(); }

	@After public void cleanUp() { Gui.cleanUp(); }

	/** A form with a button and a label, for per-form files and context columns. */
	static class Form extends Frame {
		Button open = new Button("Open");
		Label save = new Label("Save");
		Form() {
			// The component names match the context columns used below.
			open.setName("openButton");
			save.setName("saveLabel");
			add("North", open);
			add("South", save);
		}
	}

	static File classPathRoot() throws Exception {
		// The directory or archive the test classes load from; files written here can be found as
		// class-path resources.
		return new File(FileDictionaryTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	}

	@Test public void bundleModeWithALocalFormFile() throws Exception {
		File dir = folder.getRoot();
		Gui.write(folder.newFile("app.languages"), Gui.LANGUAGES);
		Gui.write(new File(dir, "app_de_DE.translations"), "Open\t\u00d6ffnen", "Save\tSpeichern");
		Gui.write(new File(dir, "app_fr_FR.translations"), "Open\tOuvrir", "Save\tEnregistrer");
		// A per-form German file named after the Form class; it overrides Open only, so Save still
		// comes from app_de_DE.
		File local = Gui.write(new File(classPathRoot(), "veltaza/FileDictionaryTest$Form_de_DE.translations"), "Open\tAufmachen");
		try {
			TextDictionary dictionary = new TextDictionary();
			dictionary.setFileName(new File(dir, "app").getPath());
			dictionary.setLanguage(1);
			Form form = new Form();
			new AppletTranslator(dictionary).translate(form);
			assertEquals("Aufmachen", form.open.getLabel());
			assertEquals("Speichern", form.save.getText());

			dictionary.setLanguage(2);
			// French has no per-form file, so both texts come from app_fr_FR.
			assertEquals("Ouvrir", form.open.getLabel());
			assertEquals("Enregistrer", form.save.getText());
			form.dispose();
		} finally {
			// The class-path file is removed even when an assertion fails, so other tests never
			// see it.
			local.delete();
		}
	}

	@Test public void contextColumnsAndTheFallBackToThePlainString() throws Exception {
		TextDictionary dictionary = Gui.textDictionary(folder.getRoot(), Gui.LANGUAGES,
			"Open\tFileDictionaryTest$Form\topenButton\t\u00d6ffnen (Form)\tOuvrir (Form)",
			"Open\tOther\topenButton\t\u00d6ffnen\tOuvrir",
			"Save\tOther\tsaveLabel\tSpeichern\tEnregistrer",
			"Save as\tOther\ta\tSpeichern unter\tEnregistrer sous",
			"Save...\tOther\ta\tSpeichern...\tEnregistrer...");
		dictionary.setLanguage(1);
		Form form = new Form();
		new AppletTranslator(dictionary).translate(form);
		// The first row names Form's class and openButton, so it wins over the row for class
		// Other; Save matches no row's context and falls back to its plain row.
		assertEquals("\u00d6ffnen (Form)", form.open.getLabel());
		assertEquals("Speichern", form.save.getText());
		form.dispose();

		// One context column beyond the languages is the component.
		dictionary = Gui.textDictionary(folder.newFolder(), Gui.LANGUAGES,
			"Open\tcloseButton\tAuf\tOuvert", "Open\topenButton\t\u00d6ffnen\tOuvrir");
		dictionary.setLanguage(1);
		form = new Form();
		new AppletTranslator(dictionary).translate(form);
		// The closeButton row is passed over for the one naming openButton.
		assertEquals("\u00d6ffnen", form.open.getLabel());
		form.dispose();
	}

	@Test public void anEmptyFileOrLineLosesNoText() throws Exception {
		TextDictionary dictionary = Gui.textDictionary(folder.getRoot(), Gui.LANGUAGES);
		dictionary.setLanguage(1);
		dictionary.open();
		// A file with no translations returns the text unchanged.
		assertEquals("Open", dictionary.translate("Open"));

		// An empty line in the middle does not end the file.
		dictionary = Gui.textDictionary(folder.newFolder(), Gui.LANGUAGES, "Open\t\u00d6ffnen\tOuvrir", "", "Save\tSpeichern\tEnregistrer");
		dictionary.setLanguage(1);
		dictionary.open();
		assertEquals("Speichern", dictionary.translate("Save"));

		// Nor does an empty line in the language file, in the middle or at the end.
		dictionary = Gui.textDictionary(folder.newFolder(),
			new String[] {Gui.LANGUAGES[0], Gui.LANGUAGES[1], "", Gui.LANGUAGES[2], ""}, "Save\tSpeichern\tEnregistrer");
		dictionary.setLanguage(2);
		dictionary.open();
		assertEquals("Enregistrer", dictionary.translate("Save"));
	}

	/** Writes an MLD file: header, languages (version 2) and translations, in either byte order. */
	static byte[] mld(boolean littleEndian, String[][] languages, String[][] translations) {
		// The body is built first so the translation offset is known before the header is written.
		Mld body = new Mld(littleEndian);
		for (String[] l : languages) {
			// Each language record writes its fields in this fixed order; the third field of l is
			// written as two strings.
			body.word(9); body.chars(l[0]); body.word(1); body.chars(l[1]);
			body.string("1"); body.string(l[1]); body.word(1252); body.out.write(0);
			body.string(l[2]); body.string(l[2]); body.string("Dialog"); body.out.write(12);
		}
		// 42 is the header length: 3 magic bytes, version, byte order, encoding and structure
		// bytes plus 5 padding bytes make 12, three word and dword pairs add 18, and 12 more
		// padding bytes end it. The translation table starts after the language records.
		int translationOffset = 42 + body.out.size();
		// Each translation row is its strings in order, native first, each prefixed by its length.
		for (String[] t : translations) for (String s : t) body.string(s);
		Mld file = new Mld(littleEndian);
		file.out.write('M'); file.out.write('L'); file.out.write('D');
		file.out.write(2); file.out.write(littleEndian ? Common.LITTLE_ENDIAN : Common.BIG_ENDIAN);
		file.out.write(Common.UNICODE); file.out.write(Dictionary.CC_FLAT);
		file.out.write(new byte[5], 0, 5);
		// The languages start right after the header at 42; the third count and offset pair is
		// zero.
		file.word(languages.length); file.dword(42);
		file.word(translations.length); file.dword(translationOffset);
		file.word(0); file.dword(0);
		file.out.write(new byte[12], 0, 12);
		file.out.write(body.out.toByteArray(), 0, body.out.size());
		return file.out.toByteArray();
	}

	static class Mld {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		boolean littleEndian;
		Mld(boolean littleEndian) { this.littleEndian = littleEndian; }
		void word(int v) {
			// write(int) keeps the low 8 bits: word(0x1234) writes 34 12 little-endian and 12 34
			// big-endian.
			out.write(littleEndian ? v : v >> 8);
			out.write(littleEndian ? v >> 8 : v);
		}
		void dword(int v) {
			// The low word goes first for little-endian, the high word first for big-endian.
			if (littleEndian) { word(v); word(v >> 16); } else { word(v >> 16); word(v); }
		}
		void chars(String s) { for (char c : s.toCharArray()) word(c); }
		/**
		 * A string is its length in characters as a word, followed by one word per character.
		 */
		void string(String s) { word(s.length()); chars(s); }
	}

	private static final String[][] LANGUAGES = {
		{"en", "US", "English"}, {"de", "DE", "German"}, {"fr", "FR", "French"}};

	/**
	 * The language is set before open; Quit is absent from every file, so it shows what a missing
	 * entry returns.
	 */
	private String translate(BinaryDictionary dictionary, int language) {
		dictionary.setLanguage(language);
		dictionary.open();
		return dictionary.translate("Open") + "," + dictionary.translate("Save") + "," + dictionary.translate("Quit");
	}

	@Test public void binaryDictionaryInBothByteOrdersAndInBundleMode() throws Exception {
		String[][] translations = {{"Open", "\u00d6ffnen", "Ouvrir"}, {"Save", "Speichern", "Enregistrer"}};
		for (boolean littleEndian : new boolean[] {false, true}) {
			File file = folder.newFile(littleEndian ? "little.mld" : "big.mld");
			try (FileOutputStream out = new FileOutputStream(file)) { out.write(mld(littleEndian, LANGUAGES, translations)); }
			BinaryDictionary dictionary = new BinaryDictionary();
			dictionary.setFileName(file.getPath());
			// Quit is not in the file and comes back in its native form.
			assertEquals("\u00d6ffnen,Speichern,Quit", translate(dictionary, 1));
			dictionary.setLanguage(2);
			assertEquals("Ouvrir", dictionary.translate("Open"));
			// Language 0 reads past the other languages' strings of each record too.
			dictionary.setMissingTranslation(Dictionary.MT_TAG_NATIVE);
			dictionary.setLanguage(0);
			assertEquals("Open,Save", dictionary.translate("Open") + "," + dictionary.translate("Save"));
			dictionary.dispose();
		}

		// A stream that skips fewer bytes than asked, as a network stream may.
		byte[] bytes = mld(true, LANGUAGES, translations);
		BinaryDictionary streamed = new BinaryDictionary();
		streamed.setFileName("streamed.mld");
		// The listener hands over in-memory bytes for the requested file name, and skip moves at
		// most one byte per call.
		streamed.addTranslationStreamListener(e -> e.setStream(new FilterInputStream(new ByteArrayInputStream(bytes)) {
			public long skip(long n) throws IOException { return super.skip(Math.min(n, 1)); }
		}));
		assertEquals("\u00d6ffnen,Speichern,Quit", translate(streamed, 1));
		streamed.dispose();

		Gui.write(folder.newFile("app.languages"), Gui.LANGUAGES);
		try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "app_fr_FR.mld"))) {
			// The French file holds only French, with its rows in the reverse order of the
			// single-file case.
			out.write(mld(false, new String[][] {LANGUAGES[2]}, new String[][] {{"Save", "Enregistrer"}, {"Open", "Ouvrir"}}));
		}
		BinaryDictionary bundle = new BinaryDictionary();
		bundle.setFileName(new File(folder.getRoot(), "app").getPath());
		// The languages file gives French index 2, and its locale picks app_fr_FR.mld.
		assertEquals("Ouvrir,Enregistrer,Quit", translate(bundle, 2));
	}

	@Test public void resourceDictionaryLoadsTheBundleOfTheLanguage() throws Exception {
		File root = classPathRoot();
		// Written to the class path so the dictionary can load them by the base name vtzresources;
		// all are removed in finally.
		File[] files = {
			Gui.write(new File(root, "vtzresources.languages"), Gui.LANGUAGES),
			Gui.write(new File(root, "vtzresources_de_DE.properties"), "Open=\u00d6ffnen"),
			Gui.write(new File(root, "vtzresources_fr_FR.properties"), "Open=Ouvrir")};
		try {
			ResourceDictionary dictionary = new ResourceDictionary();
			dictionary.setFileName("vtzresources");
			dictionary.setLanguage(1);
			dictionary.open();
			assertEquals("\u00d6ffnen", dictionary.translate("Open"));
			// Save has no property and comes back unchanged.
			assertEquals("Save", dictionary.translate("Save"));
			dictionary.setLanguage(2);
			assertEquals("Ouvrir", dictionary.translate("Open"));
		} finally {
			for (File f : files) f.delete();
		}
	}
}
