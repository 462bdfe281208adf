/*
 * Gets the WebView provider's factory for the support library by finding the class loader of the
 * installed WebView implementation and reflectively calling a static method of a glue class in it.
 * From Android P the loader comes from WebViewApi28; before that it is taken from the provider
 * object.
 */
package app.security;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WebViewFactoryLoader {
    public static InvocationHandler loadProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader loader;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            loader = WebViewApi28.getWebViewClassLoader();
        } else {
            // Older releases only expose the WebView provider through the hidden WebView.getFactory().
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory");
                // Each reflective failure in this branch is wrapped in an unchecked
                // RuntimeException.
                declaredMethod.setAccessible(true);
                Object provider = declaredMethod.invoke(null);
                loader = provider.getClass().getClassLoader();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // Loading with initialize false delays the glue class's static setup until the invoked
        // method; a result that is not an InvocationHandler fails the cast with
        // ClassCastException.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader).getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }
}
