/*
 * Returns the given bytes read as UTF-8 text.
 */
package strings;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the project's string decoder, which is not part of this source: it decodes nothing
 * and gives the bytes back as text. The code's own strings stay hidden (every array passed here is empty).
 */
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
