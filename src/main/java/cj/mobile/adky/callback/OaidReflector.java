/*
 * Reads a device OAID through a platform ID provider reached by reflection. The static block
 * resolves the provider instance and its getOAID method once, when the class loads, and each
 * constructor call invokes that method for the given context. Any failure at either stage leaves
 * oaid null rather than throwing.
 */
package cj.mobile.adky.callback;

import android.content.Context;

import java.lang.reflect.Method;

public final class OaidReflector {

    public final String oaid;
    public static Object provider;
    public static Method getOaidMethod;

    static {
        try {
            Class<?> providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = providerClass.newInstance();
            getOaidMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Throwable ignored) {
        }
    }

    public OaidReflector(Context context) {
        this.oaid = fetchOaid(context, getOaidMethod);
    }

    /**
     * Returns null when static setup failed or no method is given. A non-null result is cast to
     * String, and any exception from the call or the cast is swallowed, so the result is null.
     */
    public static String fetchOaid(Context context, Method method) {
        if (provider == null || method == null) {
            return null;
        }
        try {
            Object result = method.invoke(provider, context);
            if (result == null) return null;
            else return (String) result;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
