/*
 * Plugs Swing into the translators through Module hooks: a default toolTipText target, recognition
 * of text components, a walk over a root pane's JMenuBar, and item translation for JList,
 * JComboBox and JTable whose models are MListModel, MComboBoxModel or MTableModel. Every item
 * passes through translateItem, which sends only strings to the translator's doTranslateString,
 * with the component's name and the items property as context.
 */
package veltaza;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

/**
 * Gives the translators Swing: text components, tool tips, menus, and list, combo box and table
 * models. Created by the Swing users of the library, it registers itself through Modules.
 */
public class SwingModule extends Module {

	//---------------------------------------------------------------------------------------------

	public void addDefaultTargets(BaseTranslator translator) {

		// Each translator passed in gets tool tips among its default targets.
		translator.addTarget(new Target("", "toolTipText"));

	}

	//---------------------------------------------------------------------------------------------

	public boolean isTextComponent(Object object) {

		return object instanceof JTextComponent;

	}

	//---------------------------------------------------------------------------------------------

	public boolean translateMenu(BaseTranslator translator) {

		Container host = translator.getHost();

		// Only root pane containers carry a JMenuBar; any other host, or one without a bar,
		// reports false and no menu is touched.
		if (!(host instanceof RootPaneContainer)) return false;

		JMenuBar menuBar = ((RootPaneContainer)host).getRootPane().getJMenuBar();

		if (menuBar == null) return false;

		// Each top-level menu is walked recursively, so a bar with two menus and one submenu makes
		// three calls to the private translateMenu.
		for (int i = 0; i < menuBar.getMenuCount(); i++) translateMenu(translator, menuBar.getMenu(i));

		return true;

	}

	//---------------------------------------------------------------------------------------------

	private void translateMenu(BaseTranslator translator, JMenu menu) {

		// The menu's own text is processed before its items; a submenu gets the same treatment
		// from the recursive call, so its title is processed once.
		translator.processObject(menu, null);

		// the items live in the popup menu, which the component tree does not reach
		for (int i = 0; i < menu.getItemCount(); i++) {

			if (menu.getItem(i) instanceof JMenu) translateMenu(translator, (JMenu)menu.getItem(i));

			else translator.processObject(menu.getItem(i), null);

		}

	}

	//---------------------------------------------------------------------------------------------

	public boolean translateObject(BaseTranslator translator, Object object, RestrictObjectEventObject restriction) {

		// The list is claimed whenever its model is an MListModel, and true is returned even when
		// the items target is off; other list models fall through to false.
		if (object instanceof JList && ((JList)object).getModel() instanceof MListModel) {

			if (translator.doesTargetsMatch("JList", "items")) {

				MListModel model = (MListModel)((JList)object).getModel();

				for (int i = 0; i < model.getSize(); i++) model.setElementAt(translateItem(translator, object, model.getElementAt(i)), i);

			}

			return true;

		}

		if (object instanceof JComboBox && ((JComboBox)object).getModel() instanceof MComboBoxModel) {

			if (translator.doesTargetsMatch("JComboBox", "items")) {

				JComboBox comboBox = (JComboBox)object;

				MComboBoxModel model = (MComboBoxModel)comboBox.getModel();

				// the selected item is replaced too, so the index is kept and selected again
				int selected = comboBox.getSelectedIndex();

				for (int i = 0; i < model.getSize(); i++) model.setElementAt(translateItem(translator, object, model.getElementAt(i)), i);

				// Example: with index 1 selected, every element is replaced, then index 1 is
				// selected again; an index of -1 for no selection is set back as -1.
				comboBox.setSelectedIndex(selected);

			}

			return true;

		}

		if (object instanceof JTable && ((JTable)object).getModel() instanceof MTableModel) {

			if (translator.doesTargetsMatch("JTable", "items")) {

				MTableModel model = (MTableModel)((JTable)object).getModel();

				// Only column headers are translated; getColumnName yields a String, so the cast
				// of the result holds.
				for (int i = 0; i < model.getColumnCount(); i++) model.setColumnName((String)translateItem(translator, object, model.getColumnName(i)), i);

			}

			return true;

		}

		// Any other object, including a JList, JComboBox or JTable with another model type, is not
		// handled here.
		return false;

	}

	//---------------------------------------------------------------------------------------------

	private Object translateItem(BaseTranslator translator, Object object, Object item) {

		// only strings are translated, other elements stay as they are
		return item instanceof String ?
			translator.doTranslateString(object, ((Component)object).getName(), "items", (String)item) : item;

	}

}
