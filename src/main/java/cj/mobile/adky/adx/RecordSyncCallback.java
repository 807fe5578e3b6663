/*
 * Completion callback for a stored type 3 request resent by RequestRecorder.resendPending. Each
 * outcome decrements the owner's pendingCount. Only success deletes the record from the database.
 */
package cj.mobile.adky.adx;

import cj.mobile.adky.api.ResultCallback;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.offer2.DbHelperFactory;
import cj.mobile.adky.offer2.RequestDatabase;
import cj.mobile.adky.entity.RequestRecord;

/** 类型为 3 的记录补发回调：成功后删除本地记录。 */
public final class RecordSyncCallback implements ResultCallback {

    public final RequestRecorder owner;
    public final RequestRecord record;

    public RecordSyncCallback(RequestRecorder owner, RequestRecord record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void onSuccess(Object data) {
        RequestDatabase.getInstance(DbHelperFactory.get(AppContextHolder.getInstance().getContext())).delete(this.record);
        owner.pendingCount.decrementAndGet();
    }

    @Override
    public void onFailure(Throwable e) {
        e.getMessage();
        // On failure the record stays in the database, so the next resend round sends it again.
        owner.pendingCount.decrementAndGet();
    }
}
