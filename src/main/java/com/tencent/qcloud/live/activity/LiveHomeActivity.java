/*
 * Shows three live-room lists in one RecyclerView, stacked through a DelegateAdapter as
 * title-and-list pairs for live now, coming and past. Each time the page resumes, it asks the
 * presenter for all three lists. Each answer lands in returnDataSuccess, which refills the
 * matching list, refreshes the lists and updates the titles. A title shows only while its list has
 * rooms, and an empty message shows when all three are empty. A tap on a coming room's reminder
 * goes to the presenter, and returnSubSuccess flips that room's flag locally.
 */
package com.tencent.qcloud.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.adapter.LiveForetellAdapter;
import com.tencent.qcloud.live.adapter.LiveHistoryAdapter;
import com.tencent.qcloud.live.adapter.LivePlayingAdapter;
import com.tencent.qcloud.live.adapter.LiveTitleAdapter;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.bean.LiveSubChangeResult;
import com.tencent.qcloud.live.presenter.LiveHomeActivityPresenter;
import com.tencent.qcloud.live.presenter.LiveHomeActivityView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 home: the rooms live now, the coming ones (a reminder can be set) and the past ones, each
 * under its title; a room opens as its viewer (or, for its streamer, as its host).
 */
public class LiveHomeActivity extends AppCompatActivity implements LiveHomeActivityView {

    /** The list statuses asked: live now, coming, past. */
    public static final int STATUS_PLAYING = 1;
    /**
     * Coming is 0 and past is 2, so the values do not follow the order of the sections on screen.
     */
    public static final int STATUS_FORETELL = 0;
    public static final int STATUS_HISTORY = 2;

    private LiveHomeActivityPresenter mPresenter;
    /**
     * The adapters are given these same list objects, so answers must refill them in place rather
     * than replace them.
     */
    private final ArrayList<LiveHomeItemBean> mPlaying = new ArrayList<>();
    private final ArrayList<LiveHomeItemBean> mForetell = new ArrayList<>();
    private final ArrayList<LiveHomeItemBean> mHistory = new ArrayList<>();
    private LiveTitleAdapter mPlayingTitle;
    private LiveTitleAdapter mForetellTitle;
    private LiveTitleAdapter mHistoryTitle;
    private LivePlayingAdapter mPlayingAdapter;
    private LiveForetellAdapter mForetellAdapter;
    private LiveHistoryAdapter mHistoryAdapter;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_home);
        LwStatusBarUtil.setTranslateColor(this, 0xFFFFFFFF, 0);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        mTvEmpty = findViewById(R.id.tv_empty);

        RecyclerView recyclerView = findViewById(R.id.rv_live);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        mPlayingTitle = new LiveTitleAdapter(this, 0, true);
        mPlayingAdapter = new LivePlayingAdapter(this, mPlaying);
        mForetellTitle = new LiveTitleAdapter(this, 1, true);
        mForetellAdapter = new LiveForetellAdapter(this, mForetell,
                (position, listBean) -> mPresenter.subStateChange(position, listBean));
        mHistoryTitle = new LiveTitleAdapter(this, 2, true);
        mHistoryAdapter = new LiveHistoryAdapter(this, mHistory);
        // The order of addAdapter calls is the order of the sections on screen.
        delegateAdapter.addAdapter(mPlayingTitle);
        delegateAdapter.addAdapter(mPlayingAdapter);
        delegateAdapter.addAdapter(mForetellTitle);
        delegateAdapter.addAdapter(mForetellAdapter);
        delegateAdapter.addAdapter(mHistoryTitle);
        delegateAdapter.addAdapter(mHistoryAdapter);
        recyclerView.setAdapter(delegateAdapter);
        // Runs before any data arrives, so all titles start hidden and the empty message shows
        // until the first answer.
        showTitles();

        mPresenter = new LiveHomeActivityPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page reloads all three lists. The answers may
        // come back in any order, since each carries its type.
        mPresenter.getLiveHomeList(STATUS_PLAYING);
        mPresenter.getLiveHomeList(STATUS_FORETELL);
        mPresenter.getLiveHomeList(STATUS_HISTORY);
    }

    private void showTitles() {
        mPlayingTitle.setShowTitle(!mPlaying.isEmpty());
        mForetellTitle.setShowTitle(!mForetell.isEmpty());
        mHistoryTitle.setShowTitle(!mHistory.isEmpty());
        boolean empty = mPlaying.isEmpty() && mForetell.isEmpty() && mHistory.isEmpty();
        mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void returnDataSuccess(int type, List<LiveHomeItemBean> beans) {
        // Any type other than 1 or 0 fills the past list.
        List<LiveHomeItemBean> list = type == STATUS_PLAYING ? mPlaying : type == STATUS_FORETELL ? mForetell : mHistory;
        list.clear();
        // A null answer leaves that section empty.
        if (beans != null) {
            list.addAll(beans);
        }
        // All three adapters are notified, whichever list changed.
        mPlayingAdapter.notifyDataSetChanged();
        mForetellAdapter.notifyDataSetChanged();
        mHistoryAdapter.notifyDataSetChanged();
        showTitles();
    }

    /**
     * A reminder set or taken back: the room's button follows.
     */
    @Override
    public void returnSubSuccess(int position, LiveHomeItemBean itemBean, LiveSubChangeResult result) {
        // Flips the held room's reminder flag in place, and the adapter redraws its button from
        // that flag.
        itemBean.is_subscribe = !itemBean.is_subscribe;
        mForetellAdapter.notifyDataSetChanged();
    }
}
