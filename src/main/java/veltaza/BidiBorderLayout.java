package veltaza;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * BorderLayout that remembers the components added as "East" and "West"
 * so that mirror() can swap their sides.
 */
public class BidiBorderLayout extends BorderLayout {
    /**
     * Both fields are null until a component is added with that constraint.
     */
    Component east = null;
    Component west = null;

    public void addLayoutComponent(Component comp, Object constraint) {
		super.addLayoutComponent(comp, constraint);
	    String s = null;
		if (constraint != null) {
		    s = (String)constraint;
		}
        if (EAST.equals(s)) {
            east = comp;
        } else if (WEST.equals(s)) {
            west = comp;
        }
    }

    void mirror() {
    	Component oldWest = west;
    	Component oldEast = east;
    	// Re-adding under the opposite constraint swaps the two sides. Either field may be null: each
    	// side is emptied first, so a side left without a component stays empty.
    	west = east = null;
    	if (oldWest != null) {
    		removeLayoutComponent(oldWest);
    		addLayoutComponent(oldWest, EAST);
    	}
    	if (oldEast != null) {
    		removeLayoutComponent(oldEast);
    		addLayoutComponent(oldEast, WEST);
    	}
    }
}
