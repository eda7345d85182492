/*
 * Exercises Dictionary itself: TestDictionary's pseudo-translations, the missing-translation
 * modes, how language and locale drive each other under each binding and which change events they
 * fire, the registry of dictionary names with its default dictionary, and the Utils helpers that
 * translate messages and locale names. The TextDictionary used here holds native, German and
 * French columns.
 */
package veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DictionaryTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass public static void evaluation() { Gui.pressEvaluationOk(); }

	@After public void cleanUp() { Gui.cleanUp(); }

	private TextDictionary dictionary() throws Exception {
		// Save has an empty German cell, so it counts as missing in German, while Quit has no row
		// at all.
		return Gui.textDictionary(folder.getRoot(), Gui.LANGUAGES,
			"{0} of {1}\t{0} von {1}\t{0} de {1}",
			"German\tDeutsch\tAllemand",
			"Germany\tDeutschland\tAllemagne",
			"Open\t\u00d6ffnen\tOuvrir",
			"Save\t\tEnregistrer");
	}

	private String translate(TestDictionary dictionary, String text) {
		// Tests call this helper for the first translation only and translate directly afterwards.
		dictionary.open();
		return dictionary.translate(text);
	}

	@Test public void testDictionaryPseudoTranslations() {
		TestDictionary dictionary = new TestDictionary();
		dictionary.setLanguage(1);
		dictionary.setTestType(TestDictionary.TT_COVER);
		// TT_COVER returns one dot per character, so Open gives four.
		assertEquals("....", translate(dictionary, "Open"));
		dictionary.setTestType(TestDictionary.TT_MINIMUM);
		// TT_MINIMUM keeps only the first character.
		assertEquals("O", dictionary.translate("Open"));
		dictionary.setReductionChar("#");
		// The reduction character replaces that single kept character.
		assertEquals("#", dictionary.translate("Open"));

		dictionary.setTestType(TestDictionary.TT_TRANSLATE);
		assertEquals("OPEN", dictionary.translate("Open"));
		dictionary.setExpand(true);
		// Expansion pads Open to twelve characters: four letters, seven underscores and X; text
		// already in that form comes back unchanged.
		assertEquals("OPEN_______X", dictionary.translate("Open"));
		assertEquals("OPEN_______X", dictionary.translate("OPEN_______X"));
		dictionary.setEnclose(true);
		// With enclosing, the braces take two of the twelve, leaving five underscores; text
		// already in braces is kept as it is.
		assertEquals("{OPEN_____X}", dictionary.translate("Open"));
		assertEquals("{Open}", dictionary.translate("{Open}"));
		dictionary.setExpand(false);
		dictionary.setEnclose(false);
		dictionary.setDiacritic(true);
		// Each letter takes an accented form and the space stays; with setUpperCase(false) the
		// original case is kept.
		assertEquals("\u00d6P\u00c9\u00d1 \u00c7\u00c4\u00d1", dictionary.translate("Open can"));
		dictionary.setUpperCase(false);
		assertEquals("\u00d6p\u00e9\u00f1 \u00e7\u00e4\u00f1", dictionary.translate("Open can"));
		dictionary.setDiacritic(false);
		dictionary.setAlternateCase(true);
		// Alternate case turns open into OpEn.
		assertEquals("OpEn", dictionary.translate("open"));

		dictionary.setLanguage(2);
		// With language 2 the text comes back as given.
		assertEquals("Open", dictionary.translate("Open"));
	}

	@Test public void testDictionaryGivesJapaneseItsOwnScript() {
		TestDictionary dictionary = new TestDictionary() {
			protected String translateJapanese(String text) {
				return "\u30aa\u30fc\u30d7\u30f3";
			}
		};
		// The test language ja sends the text to translateJapanese, overridden here to return a
		// fixed string.
		dictionary.setTestLanguage("ja");
		dictionary.setLanguage(1);
		assertEquals("\u30aa\u30fc\u30d7\u30f3", translate(dictionary, "Open"));
	}

	@Test public void missingTranslationModes() throws Exception {
		TextDictionary dictionary = dictionary();
		dictionary.setLanguage(1);
		dictionary.open();
		String[][] expected = {{"Quit", "Save"}, {"", ""}, {"@Quit@", "@Save@"}};
		// expected is indexed by the mode constant, so its rows follow the constants from
		// MT_USE_NATIVE to MT_TAG_NATIVE; Quit and the empty German Save give the same result in
		// each mode.
		for (int mode = Dictionary.MT_USE_NATIVE; mode <= Dictionary.MT_TAG_NATIVE; mode++) {
			dictionary.setMissingTranslation(mode);
			assertEquals(expected[mode][0], dictionary.translate("Quit"));
			assertEquals(expected[mode][1], dictionary.translate("Save"));
		}
		// In this mode a found entry still translates, and each missing one throws a
		// RuntimeException carrying a message.
		dictionary.setMissingTranslation(Dictionary.MT_THROW_EXCEPTION);
		assertEquals("\u00d6ffnen", dictionary.translate("Open"));
		for (String text : new String[] {"Quit", "Save"}) {
			try {
				dictionary.translate(text);
				fail(text);
			} catch (RuntimeException e) {
				assertNotNull(e.getMessage());
			}
		}
	}

	@Test public void bindingsLocalesAndTheirEvents() throws Exception {
		TextDictionary dictionary = dictionary();
		dictionary.setUpdateDefaultLocale(true);
		List<String> events = new ArrayList<String>();
		// Each event is logged as languageChanged/localeChanged.
		dictionary.addLanguageChangeListener(e -> events.add(e.getLanguageChanged() + "/" + e.getLocaleChanged()));
		dictionary.setLanguage(2);
		dictionary.open();
		// French brings fr_FR with the EURO variant, and setUpdateDefaultLocale(true) makes it the
		// JVM default as well.
		assertEquals(new Locale("fr", "FR", Dictionary.EURO), dictionary.getActiveLocale());
		assertEquals(dictionary.getActiveLocale(), Locale.getDefault());

		// locale to language: the language sets the locale, a locale leaves the language
		dictionary.setLanguage(0);
		assertEquals(new Locale("en", "US"), dictionary.getActiveLocale());
		// Under the default binding a locale change keeps language 0.
		dictionary.setLocale(Locale.CANADA_FRENCH);
		assertEquals(0, dictionary.getActiveLanguage());
		try {
			// Language 3 does not exist; the call throws and leaves the active language at 0.
			dictionary.setLanguage(3);
			fail();
		} catch (RuntimeException e) {
			assertEquals(0, dictionary.getActiveLanguage());
		}

		// language to locale: a locale of a known language picks it, its country kept
		dictionary.setBinding(Dictionary.BIND_LANGUAGE_TO_LOCALE);
		// A locale whose language is German selects language 1, keeps the AT country and gains the
		// EURO variant.
		dictionary.setLocale(new Locale("de", "AT"));
		assertEquals(1, dictionary.getActiveLanguage());
		assertEquals(new Locale("de", "AT", Dictionary.EURO), dictionary.getLanguageLocale());
		assertEquals("\u00d6ffnen", dictionary.translate("Open"));

		// none: the language changes alone
		dictionary.setBinding(Dictionary.BIND_NONE);
		dictionary.setEuro(Dictionary.EURO_IGNORE);
		// With BIND_NONE and EURO_IGNORE, switching language leaves the locale at de_AT_EURO, and
		// setting Germany below leaves language 2.
		dictionary.setLanguage(2);
		assertEquals(new Locale("de", "AT", Dictionary.EURO), dictionary.getActiveLocale());
		dictionary.setLocale(Locale.GERMANY);
		assertEquals(Locale.GERMANY, dictionary.getActiveLocale());
		assertEquals(2, dictionary.getActiveLanguage());

		// One entry per successful change, in order: setLanguage(2), setLanguage(0), Canada
		// French, de_AT, setLanguage(2) under BIND_NONE, and Germany; the failed setLanguage(3)
		// and open() add none.
		assertEquals("[true/true, true/true, false/true, true/true, true/false, false/true]", events.toString());
	}

	@Test public void dictionaryNamesAndTheDefaultDictionary() throws Exception {
		TestDictionary first = new TestDictionary(), second = new TestDictionary();
		assertEquals("Dictionary1", first.getDictionaryName());
		assertEquals("Dictionary2", second.getDictionaryName());
		// Disposing the first does not free its number: the next dictionary is Dictionary3, and
		// second becomes the default.
		first.dispose();
		TestDictionary third = new TestDictionary();
		assertEquals("Dictionary3", third.getDictionaryName());
		assertSame(second, Dictionary.getDefaultDictionary());
		third.setDictionaryName("main");
		assertSame(third, Dictionary.findDictionary("main"));
		// The disposed name is not found, yet getDictionary still returns second, the default,
		// where findDictionary gives null.
		assertNull(Dictionary.findDictionary("Dictionary1"));
		assertSame(second, Dictionary.getDictionary("Dictionary1"));

		BaseTranslator translator = new BaseTranslator();
		// A translator with no dictionary name uses the default; naming an unknown dictionary
		// throws.
		assertSame(second, translator.getDictionary());
		translator.setDictionaryName("main");
		assertSame(third, translator.getDictionary());
		try {
			translator.setDictionaryName("unknown");
			fail();
		} catch (RuntimeException e) {
			assertEquals("unknown dictionary does not exists", e.getMessage());
		}
	}

	@Test public void utilsTranslateMessagesAndLocaleNames() throws Exception {
		TextDictionary dictionary = dictionary();
		dictionary.setLanguage(1);
		dictionary.open();
		// Both the pattern and the argument Open are translated; Quit has no entry and stays as it
		// is.
		assertEquals("\u00d6ffnen von Quit", Utils.formatMessage("{0} of {1}", new String[] {"Open", "Quit"}, dictionary));
		assertEquals("Deutsch (Deutschland)", Utils.getLocaleName(Locale.GERMANY, dictionary));
		assertEquals("Deutsch", Utils.getLocaleName(Locale.GERMAN, dictionary));
		assertEquals(Utils.US_MEASUREMENT, Utils.getMeasurementSystem(Locale.US));
		assertEquals(Utils.METRIC_MEASUREMENT, Utils.getMeasurementSystem(Locale.GERMANY));
	}
}
