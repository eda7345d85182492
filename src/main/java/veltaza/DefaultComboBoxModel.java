/*
 * Keeps a list of elements plus one selected item, which is stored apart and need not be among the
 * elements.
 */
package veltaza;

import javax.swing.DefaultListModel;

public class DefaultComboBoxModel extends DefaultListModel implements MComboBoxModel {
    Object selectedObject;

    public DefaultComboBoxModel() { }

    public Object getSelectedItem() {
        return selectedObject;
    }

    public void setSelectedItem(Object item) {
        selectedObject = item;
        // Indexes -1, -1 name no element range, so listeners learn that only the selection
        // changed.
        fireContentsChanged(this, -1, -1);
    }
}
