/*
 * Checks DeviceKeyAttestation against the AndroidKeyStoreStandIn provider under Robolectric: the
 * certificate chain it returns, signatures made with the device key, and the StrongBox request on
 * key creation. The @Before step installs a new provider for each test, so keys and chains from
 * one test never reach the next.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.security.keystore.StrongBoxUnavailableException;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.util.List;

import org.bouncycastle.asn1.ASN1OctetString;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceKeyAttestationTest {
    @Before
    public void installKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    private static X509Certificate decode(Object line) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode((String) line, Base64.DEFAULT)));
    }

    /**
     * True only if the signature, Base64 text of a SHA-256 ECDSA signature over the UTF-8 bytes of
     * text, checks out against the certificate's public key.
     */
    private static boolean verifies(X509Certificate certificate, String text, String signature) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(certificate.getPublicKey());
        verifier.update(text.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }

    @Test
    public void certificateChainCarriesTheChallengeAndIsMadeOnce() throws Exception {
        List chain = DeviceKeyAttestation.getCertificateChain();
        assertEquals(2, chain.size());
        assertFalse(((String) chain.get(0)).contains("\n"));
        X509Certificate leaf = decode(chain.get(0));
        X509Certificate root = decode(chain.get(1));
        assertEquals(256, ((ECPublicKey) leaf.getPublicKey()).getParams().getOrder().bitLength());
        byte[] extension = leaf.getExtensionValue("1.3.6.1.4.1.11129.2.1.17");
        // The extension value comes wrapped in an OCTET STRING, and its content is itself a DER
        // OCTET STRING holding the challenge, so two layers are unwrapped.
        byte[] challenge = ASN1OctetString.getInstance(ASN1OctetString.getInstance(extension).getOctets()).getOctets();
        assertArrayEquals("blackblock/wereld/v1".getBytes(StandardCharsets.UTF_8), challenge);
        leaf.verify(root.getPublicKey());
        // A second call must return an equal list; with this provider each generated key gets a
        // new leaf certificate, so equality means the key and chain are made only once.
        assertEquals(chain, DeviceKeyAttestation.getCertificateChain());
    }

    @Test
    public void signaturesVerifyOnlyForTheirOwnText() throws Exception {
        String first = DeviceKeyAttestation.signWithDeviceKey("first text");
        String second = DeviceKeyAttestation.signWithDeviceKey("second text");
        X509Certificate leaf = decode(DeviceKeyAttestation.getCertificateChain().get(0));
        assertTrue(verifies(leaf, "first text", first));
        assertTrue(verifies(leaf, "second text", second));
        assertFalse(verifies(leaf, "second text", first));
        assertFalse(verifies(leaf, "first text", second));
    }

    @Test
    public void firstAttemptAsksForStrongBox() {
        // The provider's pair generator throws StrongBoxUnavailableException in initialize only
        // when the spec asks for StrongBox, so this exception shows that createDeviceKey(true)
        // passes the request on.
        assertThrows(StrongBoxUnavailableException.class, () -> DeviceKeyAttestation.createDeviceKey(true));
    }
}
