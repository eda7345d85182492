package veltaza;

/**
 * Translation class holds one particular translation, i.e. its context
 * (Form and Component) and two versions (default and current)
 */
public class Translation {

  /**
   * Separator between the string and its context in a key; a string containing it could produce
   * colliding keys.
   */
  public static final String CONTEXT_SEPARATOR = "\177";

  public String str;
  public String form; // the context form the string is used; filled
  // only if needed for this translation
  public String component; // the context component the string is used
  // (for example, name or argument); filled only if
  // needed for this translation
  public String current;
  public boolean exists;


public Translation() {
}

public Translation( String str, String current )
{
	this.str	=	str;
	this.current	=	current;
}

public Translation(Translation source) {
    str = source.str;
    form = source.form;
    component = source.component;
    current = source.current;
    exists = source.exists;
  }

public static String composeKey(String str, String form, String component) {
    // A null form or component is appended as the text "null", so keys built with null and with
    // "null" coincide.
    return str + CONTEXT_SEPARATOR + form + component;
  }

public String getKey() {
    return composeKey(str, form, component);
  }
}
