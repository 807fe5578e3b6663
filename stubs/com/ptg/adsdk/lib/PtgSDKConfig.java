// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

public class PtgSDKConfig {

    public String getSdkVersionName() {
        return "stand-in";
    }

    public static class Builder {
        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setMediaId(String mediaId) {
            return this;
        }

        public Builder setSdkLogo(int resId) {
            return this;
        }

        public Builder setMediaSecret(String secret) {
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            return this;
        }

        public PtgSDKConfig build() {
            return config;
        }
    }
}
