/*
 * Sets the inherited editor's extension, description and label for translation files.
 */
package veltaza;

public class TranslationFileNameEditor extends FileNameEditor {
  public TranslationFileNameEditor() {
    extension = "translations";
    description = "Translation files";
    label.setText( "Translation file name:");
  }
}
