package a1;

import android.security.keystore.KeyGenParameterSpec;

public abstract class j_2 {
    // API 28: asks for the key to be kept in StrongBox.
    public static void r(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }
}
