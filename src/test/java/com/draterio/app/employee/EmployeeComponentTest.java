/*
 * Checks that LwJumpUtil.jumpExCodeHome, given only the application context, ends in an
 * ExtensionCodeActivity start; idling the main looper lets the asynchronous start happen before
 * the next started intent is read, and no login or backend replies are set up.
 */
package com.draterio.app.employee;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.draterio.app.employee.activity.ExtensionCodeActivity;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Which screen the employeeComponent actions the app calls open.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeComponentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void extensionCodeLinkOpensMyPromotionCode() {
        LwJumpUtil.jumpExCodeHome(app);
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ExtensionCodeActivity.class.getName(), started.getComponent().getClassName());
    }
}
