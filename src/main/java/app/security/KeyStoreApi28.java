package app.security;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeyStoreApi28 {
    // API 28: asks for the key to be kept in StrongBox.
    public static void setIsStrongBoxBacked(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }
}
