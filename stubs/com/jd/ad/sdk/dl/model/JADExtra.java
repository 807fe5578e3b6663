// Plain stand-in for the JD ad SDK (com.jd.ad.sdk), written from the calls of cj.mobile.ad.JDSDK: it loads
// no ad and answers every load with "no fill".
package com.jd.ad.sdk.dl.model;

/** The bid of a loaded ad; the stand-in never loads one. */
public interface JADExtra {
    int getPrice();
}
