package veltaza;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helpers: pressing the buttons of shown windows (the evaluation dialog's OK button among
 * them), data files with CR LF lines, and clean-up of the static dictionary list.
 */
final class Gui {

	/**
	 * This is the title by which the evaluation dialog is recognised.
	 */
	static final String EVALUATION = "Veltaza Java Edition";

	private static Thread evaluationPresser;

	/** Presses OK on every evaluation dialog that Dictionary.open() shows from now on. */
	static synchronized void pressEvaluationOk() {
		// Several test classes call this, and only the first call starts the polling thread.
		if (evaluationPresser != null) return;
		evaluationPresser = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					// press() runs on this polling thread, including its 250 ms wait.
					if (w.isShowing() && w instanceof Dialog && EVALUATION.equals(((Dialog)w).getTitle())) press(w, "OK");
				}
				sleep(20);
			}
		});
		// It is a daemon thread, so the endless loop does not keep the JVM alive after the tests.
		evaluationPresser.setDaemon(true);
		evaluationPresser.start();
	}

	/** Runs a call that blocks (a modal dialog) on its own thread. */
	static <T> FutureTask<T> async(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		return task;
	}

	/** Waits for a shown window with this title. */
	static Window window(String title) {
		// It gives up after 500 rounds of 20 ms, about 10 seconds.
		for (int i = 0; i < 500; i++) {
			for (Window w : Window.getWindows()) {
				String t = w instanceof Dialog ? ((Dialog)w).getTitle() : w instanceof Frame ? ((Frame)w).getTitle() : null;
				if (w.isShowing() && title.equals(t)) return w;
			}
			sleep(20);
		}
		throw new AssertionError("no window " + title);
	}

	/** The first component below the container, depth first, that the test accepts, or null. */
	static Component find(Container c, Predicate<Component> test) {
		for (Component child : c.getComponents()) {
			if (test.test(child)) return child;
			Component found = child instanceof Container ? find((Container)child, test) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** The first AWT or Swing button with this label, or null. */
	static Component button(Container c, String label) {
		return find(c, child -> (child instanceof Button && label.equals(((Button)child).getLabel()))
			|| (child instanceof AbstractButton && label.equals(((AbstractButton)child).getText())));
	}

	static void press(Container c, String label) {
		// A window turns visible before show() enters its modal loop and before it handles its shown
		// event; a press before those is lost and leaves show() waiting.
		sleep(250);
		Component b = button(c, label);
		if (b == null) throw new AssertionError("no button " + label);
		// A Swing button is clicked on the event dispatch thread, while an AWT button gets its
		// action event dispatched directly.
		if (b instanceof AbstractButton) SwingUtilities.invokeLater(((AbstractButton)b)::doClick);
		else b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ((Button)b).getActionCommand()));
	}

	static void sleep(long millis) {
		try { Thread.sleep(millis); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	/** Writes the lines with CR LF ends, as UnicodeInputStream reads them. */
	static File write(File file, String... lines) throws IOException {
		file.getParentFile().mkdirs();
		StringBuilder text = new StringBuilder();
		// Every line, the last one too, ends in CR LF, so an empty string gives an empty line.
		for (String line : lines) text.append(line).append("\r\n");
		try (FileOutputStream out = new FileOutputStream(file)) { out.write(text.toString().getBytes("UTF-8")); }
		return file;
	}

	static final String[] LANGUAGES = {
		language("English", "English", "en", "US"), language("German", "Deutsch", "de", "DE"), language("French", "Fran\u00e7ais", "fr", "FR")};

	/** A single-file TextDictionary, written to the folder, that leaves the default locale alone. */
	static TextDictionary textDictionary(File dir, String[] languages, String... translations) throws IOException {
		TextDictionary dictionary = new TextDictionary();
		dictionary.setFileName(write(new File(dir, "app.languages"), languages).getPath());
		dictionary.setTranslationFileName(write(new File(dir, "app.translations"), translations).getPath());
		dictionary.setUpdateDefaultLocale(false);
		return dictionary;
	}

	/** A line of a .languages file. */
	static String language(String englishName, String nativeName, String iso, String country) {
		// These are thirteen tab-separated fields, in the column order of the Languages table in
		// LoginDictionaryTest, with the country given twice.
		return englishName + "\t" + nativeName + "\t9\t1\t1\tDialog\t12\t0\t0\t1252\t" + iso + "\t" + country + "\t" + country;
	}

	/** Disposes every dictionary the test made and sets the default locale back. */
	static void cleanUp() {
		while (!Dictionary.dictionaries.isEmpty()) ((Dictionary)Dictionary.dictionaries.elementAt(0)).dispose();
		// Dictionaries that update the default locale leave it changed. The loop above ends only
		// because dispose() takes each dictionary off the list.
		Locale.setDefault(Locale.US);
	}
}
