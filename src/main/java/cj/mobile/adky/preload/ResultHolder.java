/*
 * Links the stage latch back to the AdLoadTask whose listener it notifies; the flag is ignored.
 */
package cj.mobile.adky.preload;

public final class ResultHolder {
    public final AdLoadTask owner;

    public ResultHolder(AdLoadTask task) {
        this.owner = task;
    }

    public ResultHolder(AdLoadTask task, int flags) {
        this(task);
    }
}
