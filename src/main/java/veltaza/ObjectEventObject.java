/*
 * Event pairing a translator source with an arbitrary object payload.
 */
package veltaza;

import java.util.EventObject;

public class ObjectEventObject extends EventObject {
	private Object object;

  public ObjectEventObject(BaseTranslator translator, Object a_object) {
    super(translator);
    object = a_object;
  }

	/**
	 * Copies the other event's source and shares its object reference.
	 */
	public ObjectEventObject(ObjectEventObject event) {
		super(event.getSource());
		object = event.object;
	}

  public Object getObject() {
   return object;
  }
}
