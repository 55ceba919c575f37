/*
 * Encodes bytes to standard Base64 text and decodes it back, using a 64-entry encode table and a
 * 128-entry reverse table filled once in the static block. encode processes whole 3-byte groups
 * into 4 characters and then pads a 1- or 2-byte tail with '='. decode first strips whitespace,
 * rejects lengths that are not multiples of 4, decodes all but the last quadruple directly and
 * then handles the padded forms of the last one. Invalid input yields null rather than an
 * exception.
 */
package app.network.callback.base64;

public final class Base64 {
    /**
     * Maps a 6-bit value 0 to 63 to its alphabet character.
     */
    public static char[] encodeTable = new char[64];
    /**
     * Indexed by character code; -1 marks characters outside the alphabet.
     */
    public static byte[] decodeTable = new byte[128];
    static {
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        // Fills the standard alphabet: A to Z give 0 to 25, a to z give 26 to 51, digits give 52
        // to 61, '+' gives 62 and '/' gives 63.
        for (int i = 90; i >= 65; i--) {
            decodeTable[i] = (byte)(i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            decodeTable[i] = (byte)(26 + i - 97);
        }
        for (int i = 57; i >= 48; i--) {
            decodeTable[i] = (byte)(52 + i - 48);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char)('A' + i);
        }
        int i = 26;
        for (int j = 0; i <= 51; j++) {
            encodeTable[i] = (char)('a' + j);
            i++;
        }
        i = 52;
        for (int j = 0; i <= 61; j++) {
            encodeTable[i] = (char)('0' + j);
            i++;
        }
        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }


    public static boolean isBase64Char(char c){
        // The range check comes first so that characters at or above 128 never index past the
        // table.
        return (c < 128) && (decodeTable[c] != -1);
    }

    public static boolean isPadChar(char c){
        return c == '=';
    }

    /**
     *
     * @param binaryData data to encode
     * @return Base64 encoded String
     */
    public static String encode(byte[] binaryData) {
        // Null input gives null and empty input gives an empty string.
        if (binaryData == null) {
            return null;
        }
        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }

        // For 5 bytes: 40 bits, 1 full triplet, remainder 16, so 2 quartets and an 8-character
        // result ending in one '='.
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        int numberQuartet = (fewerThan24bits != 0) ? numberTriplets + 1 : numberTriplets;

        char[] encodedData = new char[numberQuartet * 4];
        byte k, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte)(b2 & 0x0f);
            k = (byte)(b1 & 0x03);

            // Right-shifting a negative byte copies the sign bit, so the xor clears those copied
            // high bits and leaves a value from 0 to 63 that is safe to use as a table index.
            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte)(b1 >> 2) :
                    (byte)((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0xffffff80) == 0) ? (byte)(b2 >> 4) :
                    (byte)((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & 0xffffff80) == 0) ? (byte)(b3 >> 6) :
                    (byte)((b3) >> 6 ^ 0xfc);
            encodedData[encodedIndex++] = encodeTable[val1];
            // The second character joins the low 2 bits of the first byte with the high 4 bits of
            // the second byte; the third joins the low 4 bits of the second byte with the top 2
            // bits of the third.
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[(l << 2) | val3];
            encodedData[encodedIndex++] = encodeTable[b3 & 0x3f];
        }

        // A remainder of 8 bits means one leftover byte, producing two characters and "=="; 16
        // bits means two bytes, three characters and one '='.
        if (fewerThan24bits == 8) {
            b1 = binaryData[dataIndex];
            k = (byte)(b1 &0x03);
            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte)(b1 >> 2) :
                    (byte)((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[k << 4];
            encodedData[encodedIndex++] = '=';
            encodedData[encodedIndex++] = '=';
        } else if (fewerThan24bits == 16){
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex+1];
            l = (byte)(b2 & 0x0f);
            k = (byte)(b1 &0x03);
            byte val1 = ((b1 & 0xffffff80) == 0) ? (byte)(b1 >> 2) :
                    (byte)((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0xffffff80) == 0) ? (byte)(b2 >> 4) :
                    (byte)((b2) >> 4 ^ 0xf0);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[l << 2];
            encodedData[encodedIndex++] = '=';
        }

        return new String (encodedData);
    }

    /**
     * Returns null for null input, bad length, characters outside the alphabet, or misplaced
     * padding; input that is empty after whitespace removal gives an empty array.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        char[] base64Data = encoded.toCharArray();
        int i = 0;
        if (base64Data != null) {
            // Whitespace is removed by compacting the array in place, and i ends as the count of
            // characters kept.
            for (int j = 0; j < base64Data.length; j++) {
                boolean bool = ((base64Data[j] == ' ') || (base64Data[j] == '\r') ||
                        (base64Data[j] == '\n') || (base64Data[j] == '\t'));
                if (!bool) {
                    base64Data[i++] = base64Data[j];
                }
            }
        }
        // After compaction the length must be a multiple of 4; for example, 6 remaining characters
        // give null.
        if (i % 4 != 0) {
            return null;
        }
        int numberQuadruple = i / 4;
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        // Sized for a full final group; the padded paths below copy into a shorter array.
        byte[] decodedData = new byte[numberQuadruple * 3];

        char d1;
        char d2;
        char d3;
        char d4;

        int x = 0;
        int y = 0;

        // Every quadruple except the last must be four alphabet characters, since padding is only
        // allowed at the end.
        for (i = 0; i < numberQuadruple - 1; i++) {
            d1 = base64Data[x++];
            d2 = base64Data[x++];
            d3 = base64Data[x++];
            d4 = base64Data[x++];
            if (!isBase64Char(d1) || !isBase64Char(d2) ||
                    !isBase64Char(d3) || !isBase64Char(d4)) {
                return null;
            }

            byte b1 = decodeTable[(int)d1];
            byte b2 = decodeTable[(int)d2];
            byte b3 = decodeTable[(int)d3];
            byte b4 = decodeTable[(int)d4];

            decodedData[(y)] = (byte)(b1 << 2 | b2 >> 4);
            decodedData[(y+1)] = (byte)((b2 & 0x0f) << 4 | (b3 >> 2) & 0x0f);
            decodedData[(y+2)] = (byte)(b3 << 6 | b4);

            y += 3;
        }

        // After the loop, i equals numberQuadruple minus 1 and y equals i times 3, the offset for
        // the last group's bytes.
        d1 = base64Data[x++];
        d2 = base64Data[x++];
        if (!isBase64Char(d1) || !isBase64Char(d2)) {
            return null;
        }

        byte b1 = decodeTable[(int)d1];
        byte b2 = decodeTable[(int)d2];

        d3 = base64Data[x++];
        d4 = base64Data[x++];

        if (!isBase64Char(d3) || !isBase64Char(d4)) {
            // With "==" the group holds one byte, so the low 4 bits of the second value must be
            // zero or the input is rejected.
            if (isPadChar(d3) && isPadChar(d4)) {
                if ((b2 & 0xf) != 0) {
                    return null;
                }

                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);

                tmp[y] = (byte)(b1 << 2 | b2 >> 4);

                return tmp;
            }
            // With a single '=' the group holds two bytes, so the low 2 bits of the third value
            // must be zero.
            if (!isPadChar(d3) && isPadChar(d4)) {
                byte b3 = decodeTable[(int)d3];
                if ((b3 & 0x3) != 0) {
                    return null;
                }

                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);

                tmp[(y)] = (byte)(b1 << 2 | b2 >> 4);
                tmp[(y+1)] = (byte)(((b2 & 0xf) << 4 | (b3 >> 2) & 0xf));

                return tmp;
            }
            // Any other non-alphabet combination in the last pair, such as '=' followed by a
            // letter, is rejected.
            return null;
        }


        byte b3 = decodeTable[(int)d3];
        byte b4 = decodeTable[(int)d4];

        // A final group without padding fills the last three bytes of the full-size array.
        decodedData[(y++)] = (byte)(b1 << 2 | b2 >> 4);
        decodedData[(y++)] = (byte)((b2 & 0x0f) << 4 | (b3 >> 2) & 0x0f);
        decodedData[(y++)] = (byte)(b3 << 6 | b4);

        return decodedData;
    }
}
