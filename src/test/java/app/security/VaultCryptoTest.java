/*
 * Saves and reads the vault through VaultCrypto with an AES key from the AndroidKeyStoreStandIn
 * provider, installed anew before each test, and checks the round trip, replacement by a later
 * save and failure on tampered storage.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.AEADBadTagException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VaultCryptoTest {
    private Context context;

    @Before
    public void installKeyStore() {
        AndroidKeyStoreStandIn.install();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void savedTextReadsBackAndASecondSaveReplacesIt() throws Exception {
        // Before any save, reading gives null rather than throwing.
        assertNull(VaultCrypto.readVault(context));
        // The text holds characters outside ASCII, so the round trip must keep them intact.
        VaultCrypto.saveVault(context, "geheim: ĳzer €5 ✓");
        assertEquals("geheim: ĳzer €5 ✓", VaultCrypto.readVault(context));
        VaultCrypto.saveVault(context, "tweede");
        assertEquals("tweede", VaultCrypto.readVault(context));
    }

    @Test
    public void alteredCipherTextFailsTheTagCheck() throws Exception {
        VaultCrypto.saveVault(context, "value");
        SharedPreferences preferences = context.getSharedPreferences("blackblock_kluis", Context.MODE_PRIVATE);
        byte[] packed = Base64.decode(preferences.getString("vault", null), Base64.NO_WRAP);
        // Flipping one bit of the last stored byte must make readVault throw AEADBadTagException
        // instead of returning altered text.
        packed[packed.length - 1] ^= 1;
        preferences.edit().putString("vault", Base64.encodeToString(packed, Base64.NO_WRAP)).apply();
        assertThrows(AEADBadTagException.class, () -> VaultCrypto.readVault(context));
    }
}
