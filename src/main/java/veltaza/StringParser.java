package veltaza;

/**
 * Reads delimiter-separated fields from a string one at a time, from left to right, as strings,
 * ints or booleans. When conversion is on, it decodes '#' escapes in each field.
 */
class StringParser {

  private int currentPosition;
  private int maxPosition;
  private String str;
  private char delimeter;
  private boolean convert;

public StringParser(String str,char delimeter,boolean convert)
{
  super();
  this.convert = convert;
  this.delimeter = delimeter;
  setString(str);
}

public StringParser(String str,char delimeter)
{
  this(str,delimeter,false);
}

public int charsLeft()
{
  return maxPosition-currentPosition;
}

public String getCurrentValue()
{
  return str.substring(currentPosition);
}

public int countItemCount()
{
  int n = 1;
  for (int i=0;i<maxPosition;i++)
    if (str.charAt(i)==delimeter)
      n++;
  return n;
}

public String getStr()
{
  int tmpPos = currentPosition;
  // Scans to the next delimiter or past the last index; with "12|ab", the first call returns "12"
  // and moves to index 3.
  while (currentPosition<=maxPosition && str.charAt(currentPosition) != delimeter) {
    currentPosition++;
  }
  String ret = str.substring(tmpPos,currentPosition);
  // The delimiter is skipped only when it is not the last character.
  if (currentPosition<maxPosition)
    currentPosition++;
  if (!convert || ret.indexOf('#')<0)
    return ret;
  String nStr = "";
  int len = ret.length();
  for (int i=0;i<len;i++) {
    char ch = ret.charAt(i);
    // Escapes decode ## to #, #L to newline, #C to carriage return and #T to tab; other pairs keep
    // both characters, and a trailing lone '#' is kept.
    if (ch == '#' && (++i)<len) {
      ch = ret.charAt(i);
      switch (ch) {
        case '#': break;
        case 'L': ch = '\n'; break;
        case 'C': ch = '\r'; break;
        case 'T': ch = '\t'; break;
        default: nStr = nStr + "#";
      }
    }
    nStr = nStr + ch;
  }

  return nStr;
}


public int getInt()
{
  return new Integer(getStr()).intValue();
}

public boolean getBoolean()
{
  if (getInt()==1)
    return true;
  else
    return false;
}

public void setString(String str)
{
  this.str = str;
  currentPosition = 0;
  if (this.str==null)
    maxPosition=0;
  else
    maxPosition = this.str.length()-1;
}

}
