package com.tencent.imsdk.v2;

/**
 * Tests share one JVM, but each test stands for a fresh start of the app: the listeners that the
 * screens of an earlier test added to the chat stand-in (and never removed, the app does not) and
 * its login go with that earlier process.
 */
public final class ImProcess {

    private ImProcess() {
    }

    public static void fresh() {
        LocalImServer.get().msgListeners.clear();
        LocalImServer.get().groupListeners.clear();
        LocalImServer.get().logout();
    }
}
