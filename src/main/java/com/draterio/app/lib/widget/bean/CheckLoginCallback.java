/*
 * Callback interface with no arguments, run once a login check passes.
 */
package com.draterio.app.lib.widget.bean;

public interface CheckLoginCallback {
    void callback();
}
