/*
 * Adds to the Swing list model a way to replace the element at an index.
 */
package veltaza;

public interface MListModel extends javax.swing.ListModel {

  //---------------------------------------------------------------------------------------------

  void setElementAt(Object value, int index);

}
