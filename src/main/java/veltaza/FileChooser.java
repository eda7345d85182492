package veltaza;

import java.awt.Component;

import javax.swing.JFileChooser;

public class FileChooser extends JFileChooser
{
//==============================================================================
//  private data members
//==============================================================================

private SwingModule module= null;
private Translator translator= null;

//==============================================================================
//  public methods
//==============================================================================


//------------------------------------------------------------------------------
public int showDialog(Component parent, String approveButtonText)
{
  module= new SwingModule();
  translator= new Translator();

  // super.showDialog makes it a custom dialog; done first, the change that resets the chooser's
  // labels comes before the translation, not after it.
  setDialogType(CUSTOM_DIALOG);

  // The translator is created again on every call, so the dialog is translated for the language
  // that is active when it is shown.
  translator.setHost(this);
  translator.addDefaultTargets();
	
  translator.translate();

  // Title is the property
  this.setDialogTitle(
    translator.getDictionary().translate(this.getDialogTitle()));

  // The approve button text goes through the default dictionary, not this translator's dictionary.
  return super.showDialog(parent, Dictionary.defaultTranslate(approveButtonText));
}

//------------------------------------------------------------------------------
}
