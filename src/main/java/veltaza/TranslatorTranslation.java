package veltaza;

/**
 * TranslatorTranslation is a child of Translation class, which
 * contains Translator specific data, namely, the Object and the Component
 * property.
 */

class TranslatorTranslation extends Translation {

  public Object object = null;
  public String property = new String();

/**
 * The key fields come from Translation; the extra fields record which object and property the
 * string belongs to.
 */
public TranslatorTranslation(Object object, String form, String property, String str, String current) {
	super(str, current);
	this.object	=	object;
	this.property	=	property;
}
}
