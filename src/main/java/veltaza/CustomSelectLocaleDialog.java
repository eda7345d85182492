package veltaza;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Locale;

/** A dialog box that lets you select a Locale. You
  should override getLocales() to add the locales you are interested in.
*/

public abstract class CustomSelectLocaleDialog extends SelectDialog {
    private boolean enableEuro = true;
    private Locale locale = null;
    protected Locale[] locales;

    /** Constructs a select Locale dialog with the given parent frame, title and
      the translator used for translations.
      @param parent The parent Frame.
      @param title The title of the dialog.
      @param translator The translator used for the translation.
      @param translate_first Whether to translate before the locale names are filled in.
    */
    public CustomSelectLocaleDialog(Frame parent, String title, BaseTranslator translator, boolean translate_first) {
        super(parent, title, translator);
        if (translate_first)
            translator.translate();

        getLocales();

        // Stays at -1 when no locale matches either the exact active locale or its language.
        int index = -1;
        String name;
        for (int x = 0; x < locales.length; x++) {
            Locale l = locales[x];

            if (translate_first)
                name = l.getDisplayName(l);
            else
                name = Utils.getLocaleName(l, translator.getDictionary());

            // Locales with the variant "EURO" get a suffix. It is literal when the texts are
            // already translated, and passed through the dictionary otherwise.
            if (l.getVariant().equals(Dictionary.EURO)) {
                if (translate_first)
                    name = name + " Euro";
                else
                    name = name + " " + translator.getDictionary().translate("Euro");
            }

            list.add(name);
            if (l.equals(translator.getDictionary().getActiveLocale()))
                index = x;
        }

        //In case a combination isn't found, find a locale with the active language.
        if (index == -1) {
            for (int x = 0; x < locales.length; x++) {
                if (locales[x].getLanguage().equals(translator.getDictionary().getActiveLocale().getLanguage())) {
                    index = x;
                    break;
                }
            }
        }

        locale = (Locale)translator.getDictionary().getActiveLocale().clone();
        list.select(index);

        // When translate_first is false, translation runs last, after the names have been built
        // using dictionary lookups.
        if (!translate_first)
            translator.translate();
    }

    /** Carries out the operations for the dialog.
    */
    public void actionPerformed(ActionEvent e) {
        // With no row selected, the active locale stays the chosen one.
        if (((e.getSource() == okButton) || (e.getSource() == list)) && list.getSelectedIndex() >= 0) {
            locale = locales[list.getSelectedIndex()];
        }

        super.actionPerformed(e);
    }

    /** Returns the current value of the EnableEuro property.
      @return the value of EnableEuro property
    */
    public boolean getEnableEuro() {
        return enableEuro;
    }

    /** Returns the locale selected by the dialog box.
      @return the selected locale
    */
    public Locale getLocale() {
        return locale;
    }

    protected abstract void getLocales();

    /** Sets the new value for the EnableEuro property.
      @param newEnableEuro the new value for EnableEuro property
    */
    public void setEnableEuro(boolean newEnableEuro) {
        enableEuro = newEnableEuro;
    }
}
