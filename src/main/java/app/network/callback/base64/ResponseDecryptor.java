package app.network.callback.base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens a response body: Base64 text of the AES/ECB/PKCS5Padding encryption of the UTF-8 JSON,
 * with the UTF-8 bytes of key as the AES key (16 characters for AES-128).
 */
public class ResponseDecryptor {

    /**
     * Returns null when body is not Base64; throws when it does not decrypt with key.
     */
    public static String decrypt(String body, String key) throws Exception {
        byte[] data = Base64.decode(body);
        if (data == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
