/*
 * Holds a final numeric ad type and position id for SimpleAdLoadTask's shorter chain.
 */
package cj.mobile.adky.adload;

/**
 * 广告槽位信息
 */
public final class BackupAdSlot {
    public final int adType;
    public final String posId;

    public BackupAdSlot(int adType, String posId) {
        this.adType = adType;
        this.posId = posId;
    }
}
