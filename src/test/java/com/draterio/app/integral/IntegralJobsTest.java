package com.draterio.app.integral;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.integral.mall.ui.mall.IgIntegralMallAvy;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.raffle.RaffleJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The points mall, opened the way the app opens it (integralComponent/integralMallHome): the
 * member's points and the server's exchange categories as tabs after the two fixed ones.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralJobsTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void pointsMallShowsThePointsAndTheCategories() {
        backend.serve("integral/mall");
        Members.loggedIn(10001, "小明", "13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        CC.obtainBuilder("integralComponent").setContext(host).setActionName("integralMallHome").build().callAsync();
        IgIntegralMallAvy mall = RaffleJobsTest.started(host, IgIntegralMallAvy.class).get();
        View root = mall.getWindow().getDecorView();

        Backend.await("the categories", () -> shown(root).contains("数码周边"));
        Backend.await("the points", () -> String.join("|", shown(mall.findViewById(R.id.tv_point))).contains("300"));
        List<String> texts = shown(root);
        assertTrue(texts.toString(), texts.contains("综合好物"));
        assertTrue(texts.contains("我能兑换"));
        assertTrue(texts.contains("潮玩手办"));
    }

    private static List<String> shown(View view) {
        RaffleJobsTest.layout(view.getRootView());
        return RaffleJobsTest.texts(view);
    }
}
