/*
 * Calls homeComponent through CC twice: first with an action it has no handler for, then with the
 * featured-info action and an empty param. The second call is judged only by what it does on the
 * Robolectric application: no activity is started, and a toast shows the error text.
 */
package com.draterio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The homeComponent's entries refuse what they cannot open: an action it does not know, and a
 * featured page without its template id.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeEntryRulesTest {

    @Test
    public void unknownActionIsAnErrorAndAFeaturedPageNeedsItsTemplate() {
        // No context is set for this call, and only the result's success flag is checked.
        CCResult unknown = CC.obtainBuilder("homeComponent").setActionName("homeNoSuchPage").build().call();
        assertFalse(unknown.isSuccess());

        Application app = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("homeComponent").setContext(app).setActionName("homeFeaturedInfo")
                .addParam("param", "").build().call();
        // The toast and any activity start may be posted to the main looper, so the looper is
        // drained before either is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns null when nothing was started, so null means the featured
        // page was not opened for the empty param.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("参数不能为空", ShadowToast.getTextOfLatestToast());
    }
}
