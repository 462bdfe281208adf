package app.security;

import android.webkit.WebView;

public abstract class WebViewApi28 {
    // API 28: the class loader of the installed WebView provider.
    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }
}
