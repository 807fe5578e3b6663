/*
 * Immutable pair of a MaterialLoadTask and the AdConfig it loads for.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.model.AdConfig;

public final class TaskPair {
    public final MaterialLoadTask task;
    public final AdConfig info;

    public TaskPair(MaterialLoadTask task, AdConfig info) {
        this.task = task;
        this.info = info;
    }
}
