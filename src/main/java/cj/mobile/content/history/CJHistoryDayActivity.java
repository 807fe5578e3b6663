/*
 * Shows historical events grouped by date, with an interstitial ad on open and a rewarded video
 * behind the reward button. onCreate reads ad ids and the user id from the intent, binds the
 * adapter to data, fetches events over HTTP and loads the interstitial. The HTTP callback parses
 * and groups events into dataTemp, then a main-thread Handler copies the groups into data and
 * refreshes the list. A granted reward is passed to ContentCommon.rewardListener and the reward
 * button is hidden.
 */
package cj.mobile.content.history;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cj.mobile.CJInterstitial;
import cj.mobile.CJRewardVideo;
import cj.mobile.R;
import cj.mobile.content.ContentCommon;
import cj.mobile.dialog.LoadingDialog;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CJHistoryDayActivity extends Activity {

    public TextView tvReward;
    public ListView lv;

    /**
     * Adapter's backing list; changed only in handleMessage on the main thread.
     */
    public List<HistoryBean> data = new ArrayList<>();
    /**
     * Accumulates the date groups built by getData; handleMessage replaces the contents of data
     * with a copy of it.
     */
    public List<HistoryBean> dataTemp = new ArrayList<>();
    public HistoryAdapter adapter;
    public LoadingDialog dialog;
    public Activity activity;
    public CJInterstitial cwInterstitial = new CJInterstitial();
    public String interstitialId, rewardId;
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_history);
        activity = this;
        dialog = new LoadingDialog(activity);
        rewardId = getIntent().getStringExtra("rewardId");
        interstitialId = getIntent().getStringExtra("interstitialId");
        userId = getIntent().getStringExtra("userId");
        lv = findViewById(R.id.lv);
        tvReward = findViewById(R.id.tv_reward);
        // The adapter is bound to the still-empty list and filled once the request succeeds.
        adapter = new HistoryAdapter(activity, data);
        lv.setAdapter(adapter);
        getData();
        tvReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showReward();
            }
        });
        showInterstitial();
    }

    private void getData() {
        HttpUtils.httpGet(HttpCommon.History, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.logV("history", s);
                // Any parsing error, including a missing "result" array, is swallowed and leaves
                // the list empty.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    // Parsed and grouped off the adapter's list; the handler puts the groups in it
                    // on the main thread.
                    List<HistoryBean> events = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HistoryBean historyBean = new HistoryBean();
                        historyBean.setDay(jsonArray.optJSONObject(i).optString("day"));
                        historyBean.setDate(jsonArray.optJSONObject(i).optString("date"));
                        historyBean.setTitle(jsonArray.optJSONObject(i).optString("title"));
                        historyBean.setE_id(jsonArray.optJSONObject(i).optString("e_id"));
                        events.add(historyBean);
                    }
                    for (int i = 0; i < events.size(); i++) {
                        // Only consecutive events with the same date merge: dates A, A, B, A give
                        // groups A(2), B(1), A(1), each a HistoryBean holding its date and its
                        // events.
                        if (dataTemp.size() > 0 && events.get(i).getDate().equals(dataTemp.get(dataTemp.size() - 1).getDate())) {
                            dataTemp.get(dataTemp.size() - 1).getList().add(events.get(i));
                        } else {
                            List<HistoryBean> list = new ArrayList<>();
                            list.add(events.get(i));
                            HistoryBean bean = new HistoryBean(events.get(i).getDate(), list);
                            dataTemp.add(bean);
                        }
                    }
                    // The message code is not inspected; any message triggers the refresh.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(IOException e) {

            }
        });
    }

    /**
     * Bound to the main looper so the adapter and its list are updated on the UI thread, whatever
     * thread the HTTP callback ran on.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            data.clear();
            data.addAll(dataTemp);
            adapter.notifyDataSetChanged();
        }
    };

    public void back(View view) {

        finish();
    }

    private void showInterstitial() {
        // The interstitial is shown as soon as it loads; errors are ignored, so a failed load
        // shows nothing.
        cwInterstitial.loadAd(activity, interstitialId, new CJInterstitialListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onError(String s, String msg) {

            }

            @Override
            public void onLoad() {
                cwInterstitial.showAd(activity);
            }
        });
    }

    /**
     * Shows the loading dialog, then either shows a ready ad at once or sets isOnLoadReward so
     * onLoad shows it when loading ends. A load is started only when none is running. onShow and
     * onError dismiss the dialog.
     */
    private void showReward() {
        dialog.show();
        VdsAgent.showDialog(dialog);
        cwRewardVideo.setListener(new CJRewardListener() {
            @Override
            public void onLoad() {
                // The flag limits showing to a load the user asked for, and clearing it makes one
                // request yield one show.
                if (isOnLoadReward) {
                    isOnLoadReward = false;
                    cwRewardVideo.showAd(activity);
                }
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(String s, String msg) {
                dialog.dismiss();
                Toast toast = Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onShow() {
                dialog.dismiss();
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onReward(String rewardId) {
                if (ContentCommon.rewardListener != null) {
                    ContentCommon.rewardListener.onReward(rewardId);
                }
                tvReward.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvReward, View.GONE);
            }
        });


        if (cwRewardVideo.isValid()) {
            cwRewardVideo.setUserId(userId);
            cwRewardVideo.showAd(this);
        } else if (cwRewardVideo.isLoading()) {
            isOnLoadReward = true;
        } else {
            isOnLoadReward = true;
            cwRewardVideo.setMainActivity(activity);
            cwRewardVideo.loadAd(rewardId);
        }
    }

    /**
     * Set when the user asked for an ad that was not ready yet; read and cleared in onLoad.
     */
    public boolean isOnLoadReward;
    /**
     * Obtained from CJRewardVideo.getInstance() when the activity is created; showReward sets a
     * new listener on it on every click.
     */
    public CJRewardVideo cwRewardVideo = CJRewardVideo.getInstance();
}
