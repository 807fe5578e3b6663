/*
 * Stand-in for the CC component-call library's Chain (com.billy.cc.core.component), written from
 * how this app calls it. It is not the library itself.
 */
package com.billy.cc.core.component;

import java.util.List;

/** The rest of a call as seen from an interceptor. */
public class Chain {

    /** The last link: runs the component and waits for its result. */
    interface Target {
        CCResult run();
    }

    private final List<ICCInterceptor> interceptors;
    private final Target target;
    private int index;

    Chain(List<ICCInterceptor> interceptors, Target target) {
        this.interceptors = interceptors;
        this.target = target;
    }

    /**
     * Runs the next interceptor, or the component when none is left, and returns its result.
     */
    public CCResult proceed() {
        if (index < interceptors.size()) {
            ICCInterceptor next = interceptors.get(index++);
            return next.intercept(this);
        }
        index++;
        return target.run();
    }
}
