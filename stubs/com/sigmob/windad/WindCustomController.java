// Plain stand-in for the Sigmob ad SDK (com.sigmob.windad), written from the calls of cj.mobile.ad.SigMobSDK:
// it starts, loads no ad and answers every load with "no fill".
package com.sigmob.windad;

public abstract class WindCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseSimOperator() {
        return true;
    }
}
