// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.model;

import java.util.List;

/** The material of a loaded ad; the stand-in never loads one. */
public interface PtgAdvertData {
    interface App {
        String getName();

        String getDevelopers();

        String getAppVersion();

        String getIcon_url();

        String getFunctionDescUrl();

        String getPrivacyProtocolUrl();

        String getPermissionProtocolUrl();
    }

    List<PtgImageInfo> getImageList();

    String getTitle();

    String getDesc();

    int getAid();

    String getMaterialId();

    int getWidth();

    int getHeight();

    String getButtonText();

    String getLogo();

    App getApp();
}
