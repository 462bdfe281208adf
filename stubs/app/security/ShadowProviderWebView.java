package app.security;

import android.webkit.WebView;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for an installed WebView provider package: WebView's class loader is the one that holds
 * the stand-in SupportLibReflectionUtil, as the system returns the installed provider's.
 */
@Implements(WebView.class)
public class ShadowProviderWebView extends ShadowWebView {
    @Implementation
    protected static ClassLoader getWebViewClassLoader() {
        return SupportLibReflectionUtil.class.getClassLoader();
    }
}
