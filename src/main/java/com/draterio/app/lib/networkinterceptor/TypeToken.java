/*
 * Supplies the Type that TypeUtil derives from the runtime class at index 0, for
 * NetworkGsonInterceptor.
 */
package com.draterio.app.lib.networkinterceptor;

import java.lang.reflect.Type;

public class TypeToken {
    Type getType(){
        return TypeUtil.getSuperclassTypeParameter(getClass(), 0);
    }
}
