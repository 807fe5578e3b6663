/*
 * Queues start intents as work items for a subclass's onHandleWork. onStartCommand wraps each
 * non-null intent and its start id in an an item on mWorkList. If no processor is set, it creates
 * an am and passes it in an m6 to m8.b().execute. The two static accessors let other code pop the
 * next item and, once a processor is done, clear it and start another while items remain. onBind
 * hands out a Messenger binder whose handler runs on the main looper.
 */
package com.umeng.message.proguard;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.common.UPLog;

import java.util.ArrayList;
import java.util.List;

public abstract class ao extends Service {
    private static final String TAG = "BaseSvc";
    /**
     * Pending items in arrival order. It is also the lock for every read and write of mProcessor,
     * so queueing and processor hand-off never interleave.
     */
    private final List<an> mWorkList = new ArrayList<>();
    /**
     * The am last submitted for this service, or null when none is set; a new one is created only
     * while this is null.
     */
    private am mProcessor;
    String mSimpleName = "";
    private final Messenger mMessenger = new Messenger(new aj(this, Looper.getMainLooper()));
    /**
     * Limits the self-bind in onBind to once per service instance.
     */
    boolean hasBind = false;

    // Takes the next queued work item, or null when the queue is empty.
    public static an _access$200(ao service) {
        synchronized (service.mWorkList) {
            return !service.mWorkList.isEmpty() ? service.mWorkList.remove(0) : null;
        }
    }

    // Drops the finished processor and starts a new one while work is still queued.
    public static void _access$300(ao service) {
        try {
            // The clear and the emptiness check share this lock with onStartCommand. An item
            // queued at the same time is either seen here or finds a null processor and starts one
            // itself.
            synchronized (service.mWorkList) {
                service.mProcessor = null;
                if (!service.mWorkList.isEmpty()) {
                    try {
                        if (service.mProcessor == null) {
                            am workProcessor = new am(service);
                            service.mProcessor = workProcessor;
                            try {
                                m8.b().execute(new m6(workProcessor));
                            } catch (Throwable th) {
                                UPLog.e("Executors", th);
                            }
                        }
                    } catch (Throwable th2) {
                        UPLog.e(TAG, th2);
                    }
                }
            }
        } catch (Throwable th3) {
            UPLog.e(TAG, th3);
        }
    }

    /**
     * Rewrites the caller's intent in place to target cls inside the caller's own package, then
     * submits an al task for it. A null context or intent is only logged.
     */
    public static void enqueueWork(Context context, Class<?> cls, Intent intent) {
        if (context == null || intent == null) {
            UPLog.e(TAG, "enqueue context == null or intent == null");
        } else {
            intent.setPackage(context.getPackageName());
            intent.setClass(context, cls);
            al enqueueIntentTask = new al(intent);
            try {
                m8.b().execute(new m6(enqueueIntentTask));
            } catch (Throwable th) {
                UPLog.e("Executors", th);
            }
        }
    }

    public abstract void onHandleWork(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= 26 && !this.hasBind) {
                UPLog.i(TAG, this.mSimpleName, "onBind");
                this.hasBind = true;
                // Flag 1 is BIND_AUTO_CREATE. On API 26 and above the service binds to its own
                // class through ak, and hasBind keeps repeated onBind calls from adding more
                // bindings.
                bindService(new Intent(this, getClass()), new ak(this), 1);
            }
        } catch (Throwable th) {
            UPLog.e(TAG, th);
        }
        return this.mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UPLog.i(TAG, this.mSimpleName = getClass().getSimpleName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UPLog.i(TAG, this.mSimpleName, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        VdsAgent.onServiceStartCommand(this, intent, i, i2);
        if (intent != null) {
            UPLog.i(TAG, this.mSimpleName, "onStartCommand action", intent.getAction());
            try {
                synchronized (this.mWorkList) {
                    this.mWorkList.add(new an(this, intent, i2));
                    try {
                        if (this.mProcessor == null) {
                            am workProcessor = new am(this);
                            this.mProcessor = workProcessor;
                            try {
                                m8.b().execute(new m6(workProcessor));
                            } catch (Throwable th) {
                                UPLog.e("Executors", th);
                            }
                        }
                    } catch (Throwable th2) {
                        UPLog.e(TAG, th2);
                    }
                }
                // 3 is START_REDELIVER_INTENT, returned once the item is queued. A null intent, or
                // a failure before this line, falls through to 2, START_NOT_STICKY.
                return 3;
            } catch (Throwable th3) {
                UPLog.e(TAG, th3);
            }
        }
        return 2;
    }
}
