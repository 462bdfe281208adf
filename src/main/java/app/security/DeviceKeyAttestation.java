/*
 * Makes sure an EC P-256 signing key exists under one fixed alias in the Android key store, then
 * either exports its certificate chain as Base64 strings or signs UTF-8 text with it. Both public
 * methods load the key store and call createDeviceKey when the alias is absent, so whichever runs
 * first creates the key and later calls reuse it.
 */
package app.security;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;

public abstract class DeviceKeyAttestation {
    public static ArrayList getCertificateChain() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        if (!instance.containsAlias("blackblock_wereld_toestel")) {
            // If the first attempt fails, drop any partial entry and retry without the API 28 option.
            try {
                createDeviceKey(true);
            } catch (Exception e) {
                // A failed generation can leave an entry behind, so it is deleted to let the retry
                // start with the alias empty; exceptions from the retry reach the caller.
                if (instance.containsAlias("blackblock_wereld_toestel")) {
                    instance.deleteEntry("blackblock_wereld_toestel");
                }
                createDeviceKey(false);
            }
        }
        Certificate[] certificateChain = instance.getCertificateChain("blackblock_wereld_toestel");
        // KeyStore gives null when the alias is not a key entry with a chain; that becomes an
        // unchecked failure instead of an empty list.
        if (certificateChain == null) {
            throw new IllegalStateException("no certificate chain for the device key");
        }
        // The key store's order is kept: index 0 is the key's own certificate, then its issuers
        // toward the root, each as DER bytes in Base64 without line breaks.
        ArrayList arrayList = new ArrayList(certificateChain.length);
        for (Certificate certificate : certificateChain) {
            arrayList.add(Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP));
        }
        return arrayList;
    }

    /**
     * With firstAttempt true on API 28 and up, StrongBox backing is requested; false builds the
     * same spec without it, which is the callers' fallback.
     */
    public static void createDeviceKey(boolean firstAttempt) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder("blackblock_wereld_toestel", KeyProperties.PURPOSE_SIGN).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"));
        specBuilder.setDigests("SHA-256");
        // A key created here gets an attestation chain whose leaf certificate holds these fixed
        // challenge bytes.
        specBuilder.setAttestationChallenge("blackblock/wereld/v1".getBytes(StandardCharsets.UTF_8));
        // The version check keeps the StrongBox option off releases before Android P.
        if (firstAttempt && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            KeyStoreApi28.setIsStrongBoxBacked(specBuilder);
        }
        KeyPairGenerator instance = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        instance.initialize(specBuilder.build());
        instance.generateKeyPair();
    }

    /**
     * Returns the SHA-256 ECDSA signature of the UTF-8 bytes of data, DER-encoded and Base64
     * without line breaks, creating the key first exactly as getCertificateChain does.
     */
    public static String signWithDeviceKey(String data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, UnrecoverableKeyException, CertificateException {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        if (!instance.containsAlias("blackblock_wereld_toestel")) {
            try {
                createDeviceKey(true);
            } catch (Exception e) {
                if (instance.containsAlias("blackblock_wereld_toestel")) {
                    instance.deleteEntry("blackblock_wereld_toestel");
                }
                createDeviceKey(false);
            }
        }
        // The entry has no password; the instanceof test rejects a missing entry or a non-private
        // key.
        Key key = instance.getKey("blackblock_wereld_toestel", null);
        PrivateKey privateKey = key instanceof PrivateKey ? (PrivateKey) key : null;
        if (privateKey == null) {
            throw new IllegalStateException("device key missing");
        }
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(privateKey);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
