/*
 * Holds flag and version numbers that fillWxData reads. Only hasSdkFlag equal to 1 counts as
 * present.
 */
package cj.mobile.adky.adinfo;

public final class WxSdkInfo {
    public int hasSdk;
    public int hasSdkFlag;
    public int sdkApiVersion;
    public int sdkVersion;
}
