/*
 * Holds the panel given at construction and passes each received ActionEvent unchanged to its
 * browseButton_actionPerformed.
 */
package veltaza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards browse button actions to the owning panel.
 */
  
final class FileNamePanel$1 implements ActionListener
{
private final FileNamePanel fileNamePanel;

FileNamePanel$1(FileNamePanel fileNamePanel)
  {
  this.fileNamePanel= fileNamePanel;
  }
  
public void actionPerformed(ActionEvent e)
  {
  fileNamePanel.browseButton_actionPerformed(e);
  }
}
