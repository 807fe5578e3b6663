package com.billy.cc.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules every cross-part call of the app rests on: answers sent later reach sync and async
 * callers (async on the main thread), timeouts end a call, interceptors wrap the component in the
 * order added, an unknown name gives an error result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCTest {

    /** Answers later, from another thread, with the "in" parameter echoed as "out". */
    private static IComponent laterComponent(final String name, final List<String> log) {
        return new IComponent() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean onCall(final CC cc) {
                log.add("component on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker"));
                final Object in = cc.getParamItem("in");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        pause(50);
                        CC.sendCCResult(cc.getCallId(), CCResult.success("out", in));
                    }
                }).start();
                return true;
            }
        };
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock moves 5 ms a turn, for delayed tasks) until ref is set. */
    private static void runMainUntil(AtomicReference<?> ref) {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no result in 5 s");
            }
            SystemClock.sleep(5);
            pause(2);
        }
    }

    @Test
    public void answerSentLaterReachesSyncAndMainThreadCallers() {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        CC.registerComponent(laterComponent("later", log));

        CCResult sync = CC.obtainBuilder("later").setActionName("a").addParam("in", "x").build().call();
        assertTrue(sync.isSuccess());
        assertEquals("x", sync.getDataItem("out"));

        final AtomicReference<CCResult> async = new AtomicReference<>();
        final AtomicReference<Boolean> onMain = new AtomicReference<>();
        String callId = CC.obtainBuilder("later").setActionName("a").addParam("in", 7).build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                        async.set(result);
                    }
                });
        assertNotNull(callId);
        assertEquals("the async call must not run the component inside callAsync", 1, log.size());
        runMainUntil(async);
        assertTrue(onMain.get());
        assertEquals(7, (int) async.get().<Integer>getDataItem("out"));
        assertEquals("component on main", log.get(1));
    }

    @Test
    public void callWithoutAnswerTimesOutAndLateAnswerIsDropped() {
        final AtomicReference<String> callId = new AtomicReference<>();
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "silent";
            }

            @Override
            public boolean onCall(CC cc) {
                callId.set(cc.getCallId());
                return true;
            }
        });

        long start = System.currentTimeMillis();
        CCResult result = CC.obtainBuilder("silent").setTimeout(200).build().call();
        assertFalse(result.isSuccess());
        assertEquals(CCResult.CODE_ERROR_TIMEOUT, result.getCode());
        assertTrue(System.currentTimeMillis() - start >= 200);
        CC.sendCCResult(callId.get(), CCResult.success()); // too late: ignored

        final AtomicReference<CCResult> async = new AtomicReference<>();
        CC.obtainBuilder("silent").setTimeout(100).build().callAsync(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult r) {
                async.set(r);
            }
        });
        runMainUntil(async);
        assertEquals(CCResult.CODE_ERROR_TIMEOUT, async.get().getCode());
    }

    @Test
    public void interceptorsWrapTheComponentInTheOrderAdded() {
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        CC.registerComponent(laterComponent("wrapped", log));
        ICCInterceptor outer = new ICCInterceptor() {
            @Override
            public CCResult intercept(Chain chain) {
                log.add("outer in");
                CCResult r = chain.proceed();
                log.add("outer out " + r.getDataItem("out"));
                r.setSuccess(false);
                return r;
            }
        };
        ICCInterceptor inner = new ICCInterceptor() {
            @Override
            public CCResult intercept(Chain chain) {
                log.add("inner in");
                CCResult r = chain.proceed();
                log.add("inner out");
                r.addData("out", "changed");
                return r;
            }
        };

        final AtomicReference<CCResult> async = new AtomicReference<>();
        CC cc = CC.obtainBuilder("wrapped").addParam("in", "v").addInterceptor(outer).addInterceptor(inner).build();
        cc.callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC c, CCResult r) {
                async.set(r);
            }
        });
        runMainUntil(async);
        assertEquals("[outer in, inner in, component on main, inner out, outer out changed]", log.toString());
        assertFalse(async.get().isSuccess());
        assertEquals("changed", async.get().getData().opt("out"));
    }

    @Test
    public void unknownNameOrMissingAnswerGivesErrorResult() {
        CCResult unknown = CC.obtainBuilder("nobody").setActionName("x").build().call();
        assertFalse(unknown.isSuccess());
        assertEquals(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, unknown.getCode());

        final AtomicReference<CCResult> async = new AtomicReference<>();
        final AtomicReference<CC> seen = new AtomicReference<>();
        final CC cc = CC.obtainBuilder("nobody").build();
        cc.callAsync(new IComponentCallback() {
            @Override
            public void onResult(CC c, CCResult r) {
                seen.set(c);
                async.set(r);
            }
        });
        runMainUntil(async);
        assertSame(cc, seen.get());
        assertEquals(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, async.get().getCode());

        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "forgetful";
            }

            @Override
            public boolean onCall(CC c) {
                return false; // says it answered, but did not
            }
        });
        CCResult none = CC.obtainBuilder("forgetful").build().call();
        assertFalse(none.isSuccess());
        assertEquals(CCResult.CODE_ERROR_NO_RESULT, none.getCode());
    }
}
