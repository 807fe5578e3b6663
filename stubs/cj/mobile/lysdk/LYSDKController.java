// Plain stand-in for the ly ad network SDK (cj.mobile.lysdk), written from the calls of cj.mobile.ad.LMGSDK:
// it takes the init and loads nothing.
package cj.mobile.lysdk;

public abstract class LYSDKController {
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

    public String getDevAndroidId() {
        return null;
    }

    public String getDevCaid() {
        return null;
    }
}
