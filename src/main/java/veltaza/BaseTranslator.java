/*
 * Translates the strings of an AWT container tree and its frame menus through a Dictionary.
 * translate() binds the translator: it resolves the dictionary and host, opens the dictionary,
 * runs a first pass over the host and then registers itself so that languageChanged() repeats the
 * pass on later language switches. Each pass fires before-translate listeners, walks the host's
 * components with children ahead of their parent, walks the menu bar, and then notifies
 * language-change and after-translate listeners. Restriction listeners can exclude objects or
 * properties, and targets choose which class and property pairs are translated. A cache keeps each
 * string's original, so every later pass translates from that original and not from an earlier
 * result.
 */
package veltaza;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.TextComponent;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The fields marked transient hold runtime binding state, so a deserialized translator is unbound
 * and resolves its dictionary again on the next translate().
 */
public class BaseTranslator implements StringTranslator, Serializable, DictionaryListener {

    /**
     * With no dictionary registered, the field stays null and translate() resolves one later, by
     * name or by taking the first registered one.
     */
    public BaseTranslator() {
    	// set default dictionary
		if (Dictionary.dictionaries.size() > 0) {
			dictionary = (Dictionary)Dictionary.dictionaries.elementAt(0);
		}
    }

    public BaseTranslator(Dictionary d) {
    	// super() runs Object's constructor, not this(), so the default-dictionary lookup is
    	// skipped and the dictionary comes only from d.
    	super();
    	setDictionary(d);
    }

    public synchronized void addAfterTranslateListener(AfterTranslateListener l) {
    	afterTranslateListeners.addElement(l);
    }

    public synchronized void addBeforeTranslateListener(BeforeTranslateListener l) {
    	beforeTranslateListeners.addElement(l);
    }

    /**
     * translate() calls this only when no targets are set: four property targets with an empty
     * class part, followed by whatever Modules contributes.
     */
    public void addDefaultTargets() {
    	addTarget(new Target("", "text"));
    	addTarget(new Target("", "label"));
    	addTarget(new Target("", "title"));
    	addTarget(new Target("", "items"));
    	Modules.addDefaultTargets(this);
    }

    public synchronized void addLanguageChangeListener(DictionaryListener l) {
    	languageChangeListeners.addElement(l);
    }

    public synchronized void addRestrictObjectListener(RestrictObjectListener l) {
    	restrictObjectListener.addElement(l);
    }

    public synchronized void addRestrictPropertyListener(RestrictPropertyListener l) {
    	restrictPropertyListener.addElement(l);
    }

    public void addTarget(Target t) {
    	targets.addElement(t);
    }

    public synchronized void addTranslateObjectListener(TranslateObjectListener l) {
    	translateObjectListeners.addElement(l);
    }

    /**
     * The built-in handling for lists and choices runs first, then translate-object listeners,
     * then the locale update.
     */
    protected void buildInTranslate(Object target, RestrictObjectEventObject re) {
		doTranslateObject(target, re);
		if (translateObjectListeners.size() > 0) {
			ObjectEventObject oe = new ObjectEventObject(this, target);
			Vector v;
			synchronized (this) {
				v = (Vector)translateObjectListeners.clone();
			}
			for (int i = 0; i < v.size(); i++) {
				((TranslateObjectListener)v.elementAt(i)).translateObject(oe);
			}
		}
		// Both flags are required: updateLocales comes from the current pass (the event's locale
		// flag), and updateLocale is the user setting.
		if (target instanceof Component && updateLocales && updateLocale) {
			Component comp = (Component)target;
			comp.setLocale(dictionary.getLanguageLocale());
			comp.invalidate();
		}
    }

    protected void checkLayout(Container cont) {
    }

    // called just after the host was translated
    protected void hostTranslated() {
    }

    protected void customTranslate(Object target, RestrictObjectEventObject re) {
    	Modules.translateObject(this, target, re);
    }

    /**
     * A translator is registered with its dictionary only while bound. Clearing the field makes
     * the next translate() resolve a dictionary again, by name or by default.
     */
    public void dispose() {
		if (bound && (dictionary != null)) {
			dictionary.removeLanguageChangeListener(this);
			dictionary = null;
		}
		unbind();
    }

    // return true if the object is a List or Choice and has been handled here
    protected boolean doTranslateObject(Object target, RestrictObjectEventObject re) {
    	// List and Choice are reported as handled even when no target matches, so their items are
    	// then left alone.
    	if (target instanceof List) {
    		if (doesTargetsMatch("List", "items")) {
    			List l = (List)target;
        		for (int i = 0; i < l.getItemCount(); i++) {
        			String s = l.getItem(i);
        			s = doTranslateString(target, l.getName(), "items", s);
        			// Items are replaced in place, so the item count stays the same.
        			l.replaceItem(s, i);
        		}
        		return true;
    		} else {
    			return true;
    		}
    	} else if (target instanceof Choice) {
    		if (doesTargetsMatch("Choice", "items")) {
    			Choice c = (Choice)target;
    			// Rebuilding the Choice loses the selection, so the old index is kept and
    			// reselected. The item count does not change, so the index stays valid; an empty
    			// Choice has none to reselect.
    			int i = c.getSelectedIndex();
    			String[] sl = new String[c.getItemCount()];
        		for (int j = 0; j < c.getItemCount(); j++) {
        			sl[j] = doTranslateString(target, c.getName(), "items", c.getItem(j));
        		}
        		c.removeAll();
        		for (int j = 0; j < sl.length; j++) {
        			c.add(sl[j]);
        		}
        		if (i >= 0) {
        			c.select(i);
        		}
        		return true;
    		} else {
    			return true;
    		}
    	}
    	return false;
    }

    // return translated string
    protected String doTranslateString(Object target, String name, String property, String str) {
    	if (str == null) {
            return null;
    	} else if (str.length() == 0) {
    		return "";
    	} else {
    		for (int i = 0; i < translations.size(); i++) {
    			TranslatorTranslation t = getTranslation(i);
    			if (t.object == target && t.property.equalsIgnoreCase(property) &&
    					t.current.equals(str)) {
    				t.current = translate(t.str, name);
    				return t.current;
    			}
    		}
       		String s = translate(str, name);
			// With no match, str is taken to be an original and is recorded with its translation.
			translations.addElement(new TranslatorTranslation(target, name, property, str, s));
			return s;
    	}
    }

    protected boolean doesTargetsMatch(String className, String property) {
    	// A matching negative target, such as -Button.label, excludes what the others include.
    	boolean match = false;
    	// A negative match returns false at once, wherever it sits in the list. With no targets at
    	// all, the result is false.
    	for (int i = 0; i < getTargetCount(); i++) {
    		if (getTargets(i).match(className, property)) {
    			if (!getTargets(i).positive) {
    				return false;
    			}
    			match = true;
    		}
    	}
    	return match;
    }

    protected void finalize() {
    	dispose();
    }

    /**
     * Everything up to the last dot is removed: "java.awt.Frame" gives "Frame", and
     * "a.b.Outer$Inner" gives "Outer$Inner". The result becomes hostName, the context passed to
     * the dictionary.
     */
    protected String getClassName(Class aClass) {
        String className = aClass.getName();
        for (;;) {
            int firstDot = className.indexOf('.');
            if (firstDot != -1) {
                className = className.substring(firstDot + 1);
            } else {
                break;
            }
        }
        return className;
    }

    public Dictionary getDictionary() {
    	return dictionary;
    }

    public String getDictionaryName() {
    	return dictionaryName;
    }

    public Container getHost() {
    	return host;
    }

    public Vector getLocalTranslations() {
    	return localTranslations;
    }

    public int getTargetCount() {
    	return targets.size();
    }

    /**
     * Targets are joined with ";", the separator that setTargets(String) splits on.
     */
    public String getTargets() {
    	String str = "";
    	for (int i = 0; i < targets.size(); i++) {
    		if (str.length() > 0) {
    			str += ";";
    		}
    		str += Target.targetToString((Target)targets.elementAt(i), false);
    	}
    	return str;
    }

    public Target getTargets(int index) {
    	return (Target)targets.elementAt(index);
    }

    public Target[] getTargetsArray() {
    	Target[] ta = new Target[targets.size()];
    	for (int i = 0; i < ta.length; i++) {
    		ta[i] = (Target)targets.elementAt(i);
    	}
    	return ta;
    }

    public boolean getTranslateTextComponents() {
    	return translateTextComponents;
    }

    protected TranslatorTranslation getTranslation(int index) {
    	return (TranslatorTranslation)translations.elementAt(index);
    }

    public boolean getUpdateLocale() {
    	return updateLocale;
    }

    /**
     * The walk is depth first: leaves are invalidated before the containers that hold them.
     */
    private void invalidateContainer(Container cont) {
		for (int i = 0; i < cont.getComponentCount(); i++) {
			Component c = cont.getComponent(i);
			if (c instanceof Container) {
				invalidateContainer((Container)c);
			} else {
				c.invalidate();
			}
		}
		cont.invalidate();
    }

    /**
     * All listeners share one event, so later listeners see changes made by earlier ones. The
     * first listener that clears the translate flag stops the loop and marks the property as
     * restricted.
     */
    protected boolean isPropertyRestricted(Object target, String property) {
		if (restrictPropertyListener.size() > 0) {
			Vector v;
			RestrictPropertyEventObject re = new RestrictPropertyEventObject(this, target, property);
			synchronized (this) {
				v = (Vector)restrictPropertyListener.clone();
			}
			for (int i = 0; i < v.size(); i++) {
				((RestrictPropertyListener)v.elementAt(i)).restrictProperty(re);
				if (!re.getTranslate()) {
					return true;
				}
			}
		}
		return false;
    }

    protected boolean isTextComponent(Object o) {
    	return (o instanceof TextComponent) || Modules.isTextComponent(o);
    }

    public void languageChanged(DictionaryEventObject e) {
    	// Local translations are reloaded before the pass so that translate() looks up the new
    	// language's entries.
    	loadLocalTranslations();
    	translateStrings = e.getLanguageChanged();
    	updateLocales = e.getLocaleChanged();
    	// The dictionary's event is passed on, so language-change listeners receive the same
    	// flags.
    	translateHost(e);
		// Translated strings can change component sizes, so the whole tree is invalidated and then
		// validated.
		invalidateContainer(host);
		validateContainer(host);
    }

    /**
     * Only a FileDictionary has local translations. An existing vector is cleared and refilled,
     * not replaced, so any reference obtained from getLocalTranslations() sees the new entries.
     */
    public void loadLocalTranslations() {
		if (dictionary instanceof FileDictionary) {
			if (localTranslations == null) {
				localTranslations = new Vector();
			} else {
				localTranslations.removeAllElements();
			}
			FileDictionary d = (FileDictionary)dictionary;
		    d.loadLocalTranslation(host, localTranslations);
			d.checkLimited(localTranslations.size());
		}
    }

    /**
     * The restriction for an object starts from its parent's restriction pe, and restrict-object
     * listeners may then change it. With no restrict-object listeners, pe is passed through
     * unchanged. A null restriction means both built-in and custom translation run. Children get
     * the restriction that getChildRestriction derives from this one.
     */
    protected void processObject(Object target, RestrictObjectEventObject pe) {
		if (target == null) {
		    return;
		}
		RestrictObjectEventObject re;
		if (restrictObjectListener.size() != 0) {
			Vector v;
			re = new RestrictObjectEventObject(this, target);
	    	if (pe != null) {
	    		re.init(pe);
	    	}
			synchronized (this) {
				v = (Vector)restrictObjectListener.clone();
			}
			for (int i = 0; i < v.size(); i++) {
				((RestrictObjectListener)v.elementAt(i)).restrictObject(re);
			}
		} else {
			re = pe;
		}
		RestrictObjectEventObject peChild = RestrictObjectEventObject.getChildRestriction(re);
		Container cont = (target instanceof Container) ? (Container)target : null;
		// children are processed before the object itself
		if (cont != null) {
		    for (int i = 0; i < cont.getComponentCount(); i++) {
		    	processObject(cont.getComponent(i), peChild);
		    }
		}
		if (re == null || re.getTranslate()) {
		    buildInTranslate(target, re);
		}
		if (re == null || re.getCustomTranslate()) {
	  		customTranslate(target, re);
		}
		// A container is validated only after its children and its own strings are translated,
		// with the checkLayout hook running just before that.
		if (cont != null) {
		    checkLayout(cont);
			cont.validate();
		}
    }

    // transient fields are not restored, so the cache starts empty again
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	in.defaultReadObject();
    	// Without this, translations would be null, and both doTranslateString and unbind would
    	// fail.
    	translations = new Vector();
    }

    public synchronized void removeAfterTranslateListener(AfterTranslateListener l) {
    	afterTranslateListeners.removeElement(l);
    }

    public synchronized void removeBeforeTranslateListener(BeforeTranslateListener l) {
    	beforeTranslateListeners.removeElement(l);
    }

    public synchronized void removeLanguageChangeListener(DictionaryListener l) {
    	languageChangeListeners.removeElement(l);
    }

    public synchronized void removeRestrictObjectListener(RestrictObjectListener l) {
    	restrictObjectListener.removeElement(l);
    }

    public synchronized void removeRestrictPropertyListener(RestrictPropertyListener l) {
    	restrictPropertyListener.removeElement(l);
    }

    public void removeTarget(int i) {
    	targets.removeElementAt(i);
    }

    public void removeTarget(Target t) {
    	targets.removeElement(t);
    }

    public synchronized void removeTranslateObjectListener(TranslateObjectListener l) {
    	translateObjectListeners.removeElement(l);
    }

    /**
     * Only the field is replaced; listener registration and the cache are left as they are.
     */
    public void setDictionary(Dictionary d) {
    	dictionary = d;
    }

    public void setDictionaryName(String name) {
    	dictionaryName = name;
		// At design time only the name is stored. At run time an empty name is accepted whatever
		// the lookup returns, while a non-empty name without a matching dictionary throws.
		if (!Beans.isDesignTime()) {
	    	dictionary = Dictionary.findDictionary(name);
			if (name.length() == 0 || dictionary != null) {
				return;
			}
			throw new RuntimeException(name + " dictionary does not exists");
		}
    }

    /**
     * Unbinding clears cache entries that refer to the old host's components and makes the next
     * translate() take the full binding path.
     */
    public void setHost(Container c) {
    	host = c;
    	unbind();
    }

    public void setLocalTranslations(Vector v) {
    	localTranslations = v;
    }

    public void setTargets(int index, Target t) {
    	targets.setElementAt(t, index);
    }

    /**
     * StringTokenizer skips empty tokens, so "text;;label" yields two targets.
     */
    public void setTargets(String targetString) {
    	targets.removeAllElements();
    	StringTokenizer st = new StringTokenizer(targetString, ";");
    	while (st.hasMoreTokens()) {
    		Target t = Target.stringToTarget(st.nextToken());
    		targets.addElement(t);
    	}
    }

    public void setTargets(Target[] ta) {
    	targets.removeAllElements();
    	for (int i = 0; i < ta.length; i++) {
    		targets.addElement(ta[i]);
    	}
    }

    public void setTranslateTextComponents(boolean setting) {
    	translateTextComponents = setting;
    }

    public void setUpdateLocale(boolean setting) {
    	updateLocale = setting;
    }

    public void translate() {
		// Once bound, a call only repeats the pass. The first call throws when no dictionary
		// exists or no host is set. It tries the named dictionary before falling back to the first
		// registered one.
		if (bound) {
			translateHost(null);
		} else {
	    	if (dictionary == null) {
	    		// check dictionary components
	    		if (Dictionary.dictionaries.size() == 0) {
	    			throw new RuntimeException("No dictionary component created");
	    		}
	    		// get named dictionary
				if (dictionaryName.length() > 0) {
					dictionary = Dictionary.findDictionary(dictionaryName);
				}
	    		// get default dictionary
	    		if (dictionary == null) {
		    		dictionary = (Dictionary)Dictionary.dictionaries.elementAt(0);
	    		}
	    	}
	    	if (host == null) {
				throw new RuntimeException("No host assigned to the translator");
	    	}
			if (targets.size() == 0) {
				addDefaultTargets();
			}
			if (!dictionary.isOpen()) {
				// An applet host is handed to a dictionary that has no applet yet, before the
				// dictionary is opened.
				if (host instanceof Applet && dictionary.getApplet() == null) {
					dictionary.setApplet((Applet)host);
				}
				dictionary.open();
			}
			hostName = getClassName(host.getClass());
			// Local translations are loaded only once here, and languageChanged() reloads them.
			if (localTranslations == null) {
		        loadLocalTranslations();
			}
			// The first pass always translates strings and updates locales.
			translateStrings = true;
			updateLocales = true;
			translateHost(null);
			// Registration comes after the first pass, and only then is bound set.
			dictionary.addLanguageChangeListener(this);
			bound = true;
		}
    }

    /**
     * setHost unbinds, so this always takes the full binding path, even for the same container.
     */
    public void translate(Container c) {
    	setHost(c);
    	translate();
    }

    public String translate(String s) {
    	return translate(s, "");
    }

    // return translated string
    protected String translate(String s, String name) {
    	// Local translations take precedence over the dictionary. When they are non-null, the
    	// dictionary is assumed to be a FileDictionary, or the cast fails.
    	if (localTranslations != null) {
    		String str = ((FileDictionary)dictionary).translateString(localTranslations, s);
    		if (str != null) {
    			return dictionary.checkTranslation(s, str);
    		}
    	}
		// With a context, the dictionary lookup also receives hostName and the component name.
		if (dictionary.isNoneContext()) {
			return dictionary.translate(s);
		} else {
			return dictionary.translate(s, hostName, name);
		}
    }

    private void translateHost(DictionaryEventObject e) {
		if (beforeTranslateListeners.size() > 0) {
			Vector v;
			EventObject eo = new EventObject(this);
			synchronized (this) {
				v = (Vector)beforeTranslateListeners.clone();
			}
			for (int i = 0; i < v.size(); i++) {
				((BeforeTranslateListener)v.elementAt(i)).beforeTranslate(eo);
			}
		}
	    processObject(host, null);
	    translateMenu();
	    hostTranslated();
	    if (languageChangeListeners.size() > 0) {
	    	// A pass started by translate() has no dictionary event, so listeners get one built
	    	// with both flags true.
	    	if (e == null) {
	    		e = new DictionaryEventObject(this, true, true);
	    	}
	    	Vector v;
	    	synchronized (this) {
	    		v = (Vector)languageChangeListeners.clone();
	    	}
	    	for (int i = 0; i < v.size(); i++) {
	   			((DictionaryListener)v.elementAt(i)).languageChanged(e);
	   		}
	      }
		if (afterTranslateListeners.size() > 0) {
			Vector v;
			EventObject eo = new EventObject(this);
			synchronized (this) {
				v = (Vector)afterTranslateListeners.clone();
			}
			for (int i = 0; i < v.size(); i++) {
				((AfterTranslateListener)v.elementAt(i)).afterTranslate(eo);
			}
		}
	}

	private void translateMenu() {
		if (host instanceof Frame) {
			translateMenuBar((Frame)host);
		}
		Modules.translateMenu(this);
	}
	
	/**
	 * The menu is processed before its items, and submenus recurse. The same restriction is passed
	 * to every level without deriving a child restriction.
	 */
	private void translateMenu(Menu menu, RestrictObjectEventObject re) {
	    processObject(menu, re);
	    for (int i = 0; i < menu.getItemCount(); i++) {
		    // a submenu is walked with its own items
		    if (menu.getItem(i) instanceof Menu) {
			    translateMenu((Menu)menu.getItem(i), re);
		    } else {
			    processObject(menu.getItem(i), re);
		    }
	    }
	}

	/**
	 * Only a Frame host has a menu bar here, and a null bar is skipped. Top-level menus start
	 * without a restriction.
	 */
	private void translateMenuBar(Frame frame) {
		MenuBar menuBar = frame.getMenuBar();
		if (menuBar != null) {
			for (int i = 0; i < menuBar.getMenuCount(); i++) {
				translateMenu(menuBar.getMenu(i), null);
			}
		}
	}

    /**
     * Clearing the cache keeps stale entries from matching strings in a later pass.
     */
    private void unbind() {
    	translations.removeAllElements();
    	bound = false;
    }

	/**
	 * This mirrors invalidateContainer: leaves are validated first, then the container that holds
	 * them.
	 */
	private void validateContainer(Container cont) {
		for (int i = 0; i < cont.getComponentCount(); i++) {
			Component c = cont.getComponent(i);
			if (c instanceof Container) {
				validateContainer((Container)c);
			} else {
				c.validate();
			}
		}
		cont.validate();
    }

	//
	// instance variables
	//

    private transient boolean bound = false;
    /**
     * This is a per-pass copy of the event's locale flag, separate from the user setting
     * updateLocale.
     */
    private transient boolean updateLocales = false;
    private transient boolean translateStrings = false;
    /**
     * This is the cache that doTranslateString searches, with one TranslatorTranslation for each
     * object, property and original string.
     */
    private transient Vector translations = new Vector();
    private transient Dictionary dictionary = null;
    private transient Vector localTranslations = null;
    /**
     * This holds the host's short class name, used as the dictionary context.
     */
    private transient String hostName = "";
    private boolean updateLocale = false;
    private boolean translateTextComponents = false;

    /**
     * The name starts empty, so translate() skips the named lookup and takes the default
     * dictionary.
     */
    private String dictionaryName = new String();
    // container to translate
    private Container host = null;
    // strings to translate
    private Vector targets = new Vector();
    private Vector languageChangeListeners = new Vector();
    private Vector beforeTranslateListeners = new Vector();
    private Vector afterTranslateListeners = new Vector();
    private Vector translateObjectListeners = new Vector();
    private Vector restrictObjectListener = new Vector();
    private Vector restrictPropertyListener = new Vector();
}
