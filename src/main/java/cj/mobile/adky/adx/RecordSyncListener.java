/*
 * Completion listener for stored requests of every type other than 3 during
 * RequestRecorder.resendPending. onData deletes the record and onError keeps it. Both decrement
 * the owner's pendingCount, so a new round can start once the counter returns to zero.
 */
package cj.mobile.adky.adx;

import cj.mobile.adky.devinfo.AdCallback;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.RequestDatabase;
import cj.mobile.adky.entity.RequestRecord;
import cj.mobile.adky.sdk.api.AdError;

/** 其余类型的记录补发回调：成功后删除本地记录。 */
public final class RecordSyncListener implements AdCallback {

    public final RequestRecorder owner;
    public final RequestRecord record;

    public RecordSyncListener(RequestRecorder owner, RequestRecord record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void onData(int code, Object data) {
        RequestDatabase.getInstance(DbHelperFactory.get(AppContextHolder.getInstance().getContext())).delete(this.record);
        owner.pendingCount.decrementAndGet();
    }

    @Override
    public void onError(int code, String msg, AdError error) {
        owner.pendingCount.decrementAndGet();
    }

    /**
     * Leaves pendingCount untouched, so the counter drops only through onData or onError.
     */
    @Override
    public void onCode(int code) {
    }
}
