/*
 * Stand-in for the CC component-call library's ICCInterceptor (com.billy.cc.core.component),
 * written from how this app calls it. It is not the library itself.
 */
package com.billy.cc.core.component;

/**
 * Wraps a call. Interceptors added to a builder run in the order they were added; each one calls
 * {@link Chain#proceed()} to run the rest of the chain and the component, and returns the result
 * (changed or not). Not calling proceed() stops the call there.
 */
public interface ICCInterceptor {

    CCResult intercept(Chain chain);
}
