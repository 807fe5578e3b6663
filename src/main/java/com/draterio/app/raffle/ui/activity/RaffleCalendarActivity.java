/*
 * Shows raffle activities month by month. The month strip and the year arrows choose a year and
 * month, and netData turns that choice into a query for RaffleCalendarPresenter. The presenter
 * answers through returnActivityCalendar, which adds the reply to the shared dataList, sorts it
 * and redraws it under sticky date headers. A refresh clears dataList before asking again, while
 * load more keeps it and adds the next page. When BroseTaskIdData.need_down_timer is set on
 * creation, a one-second countdown bar also runs, and at zero it calls LwJumpUtil.onCollarIntegral
 * with the stored task id.
 */
package com.draterio.app.raffle.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.adapter.BahaveAdapter;
import com.draterio.app.raffle.adapter.HorizontalMonthAdapter;
import com.draterio.app.raffle.constract.RaffleCalendarPresenter;
import com.draterio.app.raffle.constract.view.RaffleCalendarView;
import com.draterio.app.raffle.entity.CalendarActivityData;
import com.draterio.app.raffle.entity.CalendarActivityItem;
import com.draterio.app.raffle.entity.CalenderMonthEntity;
import com.draterio.app.raffle.utils.CalendarDataUtils;
import com.draterio.app.util.global.BroseTaskIdData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * 抽奖日历
 */
public class RaffleCalendarActivity extends AppCompatActivity implements RaffleCalendarView {
    private RecyclerView behaveRv;
    private RecyclerView monthRv;
    private SmartRefreshLayout refreshLayout;
    private ImageView yearTurnLess;
    private ImageView yearTurnPlus;
    private TextView tvYear;
    private TextView tvEmpty;
    private RelativeLayout rl_count_down;
    private TextView brose_timer;
    private MagicProgressBar magic_progress;

    /**
     * Sticky header decoration whose groups come from each item's formatted time; it is cleared
     * after every data change so the headers match the current dataList.
     */
    private PowerfulStickyDecoration decoration;
    private HorizontalMonthAdapter monthAdapter;
    private RecyclerView.Adapter behaveAdapter;
    private RaffleCalendarPresenter mPresenter;
    /**
     * Items shown by behaveAdapter and read by the decoration; it is never reassigned, only
     * cleared and refilled in place, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CalendarActivityItem> dataList = new ArrayList<>();
    private ArrayList<CalenderMonthEntity> calenderMonthEntities;
    /**
     * selectMonth runs from 1 to 12, while onSelectPosition is the zero-based index of the
     * highlighted month entry, so it always equals selectMonth - 1.
     */
    private int selectYear;
    private int selectMonth;
    private int onSelectPosition;
    Calendar calendar = Calendar.getInstance();
    /**
     * Handler created with the activity, used to post the countdown tick every second; onDestroy
     * removes its pending runnable.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * timer holds the seconds left; totalTimer keeps the starting value so the progress fraction
     * can be worked out.
     */
    private int timer = 0;
    private int totalTimer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_calendar);
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);

        initPst();
        initView();
        initData();
        initListener();

        // The flag is cleared right after use, so each time it is set the countdown runs for only
        // one opening of this screen.
        if (BroseTaskIdData.need_down_timer) {
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }


    /**
     * Builds the presenter once; it must exist before initData, whose last step calls netData and
     * so uses it.
     */
    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new RaffleCalendarPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "抽奖日历");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "抽奖日历");
    }

    private void initView() {
        behaveRv = findViewById(R.id.rv_behave);
        monthRv = findViewById(R.id.rv_month);
        refreshLayout = findViewById(R.id.refresh_layout);
        yearTurnLess = findViewById(R.id.turn_less);
        yearTurnPlus = findViewById(R.id.turn_plus);
        tvYear = findViewById(R.id.tv_year);
        tvEmpty = findViewById(R.id.tv_empty);
        rl_count_down = findViewById(R.id.rl_count_down);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);

        refreshLayout.setRefreshHeader(new LwRefreshHeader(this));
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        behaveRv.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        monthRv.setLayoutManager(linearLayoutManager);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void initListener() {
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // monthAdapter is created in initData, so initListener has to run after initData or this
        // line would hit a null adapter.
        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changeSelectMonth(position);
            }
        });

        // A pull down reloads the current month from the first page; a pull up asks for the next
        // page without clearing.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                netData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                netData(true);
            }
        });

        yearTurnLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Changing the year keeps the selected month, so March 2024 becomes March 2023,
                // and the list reloads from the start.
                selectYear--;
                tvYear.setText("" + selectYear);
                netData(true);
            }
        });

        yearTurnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectYear++;
                tvYear.setText("" + selectYear);
                netData(true);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it posts no further ticks and does not jump away after the screen
        // is gone.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void initData() {
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        tvYear.setText("" + selectYear);

        calenderMonthEntities = CalendarDataUtils.getAllMonths();
        // Entries are indexed by month number minus one, so in March (Calendar.MONTH 2,
        // selectMonth 3) entry 2 is marked as selected.
        calenderMonthEntities.get(selectMonth - 1).isSelect = true;

        monthAdapter = new HorizontalMonthAdapter(calenderMonthEntities);
        monthRv.setAdapter(monthAdapter);
        onSelectPosition = selectMonth - 1;
        monthRv.smoothScrollToPosition(selectMonth);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        behaveRv.setLayoutManager(manager);

        // Caching is turned off so header views are inflated again with current text instead of
        // being reused from older data.
        decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Consecutive items with the same formatted time fall into one group and share one
                // header.
                return dataList.get(position).getActivity_format_time();
            }

            @Override
            public View getGroupView(int position) {
                // A position past the end of dataList gets no header view.
                if (dataList.size() > position) {
                    View view = getLayoutInflater().inflate(R.layout.item_calendar_behave_header, null, false);
                    ((TextView) view.findViewById(R.id.time)).setText(dataList.get(position).getActivity_format_time());
                    return view;
                }
                return null;
            }
        }).setCacheEnable(false).build();

        behaveRv.addItemDecoration(decoration);
        behaveRv.setLayoutManager(new LinearLayoutManager(this));
        behaveAdapter = new BahaveAdapter(this, dataList);
        behaveRv.setAdapter(behaveAdapter);

        netData(true);
    }

    public void changeSelectMonth(int position) {
        // Tapping the month that is already selected only redraws the list; no new request is
        // made.
        if (onSelectPosition == position) {
            behaveAdapter.notifyDataSetChanged();
            return;
        }
        calenderMonthEntities.get(onSelectPosition).isSelect = false;
        calenderMonthEntities.get(position).isSelect = true;
        monthAdapter.notifyDataSetChanged();
        onSelectPosition = position;
        // The highlight moves in the month strip before the new month is requested.
        selectMonth = position + 1;

        netData(true);
    }

    public void netData(boolean isRefresh) {
        if (isRefresh) {
            tvEmpty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvEmpty, View.GONE);
            // Shows the refresh header without firing onRefresh, which would call netData a second
            // time.
            refreshLayout.autoRefreshAnimationOnly();
            // A refresh always starts from an empty list, so a failed or empty reply leaves
            // nothing from the previous month.
            dataList.clear();
            behaveAdapter.notifyDataSetChanged();
        }
        // Builds a year-month key with a zero-padded month; year 2024 and month 3 give "2024-03".
        String date = selectYear + "-" + String.format("%02d", selectMonth);
        mPresenter.selectActivityCalendar(date, isRefresh);
    }

    @Override
    public void returnActivityCalendar(CalendarActivityData data, boolean isRefresh) {
        // Both spinners are stopped first so that neither keeps running when the reply is null or
        // empty.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // The empty text appears only for a refresh; an empty extra page leaves the items already
        // shown in place.
        if (isRefresh && (data == null || data.getList() == null || data.getList().size() == 0)) {
            tvEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvEmpty, View.VISIBLE);
        }

        if (data == null) {
            return;
        }

        // On the last page the footer switches to its no-more-data state, so later pull ups do not
        // load.
        if (data.getLast_page()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (data.getList() != null) {
            dataList.addAll(data.getList());
        }

        // The whole list is sorted again, not just the new page, because a later page can hold
        // items that belong among earlier ones.
        sortList();
        // For load more, the adapter is first told the list is empty and then shown the merged,
        // sorted list.
        if (!isRefresh) {
            ArrayList<CalendarActivityItem> newDataList = new ArrayList<>();
            newDataList.addAll(dataList);
            dataList.clear();
            behaveAdapter.notifyDataSetChanged();

            dataList.addAll(newDataList);
        }
        decoration.clearCache();
        behaveAdapter.notifyDataSetChanged();
    }

    public void sortList() {
        //以时间升序排序
        Collections.sort(dataList, new Comparator<CalendarActivityItem>() {
            @Override
            public int compare(CalendarActivityItem o1, CalendarActivityItem o2) {
                return o1.getActivity_format_time().compareTo(o2.getActivity_format_time());
            }
        });
    }

    private void setCountDownView() {
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        // A down_timer of zero or less hides the countdown bar instead of starting it.
        if (timer > 0) {
            rl_count_down.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.VISIBLE);
            brose_timer.setText("浏览" + timer + "秒获得奖励");
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (timer > 0) {
                        // Progress is the elapsed share of the time. With totalTimer 3, the ticks
                        // at 0, 1 and 2 seconds show 0, 1/3 and 2/3, and the tick at 3 seconds
                        // reaches the else branch. totalTimer is positive here, so the division is
                        // defined.
                        magic_progress.setPercent((float) (totalTimer - timer) / (float) totalTimer);
                        timer--;
                        handler.postDelayed(this, 1000);
                    } else {
                        // Reached once, after the last tick; nothing is posted again, so the
                        // countdown stops here.
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1.0f);
                        LwJumpUtil.onCollarIntegral(RaffleCalendarActivity.this,BroseTaskIdData.task_id);
                    }
                }
            };
            handler.postDelayed(runnable,0);
        } else {
            rl_count_down.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_count_down, View.GONE);
        }

        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps on the bar are ignored while the count runs; once it reaches zero a tap
                // closes the screen.
                if (timer>0){
                    return;
                }
                finish();
            }
        });


    }
}
