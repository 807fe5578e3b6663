/*
 * Shows news categories as a horizontal tab strip over a container that displays one category
 * fragment at a time, and runs a reward countdown on the main thread. The handler ticks every 50
 * ms while the user has scrolled within the last five seconds and pauses otherwise. It grants the
 * reward once the countdown is spent and enough distinct articles have been opened. Opening an
 * article stops the ticker, records the article and passes the countdown state to
 * NewsDetailsActivity; onActivityResult takes back the remaining time and restarts ticking.
 */
package cj.mobile.content.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cj.mobile.R;
import cj.mobile.content.ContentCommon;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CJNewsActivity extends FragmentActivity {
    public Activity activity;
    public RecyclerView rv;
    public TextView tvTitle;
    /**
     * Tab labels; index i here, in typeKey and in fragments always names the same category, and
     * tab positions are used directly as indexes into fragments.
     */
    public List<String> typeData;
    public List<String> typeKey;
    public NewsTypeAdapter typeAdapter;
    public ArrayList<NewsTypeFragment> fragments = new ArrayList<>();//新闻类型的集合

    public String rewardId, nativeExpressId, interstitialId;
    public boolean isVisible = true;
    /**
     * Remaining browsing time in milliseconds; onCreate overwrites this default from the
     * seconds-based extra.
     */
    public int downTimeNow = 60000;
    public int readCount = 3;
    /**
     * Milliseconds left in the current activity window; a scroll sets it to 5000, each tick
     * subtracts 50, and the countdown only moves while it is positive.
     */
    public int downTempTime = 0;
    public TextView tvReward;
    /**
     * Starts true and becomes false once the reward is granted here or the detail screen returns
     * false.
     */
    public boolean isReward = true;

    public Map<String, String> click = new HashMap<>();//记录浏览过的资讯
    /**
     * Each message is one tick and the handler reschedules itself, so a single pending message
     * keeps the loop alive; returning early while isVisible is false ends the loop until a new
     * message is queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isVisible) {
                return;
            }
            // Paused: time is left but there was no recent scroll, so the label is refreshed and
            // the next check waits a full second instead of 50 ms.
            if (downTimeNow > 0 && downTempTime <= 0) {
                // Integer division drops the fraction, e.g. 59950 ms shows as 59 seconds.
                String text = "继续浏览" + downTimeNow / 1000 + "秒并且阅读" + readCount + "篇新闻即可获得奖励，" + click.size() + "/" + readCount + "篇";
                tvReward.setText(text);
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (downTimeNow <= 0 && click.size() >= readCount) {
                ContentCommon.rewardListener.onReward("");
                tvReward.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvReward, View.GONE);
                isReward = false;
                Toast toast = Toast.makeText(activity, "任务完成", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                if (downTimeNow > 0) {
                    downTimeNow -= 50;
                }
                downTempTime -= 50;
                String text = "继续浏览" + downTimeNow / 1000 + "秒并且阅读" + readCount + "篇新闻即可获得奖励，" + click.size() + "/" + readCount + "篇";
                tvReward.setText(text);
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };
    public NewsRecycleItemListener newsItemListener = new NewsRecycleItemListener() {
        @Override
        public void itemClick(NewsBean bean) {
            // Stopping the ticker and clearing isVisible keeps this screen from counting time
            // while the detail screen counts it.
            handler.removeMessages(1);
            isVisible = false;
            // Keyed by the article's unique key, so reopening the same article does not raise the
            // read count.
            click.put(bean.getUniquekey(), "1");
            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.putExtra("html_data", bean.getHtml_data());
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("interstitialId", interstitialId);
            intent.putExtra("downTimeNow", downTimeNow);
            // Read after the put, so the detail screen sees a count that includes this article.
            intent.putExtra("clickCountNow", click.size());
            intent.putExtra("readCount", readCount);
            intent.putExtra("isReward", isReward);
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onScroll() {
            // Any list scroll reopens a five-second window in which the countdown runs.
            downTempTime = 5000;
        }

        @Override
        public void callBack(int i) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_news);
        activity = this;
        rewardId = getIntent().getStringExtra("rewardId");
        nativeExpressId = getIntent().getStringExtra("nativeExpressId");
        interstitialId = getIntent().getStringExtra("interstitialId");
        // The extra is in seconds and is turned into milliseconds, e.g. the default 60 gives
        // 60000.
        downTimeNow = getIntent().getIntExtra("downTime", 60) * 1000;
        readCount = getIntent().getIntExtra("readCount", 3);
        String title = getIntent().getStringExtra("title");
        rv = findViewById(R.id.rv);
        tvTitle = findViewById(R.id.tv_title);
        tvReward = findViewById(R.id.tv_reward);
        tvTitle.setText(title);
        initRecyclerView();
        initFragmentData();
        typeAdapter = new NewsTypeAdapter(this, typeData, new RecycleItemListener() {
            @Override
            public void onItemClick(int pos) {
                typeAdapter.setIndex(pos);
                changeFragment(pos);
            }
        });
        // isReward still holds its initial true here, so the banner is shown and the first tick is
        // queued 50 ms later.
        if (isReward) {
            tvReward.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReward, View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 50);
        }
        rv.setAdapter(typeAdapter);
        changeFragment(0);
    }

    /**
     * 初始化新闻类型的fragment及其数据
     */
    private void initFragmentData() {
        // The three lists are filled in step for ten categories; every fragment gets the same
        // native ad id and item listener, and its key matches the typeKey entry at the same index.
        typeData = new ArrayList<>();
        typeKey = new ArrayList<>();
        typeData.add("推荐");
        typeKey.add("top");
        fragments.add(new NewsTypeFragment().setData(this, "top", nativeExpressId, newsItemListener));
        typeData.add("财经");
        typeKey.add("caijing");
        fragments.add(new NewsTypeFragment().setData(this, "caijing", nativeExpressId, newsItemListener));
        typeData.add("娱乐");
        typeKey.add("yule");
        fragments.add(new NewsTypeFragment().setData(this, "yule", nativeExpressId, newsItemListener));
        typeData.add("科技");
        typeKey.add("keji");
        fragments.add(new NewsTypeFragment().setData(this, "keji", nativeExpressId, newsItemListener));
        typeData.add("军事");
        typeKey.add("junshi");
        fragments.add(new NewsTypeFragment().setData(this, "junshi", nativeExpressId, newsItemListener));
        typeData.add("体育");
        typeKey.add("tiyu");
        fragments.add(new NewsTypeFragment().setData(this, "tiyu", nativeExpressId, newsItemListener));
        typeData.add("社会");
        typeKey.add("shehui");
        fragments.add(new NewsTypeFragment().setData(this, "shehui", nativeExpressId, newsItemListener));
        typeData.add("国内");
        typeKey.add("guonei");
        fragments.add(new NewsTypeFragment().setData(this, "guonei", nativeExpressId, newsItemListener));
        typeData.add("国际");
        typeKey.add("guoji");
        fragments.add(new NewsTypeFragment().setData(this, "guoji", nativeExpressId, newsItemListener));
        typeData.add("时尚");
        typeKey.add("shishang");
        fragments.add(new NewsTypeFragment().setData(this, "shishang", nativeExpressId, newsItemListener));
    }

    /**
     * Bound from the layout; it only closes the screen and hands no result back.
     */
    public void back(View v) {
        finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
    }

    /**
     * 动态切换展示的fragment
     * @param pos 新闻类型的下标
     */
    public void changeFragment(int pos) {
        // Every fragment the manager holds is hidden first, so only the selected one ends up
        // visible.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
        // A fragment is added only on its first selection, tagged with its position; later
        // selections find it by that tag and just show it, keeping what it already loaded.
        // Example: tapping tab 3 twice adds the fragment tagged "3" once, then shows it.
        if (!fragments.get(pos).isAdded()) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(pos);
            String tag = "" + pos;
            FragmentTransaction addTransaction = fragmentTransaction.add(R.id.fl_news, fragment, tag);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl_news, fragment, tag, addTransaction);
            addTransaction.commit();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + pos);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentShow(fragmentTransaction, fragment, fragmentTransaction.show(fragment));
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set on any return, but only result code 100, which NewsDetailsActivity.back sets,
        // restores the state and queues a tick.
        isVisible = true;
        if (resultCode == 100) {
            // The detail screen counted time on its own copy, so its remaining value replaces the
            // one held here.
            downTimeNow = data.getIntExtra("downTimeNow", 0);
            isReward = data.getBooleanExtra("isReward", true);
            // When both conditions are met the detail screen has already granted the reward
            // itself, so here only the banner is hidden; otherwise ticking resumes.
            if (downTimeNow <= 0 && click.size() >= readCount) {
                tvReward.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvReward, View.GONE);
            } else {
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the self-rescheduling handler stops once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
