/*
 * Retry timing for a network call: start and end times plus a timestamp list, shared by reference
 * with each BaseNetCall holding it.
 */
package cj.mobile.adky.net;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class NetRetryState {

    public static final int DEFAULT_COUNT = 0;

    public long startTime;
    public long endTime;

    public final ArrayList timestamps = new ArrayList<>();

    static {
        TimeUnit retryUnit = TimeUnit.MILLISECONDS;
    }
}
