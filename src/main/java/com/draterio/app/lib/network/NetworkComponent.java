package com.draterio.app.lib.network;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;

/**
 * Registered under "networkComponent", but every call is answered with an error result and false
 * is returned.
 */
public class NetworkComponent implements IComponent {

    @Override public String getName() {
        return "networkComponent";
    }

    @Override public boolean onCall(CC cc) {
        CC.sendCCResult(cc.getCallId(), CCResult.error(""));
        return false;
    }
}
