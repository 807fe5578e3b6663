/*
 * Callbacks reporting the boolean outcomes of creating or updating a circle.
 */
package com.draterio.app.circle.circlemanager.contract.view;

public interface CreateCircleView {
    void returnCreateState(boolean state);
    void returnUpdateState(boolean state);
}
