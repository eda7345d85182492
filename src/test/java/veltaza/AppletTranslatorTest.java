/*
 * Checks that AppletTranslator translates an AWT frame's title, label, button, Choice and List
 * items with German active, and follows each later setLanguage call without being run again. It
 * also checks that a plain Translator translates AWT menus and submenus but leaves a TextField
 * alone, which AppletTranslator changes only after setTranslateTextComponents(true).
 */
package veltaza;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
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
		// Rows are native, German and French; Name is the same in English and German.
		return Gui.textDictionary(dir, Gui.LANGUAGES, "Name\tName\tNom", "Open\t\u00d6ffnen\tOuvrir", "Window\tFenster\tFen\u00eatre");
	}

	@Test public void translatesAndRetranslatesAFrame() throws Exception {
		TextDictionary dictionary = dictionary(folder.getRoot());
		dictionary.setLanguage(1);
		Frame frame = new Frame("Window");
		Label label = new Label("Name");
		Button button = new Button("Open");
		Choice choice = new Choice();
		choice.add("Open");
		choice.add("Window");
		// The second item is selected so the index can be checked across the item rewrite: it must
		// still be 1 afterwards.
		choice.select(1);
		List list = new List();
		list.add("Name");
		list.add("Open");
		frame.add("North", label);
		frame.add("South", button);
		frame.add("East", choice);
		frame.add("West", list);
		// An empty Choice is added too, so the walk meets a component with no items.
		frame.add("Center", new Choice());

		new AppletTranslator(dictionary).translate(frame);
		assertEquals("Fenster", frame.getTitle());
		assertEquals("Name", label.getText());
		assertEquals("\u00d6ffnen", button.getLabel());
		assertEquals("\u00d6ffnen Fenster 1 Name \u00d6ffnen", choice.getItem(0) + " " + choice.getItem(1) + " " + choice.getSelectedIndex() + " " + list.getItem(0) + " " + list.getItem(1));

		// No second translate call: changing the dictionary's language alone updates every
		// component already translated.
		dictionary.setLanguage(2);
		assertEquals("Fen\u00eatre", frame.getTitle());
		assertEquals("Nom", label.getText());
		assertEquals("Ouvrir", button.getLabel());
		assertEquals("Ouvrir Fen\u00eatre 1 Nom Ouvrir", choice.getItem(0) + " " + choice.getItem(1) + " " + choice.getSelectedIndex() + " " + list.getItem(0) + " " + list.getItem(1));

		// Language 0 is the native column, so the original texts come back.
		dictionary.setLanguage(0);
		assertEquals("Window", frame.getTitle());
		assertEquals("Name", label.getText());
		assertEquals("Open", button.getLabel());
		frame.dispose();
	}

	@Test public void translatesAwtMenuBarsAndTextFieldsWhenAsked() throws Exception {
		TextDictionary dictionary = dictionary(folder.getRoot());
		dictionary.setLanguage(2);
		Frame frame = new Frame("Window");
		MenuBar bar = new MenuBar();
		Menu menu = new Menu("Window");
		MenuItem item = new MenuItem("Open");
		menu.add(item);
		Menu submenu = new Menu("Name");
		MenuItem inner = new MenuItem("Open");
		submenu.add(inner);
		menu.add(submenu);
		bar.add(menu);
		frame.setMenuBar(bar);
		TextField field = new TextField("Name");
		frame.add(field);
		Translator translator = new Translator(dictionary);
		translator.translate(frame);
		// The menu, its item and the nested submenu turn French, but the TextField still reads
		// Name.
		assertEquals("Fen\u00eatre Ouvrir Nom Ouvrir Name", menu.getLabel() + " " + item.getLabel() + " " + submenu.getLabel() + " " + inner.getLabel() + " " + field.getText());

		AppletTranslator applet = new AppletTranslator(dictionary);
		// The text field is translated only once this is on, so Name becomes Nom.
		applet.setTranslateTextComponents(true);
		applet.translate(frame);
		assertEquals("Nom", field.getText());
		frame.dispose();
	}
}
