/*
 * Stand-in for the CC component-call library's CC (com.billy.cc.core.component), written from how
 * this app calls it. It is not the library itself. The library finds its components by annotation
 * processing; here the Application registers them with CC.registerComponent(IComponent).
 */
package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One call to a component, made with {@code CC.obtainBuilder(name)...build()} and then
 * {@link #call()}, {@link #callAsync()}, {@link #callAsync(IComponentCallback)} or
 * {@link #callAsyncCallbackOnMainThread(IComponentCallback)}. A CC object is called once.
 *
 * <p>Threads:
 * <ul>
 * <li>{@code call()} runs the interceptors and the component's onCall on the calling thread. If
 * onCall returns true (result to come later) it waits for {@link #sendCCResult} up to the timeout
 * (the builder's, else {@link #DEFAULT_SYNC_TIMEOUT} ms). A result that the component posts to the
 * thread that is waiting can only arrive after the timeout.</li>
 * <li>The async calls return the call id at once. The component's onCall always runs on the main
 * thread, posted (never inside callAsync itself). With interceptors, the chain runs on a worker
 * thread that waits for the component's result, so {@link Chain#proceed()} can return it.</li>
 * <li>{@code callAsyncCallbackOnMainThread} delivers on the main thread. {@code callAsync(callback)}
 * delivers on the thread where the call ends: the main thread when the component answers there
 * (e.g. during onCall), the thread that called sendCCResult otherwise, a worker thread when
 * interceptors ran. A callback on the main thread is always posted, so it never runs inside the
 * component's onCall.</li>
 * <li>Async calls time out only when the builder set a timeout; otherwise they wait for the
 * component's answer as long as it takes (e.g. a picker screen).</li>
 * </ul>
 * The first result of a call wins; later sendCCResult calls for its id are ignored.
 */
public class CC {

    private static final String TAG = "CC";

    /** Timeout of a synchronous call whose builder set none, in ms. */
    public static final long DEFAULT_SYNC_TIMEOUT = 2000;

    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> PENDING = new ConcurrentHashMap<>();
    private static final AtomicLong CALL_IDS = new AtomicLong();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CC-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
    private static volatile Handler sMainHandler;
    private static volatile Application sApplication;

    private final String componentName;
    private final Context context;
    private final String actionName;
    private final Map<String, Object> params;
    private final List<ICCInterceptor> interceptors;
    private final long timeout;

    private final AtomicBoolean started = new AtomicBoolean();
    private volatile String callId;

    /** Guards the component's answer. */
    private final Object lock = new Object();
    private boolean answered;
    private CCResult answer;
    /** Runs once the component answers (async calls without interceptors). */
    private AnswerListener answerListener;
    private Runnable timeoutTask;

    private interface AnswerListener {
        void onAnswer(CCResult result);
    }

    private CC(Builder builder) {
        this.componentName = builder.componentName;
        this.context = builder.context;
        this.actionName = builder.actionName;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(builder.params));
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.timeout = builder.timeout;
    }

    // ---------------------------------------------------------------- static API

    /**
     * Makes a component callable under its {@link IComponent#getName()}. A later registration under
     * the same name replaces the earlier one.
     */
    public static void registerComponent(IComponent component) {
        String name = component.getName();
        IComponent previous = COMPONENTS.put(name, component);
        if (previous != null && previous != component) {
            Log.w(TAG, "component " + name + " (" + previous.getClass().getName() + ") replaced by "
                    + component.getClass().getName());
        }
    }

    /** Remembers the application, for {@link #getApplication()} and calls made without a context. */
    public static void init(Application application) {
        sApplication = application;
    }

    /** The application given to {@link #init}, else the running one. */
    public static Application getApplication() {
        Application application = sApplication;
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                Log.w(TAG, "no application: " + e);
            }
        }
        return application;
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /**
     * Answers the call with this id (from any thread). Ignored when the call has already ended
     * (answered, timed out) or the id is unknown.
     */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = callId == null ? null : PENDING.get(callId);
        if (cc == null) {
            Log.w(TAG, "sendCCResult: no call waiting for id " + callId + ", result dropped: " + result);
            return;
        }
        cc.answer(result);
    }

    // ---------------------------------------------------------------- what a component reads

    /** The context set on the builder, else the application. */
    public Context getContext() {
        return context != null ? context : getApplication();
    }

    public String getActionName() {
        return actionName;
    }

    /** The id to answer with {@link #sendCCResult}; set when the call starts. */
    public String getCallId() {
        return callId;
    }

    /** The parameters (read-only). */
    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /** The parameter, or defaultValue when it is missing or null. */
    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key, T defaultValue) {
        Object value = params.get(key);
        return value != null ? (T) value : defaultValue;
    }

    // ---------------------------------------------------------------- calling

    /** Calls the component and returns its result (see the class comment for threads and timeouts). */
    public CCResult call() {
        if (!start()) {
            return alreadyCalled();
        }
        final long deadline = System.currentTimeMillis() + (timeout > 0 ? timeout : DEFAULT_SYNC_TIMEOUT);
        return runChain(new Chain.Target() {
            @Override
            public CCResult run() {
                IComponent component = COMPONENTS.get(componentName);
                if (component == null) {
                    return noComponent();
                }
                PENDING.put(callId, CC.this);
                invoke(component);
                return awaitAnswer(deadline);
            }
        });
    }

    /** Calls the component without waiting and without a callback; returns the call id. */
    public String callAsync() {
        return startAsync(null, false);
    }

    /** Calls the component without waiting; returns the call id. */
    public String callAsync(IComponentCallback callback) {
        return startAsync(callback, false);
    }

    /** Calls the component without waiting; the callback runs on the main thread. Returns the call id. */
    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        return startAsync(callback, true);
    }

    private boolean start() {
        if (!started.compareAndSet(false, true)) {
            return false;
        }
        callId = componentName + ":" + actionName + ":" + CALL_IDS.incrementAndGet();
        return true;
    }

    private String startAsync(final IComponentCallback callback, final boolean onMainThread) {
        if (!start()) {
            deliverLater(callback, alreadyCalled());
            return callId;
        }
        final IComponent component = COMPONENTS.get(componentName);
        if (interceptors.isEmpty()) {
            if (component == null) {
                deliverLater(callback, noComponent());
                return callId;
            }
            Runnable timeoutCheck = null;
            if (timeout > 0) {
                timeoutCheck = new Runnable() {
                    @Override
                    public void run() {
                        answer(timedOut());
                    }
                };
            }
            synchronized (lock) {
                answerListener = new AnswerListener() {
                    @Override
                    public void onAnswer(CCResult result) {
                        deliver(callback, onMainThread, result);
                    }
                };
                timeoutTask = timeoutCheck;
            }
            PENDING.put(callId, this);
            if (timeoutCheck != null) {
                mainHandler().postDelayed(timeoutCheck, timeout);
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    invoke(component);
                }
            });
            return callId;
        }
        final long deadline = timeout > 0 ? System.currentTimeMillis() + timeout : 0;
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                CCResult result = runChain(new Chain.Target() {
                    @Override
                    public CCResult run() {
                        if (component == null) {
                            return noComponent();
                        }
                        PENDING.put(callId, CC.this);
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                invoke(component);
                            }
                        });
                        return awaitAnswer(deadline);
                    }
                });
                deliver(callback, onMainThread, result);
            }
        });
        return callId;
    }

    /** Runs the interceptors in order, then the target. Never returns null. */
    private CCResult runChain(Chain.Target target) {
        CCResult result;
        try {
            result = new Chain(interceptors, target).proceed();
        } catch (Throwable t) {
            Log.e(TAG, "call " + callId + " failed", t);
            answer(CCResult.error(CCResult.CODE_ERROR_EXCEPTION, String.valueOf(t)));
            result = CCResult.error(CCResult.CODE_ERROR_EXCEPTION, String.valueOf(t));
        }
        if (result == null) {
            result = CCResult.error(CCResult.CODE_ERROR_NO_RESULT, "an interceptor returned no result");
        }
        return result;
    }

    /** Runs onCall on this thread; ends the call if the component gave no answer and expects none. */
    private void invoke(IComponent component) {
        boolean answerLater;
        try {
            answerLater = component.onCall(this);
        } catch (Throwable t) {
            Log.e(TAG, "component " + componentName + " threw on " + actionName, t);
            answer(CCResult.error(CCResult.CODE_ERROR_EXCEPTION, String.valueOf(t)));
            return;
        }
        if (!answerLater) {
            // ignored when the component has already answered
            answer(CCResult.error(CCResult.CODE_ERROR_NO_RESULT,
                    "component " + componentName + " returned false without sending a result for " + actionName));
        }
    }

    /** Records the component's answer; the first one wins. */
    private void answer(CCResult result) {
        AnswerListener listener;
        Runnable pendingTimeout;
        synchronized (lock) {
            if (answered) {
                return;
            }
            answered = true;
            answer = result != null ? result
                    : CCResult.error(CCResult.CODE_ERROR_NO_RESULT, "component sent a null result");
            listener = answerListener;
            answerListener = null;
            pendingTimeout = timeoutTask;
            timeoutTask = null;
            lock.notifyAll();
        }
        if (callId != null) {
            PENDING.remove(callId, this);
        }
        if (pendingTimeout != null) {
            mainHandler().removeCallbacks(pendingTimeout);
        }
        if (listener != null) {
            listener.onAnswer(answer);
        }
    }

    /** Waits for the component's answer until deadline (0: no limit). */
    private CCResult awaitAnswer(long deadline) {
        boolean interrupted = false;
        synchronized (lock) {
            while (!answered) {
                try {
                    if (deadline == 0) {
                        lock.wait();
                    } else {
                        long left = deadline - System.currentTimeMillis();
                        if (left <= 0) {
                            break;
                        }
                        lock.wait(left);
                    }
                } catch (InterruptedException e) {
                    interrupted = true;
                    break;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
            answer(CCResult.error(CCResult.CODE_ERROR_NO_RESULT, "interrupted while waiting for " + componentName));
        } else {
            answer(timedOut()); // ignored when answered in time
        }
        synchronized (lock) {
            return answer;
        }
    }

    private void deliver(final IComponentCallback callback, boolean onMainThread, final CCResult result) {
        if (callback == null) {
            return;
        }
        if (onMainThread || Looper.myLooper() == Looper.getMainLooper()) {
            deliverLater(callback, result);
        } else {
            callback.onResult(this, result);
        }
    }

    /** Delivers in a main-thread task of its own. */
    private void deliverLater(final IComponentCallback callback, final CCResult result) {
        if (callback == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CC.this, result);
            }
        });
    }

    private CCResult noComponent() {
        Log.e(TAG, "no component registered as " + componentName + " (action " + actionName + ")");
        return CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, "no component named " + componentName);
    }

    private CCResult timedOut() {
        return CCResult.error(CCResult.CODE_ERROR_TIMEOUT,
                "no result from " + componentName + " for " + actionName + " in time");
    }

    private static CCResult alreadyCalled() {
        return CCResult.error(CCResult.CODE_ERROR_NO_RESULT, "this CC was already called");
    }

    private static Handler mainHandler() {
        Handler handler = sMainHandler;
        if (handler == null) {
            synchronized (CC.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
                handler = sMainHandler;
            }
        }
        return handler;
    }

    @Override
    public String toString() {
        return "CC{" + componentName + "/" + actionName + ", callId=" + callId + ", params=" + params + "}";
    }

    /** Collects a call's target, action, parameters, timeout and interceptors. */
    public static class Builder {
        private final String componentName;
        private Context context;
        private String actionName;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private final List<ICCInterceptor> interceptors = new ArrayList<>();
        private long timeout;

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /** Replaces all parameters with the map's entries. */
        public Builder setParams(Map<String, Object> params) {
            this.params.clear();
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        /** Timeout in ms for the whole call; 0 or less: the default (see {@link CC}). */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /** Adds an interceptor; they run in the order added. */
        public Builder addInterceptor(ICCInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
