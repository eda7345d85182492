/*
 * Callback taking a stream event; implementations may throw any exception.
 */
package veltaza;

import java.util.EventListener;

public interface LanguageStreamListener extends EventListener {
	public void getLanguageStream(StreamEventObject a_event) throws Exception;
}
