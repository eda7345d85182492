/*
 * Instance versions of the JOptionPane show methods that translate each dialog before it appears.
 * The short overloads fill in default titles, option types and message types and chain down to
 * four workers: showOptionDialog, the full showInputDialog, showInternalOptionDialog and the full
 * showInternalInputDialog. Each worker builds a JOptionPane, creates a Dialog or a JInternalFrame
 * from it, and points the one shared translator at that window. It then shows the window modally
 * and maps the pane's value to the return value. Internal frames have no built-in modality, so
 * startModal blocks the caller until the frame is hidden, in one way on the event thread and in
 * another way elsewhere.
 */
package veltaza;

import java.awt.Dialog;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class MOptionPane {

	private SwingModule module = null;

	//---------------------------------------------------------------------------------------------

	public MOptionPane(Dictionary dictionary) {

		super ();
		
		module = new SwingModule();
		
		// The translator gets its dictionary and default targets once here; translateDialog
		// re-hosts it on every dialog this object shows.
		translator = new Translator();
		
		translator.setDictionary(dictionary);
		
		translator.addDefaultTargets();
		
	}

	//---------------------------------------------------------------------------------------------

	protected Translator translator = null;

	//---------------------------------------------------------------------------------------------

	public int showConfirmDialog(java.awt.Component parentComponent, Object message)
		{

		// Defaults to the title "Select an Option" with Yes, No and Cancel buttons.
		return showConfirmDialog(parentComponent, message, "Select an Option", JOptionPane.YES_NO_CANCEL_OPTION);

		}

	//---------------------------------------------------------------------------------------------

	public int showConfirmDialog(java.awt.Component parentComponent, Object message, String title, int optionType)
		{

		return showConfirmDialog(parentComponent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);

		}

	//---------------------------------------------------------------------------------------------

	public int showConfirmDialog(java.awt.Component parentComponent, Object message, String title, int optionType, int messageType)
		{

		return showConfirmDialog(parentComponent, message, title, optionType, messageType, null);

		}

	//---------------------------------------------------------------------------------------------

	public int showConfirmDialog(java.awt.Component parentComponent, Object message, String title, int optionType, int messageType, javax.swing.Icon icon)
		{

		// A confirm dialog is an option dialog with no custom options, so the result is the
		// standard option constant that was clicked, or CLOSED_OPTION.
		return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null);

		}

	//---------------------------------------------------------------------------------------------

	public String showInputDialog(java.awt.Component parentComponent, Object message)
		{

		// Defaults to the title "Input" and the question icon.
		return showInputDialog(parentComponent, message, "Input", JOptionPane.QUESTION_MESSAGE);

		}

	//---------------------------------------------------------------------------------------------

	public String showInputDialog(java.awt.Component parentComponent, Object message, String title, int messageType)
		{

		// The cast holds because, with no selection values, the pane's input is the text typed
		// into its field.
		return (String)showInputDialog(parentComponent, message, title, messageType, null, null, null);

		}

	//---------------------------------------------------------------------------------------------

	public Object showInputDialog(java.awt.Component parentComponent, Object message, String title, int messageType, javax.swing.Icon icon, Object[] selectionValues, Object initialSelectionValue)
		{

		// Options are left null so the pane shows its standard OK and Cancel buttons.
		JOptionPane pane = new JOptionPane(message, messageType, JOptionPane.OK_CANCEL_OPTION, icon, null, null);

		pane.setWantsInput(true);

		pane.setSelectionValues(selectionValues);

		pane.setInitialSelectionValue(initialSelectionValue);

		// The dialog must exist before translateDialog can host the translator on it.
		Dialog dialog = pane.createDialog(parentComponent, title);

		// Moves focus to the initial value or input field before the dialog is shown.
		pane.selectInitialValue();

		// Translation runs after the window is built and before it is shown, so the user only ever
		// sees the translated text.
		translateDialog(dialog);		

		// The JOptionPane dialog is modal, so this call returns only after the dialog closes.
		dialog.show();

		Object value = pane.getInputValue();

		// UNINITIALIZED_VALUE means Cancel or a close without confirming input; callers get null
		// in that case.
		return (value == JOptionPane.UNINITIALIZED_VALUE) ? null : value;

		}

	//---------------------------------------------------------------------------------------------

	public String showInputDialog(Object message)
		{

		// Shown with no parent component, so the dialog is not tied to any window of the caller.
		return showInputDialog(null, message);

		}

	//---------------------------------------------------------------------------------------------

	public int showInternalConfirmDialog(java.awt.Component parentComponent, Object message)
		{

		// Same defaults as showConfirmDialog, but the dialog appears as an internal frame.
		return showInternalConfirmDialog(parentComponent, message, "Select an Option", JOptionPane.YES_NO_CANCEL_OPTION);

		}

	//---------------------------------------------------------------------------------------------

	public int showInternalConfirmDialog(java.awt.Component parentComponent, Object message, String title, int optionType)
		{

		return showInternalConfirmDialog(parentComponent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);

		}

	//---------------------------------------------------------------------------------------------

	public int showInternalConfirmDialog(java.awt.Component parentComponent, Object message, String title, int optionType, int messageType)
		{

		return showInternalConfirmDialog(parentComponent, message, title, optionType, messageType, null);

		}

	//---------------------------------------------------------------------------------------------

	public int showInternalConfirmDialog(java.awt.Component parentComponent, Object message, String title, int optionType, int messageType, javax.swing.Icon icon)
		{

		// The internal option dialog returns the clicked standard option constant, or
		// CLOSED_OPTION.
		return showInternalOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null);

		}

	//---------------------------------------------------------------------------------------------

	public String showInternalInputDialog(java.awt.Component parentComponent, Object message)
		{

		// Same defaults as showInputDialog, but the dialog appears as an internal frame.
		return showInternalInputDialog(parentComponent, message, "Input", JOptionPane.QUESTION_MESSAGE);

		}

	//---------------------------------------------------------------------------------------------

	public String showInternalInputDialog(java.awt.Component parentComponent, Object message, String title, int messageType)
		{

		// The cast holds only while selectionValues is null, as it is here.
		return (String)showInternalInputDialog(parentComponent, message, title, messageType, null, null, null);

		}

	//---------------------------------------------------------------------------------------------

	public Object showInternalInputDialog(java.awt.Component parentComponent, Object message, String title, int messageType, javax.swing.Icon icon, Object[] selectionValues, Object initialSelectionValue)
		{

		JOptionPane pane = new JOptionPane(message, messageType, JOptionPane.OK_CANCEL_OPTION, icon, null, null);

		pane.setWantsInput(true);

		pane.setSelectionValues(selectionValues);

		pane.setInitialSelectionValue(initialSelectionValue);

		// createInternalFrame needs a parent component inside a desktop pane; JOptionPane throws a
		// RuntimeException otherwise.
		JInternalFrame dialog = pane.createInternalFrame(parentComponent, title);

		pane.selectInitialValue();

		translateDialog(dialog);		

		// Blocks until the frame is hidden by a button or closed, and only then is the input value
		// read.
		startModal(dialog);

		Object value = pane.getInputValue();

		// A value chosen from selectionValues is returned as it is, whatever its class.
		return (value == JOptionPane.UNINITIALIZED_VALUE) ? null : value;

		}

	//---------------------------------------------------------------------------------------------

	public void showInternalMessageDialog(java.awt.Component parentComponent, Object message)
		{

		showInternalMessageDialog(parentComponent, message, "Message", JOptionPane.INFORMATION_MESSAGE);

		}

	//---------------------------------------------------------------------------------------------

	public void showInternalMessageDialog(java.awt.Component parentComponent, Object message, String title, int messageType)
		{

		showInternalMessageDialog(parentComponent, message, title, messageType, null);

		}

	//---------------------------------------------------------------------------------------------

	public void showInternalMessageDialog(java.awt.Component parentComponent, Object message, String title, int messageType, javax.swing.Icon icon)
		{

		// A message dialog's result is not needed, so the returned option is dropped.
		showInternalOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null);

		}

	//---------------------------------------------------------------------------------------------

	public int showInternalOptionDialog(java.awt.Component parentComponent, Object message, String title, int optionType, int messageType, javax.swing.Icon icon, Object[] options, Object initialValue)
		{

		// initialValue goes both to the constructor and to setInitialValue; it names the button
		// that gets focus.
		JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);

		pane.setInitialValue(initialValue);

		JInternalFrame dialog = pane.createInternalFrame(parentComponent, title);

		pane.selectInitialValue();

		translateDialog(dialog);		

		startModal(dialog);

		Object selectedValue = pane.getValue();

		// A null value means the frame was closed without a button press.
		if (selectedValue == null) return JOptionPane.CLOSED_OPTION;

		if (options == null) {

			// With standard buttons the pane stores an Integer such as YES_OPTION, which is
			// returned as is.
			if (selectedValue instanceof Integer) return ((Integer)selectedValue).intValue();

			return JOptionPane.CLOSED_OPTION;

		}

		// With custom options the index of the clicked option is returned, e.g. options {"Save",
		// "Discard"} and a click on Discard gives 1.
		for (int counter = 0, maxCounter = options.length; counter < maxCounter; counter++) { if (options[counter].equals(selectedValue)) return counter; }

		return JOptionPane.CLOSED_OPTION;

		}

	//---------------------------------------------------------------------------------------------

	public void showMessageDialog(java.awt.Component parentComponent, Object message)
		{

		showMessageDialog(parentComponent, message, "Message", JOptionPane.INFORMATION_MESSAGE);

		}

	//---------------------------------------------------------------------------------------------

	public void showMessageDialog(java.awt.Component parentComponent, Object message, String title, int messageType)
		{

		showMessageDialog(parentComponent, message, title, messageType, null);

		}

	//---------------------------------------------------------------------------------------------

	public void showMessageDialog(java.awt.Component parentComponent, Object message, String title, int messageType, javax.swing.Icon icon)
		{

		// Message dialogs reuse the option dialog with DEFAULT_OPTION and drop the returned int.
		showOptionDialog(parentComponent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null);

		}

	//---------------------------------------------------------------------------------------------

	public int showOptionDialog(java.awt.Component parentComponent, Object message, String title, int optionType, int messageType, javax.swing.Icon icon, Object[] options, Object initialValue) {

		// Mirrors showInternalOptionDialog, but it builds a modal Dialog instead of an internal
		// frame.
		JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);

		pane.setInitialValue(initialValue);

		Dialog dialog = pane.createDialog(parentComponent, title);

		pane.selectInitialValue();

		translateDialog(dialog);

		// The dialog is modal, so getValue below reads the final choice.
		dialog.show();

		Object selectedValue = pane.getValue();

		if (selectedValue == null) return JOptionPane.CLOSED_OPTION;

		if (options == null) {

			if (selectedValue instanceof Integer) return ((Integer)selectedValue).intValue();

			return JOptionPane.CLOSED_OPTION;

		}

		// Options are matched with equals, so the first option equal to the clicked value decides
		// the index.
		for (int counter = 0, maxCounter = options.length; counter < maxCounter; counter++) { if (options[counter].equals(selectedValue)) return counter; }

		return JOptionPane.CLOSED_OPTION;

	}

	//---------------------------------------------------------------------------------------------

	synchronized void startModal(JInternalFrame f) {

	    // internal frames start hidden
	    f.setVisible(true);

	    // InterruptedException from wait or getNextEvent ends the wait silently, and the caller
	    // then reads whatever value the pane holds.
	    try {

		    // The event thread is recognised by its class name; blocking it with wait would freeze
		    // the user interface, so it pumps events itself instead.
		    if (Thread.currentThread().getClass().getName().endsWith("EventDispatchThread")) {

		        // Events are taken from the same system queue that the event thread would
		        // otherwise drain.
		        java.awt.EventQueue theQueue = f.getToolkit().getSystemEventQueue();

		        // The frame hides itself when a button is pressed, which ends the loop.
		        while (f.isVisible()){

			        // getNextEvent blocks until an event is available.
			        java.awt.AWTEvent event = theQueue.getNextEvent();

			        Object source = event.getSource();

			        // Events are dispatched by hand because the blocked dispatch thread cannot
			        // deliver them itself.
			        // Posted runnables, such as the repaints, run themselves.
			        if (event instanceof java.awt.ActiveEvent) ((java.awt.ActiveEvent) event).dispatch();

			        else if (source instanceof java.awt.Component) ((java.awt.Component) source).dispatchEvent(event);

			        else if (source instanceof java.awt.MenuComponent) ((java.awt.MenuComponent) source).dispatchEvent(event);
			  
			        else { System.err.println( "unable to dispatch event: " + event ); }

		        }

		        // Off the event thread, the loop below waits on this object and resumes only when
		        // notify is called on it, which the frame does when it closes.
		        return;

		    }

	        // The listener wakes the waiting thread once the frame is closed; it synchronizes on
	        // the same object, which wait releases, so it can enter while the caller waits.
	        f.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
	            public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
	                synchronized (MOptionPane.this) { MOptionPane.this.notifyAll(); }
	            }
	        });

	        while ( f.isVisible() ) wait();

	    }

	    catch ( InterruptedException e ) {}

	}


	//---------------------------------------------------------------------------------------------

	protected void translateDialog(java.awt.Container frame) {
			
		// The single translator is moved to each new dialog, so translations apply only to the
		// dialog currently being shown.
		translator.setHost(frame);

		// Any failure during translation is ignored, and the dialog is still shown without
		// translated text.
		try { translator.translate(); }

		catch(Exception e) {}

	}

}
