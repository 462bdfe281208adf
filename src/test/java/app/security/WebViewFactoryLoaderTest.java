/*
 * With ShadowProviderWebView in place, WebView's class loader is the one holding
 * SupportLibReflectionUtil, and loadProviderFactory must return an instance of that class from it.
 */
package app.security;

import static org.junit.Assert.assertTrue;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderWebView.class)
public class WebViewFactoryLoaderTest {
    @Test
    public void providerFactoryComesFromTheProvidersGlueClass() throws Exception {
        assertTrue(WebViewFactoryLoader.loadProviderFactory() instanceof SupportLibReflectionUtil);
    }
}
