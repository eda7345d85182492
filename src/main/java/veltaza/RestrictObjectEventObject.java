/*
 * An object event that carries five switches, each true at the start: translate, customTranslate,
 * flip, updateReadingOrder and applyToChilds. The copy constructor and init copy all five switches
 * from another restriction. setFullRestrictions turns every switch off except applyToChilds.
 * getChildRestriction decides what restriction is passed on to an object's children.
 */
package veltaza;

public class RestrictObjectEventObject extends veltaza.ObjectEventObject {

	private boolean
		translate,
		customTranslate,
		flip,
		updateReadingOrder,
		applyToChilds;

	//---------------------------------------------------------------------------------------------

	public RestrictObjectEventObject(BaseTranslator translator, Object object) {
		
		// The translator and object go to the parent class; every switch starts true, which means
		// nothing is restricted.
		super (translator, object);
		
		translate = true;

		customTranslate = true;
		
		flip = true;

		updateReadingOrder = true;
		
		applyToChilds = true;
		
	}

	//---------------------------------------------------------------------------------------------

	public RestrictObjectEventObject(RestrictObjectEventObject restrictObjectEventObject) {
		
		// The parent class copies its own state from the source; init then copies the five
		// switches.
		super (restrictObjectEventObject);
		
		init(restrictObjectEventObject);
		
	}

	//---------------------------------------------------------------------------------------------

	public boolean getApplyToChilds() {

		return applyToChilds;

	}

	//---------------------------------------------------------------------------------------------

	static public RestrictObjectEventObject getChildRestriction(RestrictObjectEventObject restriction) {

		// Children get no restriction when there is none or when applyToChilds is false; otherwise
		// they get a copy, so changing the child's switches leaves the parent's unchanged.
		return restriction == null || !restriction.getApplyToChilds() ? null : new RestrictObjectEventObject(restriction);

	}

	//---------------------------------------------------------------------------------------------

	public boolean getCustomTranslate() {

		return customTranslate;

	}

	//---------------------------------------------------------------------------------------------

	public boolean getFlip() {

		return flip;

	}

	//---------------------------------------------------------------------------------------------

	public boolean getTranslate() {

		return translate;

	}

	//---------------------------------------------------------------------------------------------

	public boolean getUpdateReadingOrder() {

		return updateReadingOrder;

	}

	//---------------------------------------------------------------------------------------------

	public void init(RestrictObjectEventObject restrictObjectEventObject) {

		// Private fields of another instance can be read directly because both objects are of this
		// class.
		translate = restrictObjectEventObject.translate;

		customTranslate = restrictObjectEventObject.customTranslate;

		flip = restrictObjectEventObject.flip;

		updateReadingOrder = restrictObjectEventObject.updateReadingOrder;

		applyToChilds = restrictObjectEventObject.applyToChilds;

	}

	//---------------------------------------------------------------------------------------------

	public void setApplyToChilds(boolean newApplyToChilds) {

		applyToChilds = newApplyToChilds;

	}

	//---------------------------------------------------------------------------------------------

	public void setCustomTranslate(boolean newCustomTranslate) {

		customTranslate = newCustomTranslate;

	}

	//---------------------------------------------------------------------------------------------

	public void setFlip(boolean newFlip) {

		flip = newFlip;

	}

	//---------------------------------------------------------------------------------------------

	public void setFullRestrictions() {

		// Turns off all four actions at once.
		translate = false;

		customTranslate = false;

		flip = false;

		updateReadingOrder = false;
			
		// applyToChilds stays true, so getChildRestriction passes the full restriction on to every
		// child.
		applyToChilds = true;
			
	}

	//---------------------------------------------------------------------------------------------

	public void setTranslate(boolean newTranslate) {

		translate = newTranslate;

	}

	//---------------------------------------------------------------------------------------------

	public void setUpdateReadingOrder(boolean newUpdateReadingOrder) {

		updateReadingOrder = newUpdateReadingOrder;

	}

}
