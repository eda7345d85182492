/*
 * Drives the library's dialogs with German active and checks that titles, buttons and labels are
 * translated and that each dialog returns what was chosen. Each modal call runs through Gui.async;
 * the test then finds the window by its German title, presses a button and reads the result from
 * the FutureTask with a ten-second limit, so a dialog left open fails instead of hanging. Covered
 * are the language, locale and sublanguage selectors, a CustomSelectLocaleDialog subclass,
 * MessageDialog, MOptionPane in plain and internal frames, and FileChooser.
 */
package veltaza;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DialogTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass public static void evaluation() { Gui.pressEvaluationOk(); }

	@After public void cleanUp() { Gui.cleanUp(); }

	private TextDictionary dictionary;
	/**
	 * Parent of the dialogs; it is never made visible.
	 */
	private Frame frame = new Frame();

	/** A native entry without a language code, German and French; German active. */
	@Before public void dictionary() throws Exception {
		// The first language entry has empty codes, while German and French come from
		// Gui.LANGUAGES; each row has one cell per entry.
		dictionary = Gui.textDictionary(folder.getRoot(), new String[] {Gui.language("Native", "Native", "", ""), Gui.LANGUAGES[1], Gui.LANGUAGES[2]},
			"Cancel\tAbbrechen\tAnnuler",
			"French\tFranz\u00f6sisch\tFran\u00e7ais",
			"German\tDeutsch\tAllemand",
			"Look In:\tSuchen in:\tRegarder dans :",
			"No\tNein\tNon",
			"Open\t\u00d6ffnen\tOuvrir",
			"Open a file\tDatei \u00f6ffnen\tOuvrir un fichier",
			"Open a file?\tEine Datei \u00f6ffnen?\tOuvrir un fichier ?",
			"Select Language\tSprache w\u00e4hlen\tChoisir la langue",
			"Select Locale\tGebietsschema w\u00e4hlen\tChoisir le lieu",
			"Select Sublanguage\tUntersprache w\u00e4hlen\tChoisir la variante",
			"Window\tFenster\tFen\u00eatre",
			"Yes\tJa\tOui",
			"Your name\tIhr Name\tVotre nom");
		// German is set before open, so every dialog below opens with German texts.
		dictionary.setLanguage(1);
		dictionary.open();
	}

	@Test public void selectLanguageDialog() throws Exception {
		FutureTask<Integer> chosen = Gui.async(() -> SelectLanguageDialog.select(frame, new Translator(dictionary), false));
		SelectLanguageDialog dialog = (SelectLanguageDialog)Gui.window("Sprache w\u00e4hlen");
		// Only German and French are listed; list index 1 is French, which select returns as
		// language 2.
		assertEquals("[Deutsch, Franz\u00f6sisch]", Arrays.toString(dialog.list.getItems()));
		assertNotNull(Gui.button(dialog, "Abbrechen"));
		dialog.list.select(1);
		Gui.press(dialog, "OK");
		assertEquals(2, (int)chosen.get(10, SECONDS));

		chosen = Gui.async(() -> SelectLanguageDialog.select(frame, new Translator(dictionary), false));
		// Cancel returns -1, and closing the window below returns -1 as well.
		Gui.press(Gui.window("Sprache w\u00e4hlen"), "Abbrechen");
		assertEquals(-1, (int)chosen.get(10, SECONDS));

		chosen = Gui.async(() -> SelectLanguageDialog.select(frame, new Translator(dictionary), false));
		Window closed = Gui.window("Sprache w\u00e4hlen");
		closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
		assertEquals(-1, (int)chosen.get(10, SECONDS));
	}

	@Test public void selectLocaleAndSublanguageDialogs() throws Exception {
		FutureTask<Locale> chosen = Gui.async(() -> SelectLocaleDialog.select(frame, new Translator(dictionary), false));
		SelectLocaleDialog locales = (SelectLocaleDialog)Gui.window("Gebietsschema w\u00e4hlen");
		locales.list.select(Arrays.asList(locales.locales).indexOf(Locale.CANADA_FRENCH));
		Gui.press(locales, "OK");
		assertEquals(Locale.CANADA_FRENCH, chosen.get(10, SECONDS));

		chosen = Gui.async(() -> SelectSublanguageDialog.select(frame, new Translator(dictionary), false));
		SelectSublanguageDialog sublanguages = (SelectSublanguageDialog)Gui.window("Untersprache w\u00e4hlen");
		// The sublanguages are at least three locales, and every one of them is German or French.
		assertTrue(sublanguages.locales.length > 2);
		for (Locale locale : sublanguages.locales) assertTrue(locale.toString(), Arrays.asList("de", "fr").contains(locale.getLanguage()));
		sublanguages.list.select(Arrays.asList(sublanguages.locales).indexOf(Locale.GERMANY));
		Gui.press(sublanguages, "OK");
		assertEquals(Locale.GERMANY, chosen.get(10, SECONDS));
	}

	/** Offers only locales whose language is not the active one. */
	static class FarLocales extends CustomSelectLocaleDialog {
		FarLocales(Frame parent, BaseTranslator translator) { super(parent, "Far", translator, false); }
		/**
		 * Replaces the locale list with two locales, neither German nor French.
		 */
		protected void getLocales() { locales = new Locale[] {Locale.JAPAN, Locale.KOREA}; }
	}

	@Test public void okWithNoLocaleSelectedKeepsTheActiveOne() throws Exception {
		FutureTask<Locale> chosen = Gui.async(() -> {
			FarLocales dialog = new FarLocales(frame, new Translator(dictionary));
			return dialog.showModal() ? dialog.getLocale() : null;
		});
		Gui.press(Gui.window("Far"), "OK");
		// OK with no row selected returns the dictionary's active locale unchanged.
		assertEquals(dictionary.getActiveLocale(), chosen.get(10, SECONDS));
	}

	@Test public void messageBoxReturnsThePressedButton() throws Exception {
		FutureTask<Integer> pressed = Gui.async(() -> MessageDialog.messageBox(frame, "Window", "Open a file?", MessageDialog.YES_NO, new Translator(dictionary)));
		// The box is found by its translated title; the message and the Yes and No buttons are
		// translated too.
		Window box = Gui.window("Fenster");
		assertNotNull(Gui.button(box, "Ja"));
		assertEquals("Eine Datei \u00f6ffnen?", label(box));
		Gui.press(box, "Nein");
		assertEquals(MessageDialog.NO, (int)pressed.get(10, SECONDS));
		// Pressing a button returns its constant and disposes the box.
		assertFalse(box.isDisplayable());
	}

	/** The text of the first AWT or Swing label in the container. */
	private static String label(Container c) {
		// JLabels with null text are passed over, so the first label that shows text is taken.
		Component label = Gui.find(c, child -> child instanceof java.awt.Label || (child instanceof JLabel && ((JLabel)child).getText() != null));
		if (label instanceof java.awt.Label) return ((java.awt.Label)label).getText();
		return label == null ? null : ((JLabel)label).getText();
	}

	@Test public void optionPaneDialogs() throws Exception {
		MOptionPane pane = new MOptionPane(dictionary);
		FutureTask<Integer> confirmed = Gui.async(() -> pane.showConfirmDialog(null, "Open a file?", "Window", JOptionPane.YES_NO_OPTION));
		Window confirm = Gui.window("Fenster");
		assertEquals("Eine Datei \u00f6ffnen?", label(confirm));
		Gui.press(confirm, "Ja");
		assertEquals(JOptionPane.YES_OPTION, (int)confirmed.get(10, SECONDS));

		FutureTask<String> input = Gui.async(() -> pane.showInputDialog(null, "Your name", "Window", JOptionPane.QUESTION_MESSAGE));
		Window asking = Gui.window("Fenster");
		assertEquals("Ihr Name", label(asking));
		assertNotNull(Gui.button(asking, "Abbrechen"));
		// The text is set on the event thread, as Swing requires, before OK reads it.
		SwingUtilities.invokeAndWait(() -> ((JTextField)Gui.find(asking, child -> child instanceof JTextField)).setText("Ada"));
		Gui.press(asking, "OK");
		assertEquals("Ada", input.get(10, SECONDS));

		FutureTask<Object> shown = Gui.async(() -> { pane.showMessageDialog(null, "Open", "Window", JOptionPane.INFORMATION_MESSAGE); return "shown"; });
		Window message = Gui.window("Fenster");
		assertEquals("\u00d6ffnen", label(message));
		Gui.press(message, "OK");
		assertEquals("shown", shown.get(10, SECONDS));
	}

	@Test public void internalDialogsOnAndOffTheEventThread() throws Exception {
		MOptionPane pane = new MOptionPane(dictionary);
		JFrame owner = new JFrame();
		JDesktopPane desktop = new JDesktopPane();
		owner.setContentPane(desktop);
		owner.setSize(500, 400);
		owner.setVisible(true);
		AtomicInteger answer = new AtomicInteger(-2);
		// The internal confirm dialog is shown from the event thread; -2 is a value none of the
		// JOptionPane answer constants take, so it marks that no answer has arrived yet.
		SwingUtilities.invokeLater(() -> answer.set(pane.showInternalConfirmDialog(desktop, "Open a file?", "Window", JOptionPane.YES_NO_OPTION)));
		JInternalFrame internal = internalFrame(desktop, "Fenster");
		assertEquals("Eine Datei \u00f6ffnen?", label(internal));
		Gui.press(internal, "Nein");
		// Polls up to 500 times at 20 ms, about ten seconds, for the answer.
		for (int i = 0; answer.get() == -2 && i < 500; i++) Gui.sleep(20);
		assertEquals(JOptionPane.NO_OPTION, answer.get());

		// Off the event thread the call waits until the frame closes, and returns the chosen value.
		FutureTask<Object> chosen = Gui.async(() -> pane.showInternalInputDialog(desktop, "Your name", "Window", JOptionPane.QUESTION_MESSAGE, null, new Object[] {1, 2}, 2));
		Gui.press(internalFrame(desktop, "Fenster"), "OK");
		// OK with the initial selection 2 returns 2.
		assertEquals(2, chosen.get(10, SECONDS));
		owner.dispose();
	}

	private static JInternalFrame internalFrame(JDesktopPane desktop, String title) {
		// Waits up to about ten seconds (500 polls of 20 ms) for a visible internal frame with the
		// title; if none appears an AssertionError is thrown.
		for (int i = 0; i < 500; i++, Gui.sleep(20)) {
			for (JInternalFrame f : desktop.getAllFrames()) if (f.isVisible() && title.equals(f.getTitle())) return f;
		}
		throw new AssertionError("no internal frame " + title);
	}

	@Test public void fileChooserTranslatesItsDialog() throws Exception {
		FileChooser chooser = new FileChooser();
		chooser.setDialogTitle("Open a file");
		FutureTask<Integer> result = Gui.async(() -> chooser.showDialog(null, "Open"));
		// The dialog title, approve button and Look In label all come from the dictionary.
		Window dialog = Gui.window("Datei \u00f6ffnen");
		assertNotNull(Gui.button(dialog, "\u00d6ffnen"));
		assertEquals("Suchen in:", label(dialog));
		Gui.press(dialog, "Abbrechen");
		assertEquals(JFileChooser.CANCEL_OPTION, (int)result.get(10, SECONDS));
		// No button still reads the English Cancel, so the cancel button was translated as well.
		assertNull(Gui.button(dialog, "Cancel"));
	}
}
