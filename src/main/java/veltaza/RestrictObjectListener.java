/*
 * Callback receiving a restrict-object event; declares no checked exceptions.
 */
package veltaza;

import java.util.EventListener;

public interface RestrictObjectListener extends EventListener {
  public void restrictObject(RestrictObjectEventObject a_restrictObjectEventObject);
}
