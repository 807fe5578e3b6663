package com.draterio.app.mine.testsupport;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.util.ContextUtil;
import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The state each test starts from, whatever ran before it: the tests share one JVM, where the
 * app's static fields outlive a test (each test gets a new Application, not new classes). The
 * backend stand-ins of the test supports call it when a test starts and ends.
 */
public final class Fresh {

    private Fresh() {
    }

    /**
     * As a new start of the app, no member logged in: the context kept for code without one is
     * this test's application, no tap of an earlier test counts as recent (FastClickUtil keeps the
     * last tap time, and each test's clock starts over), the screens of earlier tests get no events
     * and no chat, no pay modes cached, no order's request params or pay type left from an earlier
     * test's confirm page (never destroyed), the payment stand-ins answer unpaid.
     */
    public static void start() {
        ContextUtil.application = RuntimeEnvironment.getApplication();
        ContextUtil.context = ContextUtil.application;
        set(FastClickUtil.class, "lastClickTime", -get(FastClickUtil.class, "MIN_INTERVAL"));
        set(EventBus.class, "defaultInstance", null);
        set(TpPayModeHelper.class, "sCachedPayTypes", null);
        CoReqParUtils.getInstance().cleanRequestParam(ContextUtil.application);
        CoReqParUtils.getInstance().mPayType = null;
        CoReqParUtils.getInstance().setPayTypeId(0);
        com.tencent.imsdk.v2.ImProcess.fresh();
        end();
    }

    /** After a test: the member logged out, the payment stand-ins answer unpaid again. */
    public static void end() {
        Members.loggedOut();
        UnifyPayPlugin.answerNextRequestForTest(null);
        UPPayAssistEx.answerNextPaymentForTest(null);
    }

    private static long get(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.getLong(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
