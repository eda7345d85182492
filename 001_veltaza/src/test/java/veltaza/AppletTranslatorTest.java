package veltaza;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppletTranslatorTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass public static void evaluation() { Gui.pressEvaluationOk(); }

	@After public void cleanUp() { Gui.cleanUp(); }

	/** A single-file TextDictionary: English (native), German and French columns. */
	static TextDictionary dictionary(File dir) throws Exception {
		TextDictionary dictionary = new TextDictionary();
		dictionary.setFileName(Gui.write(new File(dir, "app.languages"),
			Gui.language("English", "English", "en", "US"),
			Gui.language("German", "Deutsch", "de", "DE"),
			Gui.language("French", "Fran\u00e7ais", "fr", "FR")).getPath());
		dictionary.setTranslationFileName(Gui.write(new File(dir, "app.translations"),
			"Name\tName\tNom",
			"Open\t\u00d6ffnen\tOuvrir",
			"Window\tFenster\tFen\u00eatre").getPath());
		dictionary.setUpdateDefaultLocale(false);
		return dictionary;
	}

	@Test public void translatesAndRetranslatesAFrame() throws Exception {
		TextDictionary dictionary = dictionary(folder.getRoot());
		dictionary.setLanguage(1);
		Frame frame = new Frame("Window");
		Label label = new Label("Name");
		Button button = new Button("Open");
		frame.add("North", label);
		frame.add("South", button);

		new AppletTranslator(dictionary).translate(frame);
		assertEquals("Fenster", frame.getTitle());
		assertEquals("Name", label.getText());
		assertEquals("\u00d6ffnen", button.getLabel());

		dictionary.setLanguage(2);
		assertEquals("Fen\u00eatre", frame.getTitle());
		assertEquals("Nom", label.getText());
		assertEquals("Ouvrir", button.getLabel());

		dictionary.setLanguage(0);
		assertEquals("Window", frame.getTitle());
		assertEquals("Name", label.getText());
		assertEquals("Open", button.getLabel());
		frame.dispose();
	}
}
