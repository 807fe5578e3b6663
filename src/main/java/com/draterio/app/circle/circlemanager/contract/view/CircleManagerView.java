/*
 * Callbacks reporting one circle's details and the boolean outcomes of update and delete requests.
 */
package com.draterio.app.circle.circlemanager.contract.view;

import com.draterio.app.circle.bean.CircleInfo;

public interface CircleManagerView {
    void returnCircleInfo(CircleInfo circleInfo);
    void returnUpdateState(boolean state);
    void returnDeleteState(boolean state);
}
