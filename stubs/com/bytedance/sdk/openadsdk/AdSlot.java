// Plain stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), written from the calls of
// cj.mobile.ad.TTSDK and cj.mobile.help.gromore: it loads no ad and answers every load with "no fill".
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private final MediationAdSlot mediationAdSlot = new MediationAdSlot();

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public MediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }

    /** The reward the mediation layer configured for a slot: none in the stand-in. */
    public static class MediationAdSlot {
        public float getRewardAmount() {
            return 0;
        }

        public String getRewardName() {
            return "";
        }
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
