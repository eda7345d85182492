/*
 * Event from a dictionary source, flagging whether its language and its locale changed.
 */
package veltaza;

import java.util.EventObject;

public class DictionaryEventObject extends EventObject
{
  /**
   * Set only by the constructor; no setters exist.
   */
  private boolean
    languageChanged, localeChanged;

  public DictionaryEventObject(Object source, boolean languageChanged,
    boolean localeChanged)
  {
    super(source);

    this.languageChanged = languageChanged;
    this.localeChanged = localeChanged;
  }

  public boolean getLanguageChanged()
  {
    return languageChanged;
  }

  public boolean getLocaleChanged()
  {
    return localeChanged;
  }
}
