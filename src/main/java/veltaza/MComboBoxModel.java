/*
 * Adds to the Swing combo box model a way to replace the element at an index.
 */
package veltaza;

public interface MComboBoxModel extends javax.swing.ComboBoxModel {

	//---------------------------------------------------------------------------------------------

	void setElementAt(Object value, int index);

}
