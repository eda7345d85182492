/*
 * Modal evaluation notice: two text rows stacked above an OK button.
 */
package veltaza;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/** 
 * This dialog is used to show the evaluation version text.
 */
class EvaluationDialog extends ModalDialog
{
  public EvaluationDialog()
  {
    super(new Frame(), "Veltaza Java Edition");
    // Three rows, one column: the two labels, then the button panel, in add order.
    setLayout(new GridLayout(3, 1));

    add(new Label("This is an evaluation version! Register your software."));
    add(new Label("Get more info from www.vendor.example"));

    Container buttonPanel = new Panel();

    // This dialog itself handles the OK button's action events.
    okButton.addActionListener(this);
    buttonPanel.add(okButton);

    add(buttonPanel);

    setDefaultPosition(320, 120);
  }
}
