/*
 * Keeps one string encrypted with AES-GCM under an Android key store key and stores it
 * Base64-encoded in a private SharedPreferences file. saveVault and readVault both get the key
 * from getVaultKey, so a value reads back only while that key store entry exists. Each save takes
 * a fresh IV from the cipher and packs it with the cipher text; readVault splits them apart again.
 */
package app.security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class VaultCrypto {
    // Stored layout: one byte IV length, then the IV, then the AES/GCM cipher text.
    public static String readVault(Context context) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // With nothing stored, null is returned without touching the key store.
        String string = context.getSharedPreferences("blackblock_kluis", Context.MODE_PRIVATE).getString("vault", null);
        if (string == null) {
            return null;
        }
        byte[] packed = Base64.decode(string, Base64.NO_WRAP);
        // The first byte is the IV length; adding one gives the index where the IV ends and the
        // cipher text starts, e.g. a 12-byte IV puts cipher text at index 13.
        int ivEnd = packed[0] + 1;
        CopyOfRangeCheck.checkToIndex(ivEnd, packed.length);
        byte[] iv = Arrays.copyOfRange(packed, 1, ivEnd);
        int length = packed.length;
        CopyOfRangeCheck.checkToIndex(length, packed.length);
        byte[] cipherText = Arrays.copyOfRange(packed, ivEnd, length);
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        // The cipher text ends with the GCM tag, so doFinal throws a BadPaddingException subtype
        // if the stored bytes, the IV or the key do not match.
        instance.init(Cipher.DECRYPT_MODE, getVaultKey(), new GCMParameterSpec(128, iv));
        byte[] plain = instance.doFinal(cipherText);
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static void saveVault(Context context, String value) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the key store picks a random one for this encryption, read back
        // through getIV().
        instance.init(Cipher.ENCRYPT_MODE, getVaultKey());
        byte[] cipherText = instance.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // Example: a 12-byte IV and a 5-byte value with its 16-byte tag make a 21-byte cipher text
        // and 1 + 12 + 21 = 34 packed bytes.
        byte[] packed = new byte[instance.getIV().length + 1 + cipherText.length];
        packed[0] = (byte) instance.getIV().length;
        System.arraycopy(instance.getIV(), 0, packed, 1, instance.getIV().length);
        System.arraycopy(cipherText, 0, packed, instance.getIV().length + 1, cipherText.length);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // replacing any earlier value.
        context.getSharedPreferences("blackblock_kluis", Context.MODE_PRIVATE).edit().putString("vault", Base64.encodeToString(packed, Base64.NO_WRAP)).apply();
    }

    // Returns the vault key from the Android key store, creating it on first use.
    public static SecretKey getVaultKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        // No protection parameter is used; a missing alias or a non-secret entry falls through to
        // key generation.
        KeyStore.Entry entry = instance.getEntry("blackblock_vault_key", null);
        KeyStore.SecretKeyEntry secretKeyEntry = entry instanceof KeyStore.SecretKeyEntry ? (KeyStore.SecretKeyEntry) entry : null;
        if (secretKeyEntry != null) {
            return secretKeyEntry.getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // The key is limited to GCM without padding, for encrypt and decrypt; randomized
        // encryption stays on by default, which is why saveVault never supplies its own IV.
        generator.init(new KeyGenParameterSpec.Builder("blackblock_vault_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
        return generator.generateKey();
    }
}
