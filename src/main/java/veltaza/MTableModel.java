/*
 * Adds to the Swing table model a way to set a column's name by index.
 */
package veltaza;

public interface MTableModel extends javax.swing.table.TableModel {

	//---------------------------------------------------------------------------------------------

	void setColumnName(String columnName, int index);

}
