/*
 * Declares one callback, next, that implementers run to move on.
 */
package com.draterio.app.util;

public interface Step {
    void next();
}
