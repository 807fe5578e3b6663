// Plain stand-in for the JD ad SDK (com.jd.ad.sdk), written from the calls of cj.mobile.ad.JDSDK: it loads
// no ad and answers every load with "no fill".
package com.jd.ad.sdk.feed;

import com.jd.ad.sdk.dl.model.JADAdListener;

public interface JADFeedListener extends JADAdListener {
}
