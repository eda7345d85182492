package veltaza;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Base for modal OK and Cancel dialogs; subclasses add the buttons and may override canClose to
 * veto OK.
 */
public class ModalDialog extends Dialog implements ActionListener {
	
	// the result codes 

    static public int
    	MR_OK = 0,
    	MR_CANCEL = 1;

	// the parent of the dialog 
    
    private Window parent;

	// the result code 
	    	
    private int modalResult; 

    //---------------------------------------------------------------------------------------------
    
    // create OK and Cancel buttons 
    
    public Button okButton = new Button("OK");
    public Button cancelButton = new Button("Cancel");
    
    //---------------------------------------------------------------------------------------------

    public ModalDialog(Window parent, String title) {

        // AWT dialogs need a Frame owner; a Window that is not a Frame gets a new, invisible Frame
        // instead.
        super(getFrame(parent), title, true);
        
        // The original window is kept for centring, even when it is not the owner frame.
        this.parent = parent;

		// Window events must be enabled or processWindowEvent would not see the close request.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    }

    //---------------------------------------------------------------------------------------------

    public void actionPerformed(ActionEvent event) {
    	
    	// if there was a hit on the OK button and the derived dialog can close 

        if ((event.getSource() == okButton) && canClose()) {

            // When canClose returns false the dialog stays open and the result is unchanged.
            modalResult = MR_OK;
	    	
	        setVisible(false);
            
        	// dispose the modal dialog 
            
            dispose();

        }

    	// if there was a hit the Cancel button
        
        else if (event.getSource() == cancelButton) {

            modalResult = MR_CANCEL;
	    	
            setVisible(false);

            // dispose the modal dialog 
            
            dispose();

         }

    }

    //---------------------------------------------------------------------------------------------

    protected boolean canClose() {

        return true;

    }

    //---------------------------------------------------------------------------------------------

    public static Frame getFrame(Window window) {

        // A new Frame is disposed once the dialog is closed.
        return
        	window instanceof Frame ? (Frame)window : new Frame();

    }

    //---------------------------------------------------------------------------------------------

    protected void processWindowEvent(WindowEvent e) {
        
    	// call the super event processing method 
    	
    	super.processWindowEvent(e);

    	// calc the event id 
    	
        int id = e.getID();

    	// if a close occurred -> hide the dialog
    	
        if (id == WindowEvent.WINDOW_CLOSING) {
			
        	// Closing the window counts as Cancel, so showModal returns false.
        	modalResult = MR_CANCEL;

        	setVisible(false);

            // dispose the modal dialog 
            
        	dispose();

		}

        // the Frame that getFrame made in place of the parent goes once the dialog is closed
        if (id == WindowEvent.WINDOW_CLOSED && getOwner() != parent) getOwner().dispose();

    }

    //---------------------------------------------------------------------------------------------

    protected void setDefaultPosition(int width, int height) {

        // initialize the dialog location and preferred size 
		
		Dimension containerSize, preferredSize;

		// A parent with zero width is treated as not yet laid out, and the screen is used instead.
		Point containerLocation;
		
		// if there is a parent use it
		
		if ((parent != null) && (parent.getSize().width > 0)) {
			  
			containerSize = parent.getSize();

			containerLocation = parent.getLocation();
			
		}

		// else use current screen size
		
		else {
		
			containerSize = Toolkit.getDefaultToolkit().getScreenSize();
			
			// For example, a 300 by 200 dialog on a 1024 by 768 screen is placed at 362, 284.
			containerLocation = new Point(0, 0);
			
		}

		// calc the preferred dialog size	

		preferredSize = new Dimension(width, height);

		// set the relevant size 
		
		setSize(preferredSize);

		// calc dialog position so it is centered relative to its parent

		setLocation(
			(containerSize.width - preferredSize.width) / 2 + containerLocation.x,
			(containerSize.height - preferredSize.height) / 2 + containerLocation.y
		);

    }

    //---------------------------------------------------------------------------------------------

    public boolean showModal() {

        show();

    	// Any close other than OK yields false.
    	return modalResult == MR_OK;

    }

}
