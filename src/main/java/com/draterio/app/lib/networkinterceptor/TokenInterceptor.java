/*
 * An interceptor for CC component calls whose intercept returns null without calling
 * chain.proceed().
 */
package com.draterio.app.lib.networkinterceptor;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.Chain;
import com.billy.cc.core.component.ICCInterceptor;

public class TokenInterceptor implements ICCInterceptor {

    @Override
    public CCResult intercept(Chain chain) {
        return null;
    }
}
