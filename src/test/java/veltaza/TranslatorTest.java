/*
 * Tests Translator and SwingTranslator against a text dictionary whose native language is English,
 * with German, French and Arabic columns. They cover the mirroring of layouts for the
 * right-to-left language and its undoing, the rejection of a relative grid-bag column, a
 * translator read back from serialized bytes, Swing menus, tool tips and models, restriction
 * listeners, and target filters with their event order. Each test starts from a new dictionary set
 * to German, and Gui.cleanUp disposes the dictionaries afterwards.
 */
package veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TranslatorTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass public static void evaluation() { Gui.pressEvaluationOk(); }

	@After public void cleanUp() { Gui.cleanUp(); }

	private TextDictionary dictionary;

	/** English (native), German, French and Arabic. */
	@Before public void dictionary() throws Exception {
		// Each translation line holds the native text, then one column per language in this order.
		// The Arabic column repeats the English text, so the Arabic checks see layout changes and
		// not text changes.
		dictionary = Gui.textDictionary(folder.getRoot(), new String[] {Gui.LANGUAGES[0], Gui.LANGUAGES[1], Gui.LANGUAGES[2], Gui.language("Arabic", "Arabic", "ar", "SA")},
			"Edit\tBearbeiten\t\u00c9dition\tEdit",
			"File\tDatei\tFichier\tFile",
			"Name\tName\tNom\tName",
			"Open\t\u00d6ffnen\tOuvrir\tOpen",
			"Opens a file\t\u00d6ffnet eine Datei\tOuvre un fichier\tOpens a file",
			"Recent\tZuletzt\tR\u00e9cents\tRecent",
			"Save\tSpeichern\tEnregistrer\tSave",
			"Size\tGr\u00f6\u00dfe\tTaille\tSize",
			"Window\tFenster\tFen\u00eatre\tWindow");
		// Index 1 is German, which every test starts from.
		dictionary.setLanguage(1);
	}

	private static Panel panel(java.awt.LayoutManager layout, String... names) {
		Panel panel = new Panel(layout);
		for (String name : names) panel.add(new Label(name));
		return panel;
	}

	/**
	 * Concatenates the label texts in container order. Every child must be a Label, or the cast
	 * fails.
	 */
	private static String order(Container c) {
		String s = "";
		for (Component child : c.getComponents()) s += ((Label)child).getText();
		return s;
	}

	/** The labels that a BorderLayout lays out West and East, "-" for an empty side. */
	private static String sides(Container c) {
		String s = "";
		for (String side : new String[] {"West", "East"}) {
			Component child = ((BidiBorderLayout)c.getLayout()).getLayoutComponent(side);
			s += (s.isEmpty() ? "" : "|") + (child == null ? "-" : ((Label)child).getText());
		}
		return s;
	}

	/**
	 * The column is always absolute here, because a RELATIVE gridx cannot be mirrored, as the
	 * next-but-one test shows.
	 */
	private static GridBagConstraints cell(int gridx, int gridwidth) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = gridx;
		constraints.gridy = 0;
		constraints.gridwidth = gridwidth;
		return constraints;
	}

	@Test public void mirrorsEachLayoutOnceForArabicAndBack() throws Exception {
		Frame frame = new Frame();
		frame.setLayout(new GridLayout(0, 1));
		Panel flow = panel(new FlowLayout(FlowLayout.LEFT), "a", "b", "c");
		Panel grid = panel(new GridLayout(2, 2), "a", "b", "c", "d");
		Panel columns = panel(new GridLayout(0, 2), "a", "b", "c");
		Panel gridBag = new Panel(new GridBagLayout());
		Label wide = new Label("wide"), narrow = new Label("narrow");
		gridBag.add(wide, cell(0, 2));
		gridBag.add(narrow, cell(2, 1));
		Panel border = new Panel(new BidiBorderLayout());
		Label west = new Label("west"), east = new Label("east");
		border.add(west, "West");
		border.add(east, "East");
		Panel westOnly = panel(new BidiBorderLayout()), eastOnly = panel(new BidiBorderLayout());
		westOnly.add(new Label("w"), "West");
		westOnly.add(new Label("c"), "Center");
		eastOnly.add(new Label("e"), "East");
		Panel row = panel(new GridLayout(1, 0), "O", "S", "C"), twoRows = panel(new GridLayout(2, 3), "a", "b", "c", "d");
		Panel bidiGridBag = new Panel(new BidiGridBagLayout());
		Label first = new Label("first"), second = new Label("second");
		GridBagConstraints relative = new GridBagConstraints();
		bidiGridBag.add(first, relative);
		bidiGridBag.add(second, relative);
		Panel none = new Panel(null);
		Label placed = new Label("placed");
		placed.setBounds(10, 5, 50, 20);
		none.add(placed);
		for (Panel p : new Panel[] {flow, grid, columns, gridBag, border, westOnly, eastOnly, row, twoRows, bidiGridBag, none}) frame.add(p);
		frame.setSize(400, 400);
		// addNotify and validate lay the panels out without showing the frame, so getX gives real
		// positions.
		frame.addNotify();
		frame.validate();

		Translator translator = new Translator(dictionary);
		translator.translate(frame);
		// The German state is the layout as built, and FlowLayout.LEFT reads as 0.
		String german = "abc0 abcd abc 0,2 west|east w|- -|e OSC abcd first<second 10";
		// Takes a fresh reading each time, so the same string shows the state after each language
		// change.
		java.util.function.Supplier<String> state = () -> order(flow) + ((FlowLayout)flow.getLayout()).getAlignment()
			+ " " + order(grid) + " " + order(columns)
			+ " " + ((GridBagLayout)gridBag.getLayout()).getConstraints(wide).gridx + "," + ((GridBagLayout)gridBag.getLayout()).getConstraints(narrow).gridx
			+ " " + sides(border) + " " + sides(westOnly) + " " + sides(eastOnly) + " " + order(row) + " " + order(twoRows)
			+ " " + (first.getX() < second.getX() ? "first<second" : "second<first")
			+ " " + placed.getX();
		assertEquals(german, state.get());

		dictionary.setLanguage(3);
		// Worked values: FlowLayout turns RIGHT (2), and rows reverse one at a time.
		// GridLayout(0,2) with "abc" gives "ba" then "c". GridLayout(2,3) with four labels lays
		// out as 2x2, so "abcd" becomes "badc". The grid-bag span is 3 columns wide, so wide moves
		// to 3-0-2=1 and narrow to 3-2-1=0. The placed label at x 10 with width 50 moves to the
		// panel width minus 60.
		String arabic = "cba2 badc bac 1,0 east|west -|w e|- CSO badc second<first " + (none.getWidth() - 60);
		// Only setLanguage ran, so switching to Arabic mirrors the frame without a new translate
		// call.
		assertEquals(arabic, state.get());
		// A second translate must not mirror again, or every layout would flip back to its German
		// order.
		translator.translate();
		assertEquals(arabic, state.get());

		dictionary.setLanguage(1);
		// Going back to German restores every layout exactly, including the free-placed label's x.
		assertEquals(german, state.get());
		frame.dispose();
	}

	@Test public void mirroringRejectsARelativeGridBagColumn() throws Exception {
		Frame frame = new Frame();
		Panel gridBag = new Panel(new GridBagLayout());
		gridBag.add(new Label("a"), cell(GridBagConstraints.RELATIVE, 1));
		frame.add(gridBag);
		dictionary.setLanguage(3);
		try {
			new Translator(dictionary).translate(frame);
			// fail() throws an AssertionError, which the RuntimeException catch below does not
			// take, so the test fails if mirroring accepts the relative column.
			fail();
		} catch (RuntimeException e) {
			assertEquals("The constraint position is not absolute", e.getMessage());
		}
		frame.dispose();
	}

	/** A bean whose object-array property is not set. */
	static class Parts extends Label {
		Parts() { super("Open"); }
		/**
		 * getItems gives null, so the translator meets an object-array property with no value, and
		 * the label text must still be translated.
		 */
		public Object[] getItems() { return null; }
		public void setItems(Object[] items) { }
	}

	@Test public void aDeserializedTranslatorTranslatesABeanWithoutItems() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(new Translator(dictionary));
		Translator translator = (Translator)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The copy read back from bytes is pointed at the live dictionary before it translates.
		translator.setDictionary(dictionary);
		Frame frame = new Frame("Window");
		Parts parts = new Parts();
		frame.add(parts);
		translator.translate(frame);
		assertEquals("Fenster \u00d6ffnen", frame.getTitle() + " " + parts.getText());
		frame.dispose();
	}

	/** A list model and a table model that can be changed in place, as a user of MListModel and MTableModel writes them. */
	@SuppressWarnings("rawtypes") static class Items extends DefaultListModel implements MListModel { }

	static class Table extends DefaultTableModel implements MTableModel {
		Table(String... columns) { super(columns, 0); }
		/**
		 * Replaces the column name in place and fires a structure change, so a JTable rebuilds its
		 * header from the model.
		 */
		public void setColumnName(String name, int index) {
			columnIdentifiers.set(index, name);
			fireTableStructureChanged();
		}
	}

	@Test public void swingTranslatorTranslatesMenusToolTipsAndModels() throws Exception {
		JFrame frame = new JFrame("Window");
		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File"), recent = new JMenu("Recent");
		JMenuItem open = new JMenuItem("Open"), save = new JMenuItem("Save");
		file.add(open);
		file.add(recent);
		recent.add(save);
		bar.add(file);
		frame.setJMenuBar(bar);
		JLabel label = new JLabel("Name");
		JButton button = new JButton("Open");
		button.setToolTipText("Opens a file");
		JTextField field = new JTextField("Open");
		Items items = new Items();
		// Inserting at index 0 twice leaves the list as "Open", "Save".
		items.add(0, "Save");
		items.add(0, "Open");
		DefaultComboBoxModel choices = new DefaultComboBoxModel();
		choices.addElement("Open");
		choices.addElement("Save");
		JComboBox<?> combo = new JComboBox<Object>(choices);
		// The selection is "Save" at index 1. The check expects it to stay at index 1 after the
		// entries are translated.
		combo.setSelectedIndex(1);
		Table table = new Table("Name", "Size");
		Container content = frame.getContentPane();
		content.setLayout(new FlowLayout());
		for (Component c : new Component[] {label, button, field, new JList<Object>(items), combo, new JTable(table)}) content.add(c);

		new SwingTranslator(dictionary).translate(frame);
		// The text field keeps "Open", so field contents are not translated, while labels,
		// buttons, tool tips, menus, nested menus, list and combo entries and column names are.
		assertEquals("Fenster Datei \u00d6ffnen Zuletzt Speichern Name \u00d6ffnen \u00d6ffnet eine Datei Open "
			+ "\u00d6ffnen Speichern \u00d6ffnen Speichern 1 Name Gr\u00f6\u00dfe",
			frame.getTitle() + " " + file.getText() + " " + open.getText() + " " + recent.getText() + " " + save.getText()
			+ " " + label.getText() + " " + button.getText() + " " + button.getToolTipText() + " " + field.getText()
			+ " " + items.get(0) + " " + items.get(1) + " " + choices.get(0) + " " + choices.get(1)
			+ " " + combo.getSelectedIndex() + " " + table.getColumnName(0) + " " + table.getColumnName(1));

		// Only setLanguage runs here, so the French check shows that menus, models and column
		// names follow a language change on their own.
		dictionary.setLanguage(2);
		assertEquals("Fen\u00eatre Fichier Ouvrir R\u00e9cents Enregistrer Nom Ouvrir Ouvre un fichier Open "
			+ "Ouvrir Enregistrer Enregistrer Nom Taille",
			frame.getTitle() + " " + file.getText() + " " + open.getText() + " " + recent.getText() + " " + save.getText()
			+ " " + label.getText() + " " + button.getText() + " " + button.getToolTipText() + " " + field.getText()
			+ " " + items.get(0) + " " + items.get(1) + " " + combo.getSelectedItem()
			+ " " + table.getColumnName(0) + " " + table.getColumnName(1));
		frame.dispose();
	}

	@Test public void restrictionsKeepTheirObjectsAndPropertiesUntranslated() throws Exception {
		// With applyToChilds true, the restriction covers the panel and its children, so the inner
		// label keeps "Open". With false, only the panel itself is skipped and the inner label is
		// translated.
		for (boolean applyToChilds : new boolean[] {true, false}) {
			Frame frame = new Frame("Window");
			Panel panel = new Panel();
			Label inner = new Label("Open"), outer = new Label("Save");
			panel.add(inner);
			frame.add("Center", panel);
			frame.add("South", outer);
			Translator translator = new Translator(dictionary);
			translator.addRestrictObjectListener(e -> {
				if (e.getObject() == panel) {
					e.setTranslate(false);
					e.setApplyToChilds(applyToChilds);
				}
			});
			// Refusing only the "title" property keeps the frame title "Window" and lets text
			// properties through.
			translator.addRestrictPropertyListener(e -> e.setTranslate(!e.getProperty().equals("title")));
			translator.translate(frame);
			assertEquals(applyToChilds ? "Open" : "\u00d6ffnen", inner.getText());
			assertEquals("Speichern", outer.getText());
			assertEquals("Window", frame.getTitle());
			frame.dispose();
		}
	}

	@Test public void targetsAndTranslationListeners() throws Exception {
		Frame frame = new Frame("Window");
		Label label = new Label("Open");
		Button button = new Button("Save");
		Checkbox checkbox = new Checkbox("Edit");
		frame.add("North", label);
		frame.add("Center", button);
		frame.add("South", checkbox);
		Translator translator = new Translator(dictionary);
		// Targets are separated by ";". Label.text and every label property are included, and "-"
		// removes Button.label again. So the button keeps "Save", the checkbox is translated, and
		// the frame title, which no target names, stays "Window".
		translator.setTargets("Label.text;*.label;-Button.label");
		List<String> events = new ArrayList<String>();
		translator.addBeforeTranslateListener(e -> events.add("before"));
		translator.addAfterTranslateListener(e -> events.add("after"));
		// Only the label's object event is logged, which shows that before and after surround the
		// per-object events.
		translator.addTranslateObjectListener(e -> { if (e.getObject() == label) events.add("label"); });
		translator.translate(frame);
		assertEquals("\u00d6ffnen Save Bearbeiten Window", label.getText() + " " + button.getLabel() + " " + checkbox.getLabel() + " " + frame.getTitle());
		assertEquals("[before, label, after]", events.toString());

		dictionary.setLanguage(2);
		assertEquals("Ouvrir Save \u00c9dition", label.getText() + " " + button.getLabel() + " " + checkbox.getLabel());
		// The language change runs the whole listener sequence a second time.
		assertEquals("[before, label, after, before, label, after]", events.toString());
		assertFalse(translator.doesTargetsMatch("Button", "label"));
		assertTrue(translator.doesTargetsMatch("Checkbox", "label"));
		frame.dispose();
	}
}
