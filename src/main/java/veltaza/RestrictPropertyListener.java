/*
 * Callback receiving a restrict-property event; declares no checked exceptions.
 */
package veltaza;

import java.util.EventListener;

public interface RestrictPropertyListener extends EventListener {
  public void restrictProperty(RestrictPropertyEventObject a_restrictPropertyEventObject);
}
