import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import veltaza.SelectLanguageDialog;
import veltaza.TextDictionary;
import veltaza.Translator;

/**
 * The README's example: a window translated through a TextDictionary, with a button that lets the
 * user pick its language. Run it from the repository root.
 */
public class Example {

	public static void main(String[] args) {
		TextDictionary dictionary = new TextDictionary();
		// Both paths are relative to the working directory, which is why the example has to be
		// started from the repository root.
		dictionary.setFileName("example/example.languages");
		dictionary.setTranslationFileName("example/example.translations");

		Frame frame = new Frame("Veltaza example");
		frame.setLayout(new FlowLayout());
		frame.add(new Label("Hello! Choose a language."));
		Button button = new Button("Language...");
		frame.add(button);

		// the first translate() opens the dictionary, behind the evaluation dialog
		Translator translator = new Translator(dictionary);
		translator.translate(frame);

		button.addActionListener(e -> {
			int language = SelectLanguageDialog.select(frame, new Translator(dictionary), false);
			// A negative result from the dialog is not applied, so the current language stays in
			// effect.
			if (language >= 0) dictionary.setLanguage(language);
		});
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setSize(360, 120);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
