package veltaza;

import java.awt.Container;
import java.util.Vector;

/**
 * Dictionary loaded from files. Lookups use binary search, so translations must be sorted by the
 * same key the search uses; see sort().
 */
public abstract class FileDictionary extends BundleDictionary
{
public static final int FILE_USAGE_AUTO= 0;
public static final int FILE_USAGE_SINGLE= 1;
public static final int FILE_USAGE_BUNDLE= 2;

private String extension= new String();  // ""
private int fileUsage= FILE_USAGE_AUTO;

private transient Vector translations= new Vector();

protected TranslationStreamListener translationStreamListener= null;
private transient Vector activeTranslations= null;

//------------------------------------------------------------------------------
public FileDictionary(String extension)
{
super();
this.extension= extension;
}

//------------------------------------------------------------------------------  
public synchronized void addTranslationStreamListener(
  TranslationStreamListener translationStreamListener)
{
this.translationStreamListener= translationStreamListener;
}

//------------------------------------------------------------------------------
// QuickSort by context key
protected void contextSortTranslations(int theLeftIndex, int theRightIndex)
{
  String thePivot;
  int theX;
  int theY;
  Translation theSwap;
	
  // Subdivide strings array into two partitions:
  theX= theLeftIndex;
  theY= theRightIndex;
	
  // Select a pivot
  thePivot= ((Translation)activeTranslations
	.elementAt((theLeftIndex + theRightIndex) / 2))
	.getKey();
	
  // Subdivide strings in two partitions. X - incrementally go
  // up if swap is needed. Y - incrementally go down if swap
  // is needed.
  do
	{
	// Ignore those that are correctly in the left hand partition
	while (thePivot.compareTo(
	  ((Translation)activeTranslations.elementAt(theX)).getKey())
	  > 0)
	  {
	  theX++;
	  }

	// Ignore those that are correctly in the right hand
	while ((thePivot.compareTo(
	  ((Translation)activeTranslations.elementAt(theY)).getKey())
	  < 0))
	  {
	  theY--;
	  }
		
	// Swap entries
	if (theX <= theY)
	  {
	  theSwap= (Translation)activeTranslations.elementAt(theY);
	  activeTranslations.setElementAt(
		activeTranslations.elementAt(theX), theY);
	  activeTranslations.setElementAt(theSwap, theX);
		
	  theX++;
	  theY--;
	  }
	} while (theX <= theY);
	  
  // Still have partitions to sort?
  if (theLeftIndex < theY)
	{
	contextSortTranslations(theLeftIndex, theY);
	}
	
  if (theX < theRightIndex)
	{
	contextSortTranslations(theX, theRightIndex);
	}
}

//------------------------------------------------------------------------------
protected void disconnect()
{
  translations= null;
}


//------------------------------------------------------------------------------  
protected String getActiveBundleName()
{
// Bundle file names have the form base_locale plus the extension, e.g. "app" gives "app_de_DE.txt"
// when the extension is ".txt".
return getActiveBundleName(getFileName());	
}

//------------------------------------------------------------------------------  
protected String getActiveBundleName(String activeBundleName)
  {
  return new StringBuffer(String.valueOf(activeBundleName))
    .append("_")
    .append(getLanguageData().getLanguageLocale().toString())
    .append(extension)
    .toString();
  }

//------------------------------------------------------------------------------  
protected String getActiveFileName()
{
return getActiveFileName(getFileName());	
}

//------------------------------------------------------------------------------  
protected String getActiveFileName(String activeFileName)
{
if (getUseBundle())
  {
  return getActiveBundleName(activeFileName);
  }
else
  {
  return activeFileName;
  }
}

//------------------------------------------------------------------------------  
public int getFileUsage()
{
return fileUsage;
}

//------------------------------------------------------------------------------  
public int getTranslationCount()
{
return translations.size();
}

//------------------------------------------------------------------------------  
protected boolean getUseBundle()
{
// no extension = use bundle
return ((fileUsage == FILE_USAGE_BUNDLE) ||
  ((fileUsage == FILE_USAGE_AUTO) &&
	((getFileName().length() > 0) && 
	(getFileName().indexOf('.') == -1))));
}

//------------------------------------------------------------------------------  
protected void languageChanged(boolean isLanguageChanged, 
  boolean isLocaleChanged)
  {
  // reloads the file only when language changes
  if (isLanguageChanged)
    {
    // The list is reloaded only when the language changes; a change of locale alone keeps the
    // loaded entries.
    translations.removeAllElements();
    loadTranslation(translations, null);
    }

  super.languageChanged(isLanguageChanged,isLocaleChanged);
  }

//------------------------------------------------------------------------------
public void loadLocalTranslation(Container container, Vector translations)
{
boolean exception;

Class containerClass= container.getClass();

do
	{
	exception= true;

	String bundleName= null;

	if (getUseBundle())
		{
		bundleName= getActiveBundleName(containerClass.getName());
		}
	else
		{
		bundleName= getActiveFileName(
			new StringBuffer(containerClass.getName()).
			append(extension).
			toString());
		}

	// Class names use dots, so every dot except the last one, which starts the extension, becomes
	// '/'. For example "a.b.Form.txt" becomes "a/b/Form.txt". For a bundle name with no extension
	// the final package dot is left as it is.
	StringBuffer bundleNameBuffer= new StringBuffer(bundleName);

	// Replaces every '.' except the last one with '/'
	int numberOfDot= 0;

	for (int i= 0; i < bundleNameBuffer.length(); i++)
		{
		if (bundleNameBuffer.charAt(i) == '.')
			{
			numberOfDot++;  
			}
		}

	numberOfDot--;
	int i= 0;

	while (numberOfDot > 0)
		{
			if (bundleNameBuffer.charAt(i) == '.') 
			{
			bundleNameBuffer.setCharAt(i, '/');
			numberOfDot--;
			}

		i++;
		}  

	try
		{
		loadTranslation(translations, bundleNameBuffer.toString());
		exception= false;

		// gets the super class for next round
		containerClass= containerClass.getSuperclass();
		}
	catch (Exception e)
		{
		break;
		}

// Finishes when loading fails or there are no more superclasses
	}
while (!exception && (containerClass != null));
}

//------------------------------------------------------------------------------
protected abstract void loadTranslation(Vector localTranslations, 
  String baseName);

//------------------------------------------------------------------------------  
public synchronized void removeTranslationStreamListener(
  TranslationStreamListener translationStreamListener)
{
this.translationStreamListener= null;
}

//------------------------------------------------------------------------------  
public void setFileUsage(int fileUsage)
{
this.fileUsage= fileUsage;
}

//------------------------------------------------------------------------------  
protected void sort(Vector translations)
{
  // Set the original
	this.activeTranslations= translations;

  // An empty list has nothing to sort, and the partition loop would read its first element.
  if (activeTranslations.size() == 0)
	{
	return;
	}

  if (isNoneContext())
	{
	sortTranslations(0, activeTranslations.size() - 1);
	}
  else
	{
    contextSortTranslations(0, activeTranslations.size() - 1);
	}
}

//------------------------------------------------------------------------------
// QuickSort by original text
protected void sortTranslations(int theLeftIndex, int theRightIndex)
{
  String thePivot;
  int theX;
  int theY;
  Translation theSwap;
	
  // Subdivide strings array into two partitions:
  theX= theLeftIndex;
  theY= theRightIndex;
	
  // Select a pivot
  thePivot= ((Translation)activeTranslations.elementAt(
	(theLeftIndex + theRightIndex) / 2)).str;
	
  // Subdivide strings in two partitions. X - incrementally go
  // up if swap is needed. Y - incrementally go down if swap
  // is needed.
  do
	{
	// Ignore those that are correctly in the left hand partition
	while (thePivot.compareTo(((Translation)activeTranslations.elementAt(theX))
	  .str) > 0)
	  {
	  theX++;
	  }

	// Ignore those that are correctly in the right hand
	while ((thePivot.compareTo(((Translation)activeTranslations
	  .elementAt(theY))
	  .str) < 0))
	  {
	  theY--;
	  }
	  
	// Swap entries
	if (theX <= theY)
	  {
	  theSwap = (Translation)activeTranslations.elementAt(theY);
	  activeTranslations.setElementAt(activeTranslations.elementAt(theX), theY);
	  activeTranslations.setElementAt(theSwap, theX);
		
	  theX++;
	  theY--;
	  }
	} while (theX <= theY);
		 
  // Still have partitions to sort?
  if (theLeftIndex < theY) 
	{
	sortTranslations(theLeftIndex, theY);
	}
	
  if (theX < theRightIndex)
	{
	sortTranslations(theX, theRightIndex);
	}
}

//------------------------------------------------------------------------------  
protected String translateString(String theText)
  {
  return translateString(translations, theText);
  }

//------------------------------------------------------------------------------
// Performs binary search through key/value pairs.
protected String translateString(String theText, String formClassName,
  String componentClassName)
	{
	// Searches by the composed context key; the list must have been sorted with
	// contextSortTranslations.
	if (formContext || componentContext)
	  {
		int iLeft, iRight, iMiddle, comparison;
		iLeft = 0;
		iRight = translations.size() - 1;

		// The key holds only the context columns that the dictionary has, as its entries do.
		String context = Translation.composeKey(theText, formContext ? formClassName : null,
		  componentContext ? componentClassName : null);
		while (iLeft <= iRight)
			{
			iMiddle = (iLeft + iRight) / 2;

			Translation translation = (Translation)translations.elementAt(iMiddle);
			comparison = context.compareTo(translation.getKey());

			// At middle, return, found...
			if (comparison == 0)
				{
				return translation.current;
				}
			else
				{
        // Search at right (= at larger) ?
        if (comparison > 0)
          {
          iLeft = iMiddle+1;
          }
        // Search at left (= at smaller)
        else
          {
          iRight = iMiddle-1;
          }
				}
			}  
	  }
	else
	  {
		return translateString(theText);
	  }

	return null;   // translation not found
	}  

//------------------------------------------------------------------------------
// Performs binary search through key/value pairs.
String translateString(Vector translationList, String theText)
  {
  int iLeft, iRight, iMiddle, comparison;
  iLeft = 0;
  iRight = translationList.size() - 1;
  // A context list is sorted by key, and a key starts with its string and the separator, so there
  // the strings are compared with the separator appended.
  String prefix = theText + Translation.CONTEXT_SEPARATOR;

  while (iLeft <= iRight)
    {
    iMiddle = (iLeft + iRight) / 2;

    Translation theTranslation = (Translation)translationList
      .elementAt(iMiddle);
    comparison = isNoneContext() ? theText.compareTo(theTranslation.str)
      : prefix.compareTo(theTranslation.str + Translation.CONTEXT_SEPARATOR);

    // At middle, return, found...
    if (comparison == 0)
      {
      return theTranslation.current;
      }
    else
      {
      // Search at right (= at larger) ?
      if (comparison > 0)
        {
        iLeft = iMiddle + 1;
        }
      // Search at left (= at smaller)
      else
        {
        iRight = iMiddle - 1;
        }
      }
    }

  return null;   // translation not found
  }
}
