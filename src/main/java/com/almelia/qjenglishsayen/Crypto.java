/*
 * Encrypts and decrypts text with AES and carries the ciphertext as lowercase hex. It also builds
 * a device number from ANDROID_ID. encrypt and decrypt both go through cipher(), which turns any
 * key string into 16 key bytes: makeKey hashes it, then toBytes parses the hex. usrPrefix starts
 * as "AU" and is replaced by initCipher from a stored encrypted value. So initCipher must run
 * before getDeviceNo for the stored prefix to appear in the device number.
 */
package com.almelia.qjenglishsayen;

import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密：AES，密文为十六进制文本
 */
public final class Crypto {
    public static String cipherA = "";
    public static String cipherB = "";
    public static String usrPrefix = "AU";

    /**
     * Any text gives a key: the MD5 of the text, as hex.
     */
    public static String makeKey(String text) {
        return hash(text);
    }

    public static String encrypt(String text, String key) {
        try {
            // The UTF-8 bytes are encrypted and the cipher bytes are hex-encoded. Any failure logs
            // through AppHelper and gives "", so callers cannot tell an empty input's ciphertext
            // from a failure by the value alone.
            return toHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            AppHelper.errorMessage(AppHelper.getCallerMethodName(), e);
            return "";
        }
    }

    /**
     * Gives "" when the text is not a ciphertext of this key.
     */
    public static String decrypt(String hex, String key) {
        try {
            // Odd-length or non-hex input, a wrong key and bad padding all throw inside this try,
            // and every one of them ends as "".
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(toBytes(hex)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The MD5 hex of the key text is 32 characters, which toBytes turns back into 16 bytes, so
        // every key string gives a 128-bit AES key.
        cipher.init(mode, new SecretKeySpec(toBytes(makeKey(key)), "AES"));
        return cipher;
    }

    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            AppHelper.errorMessage(AppHelper.getCallerMethodName(), e);
            return "";
        }
    }

    public static String digestPrefix(String text, int n) {
        return StringUtil.firstNChars(hash(text), n);
    }

    /**
     * The user number: usrPrefix and 14 decimal digits taken from the device's ANDROID_ID.
     */
    public static String getDeviceNo() {
        String androidId = Settings.Secure.getString(PrjLib.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String digits = "";
        if (androidId != null) {
            for (int i = 0; i < androidId.length(); i++) {
                // Each character becomes one decimal digit: its hex value mod 10, with a non-hex
                // character counted as 0. For example, 'f' (15) gives 5, 'a' (10) gives 0 and '7'
                // gives 7.
                digits += Math.max(Character.digit(androidId.charAt(i), 16), 0) % 10;
            }
        }
        // Fourteen zeros are appended before the cut, so an ID shorter than 14 characters, or a
        // null one, still yields a 14-digit number padded with zeros.
        return usrPrefix + StringUtil.firstNChars(digits + "00000000000000", 14);
    }

    public static String getHardStr() {
        return Build.MODEL;
    }

    /**
     * The user-number prefix that SetUsrNo1_yes stores encrypted under HTPY.
     */
    public static void initCipher() {
        // An empty field, or a value that does not decrypt under Cons.getKey(), gives "", and the
        // prefix then keeps its current value.
        String prefix = decrypt(AppRegistry.readVal02Field("HTPY"), Cons.getKey());
        if (!prefix.equals("")) {
            usrPrefix = prefix;
        }
    }

    /**
     * The admin code is key material that is not in these sources: it matches no input.
     */
    public static String getAdminCode() {
        return null;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps each byte in 0 to 255 before formatting, so the byte -1
            // gives "ff" rather than a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] toBytes(String hex) {
        // Integer division drops a trailing odd character. A pair that is not hex throws
        // NumberFormatException, and decrypt turns that into "".
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
