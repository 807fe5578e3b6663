package com.draterio.app.lib.networkinterceptor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads the generic argument a subclass gives its superclass, e.g. Foo for
 * {@code new NetworkCallback<Foo>() {}}.
 */
class TypeUtil {

    /**
     * Walks up from the given class to the first generic superclass and returns its argument at
     * the index. Null when no superclass is generic (a raw callback), the index is out of range or the
     * argument is a bare type variable.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass, int index) {
        Class<?> current = subclass;
        while (current != null && current != Object.class) {
            Type superclass = current.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superclass).getActualTypeArguments();
                Type arg = index >= 0 && index < args.length ? args[index] : null;
                // A bare type variable (a callback made inside a generic method) names no type.
                return arg instanceof TypeVariable ? null : arg;
            }
            current = current.getSuperclass();
        }
        return null;
    }
}
