/*
 * Byte-order and text-encoding choices, each given as a plain numeric flag.
 */
package veltaza;

public class Common
{
  /**
   * Byte order is held as a byte, while the encoding flags below are ints.
   */
  public static final byte BIG_ENDIAN = 0;
  public static final byte LITTLE_ENDIAN = 1;
  public static final int UNICODE = 0;
  public static final int ASCII = 1;
}
