/*
 * Stand-in for the CC component-call library's IComponent (com.billy.cc.core.component), written
 * from how this app calls it. It is not the library itself.
 */
package com.billy.cc.core.component;

/**
 * A component that answers calls addressed to its name (register it with
 * {@link CC#registerComponent(IComponent)}).
 */
public interface IComponent {

    /** The name callers pass to {@link CC#obtainBuilder(String)}. */
    String getName();

    /**
     * Handles one call. Return false when the result was already sent with
     * {@link CC#sendCCResult(String, CCResult)} during this method; return true when it will be
     * sent later under {@link CC#getCallId()}. Returning false without having sent a result ends
     * the call with an error result.
     */
    boolean onCall(CC cc);
}
