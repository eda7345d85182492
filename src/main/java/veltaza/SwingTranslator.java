/*
 * Translator whose two constructors also each create a SwingModule.
 */
package veltaza;

public class SwingTranslator extends Translator
{

public SwingTranslator()
{
  new SwingModule();
}

public SwingTranslator(Dictionary dictionary)
{
  super(dictionary);
  new SwingModule();
}

}
