/*
 * Listener extension that also receives ad type changes, which AdTypeTask delivers.
 */
package cj.mobile.adky.event;

public interface AdTypeListener extends AdEventListener {
    void onAdTypeChanged(int adType);
}
