package veltaza;

import java.util.EventListener;
import java.util.EventObject;

/**
* The <strong>AfterTranslateListener</strong> interface should be implemented
* to receive notification when host object and all its children have been 
* processed by {@link BaseTranslator}.
*/
public interface AfterTranslateListener extends EventListener {

	/** Invoked after {@link BaseTranslator} processed the host or it's children.*/
	void afterTranslate(EventObject e);
}
