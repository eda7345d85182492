/*
 * Checks that a database-backed and a server-backed dictionary translate an AWT frame's title, a
 * label and a button for two languages, and that text with no translation row is left as it is.
 * The H2 test fills in-memory tables, then checks a flat translation table and a table with form
 * and component context. The server test writes tab-separated files, starts a DictionaryServer and
 * watches its session count rise and fall. The evaluation dialog is pressed away once before the
 * tests, and Gui.cleanUp disposes every dictionary after each test.
 */
package veltaza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoginDictionaryTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass public static void evaluation() { Gui.pressEvaluationOk(); }

	@After public void cleanUp() { Gui.cleanUp(); }

	private final Frame frame = new Frame("Window");
	private final Label label = new Label("Open");
	private final Button button = new Button("Save");
	/**
	 * No table or file has a row for "Quit", so this label reads "Quit" in every language.
	 */
	private final Label unknown = new Label("Quit");

	/**
	 * The frame is filled and handed to AppletTranslator only on the first call, while it has no
	 * components. Later calls only read the texts back, so the check after a second setLanguage
	 * depends on the dictionary updating the frame that was already translated.
	 */
	private String translate(Dictionary dictionary) {
		if (frame.getComponentCount() == 0) {
			frame.add("North", label);
			frame.add("Center", button);
			frame.add("South", unknown);
			new AppletTranslator(dictionary).translate(frame);
		}
		return frame.getTitle() + " " + label.getText() + " " + button.getLabel() + " " + unknown.getText();
	}

	/**
	 * The marker list has one "?" per column of the first row, e.g. 3 columns give "?, ?, ?".
	 * Every row must have that length, and rows must not be empty. JDBC parameters count from 1.
	 */
	private static void insert(Connection connection, String table, Object[][] rows) throws Exception {
		String parameters = "?" + ", ?".repeat(rows[0].length - 1);
		try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + table + " VALUES (" + parameters + ")")) {
			for (Object[] row : rows) {
				for (int i = 0; i < row.length; i++) insert.setObject(i + 1, row[i]);
				insert.executeUpdate();
			}
		}
	}

	/**
	 * The in-memory H2 database lives only while a connection to it is open, so both dictionaries
	 * run inside this try block.
	 */
	@Test public void databaseDictionaryOnH2() throws Exception {
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:veltaza", "sa", "");
			Statement statement = connection.createStatement()) {
			// The columns follow the field order of a .languages line as Gui.language writes it.
			statement.execute("CREATE TABLE Languages (EnglishName VARCHAR(40), NativeName VARCHAR(40), PrimaryId INT, Subs VARCHAR(40),"
				+ " DefaultSub INT, FontName VARCHAR(40), FontSize INT, Flags INT, Charset INT, CodePage INT,"
				+ " IsoLanguage VARCHAR(2), IsoCountries VARCHAR(40), DefaultCountry VARCHAR(2))");
			insert(connection, "Languages", new Object[][] {
				{"English", "English", 9, "1", 1, "Dialog", 12, 0, 0, 1252, "en", "US", "US"},
				{"German", "Deutsch", 7, "1", 1, "Dialog", 12, 0, 0, 1252, "de", "DE", "DE"},
				{"French", "Fran\u00e7ais", 12, "1", 1, "Dialog", 12, 0, 0, 1252, "fr", "FR", "FR"}});
			statement.execute("CREATE TABLE Translations (Native VARCHAR(40), German VARCHAR(40), French VARCHAR(40))");
			// The German cell for "Save" is NULL, so German output keeps "Save" at the first
			// check.
			insert(connection, "Translations", new Object[][] {
				{"Open", "\u00d6ffnen", "Ouvrir"}, {"Save", null, "Enregistrer"}, {"Window", "Fenster", "Fen\u00eatre"}});
			// Form and Component sit between the native text and the language columns, and the two
			// rows differ only by Form.
			statement.execute("CREATE TABLE Forms (Native VARCHAR(40), Form VARCHAR(40), Component VARCHAR(40), German VARCHAR(40), French VARCHAR(40))");
			insert(connection, "Forms", new Object[][] {
				{"Open", "Main", "openButton", "\u00d6ffnen (Main)", "Ouvrir (Main)"}, {"Open", "Other", "openButton", "\u00d6ffnen", "Ouvrir"}});

			DatabaseDictionary dictionary = new DatabaseDictionary();
			dictionary.setURL("jdbc:h2:mem:veltaza");
			dictionary.setUser("sa");
			dictionary.setPassword("");
			dictionary.setLanguageTable("Languages");
			dictionary.setTranslationTable("Translations");
			dictionary.setUpdateDefaultLocale(false);
			// Language 0 is the native English column, so 1 selects German and 2 selects French.
			dictionary.setLanguage(1);
			assertEquals("Fenster \u00d6ffnen Save Quit", translate(dictionary));
			dictionary.setLanguage(2);
			assertEquals("Fen\u00eatre Ouvrir Enregistrer Quit", translate(dictionary));
			dictionary.dispose();

			DatabaseDictionary forms = new DatabaseDictionary();
			forms.setURL("jdbc:h2:mem:veltaza");
			forms.setLanguageTable("Languages");
			forms.setTranslationTable("Forms");
			forms.setUser("sa");
			forms.setLanguage(1);
			forms.open();
			// The same native text and component give different results, chosen by the form name.
			assertEquals("\u00d6ffnen (Main)", forms.translate("Open", "Main", "openButton"));
			assertEquals("\u00d6ffnen", forms.translate("Open", "Other", "openButton"));
		}
	}

	@Test public void serverDictionaryAgainstTheStandInServer() throws Exception {
		File languages = Gui.write(folder.newFile("server.languages"), Gui.LANGUAGES);
		File translations = Gui.write(folder.newFile("server.translations"),
			"Open\t\u00d6ffnen\tOuvrir", "Save\tSpeichern\tEnregistrer", "Window\tFenster\tFen\u00eatre");
		// Port 0 lets the system pick a free port, and getPort reports it to the client.
		DictionaryServer server = new DictionaryServer(languages.getPath(), translations.getPath(), 0);

		ServerDictionary dictionary = new ServerDictionary();
		dictionary.setURL("localhost");
		dictionary.setPort(server.getPort());
		dictionary.setUser("user");
		dictionary.setPassword("secret");
		dictionary.setUpdateDefaultLocale(false);
		dictionary.setLanguage(1);
		assertEquals("Fenster \u00d6ffnen Speichern Quit", translate(dictionary));
		// Exactly one login has happened by now, even though the frame was translated.
		assertEquals(1, server.getSessions());
		assertEquals("French", dictionary.getLanguageData(2).englishName);

		dictionary.setLanguage(2);
		assertEquals("Fen\u00eatre Ouvrir Enregistrer Quit", translate(dictionary));

		// DSTP messages are standard UTF-8, ended by a zero byte.
		assertArrayEquals("\u0416\u20ac\0".getBytes(StandardCharsets.UTF_8), UTF8.stringToUTF8("\u0416\u20ac"));

		// The server lowers its count on its own connection thread, so the loop polls up to 100
		// times 20 ms before the count is checked.
		dictionary.close();
		for (int i = 0; server.getSessions() > 0 && i < 100; i++) Gui.sleep(20);
		assertEquals(0, server.getSessions());
	}
}
