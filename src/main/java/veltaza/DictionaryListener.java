/*
 * Callback for receiving dictionary change events with language and locale flags.
 */
package veltaza;

import java.util.EventListener;

public interface DictionaryListener extends EventListener
{
  void	languageChanged(DictionaryEventObject event);
}
