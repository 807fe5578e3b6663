/*
 * Holds a numeric ad type and position id, both final, for AdLoadTask.
 */
package cj.mobile.adky.adload;

/**
 * 广告槽位信息
 */
public final class AdSlot2 {
    public final int adType;
    public final String posId;

    public AdSlot2(int adType, String posId) {
        this.adType = adType;
        this.posId = posId;
    }
}
