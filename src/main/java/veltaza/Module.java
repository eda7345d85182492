/*
 * Base class for plug-in modules that the translation code consults through Modules. Each new
 * instance registers itself in the constructor. Every hook here does nothing or returns false,
 * which tells Modules to move on to the next registered module.
 */
package veltaza;

public class Module {

	//---------------------------------------------------------------------------------------------

	public Module() {
		
		// Registration happens in the constructor, and Modules keeps only the first instance of
		// each class.
		Modules.add(this);
		
	}

	//---------------------------------------------------------------------------------------------

	public void addDefaultTargets(BaseTranslator translator) {
	}
	
	//---------------------------------------------------------------------------------------------

	public boolean isTextComponent(Object object) {

		return false;
		
	}

	//---------------------------------------------------------------------------------------------

  	public boolean translateMenu(BaseTranslator translator) {	
		
		return false;
		
  	}
  	
	//---------------------------------------------------------------------------------------------

  	public boolean translateObject(
  		BaseTranslator translator, Object object, RestrictObjectEventObject restriction) {

  		// Returning false lets Modules.translateObject offer the object to the next module.
  		return false;
	
  	}

}
