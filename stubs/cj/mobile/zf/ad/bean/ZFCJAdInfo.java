// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.ad.bean;

/** A received ad; the stand-in never receives one. */
public class ZFCJAdInfo {
}
