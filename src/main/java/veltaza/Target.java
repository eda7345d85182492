/*
 * Holds a rule target: a class name, a property name and an include or exclude flag. The rule
 * converts to and from text such as "-Button.text", and match tests a class and property pair
 * against it.
 */
package veltaza;

import java.io.Serializable;
import java.util.StringTokenizer;

public class Target implements Serializable {

  public String className;
  public String propertyName;
  public boolean positive;

public Target()
{
  this("","",true);
}

public Target(String propertyName)
{
  this("",propertyName,true);
}

public Target(String className,String propertyName)
{
  this(className,propertyName,true);
}

public Target(String className,String propertyName,boolean positive)
{
  this.positive = positive;
  this.className = className;
  this.propertyName = propertyName;
}

public static Target stringToTarget(String str)
{
  // For example, "-*.text" gives positive false, className "" and propertyName "text"; a string
  // without a dot makes nextToken throw.
  Target target = new Target();
  StringTokenizer st = new StringTokenizer(str,".");
  target.className = st.nextToken();
  // A leading '-' marks an exclusion; a leading '+' or no sign marks an inclusion, and the sign is
  // removed from the name.
  if (target.className.charAt(0)=='-') {
    target.positive = false;
    target.className = target.className.substring(1);
  } else {
      target.positive = true;
      if (target.className.charAt(0)=='+')
        target.className = target.className.substring(1);
    }
  // "*" is stored as an empty name, which match treats as a wildcard.
  if (target.className.equals("*"))
    target.className = "";

  target.propertyName = st.nextToken();
  if (target.propertyName.equals("*"))
    target.propertyName = "";

  return target;
}

public static String targetToString(Target target,boolean includeKeyword)
{
  String ret = "";
  String plus = "include ";
  String minus = "exclude ";
  // Without the keyword, an exclusion is written with a leading '-' and an inclusion with no sign,
  // so Target("", "text", false) becomes "-*.text".
  if (target.positive)
    ret = includeKeyword ? plus:"";
  else
    ret = includeKeyword ? minus:"-";

  if (includeKeyword)
    ret = ret + " ";

  if (target.className.equals(""))
    ret = ret + "*.";
  else
    ret = ret + target.className+".";

  if (target.propertyName.equals(""))
    ret = ret + "*";
  else
    ret = ret + target.propertyName;

  return ret;
}

public boolean match(String className,String propertyName)
{
  // An empty class name matches any class with the same property, and an empty property name
  // matches any property of the same class; the positive flag is not checked here.
  if ( (this.className.equals("") && this.propertyName.equals(propertyName)) ||
       (this.className.equals(className) && this.propertyName.equals(propertyName)) ||
       (this.className.equals(className) && this.propertyName.equals("")) )
     return true;
  return false;
}

}
