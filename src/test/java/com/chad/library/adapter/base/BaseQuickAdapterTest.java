package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    private static final int ROW = 0x7f7f0001;
    private static final int BUTTON = 0x7f7f0002;

    private Activity activity;
    private RecyclerView list;

    /** Rows of a label and a button; convert fills the label and registers the button. */
    private static class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        NameAdapter(List<String> data) {
            super(data);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            TextView label = new TextView(parent.getContext());
            label.setId(ROW);
            TextView button = new TextView(parent.getContext());
            button.setId(BUTTON);
            row.addView(label);
            row.addView(button);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return createBaseViewHolder(row);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(ROW, item).addOnClickListener(BUTTON);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private BaseViewHolder holderAt(int adapterPosition) {
        return (BaseViewHolder) list.findViewHolderForAdapterPosition(adapterPosition);
    }

    @Test
    public void rowsShowTheirItemsAndClicksReportTheDataPositionBelowAHeader() {
        NameAdapter adapter = new NameAdapter(new ArrayList<>(Arrays.asList("ann", "bob", "cid")));
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, position) -> clicks.add("item " + a.getItem(position)));
        adapter.setOnItemChildClickListener((a, v, position) -> clicks.add("button " + a.getItem(position)));
        adapter.addHeaderView(new TextView(activity));
        list.setAdapter(adapter);
        idle();

        assertEquals(4, adapter.getItemCount());
        assertEquals("bob", ((TextView) holderAt(2).getView(ROW)).getText().toString());

        holderAt(2).itemView.performClick();
        holderAt(3).getView(BUTTON).performClick();
        assertEquals(Arrays.asList("item bob", "button cid"), clicks);
    }

    @Test
    public void loadMoreAsksForTheNextPageUntilTheEnd() {
        NameAdapter adapter = new NameAdapter(new ArrayList<>(Arrays.asList("ann", "bob")));
        int[] requests = {0};
        list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> requests[0]++, list);
        idle();
        assertEquals(1, requests[0]);

        adapter.addData(Arrays.asList("cid", "dan"));
        adapter.loadMoreComplete();
        idle();
        assertEquals(2, requests[0]);

        adapter.loadMoreEnd();
        idle();
        list.scrollToPosition(adapter.getItemCount() - 1);
        idle();
        assertEquals(2, requests[0]);
        View last = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        assertTrue(last instanceof TextView && ((TextView) last).getText().length() > 0);
    }
}
