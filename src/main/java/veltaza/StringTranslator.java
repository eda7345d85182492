package veltaza;

/**
 * Interface for turning a single string into its translated form.
 */
public interface StringTranslator
{
  public String translate(String value);
}
