/*
 * Converts between Java strings and zero-terminated byte arrays in UTF-8 form of up to three bytes
 * per char. stringToUTF8 fills an oversized scratch buffer, then copies the used prefix plus a
 * zero byte into a right-sized array. utf8ToString decodes until the first zero byte, gathering
 * chars in 512-char chunks.
 */
package veltaza;

public class UTF8 {
    /**
     * Chars collected in utf8ToString before each append to the result string.
     */
    private static final int BUFFER_SIZE = 512;
    private static final int HEADER      = 0x80;    // =10000000
    private static final int DATA_MASK   = 0x3f;    // =00111111

    /**
     * Encodes to at most 3 bytes per char plus a zero terminator; surrogate pairs are encoded one
     * char at a time. Chars below 2048 take the two-byte form.
     */
    public static byte[] stringToUTF8(String s) { // the result is terminated by a zero byte
        int str_len = s.length();
        // Three bytes per char plus the terminator is the worst case, so no write overruns the
        // buffer.
        byte[] buffer = new byte[3 * (str_len + 1)];
        int buf_ptr = 0;

        for (int str_ptr = 0; str_ptr < str_len; str_ptr++) {
            char character = s.charAt(str_ptr);

            if (character < 128)
                buffer[buf_ptr] = (byte)character;
            else
                if ((character >= 128) && (character < 2048)) {
                    // Example: 'é' (233) gives 0xC0|3 = 0xC3, then 0x80|41 = 0xA9.
                    buffer[buf_ptr] = (byte)((0xc0) | (character >> 6));
                    buf_ptr++;
                    buffer[buf_ptr] = (byte)(HEADER | (character & DATA_MASK));
                } else {
                    // Three-byte form, e.g. 0x20AC becomes 0xE2 0x82 0xAC.
                    buffer[buf_ptr] = (byte)((0xe0) | (character >> 12));
                    buf_ptr++;
                    buffer[buf_ptr] = (byte)(HEADER | ((character >> 6) & DATA_MASK));
                    buf_ptr++;
                    buffer[buf_ptr] = (byte)(HEADER | (character & DATA_MASK));
                }
                // Runs after every branch, stepping past the last byte written.
                buf_ptr++;
            }

            byte[] array = new byte[buf_ptr + 1];

            for (int i = 0; i < buf_ptr; i++)
                array[i] = buffer[i];
            array[buf_ptr] = (byte)0;
            return array;
    }




    /**
     * Requires a zero byte in buf; decoding stops at the first one, so a NUL char encoded by
     * stringToUTF8 also ends the string.
     */
    public static String utf8ToString(byte[] buf) {
        int unichar;
        char[] string_buffer = new char[BUFFER_SIZE];
        String s = new String();
        int buf_len = 0;
        int i = 0;

        while (true) {
            int c = buf[i++] & 0xff;
            int char2;
            int char3;

            if (c == 0) // eof
                break;
            // The high nibble picks the sequence length; lead bytes 0x80-0xBF and 0xF0-0xFF reach
            // the default and throw.
            switch(c >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // 0xxxxxxx
                    unichar = c;
                    break;
                case 12:
                case 13:
                    // 110x xxxx   10xx xxxx
                    char2 = buf[i++];
                    // Example: 0xC3 0xA9 gives (3<<6)|41 = 233; masking with 0x3F drops the sign
                    // bits that byte widening adds.
                    unichar = ((c & 0x1F) << 6) | (char2 & 0x3F);
                    break;
                case 14:
                    // 1110 xxxx  10xx xxxx  10xx xxxx
                    char2 = buf[i++];
                    char3 = buf[i++];
                    unichar = ((c & 0x0F) << 12) | ((char2 & 0x3F) << 6) | ((char3 & 0x3F) << 0);
                    break;
                default:
                    throw new RuntimeException("Invalid UTF-8 string");
            }
            string_buffer[buf_len++] = (char)unichar;
            // Flushes a full buffer so inputs longer than 512 chars keep decoding.
            if (buf_len == BUFFER_SIZE) {
                s += String.copyValueOf(string_buffer, 0, buf_len);
                buf_len = 0;
            }
        }
        // Appends the final partial chunk.
        if (buf_len > 0)
            s += String.copyValueOf(string_buffer, 0, buf_len);
        return s;
    }
}
