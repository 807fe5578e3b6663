/*
 * Wraps a GzipRequest built from the given RandomUtil and flag, and reports keepAlive as true.
 */
package cj.mobile.adky.request2;

import cj.mobile.adky.request3.GzipRequest;
import cj.mobile.adky.util.RandomUtil;

public final class CachedRequest extends BaseRequest {
    public CachedRequest(RandomUtil randomUtil, boolean flag) {
        super(new GzipRequest(randomUtil, flag));
    }

    @Override
    public boolean keepAlive() {
        return true;
    }
}
