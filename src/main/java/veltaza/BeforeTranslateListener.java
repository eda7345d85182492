package veltaza;

import java.util.EventListener;
import java.util.EventObject;

/**
* The <strong>BeforeTranslateListener</strong> interface should be implemented
* to receive notification when host object and all its children will be 
* processed by {@link BaseTranslator}.
*/
public interface BeforeTranslateListener extends EventListener {

	/**
	* Invoked before {@link BaseTranslator} will process the host or 
	* it's children.
	*/
	void beforeTranslate(EventObject e);
}
