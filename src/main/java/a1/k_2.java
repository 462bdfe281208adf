package a1;

import android.webkit.WebView;

public abstract class k_2 {
    // API 28: the class loader of the installed WebView provider.
    public static ClassLoader b() {
        return WebView.getWebViewClassLoader();
    }
}
