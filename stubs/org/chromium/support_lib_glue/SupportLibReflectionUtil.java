package org.chromium.support_lib_glue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stand-in for the glue class of the system's WebView provider package, which Robolectric does not
 * have. Its provider factory supports no feature: every call through it throws.
 */
public final class SupportLibReflectionUtil implements InvocationHandler {
    public static InvocationHandler createWebViewProviderFactory() {
        return new SupportLibReflectionUtil();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        throw new UnsupportedOperationException(method.getName());
    }
}
