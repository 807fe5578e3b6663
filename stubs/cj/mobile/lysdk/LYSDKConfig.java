// Plain stand-in for the ly ad network SDK (cj.mobile.lysdk), written from the calls of cj.mobile.ad.LMGSDK:
// it takes the init and loads nothing.
package cj.mobile.lysdk;

public class LYSDKConfig {

    public static class Builder {
        private final LYSDKConfig config = new LYSDKConfig();

        public Builder appId(String appId) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder controller(LYSDKController controller) {
            return this;
        }

        public LYSDKConfig build() {
            return config;
        }
    }
}
