/*
 * Callback contract that receives a stream event and may throw any exception.
 */
package veltaza;

import java.util.EventListener;

public interface TranslationStreamListener extends EventListener
{
    public void getTranslationStream(StreamEventObject eo) throws Exception;
}
