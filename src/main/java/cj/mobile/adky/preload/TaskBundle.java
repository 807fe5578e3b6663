/*
 * Immutable holder that keeps a MaterialLoadTask together with the AdConfig and AdRecord it loads
 * for.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.model.AdConfig;

public final class TaskBundle {
    public final MaterialLoadTask task;
    public final AdConfig info;
    public final AdRecord adConfig;

    public TaskBundle(MaterialLoadTask task, AdConfig info, AdRecord adConfig) {
        this.task = task;
        this.info = info;
        this.adConfig = adConfig;
    }
}
