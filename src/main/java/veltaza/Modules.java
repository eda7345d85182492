/*
 * Keeps a static, ordered list of Module instances with at most one per class, filled by the
 * Module constructor. addDefaultTargets and translateMenu are passed to every module in
 * registration order. isTextComponent and translateObject stop at the first module that returns
 * true, so the order of registration decides which module handles an object.
 */
package veltaza;

public class Modules {

	//---------------------------------------------------------------------------------------------

	private static java.util.Vector modules = new java.util.Vector();

	//---------------------------------------------------------------------------------------------

	static public void add(Module module) {

		// The match is on the exact class, so a subclass counts as distinct; a second instance of
		// a class already listed is silently dropped.
		for (int i = 0; i < modules.size(); i++) {

			if (getModule(i).getClass() == module.getClass()) return;
			
		}

		modules.addElement(module);

	}

	//---------------------------------------------------------------------------------------------

	static public void addDefaultTargets(BaseTranslator translator) {

		// Every module adds its targets, first registered first.
		for (int i = 0; i < modules.size(); i++) getModule(i).addDefaultTargets(translator);
		
	}

	//---------------------------------------------------------------------------------------------

	static public Module getModule(int i) {

		return 
			(Module)modules.elementAt(i);
		
	}

	//---------------------------------------------------------------------------------------------

	static public boolean isTextComponent(Object object) {

		for (int i = 0; i < modules.size(); i++) {

			if (getModule(i).isTextComponent(object)) return true;
			
		}

		return false;
		
	}

	//---------------------------------------------------------------------------------------------

	static public void translateMenu(BaseTranslator translator) {

		// The booleans the modules return are ignored, so every module gets the call.
		for (int i = 0; i < modules.size(); i++) getModule(i).translateMenu(translator);

	}
  	
	//---------------------------------------------------------------------------------------------

  	static public boolean translateObject(BaseTranslator translator, Object object, RestrictObjectEventObject restriction) {

		for (int i = 0; i < modules.size(); i++) { 

			// The first module that claims the object wins, and later modules never see it.
			if (getModule(i).translateObject(translator, object, restriction)) return true;

		}

		return false;

  	}

}
