/*
 * Callback contract through which an object event is handed to a listener.
 */
package veltaza;

import java.util.EventListener;

public interface TranslateObjectListener extends EventListener
{
    public void translateObject(ObjectEventObject eo);
}
