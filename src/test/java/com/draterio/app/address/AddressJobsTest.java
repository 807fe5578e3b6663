package com.draterio.app.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.address.activity.AddressActivity;
import com.draterio.app.mine.testsupport.Backend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * The address jobs, opened the way the app opens them: a CC call to "addressComponent".
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void addressListShowsTheMembersAddressesAndAnswersWithThePickedOne() throws Exception {
        backend.serve("address/list");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        AtomicReference<CCResult> answer = new AtomicReference<>();

        // checkout asks for an address this way (the address it shows now goes along)
        CC.obtainBuilder("addressComponent").setContext(host).setActionName("addressListResult")
                .addParam("param", "{\"mAdrNumId\":\"501\"}").build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        AddressActivity list = startedActivity(host, AddressActivity.class).get();

        RecyclerView rows = list.findViewById(R.id.rv_view);
        Backend.await("the address list", () -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("张三", text(first, R.id.tv_name));
        assertEquals("13800000001", text(first, R.id.tv_phone));
        assertTrue(text(first, R.id.tv_address).contains("天童南路1号"));

        // picking the second address answers the waiting call with it and closes the list
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_item).performClick();
        Backend.await("the picked address", () -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
        JSONObject picked = new JSONObject((String) answer.get().getDataItem("data"));
        assertEquals(502, picked.getInt("adr_num_id"));
        assertEquals("李四", picked.getString("receiver"));
        assertTrue(list.isFinishing());
    }

    static <T extends Activity> ActivityController<T> startedActivity(Activity from, Class<T> type) {
        Backend.await(type.getSimpleName() + " to be started", () -> peek(from) != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Intent peek(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
