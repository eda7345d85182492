package veltaza;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

class UnicodeInputStream extends DataInputStream
{
      // Input buffer size for reading a Unicode line
   private final int BUFFER_SIZE = 512;

      // Defines whether the UTF-16 input is BIGENDIAN (0) or LITTLEENDIAN (1)
   private int byteOrder = Common.BIG_ENDIAN;

      // The indicator for the UTF-8 input
   private boolean utf8 = false;

      // The first byte of UTF-8 encoded file
   private byte firstByte = 0;

      // Constructor
   public UnicodeInputStream(InputStream in) throws IOException
      {
         super(in);
         
         // The first byte decides the mode: FF FE means UTF-16 little endian, FE FF big endian,
         // anything else UTF-8 with that byte kept for replay.
         int c = this.read();
         if (c == 0xFF) {
            if (this.read() == 0xFE)
               byteOrder = Common.LITTLE_ENDIAN;
            else
               throw new IOException("Not a UTF-16LE stream");
         }
         else if (c == 0xFE) {
            if (this.read() == 0xFF)
               byteOrder = Common.BIG_ENDIAN;
            else
               throw new IOException("Not a UTF-16BE stream");
         }
         else {
            utf8 = true;
               // An empty stream leaves no first byte to replay
            if (c >= 0)
               firstByte = (byte)c;
         }
      }

      // Returns the byte order (for UTF-16)
   public int getByteOrder()
      {
         return byteOrder;
      }

      // Returns the UTF-8 indicator
   public boolean isUTF8()
      {
         return utf8;   
      }

      // Reads a Unicode text line from the input stream
   public String readUnicodeLine() throws IOException
      {
         String s = new String();
         int count = 0;
         char[] unicodeBuffer = new char[BUFFER_SIZE];
         char c;
         int ch1, ch2;
         // Set when the line ended at a CR, so an empty line is told apart from the end of stream
         boolean eol = false;

         if (utf8) {
         // UTF-8 decoding
            while (true) {
               // A first byte of zero cannot be told apart from "no pending byte", so it is never
               // returned as text.
               if (firstByte != 0) {
                  ch1 = firstByte & 0xFF;
                  firstByte = 0;
               }
               else
                  ch1 = read();
               if (ch1 < 0)
                  break;
               // Lead bytes up to 0xDF take one continuation byte and all higher ones take two, so
               // four-byte sequences do not decode to a single char.
               if (ch1 <= 0x7F)
                  // 0xxxxxxx
                  c = (char)ch1;
               else if (ch1 <= 0xDF)
                  // 110x xxxx   10xx xxxx
                  c = (char)(((ch1 & 0x1F) << 6) | (read() & 0x3F));
               else
                  // 1110 xxxx  10xx xxxx  10xx xxxx
                  c = (char)(((ch1 & 0x0F) << 12)
                     | ((read() & 0x3F) << 6) | (read() & 0x3F));
               
                  // End of line
               if (c == '\r') {
                  // A line ends at CR and the byte after it is dropped unread, so a lone CR
                  // swallows the next character and a bare LF stays in the text.
                  read(); // Read '\n'
                  eol = true;
                  break;
               }
               
               unicodeBuffer[count] = c;
               // The buffer is flushed into the string when full, so lines longer than 512 chars
               // are kept whole.
               if (++count == BUFFER_SIZE) {
                  s = new StringBuffer(s).append(String.copyValueOf(unicodeBuffer, 0, count)).toString();
                  count = 0;
               }
            }
         }
         else {
         // UTF-16 decoding      	
            while (true) {
               ch1 = this.read();
               if (ch1 < 0)
                  break;
               ch2 = this.read();
               // An odd trailing byte is dropped.
               if (ch2 < 0)
                  break;
               
               if (byteOrder == Common.LITTLE_ENDIAN) 
               // LITTLE ENDIAN
                  c = (char)((ch2 << 8) | ch1);
               else
               // DEFAULT BIG ENDIAN
                  c = (char)((ch1 << 8) | ch2);
               
                  // End of UTF-16 line
               if (c == '\r') {
                  // The two bytes after CR are consumed as the LF, whatever they hold.
                  if ((ch1 = this.read()) >= 0)
                     if ((ch2 = this.read()) >= 0) {
                        
                     }
                  eol = true;
                  break;
               }

               unicodeBuffer[count] = c;
               if (++count == BUFFER_SIZE) {
                  s = new StringBuffer(s).append(String.copyValueOf(unicodeBuffer, 0, count)).toString();
                  count = 0;
               }
            }
         }

         // Null only at end of stream with nothing read; an empty line ending in CR returns "".
         if (s.equals("") && count == 0 && !eol)
         // END of file
            return null;
         else
            return new StringBuffer(s).append(String.copyValueOf(unicodeBuffer, 0, count)).toString();
      }
   }
