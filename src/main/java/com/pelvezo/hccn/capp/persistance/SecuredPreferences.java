/*
 * Stores string and int values in the app's private SharedPreferences, with both entry names and
 * values AES-encrypted and Base64-encoded. The constructor hashes the caller's passphrase into a
 * key and sets up three Cipher objects that every later call reuses: an ECB cipher for entry names
 * and a CBC pair for values. Each public method first encrypts the plain name, and lookups work
 * because that encryption gives the same output for the same name and passphrase. Cipher errors
 * come out as the unchecked SecuredPreferencesException.
 */
package com.pelvezo.hccn.capp.persistance;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pelvezo.hccn.capp.App;
import com.pelvezo.hccn.capp.exception.SecuredPreferencesException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Enables to securely store / load values using SharedPreferences.
 *
 */
public class SecuredPreferences {

    private static final String HASH_FUNCTION = "SHA-256";
    private static final String ENCRYPTION = "AES/CBC/PKCS5Padding";
    private static final String KEY_ENCRYPTION = "AES/ECB/PKCS5Padding";
    private static final String CHARSET = "UTF-8";

    private final SharedPreferences mPreferences;

    private final Cipher keyEncryptor;

    private final Cipher mValueEncryptor;
    private final Cipher mValueDecryptor;

    /**
     * Shared by the value encryptor and decryptor; a value only decrypts with the IV that
     * encrypted it, so changing this makes stored entries unreadable.
     */
    private static final byte[] INIT_VECTOR = new byte[]{-78, 18, -43, -78, 68, 33, -61, -45, -78, 18, -43, -78, 68, 33, -61, -45};

    /**
     * Any setup failure, including a null passphrase or an unavailable algorithm, is wrapped in
     * SecuredPreferencesException; entries live in a private preferences file named after the
     * app's package.
     */
    public SecuredPreferences(String key) throws SecuredPreferencesException {
        try {
            final App appInstance = App.getInstance();
            mPreferences = appInstance.getSharedPreferences(appInstance.getPackageName(), Context.MODE_PRIVATE);

            keyEncryptor = Cipher.getInstance(KEY_ENCRYPTION);

            mValueEncryptor = Cipher.getInstance(ENCRYPTION);
            mValueDecryptor = Cipher.getInstance(ENCRYPTION);

            initCiphers(key);
        } catch (Exception e) {
            throw new SecuredPreferencesException(e);
        }
    }

    protected void initCiphers(String secureKey) throws Exception {
        IvParameterSpec ivSpec = new IvParameterSpec(INIT_VECTOR);

        SecretKeySpec secretKey = getSecretKey(secureKey);

        // Entry names use ECB with no IV, so the same name always maps to the same stored key,
        // which put, containsKey and the getters rely on.
        keyEncryptor.init(Cipher.ENCRYPT_MODE, secretKey);

        mValueEncryptor.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        mValueDecryptor.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
    }

    /**
     * SHA-256 turns a passphrase of any length into a 32-byte digest, so the AES key is 256 bits
     * and the same passphrase always yields the same key.
     */
    protected SecretKeySpec getSecretKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(HASH_FUNCTION);
        md.reset();
        byte[] keyBytes = key.getBytes(CHARSET);
        byte[] keyDigest = md.digest(keyBytes);
        return new SecretKeySpec(keyDigest, ENCRYPTION);
    }

    /**
     * Stored as decimal text, e.g. 42 becomes "42", which getInt parses back.
     */
    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        String encryptedKey = encryptKey(key);

        // A null value deletes the entry instead of storing it; commit writes synchronously and
        // its boolean result is ignored.
        if (value == null) {
            mPreferences.edit().remove(encryptedKey).commit();
        } else {
            String secureValueEncoded = encrypt(value, mValueEncryptor);
            mPreferences.edit().putString(encryptedKey, secureValueEncoded).commit();
        }
    }

    public boolean containsKey(String key) {
        return mPreferences.contains(encryptKey(key));
    }

    public void removeValue(String key) {
        mPreferences.edit().remove(encryptKey(key)).commit();
    }

    public int getInt(String key, int defValue) {
        String encryptedKey = encryptKey(key);

        if (mPreferences.contains(encryptedKey)) {
            String encryptedValue = mPreferences.getString(encryptedKey, null);
            if (encryptedValue != null)
                defValue = Integer.parseInt(decrypt(encryptedValue));
        }

        return defValue;
    }

    /**
     * Returns null when no entry exists under the encrypted name.
     */
    public String getString(String key) {
        String result = null;
        String encryptedKey = encryptKey(key);

        if (mPreferences.contains(encryptedKey)) {
            String encryptedValue = mPreferences.getString(encryptedKey, "");
            result = decrypt(encryptedValue);
        }

        return result;
    }


    private String encryptKey(String key) throws SecuredPreferencesException {
        return encrypt(key, keyEncryptor);
    }

    private String encrypt(String value, Cipher cipher) throws SecuredPreferencesException {
        try {
            // doFinal resets the cipher to its initialized key and IV, so one instance serves
            // every call; NO_WRAP keeps the Base64 text on one line.
            return Base64.encodeToString(cipher.doFinal(value.getBytes(CHARSET)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SecuredPreferencesException(e);
        }
    }

    private String decrypt(String value) throws SecuredPreferencesException {
        // Malformed Base64 fails here, before the try, so it surfaces as IllegalArgumentException
        // rather than SecuredPreferencesException.
        byte[] securedEncodedValue = Base64.decode(value, Base64.NO_WRAP);
        try {
            byte[] securedValue = mValueDecryptor.doFinal(securedEncodedValue);
            return new String(securedValue, CHARSET);
        } catch (Exception e) {
            throw new SecuredPreferencesException(e);
        }
    }
}
