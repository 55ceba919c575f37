/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters, two per
 * byte, using the shared digit table.
 */
package app.spin.helper;

import java.security.MessageDigest;

public class Md5Util {
    public static final String[] HEX_DIGITS =
            {"0", "1", "2", "3", "4", "5", "6", "7", "8",
                    "9", "a", "b", "c", "d", "e", "f"};

    public static String md5(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; any exception is swallowed, returning
            // the input copy, or null if origin was null.
            resultString = toHex(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
        }
        return resultString;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int temp = bytes[i];
            if (temp < 0) {
                // Java bytes are signed, so -85 becomes 171, giving d1 10 and d2 11, which appends
                // "ab".
                temp += 256;
            }
            int d1 = temp / 16;
            int d2 = temp % 16;
            ret.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
        }
        return ret.toString();
    }
}
