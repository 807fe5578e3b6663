/*
 * Stand-in for the CC component-call library's IComponentCallback
 * (com.billy.cc.core.component), written from how this app calls it. It is not the library itself.
 */
package com.billy.cc.core.component;

/** Receives the result of an asynchronous call. */
public interface IComponentCallback {

    void onResult(CC cc, CCResult result);
}
