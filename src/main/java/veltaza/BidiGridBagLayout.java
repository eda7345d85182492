package veltaza;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.GridBagLayout;

/**
 * GridBagLayout that can be mirrored for right-to-left languages. It flips the orientation of its
 * container, which GridBagLayout lays out from the right, RELATIVE positions included.
 */
public class BidiGridBagLayout extends GridBagLayout {

	//---------------------------------------------------------------------------------------------

	public void mirror(Container container) {

		// Each call flips the columns; the next one puts them back.
		container.setComponentOrientation(container.getComponentOrientation().isLeftToRight() ?
			ComponentOrientation.RIGHT_TO_LEFT : ComponentOrientation.LEFT_TO_RIGHT);

		// Only this container's orientation changes, not its children's. invalidate() makes the
		// next validate() apply the flipped layout.
		container.invalidate();

	}

}
