/*
 * Registers a provider under the AndroidKeyStore name that keeps EC key pairs and AES keys in
 * memory maps, and gives each EC key a two-certificate chain signed by a root key made once per
 * provider, with the spec's challenge in the attestation extension.
 */
package app.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.StrongBoxUnavailableException;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in for the device's Android key store, which Robolectric does not have. It is a device
 * without StrongBox, and its attestation chain ends at a root certificate of its own. Only what the
 * library calls is here: the key store, EC key pairs and AES keys made from a KeyGenParameterSpec.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    private static final String ATTESTATION_OID = "1.3.6.1.4.1.11129.2.1.17";

    // Keys live in the provider, so they outlast one KeyStore.getInstance, as on a device.
    private final Map<String, Key> keys = new HashMap<>();
    private final Map<String, Certificate[]> chains = new HashMap<>();
    private KeyPair rootKeys;
    private X509Certificate rootCertificate;

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Stand-in for the device's Android key store");
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyPairGenerator", "EC", PairGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new PairGenerator();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", SecretGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new SecretGenerator();
            }
        });
    }

    // What the platform does when an app starts: a fresh key store takes the name's place.
    public static void install() {
        // Replacing the provider drops every key and chain, unlike the platform key store, which
        // keeps keys across app starts.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    private static KeyGenParameterSpec specOf(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
        }
        return (KeyGenParameterSpec) params;
    }

    private X509Certificate certify(X500Name subject, java.security.PublicKey key, X500Name issuer, PrivateKey signer, byte[] challenge) throws Exception {
        Date now = new Date();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(now.getTime()), now, new Date(now.getTime() + 86400000L * 3650), subject, key);
        if (challenge != null) {
            builder.addExtension(new ASN1ObjectIdentifier(ATTESTATION_OID), false, new DEROctetString(challenge));
        }
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(signer)));
    }

    private synchronized Certificate[] attest(KeyPair pair, byte[] challenge) throws Exception {
        X500Name rootName = new X500Name("CN=Stand-in attestation root");
        if (rootCertificate == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            rootKeys = generator.generateKeyPair();
            rootCertificate = certify(rootName, rootKeys.getPublic(), rootName, rootKeys.getPrivate(), null);
        }
        X509Certificate leaf = certify(new X500Name("CN=Android Keystore Key"), pair.getPublic(), rootName, rootKeys.getPrivate(), challenge);
        return new Certificate[] {leaf, rootCertificate};
    }

    private final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // Returns the software private key itself, whose encoding is readable, whereas
            // platform key store private keys give no encoded form.
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate[] chain = chains.get(alias);
            return chain == null ? null : chain.clone();
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
            Key key = keys.get(alias);
            if (key instanceof SecretKey) {
                return new KeyStore.SecretKeyEntry((SecretKey) key);
            }
            return super.engineGetEntry(alias, protection);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
            chains.remove(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            // The platform key store returns the entry's leaf certificate here, and answers
            // engineAliases and engineSize too; this stub throws for all three.
            throw new UnsupportedOperationException("getCertificate");
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            throw new UnsupportedOperationException("getCreationDate");
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("setKeyEntry");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("setKeyEntry");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("setCertificateEntry");
        }

        @Override
        public Enumeration<String> engineAliases() {
            throw new UnsupportedOperationException("aliases");
        }

        @Override
        public int engineSize() {
            throw new UnsupportedOperationException("size");
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw new UnsupportedOperationException("getCertificateAlias");
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("store");
        }
    }

    private final class PairGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = specOf(params);
            if (spec.isStrongBoxBacked()) {
                throw new StrongBoxUnavailableException("this device has no StrongBox");
            }
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                // Only the curve, alias and challenge in the spec are used; purposes, digests and
                // user-authentication settings are not enforced, unlike the platform.
                generator.initialize(spec.getAlgorithmParameterSpec());
                KeyPair pair = generator.generateKeyPair();
                Certificate[] chain = attest(pair, spec.getAttestationChallenge());
                keys.put(spec.getKeystoreAlias(), pair.getPrivate());
                chains.put(spec.getKeystoreAlias(), chain);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final class SecretGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = specOf(params);
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // The JCA generator's default AES key size is used and the spec's key size is
                // ignored, unlike the platform, which uses the spec's.
                SecretKey key = KeyGenerator.getInstance("AES").generateKey();
                keys.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
