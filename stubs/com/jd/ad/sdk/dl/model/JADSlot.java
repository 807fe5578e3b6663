// Plain stand-in for the JD ad SDK (com.jd.ad.sdk), written from the calls of cj.mobile.ad.JDSDK: it loads
// no ad and answers every load with "no fill".
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotID) {
            return this;
        }

        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setTolerateTime(float millis) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
