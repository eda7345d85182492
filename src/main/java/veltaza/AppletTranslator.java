package veltaza;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

/**
 * AppletTranslator is a subclass of BaseTranslator which additionally
 * translates Frame, Dialog, Label, Button, Checkbox and TextField components.
 *
 */
public class AppletTranslator extends BaseTranslator {

	/**
	 * Creates AppletTranslator object.
	 */
	public AppletTranslator() {
	}

	/**
	 * Creates AppletTranslator object.
	 * 
	 * @param d
	 *            Dictionary to use.
	 */
	public AppletTranslator(Dictionary d) {
		super(d);
	}

	/**
	 * Method is overrided to translate Frame, Dialog, Label, Button, Checkbox
	 * and TextField components.
	 */
	protected boolean doTranslateObject(Object obj, RestrictObjectEventObject restr) {
		// Base types (List, Choice) are tried first; a true result means the object was already
		// handled.
		if (super.doTranslateObject(obj, restr)) {
			return true;
		}

		if (obj instanceof Frame) {
			if (doesTargetsMatch("Frame", "title")) {
				Frame f = (Frame) obj;
				f.setTitle(doTranslateString(obj, f.getName(), "text", f.getTitle()));
			}
			// Returning true after a matched type, even when the target does not match, stops
			// callers from treating the object as unhandled.
			return true;
		} else if (obj instanceof Dialog) {
			if (doesTargetsMatch("Dialog", "title")) {
				Dialog d = (Dialog) obj;
				d.setTitle(doTranslateString(obj, d.getName(), "text", d.getTitle()));
			}
			return true;
		} else if (obj instanceof Label) {
			if (doesTargetsMatch("Label", "text")) {
				Label l = (Label) obj;
				l.setText(doTranslateString(obj, l.getName(), "text", l.getText()));
			}
			return true;
		} else if (obj instanceof Button) {
			if (doesTargetsMatch("Button", "label")) {
				Button b = (Button) obj;
				b.setLabel(doTranslateString(obj, b.getName(), "label", b.getLabel()));
			}
			return true;
		} else if (obj instanceof Checkbox) {
			if (doesTargetsMatch("Checkbox", "label")) {
				Checkbox c = (Checkbox) obj;
				c.setLabel(doTranslateString(obj, c.getName(), "label", c.getLabel()));
			}
			return true;
		} else if (obj instanceof TextField) {
			// Text fields are only translated when the TranslateTextComponents property is on, so
			// user-entered text stays untouched by default.
			if (getTranslateTextComponents() == true) {
				// The text is matched and cached under the "label" property, not "text", so a
				// "TextField.text" target has no effect here.
				if (doesTargetsMatch("TextField", "label")) {
					TextField l = (TextField) obj;
					l.setText(doTranslateString(obj, l.getName(), "label", l.getText()));
				}
			}
			return true;
		}

		return false;
	}
}
