/*
 * A modal AWT message box with a text label and a row of buttons chosen by bit flags. Each button
 * carries an action command, and actionPerformed maps that command back to its flag and stores it
 * as the result before closing the box. messageBox centres the box on its parent, or on the screen
 * when there is no parent, shows it, and returns the stored result. When a translator is passed
 * in, the box makes a fresh instance of the same class, shares its local translations with it, and
 * translates the box once during construction. That translator is disposed together with the box.
 */
package veltaza;

public class MessageDialog extends java.awt.Dialog implements java.awt.event.ActionListener {

	/**
	 * This is the initial size only; messageBox later centres the box using its preferred size.
	 */
	static final int
		WIDTH = 400, 
		HEIGHT = 110;
			
	//---------------------------------------------------------------------------------------------

	public static final int NONE = 0; 

	/**
	 * The button flags are separate bits, so OK_CANCEL is 3 and YES_NO is 12, and the constructor
	 * tests each bit with &.
	 */
	public static final int OK = 1; 
	public static final String OK_COMMAND = "ok"; 
		
	public static final int CANCEL = 2; 
	public static final String CANCEL_COMMAND = "cancel"; 
		
	public static final int YES = 4; 
	public static final String YES_COMMAND = "yes"; 
		
	public static final int NO = 8; 
	public static final String NO_COMMAND = "no";

	public static final int OK_CANCEL = OK | CANCEL; 
	public static final int YES_NO = YES | NO; 

	/**
	 * Stays NONE when the box is closed from its window frame, because only a button sets it.
	 */
	private int result = NONE;  

	private java.awt.Label label = new java.awt.Label();
	private java.awt.Panel buttonPanel = new java.awt.Panel();
	
	//---------------------------------------------------------------------------------------------

	private BaseTranslator translator = null;

	//---------------------------------------------------------------------------------------------

	public MessageDialog(java.awt.Frame parent, String title, String text, int buttons, BaseTranslator baseTranslator) {

		// The true flag makes the dialog modal, so show in messageBox blocks until it closes.
		super(parent, title, true);

		java.awt.Panel p = new java.awt.Panel();

		p.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		
		label.setText(text);

		p.add(label);
		
		add("Center", p);

		// Buttons are always added in the order OK, Cancel, Yes, No; for YES_NO (12) only Yes and
		// No are added, in that order.
		if ((buttons & OK) != 0) addButton("OK", OK_COMMAND);
		if ((buttons & CANCEL) != 0) addButton("Cancel", CANCEL_COMMAND);
		if ((buttons & YES) != 0) addButton("Yes", YES_COMMAND);
		if ((buttons & NO) != 0) addButton("No", NO_COMMAND);

		add("South", buttonPanel);

		// the window's close button closes the box without a result
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		setSize(WIDTH, HEIGHT);

		if (baseTranslator != null) {

			// The copy is made by reflection, so the translator class needs a public no-argument
			// constructor; any failure is rethrown carrying only its message.
			try { translator = (BaseTranslator)baseTranslator.getClass().newInstance(); }

			catch (Exception e) {

				throw new RuntimeException(e.getMessage());

			}

			// The new translator reuses the caller's local translations, so this box is translated
			// with the same entries.
			translator.setLocalTranslations(baseTranslator.getLocalTranslations());
		
			translator.addTarget(new Target("", "title", true));

			translator.addTarget(new Target("", "text", true));

			translator.addTarget(new Target("", "label", true));
		
			// Hosting and translating come last, after all the text and buttons exist.
			translator.setHost(this);
		
			translator.translate();
		
		}

	}

	//---------------------------------------------------------------------------------------------

	public void actionPerformed(java.awt.event.ActionEvent event) {

		// An unknown command leaves result unchanged.
		if (event.getActionCommand().equals(OK_COMMAND)) result = OK;
		else if (event.getActionCommand().equals(CANCEL_COMMAND)) result = CANCEL;
		else if (event.getActionCommand().equals(YES_COMMAND)) result = YES;
		else if (event.getActionCommand().equals(NO_COMMAND)) result = NO;

		// The box closes only once a known command has set the result.
		if (result != NONE) {
			
			setVisible(false);
			
			// disposes the translator and the window
			dispose();
			
		}

	}

	//---------------------------------------------------------------------------------------------

	private void addButton(String label, String command) {

		java.awt.Button button = new java.awt.Button();

		button.setLabel(label);

		button.setActionCommand(command);
	        
	    button.addActionListener(this);
	         
		// Buttons are added to the panel in call order, so their left-to-right order follows the
		// constructor.
		buttonPanel.add(button);

	}

	//---------------------------------------------------------------------------------------------

	public void dispose() {

		// the translator is only created when one was passed to the constructor
		
		if (translator != null) translator.dispose();
		
		// The window itself is released after the translator.
		super.dispose();

	}

	//---------------------------------------------------------------------------------------------

	public int getResult() {

		return result;

	}

	//---------------------------------------------------------------------------------------------

	public static int messageBox(java.awt.Frame parent, String title, String text, int buttons, BaseTranslator translator) {

		// create a dummy parent 
		
		java.awt.Frame frame = null;
		
		// initialize the dialog location and size 
		
		java.awt.Dimension dialogSize, parentSize;

		java.awt.Point dialogLocation, parentLocation;
		
		// if there is a parent frame -> use it
		
		if (parent != null) {
			
			// The box is centred on the parent's bounds.
			parentSize = parent.getSize();

			parentLocation = parent.getLocation();
			
		}

		// else create one

		else {

			// The temporary Frame is kept in frame so it can be disposed once the box closes,
			// while a caller's own parent is left open.
			frame = parent = new java.awt.Frame();
		
			parentSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			
			// With origin (0, 0), a box whose preferred size is 400x110 on a 1920x1080 screen is
			// placed at (760, 485).
			parentLocation = new java.awt.Point(0, 0);
			
		}

		// create the message dialog box
		
		MessageDialog messageDialog = new MessageDialog(parent, title, text, buttons, translator);

		// get the preferred dialog size

		dialogSize = messageDialog.getPreferredSize();
		
		// calc dialog position so it is centered relative to its parent

		messageDialog.setLocation(
			(parentSize.width - dialogSize.width) / 2 + parentLocation.x,
			(parentSize.height - dialogSize.height) / 2 + parentLocation.y
		);

	    // Blocks until a button or the window close hides the box.
	    messageDialog.show();
	 		

		// destroy the local parent 
		
		if (frame != null) frame.dispose();
			
		// The result field still holds its value after dispose; it is NONE if the box was closed
		// without a button.
		return messageDialog.getResult();
			
	}

	//---------------------------------------------------------------------------------------------

	public static void messageBox(String title, String text) {

		// Shows an OK-only box with no parent and no translation, and drops its result.
		messageBox(null, title, text, OK, null);

	}

}
