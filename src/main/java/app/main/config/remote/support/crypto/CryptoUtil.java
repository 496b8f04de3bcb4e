package app.main.config.remote.support.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the app's key and IV; cipher text travels as Base64 (no line breaks).
 * The hash (MD5 hex of the key) names the key on both sides.
 */
public class CryptoUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "c0l0rT00ls#K3y16".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "iv-colortools-01".getBytes(StandardCharsets.US_ASCII);

    public static byte[] getKey() {
        return KEY;
    }

    public static byte[] getIv() {
        return IV;
    }

    public static String getHash() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(KEY);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String json, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fails when the hash names a key other than the app's.
     */
    public static String decrypt(String data, String hash) throws GeneralSecurityException {
        if (!getHash().equals(hash)) {
            throw new GeneralSecurityException("unknown key: " + hash);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
