/*
 * Abstract base for modal dialogs that choose one entry from a list. An 8-row AWT list fills
 * column 0 across four grid rows, with OK in column 1 row 0 and Cancel below it. The list, OK and
 * Cancel all report to ModalDialog's actionPerformed, which closes the dialog. The constructor
 * hosts the given translator on the dialog and sizes it to 300x200, centred on its parent.
 * Subclasses fill the list and use startAt to map list rows to their own indices.
 */
package veltaza;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;

public abstract class SelectDialog extends ModalDialog {

	/**
	 * Offset added to a list index to get the subclass's own index, for entries the list leaves
	 * out.
	 */
	protected int 	
		startAt = 0;

	protected Dictionary
		dictionary = null;

	/**
	 * Must not be null: the constructor hosts it on this dialog and dispose disposes it.
	 */
	protected BaseTranslator
		translator = null;

	// create the option list 
	    	
    public List list = new List(8);

	//---------------------------------------------------------------------------------------------

	public SelectDialog(Frame parent, String title, BaseTranslator newTranslator) {

        // ModalDialog makes the dialog modal and owned by the given frame.
        super(parent, title);

		GridBagLayout gridBagLayout = new GridBagLayout();

		GridBagConstraints gridBagConstraints = new GridBagConstraints();

      	setLayout(gridBagLayout);
  
		// listen to the option list
		  	
		list.addActionListener(this);

		//---------------------------------------------------------------------------------------------

		gridBagConstraints.gridx = 0;

		gridBagConstraints.gridy = 0;

		gridBagConstraints.gridwidth = 1;

		// Spanning four rows lets the list sit beside both buttons.
		gridBagConstraints.gridheight = 4;

		gridBagConstraints.fill = GridBagConstraints.BOTH;

		gridBagConstraints.insets = new Insets(5, 5, 5, 5);

		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

		// The list takes all extra space, while the buttons below keep weight 0.
		gridBagConstraints.weightx = 100;

		gridBagConstraints.weighty = 100;

		gridBagLayout.setConstraints(list, gridBagConstraints);

	    add(list); 

		// add the OK and Cancel buttons 
		
		okButton.addActionListener(this);

		//---------------------------------------------------------------------------------------------

		gridBagConstraints.gridx = 1;

		// The same constraints object is reused, so gridy 0, the insets and the anchor carry over
		// to OK.
		gridBagConstraints.gridheight = 1;

		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		gridBagConstraints.weightx = 0;

		gridBagConstraints.weighty = 0;

		gridBagLayout.setConstraints(okButton, gridBagConstraints);

	    add(okButton); 

		cancelButton.addActionListener(this);

		//---------------------------------------------------------------------------------------------

		gridBagConstraints.gridy = 1;

		// Only gridy changes, so Cancel sits directly under OK with the same width rules.
		gridBagLayout.setConstraints(cancelButton, gridBagConstraints);

	    add(cancelButton); 

		// store the translator 

		translator = newTranslator;
			
		// set the host of the translator 
			
		translator.setHost(this);

		// set the default position 
		
		setDefaultPosition(300, 200);

	}

	//---------------------------------------------------------------------------------------------

	public void dispose() {
		
		// Disposes the translator, then the window itself.
		translator.dispose();

		// The translator is released before the window.
		super.dispose();
		
	}

}
