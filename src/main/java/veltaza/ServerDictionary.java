/*
 * Dictionary that answers every lookup by sending text requests over a socket to a remote
 * dictionary server and parsing the replies. open connects to the configured host and port, logs
 * in, opens the named remote dictionary and only then calls the parent's open; close does the
 * reverse. Each request goes through transaction, which writes a UTF-8 command and reads one reply
 * terminated by an end byte. Reply fields are separated by the protocol separator and read in
 * fixed order with StringParser.
 */
package veltaza;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class ServerDictionary extends LoginDictionary
{

  private Socket socket;
  private DataInputStream is;
  private DataOutputStream os;
  private int port = DSTP.DEFAULT_PORT;
  private String remoteDictionaryName = new String();
  private int userType = DSTP.USER_NONE;

//**************************************
// Translation of dictionary attributes
//**************************************

public int getLanguageCount()
{
  return new Integer(transaction("GET"+DSTP.SEPARATOR+"LANGUAGECOUNT")).intValue();
}

public Language getLanguageData(int index)
{
  // Reply fields must be read in exactly this order; the three leading fields are not stored.
  String reply = transaction("GET"+DSTP.SEPARATOR+"LANGUAGEDATA"+DSTP.SEPARATOR+index);
  StringParser sp = new StringParser(reply,DSTP.SEPARATOR);
  Language ld = new Language();

  // leading fields are skipped
  sp.getInt();
  sp.getStr();
  sp.getInt();
  ld.language     = sp.getStr();
  ld.setCountries(sp.getStr());
  ld.defaultCountry = sp.getStr();
  ld.codePage     = sp.getInt();
  ld.englishName  = sp.getStr();
  ld.nativeName   = sp.getStr();
  ld.fontName     = sp.getStr();
  ld.fontSize     = sp.getInt();
  ld.test         = sp.getBoolean();

  return ld;
}


public int getTranslationCount()
{
  return new Integer(transaction("GET"+DSTP.SEPARATOR+"TRANSLATIONCOUNT")
            ).intValue();
}

protected String translateString(String value)
{
  String reply = transaction("TRANSLATE"+DSTP.SEPARATOR+value);
  // The reply after the status starts with a found flag and a separator, so a reply of "1" plus
  // separator plus "Hello" yields "Hello"; any other flag means no translation.
  if (reply.charAt(0) == '1')
    return reply.substring(2);
  else
    return null;
}

protected String translateString(String value,
                                 String form, String component)
{
  String reply = transaction(
    "CONTEXT"+DSTP.SEPARATOR+value+DSTP.SEPARATOR+form+DSTP.SEPARATOR+component);

  if (reply.charAt(0) == '1')
    return reply.substring(2);
  else
    return null;
}


protected void languageChanged(boolean isLanguageChanged,boolean isLocaleChanged)
{
  // The server is told the new active language and locale before the parent reacts to the change.
  transaction("SET"+DSTP.SEPARATOR+"LANGUAGE"+DSTP.SEPARATOR
                      +getActiveLanguage()+DSTP.SEPARATOR+
                       "0"+DSTP.SEPARATOR+
                       getActiveLocale());
  super.languageChanged(isLanguageChanged,isLocaleChanged);
}

public void open()
{
 // A second call on an open dictionary does nothing, so no second connection is made.
 if (isOpen())
   return;

 try {
  socket = new Socket(getURL(), port);
  is = new DataInputStream(socket.getInputStream());
  os = new DataOutputStream(socket.getOutputStream());
 } catch(Exception e) {
     // Connection failures surface as unchecked exceptions carrying only the original message.
     throw new RuntimeException(e.getMessage());
 }

 try {
  // Login
  StringParser sp = new StringParser(transaction("LOGIN"+
            DSTP.SEPARATOR+DSTP.VERSION+DSTP.SEPARATOR+getUser()+DSTP.SEPARATOR+getPassword()+
            DSTP.SEPARATOR+DSTP.JAVA+DSTP.SEPARATOR+DSTP.OS_JAVA+DSTP.SEPARATOR+'0'),
                DSTP.SEPARATOR);
  // The login reply's first field is kept as the user type.
  userType = sp.getInt();

  // Open dictionary
  sp = new StringParser(transaction("OPEN"+DSTP.SEPARATOR+remoteDictionaryName),
             DSTP.SEPARATOR);
  // The open reply's first field becomes the dictionary's context code.
  setContextCode(sp.getInt());
 } catch(RuntimeException e) {
     // a failed login or open leaves no socket behind
     try { socket.close(); } catch(IOException x) { }
     throw e;
 }

 // The parent is marked open only after both login and open have succeeded.
 super.open();
}


public void close()
{
  // The parent is closed before logging out, and a failed logout is ignored.
  super.close();
  try {
   transaction("LOGOUT");
  } catch(Exception e) { }
  // the socket is closed even when the logout fails
  try {
   socket.close();
  } catch(Exception e) { }
}

//**************************************
// Mreze
//**************************************

protected void send(String str) throws IOException
{
  os.write(UTF8.stringToUTF8(str));
}

protected String read() throws IOException
{
  int status;
  String ret = new String();

  try
  {
    ByteArrayOutputStream bas = new ByteArrayOutputStream();
    int nByte;
    do {
      // Bytes are collected up to and including the end byte, then the whole buffer is decoded as
      // UTF-8.
      nByte = is.readUnsignedByte();
      bas.write(nByte);
    } while (nByte!=DSTP.END);
    StringParser sp = new StringParser(UTF8.utf8ToString(bas.toByteArray()),DSTP.SEPARATOR);
    // The first field is the status; the rest of the reply is returned unparsed.
    status = sp.getInt();
    ret = sp.getCurrentValue();
  } catch (Exception e) {
      // Any read or parse failure is treated as an error status, so it throws below.
      status = DSTP.ERROR;
    }

  if (status != DSTP.OK)
    throw new RuntimeException("DSTP error " + status);

  return ret;
}

protected String transaction(String sendStr)
{
  try {
    // Each request is sent and its reply read straight away, so requests must not overlap on one
    // connection.
    send(sendStr);
    return read();
  } catch(Exception e) {
      throw new RuntimeException(e.getMessage());
  }
}


//**************************************
// Access
//**************************************
public void setPort(int port)
{
  this.port = port;
}

public int getPort()
{
  return port;
}

public void setRemoteDictionaryName(String remoteDictionaryName)
{
  this.remoteDictionaryName = remoteDictionaryName;
}

public String getRemoteDictionaryName()
{
  return remoteDictionaryName;
}

}
