package com.draterio.app.cnetwork;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int network_connect_failed = 2131886979;
        public static final int network_unconnected = 2131886981;

        private string() {
        }
    }
}
