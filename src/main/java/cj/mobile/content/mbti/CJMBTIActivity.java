/*
 * Runs a two-choice questionnaire. It fetches a question list over HTTP, or falls back to the
 * built-in set, wraps each question in a CJMBTIQuestionFragment and shows them one at a time in
 * R.id.fl_mbti. Each answer's code goes through listener.next and is appended to option. After the
 * last question, the joined string goes to resultFragment. Questions marked for a reward go
 * through showReward instead: the answer waits in index and check while a reward video plays, and
 * onResume advances only if onReward set isReward.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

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

public class CJMBTIActivity extends FragmentActivity {
    public Activity activity;

    public String rewardId;
    public String interstitialId;
    public String nativeExpressId;
    public String userId;
    public int rewardInterval;

    public LoadingDialog dialog;

    // Built-in question set, used when the request fails or returns no result
    public String res = "{\"reason\":\"success\",\"result\":[{\"q\":\"按照程序表做事\",\"a\":\"合你心意\",\"b\":\"令你感到束缚\",\"ia\":\"qqpu\",\"ib\":\"QNQ1\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"预先安排的\",\"b\":\"无计划的\",\"ia\":\"QGPK\",\"ib\":\"wtvb\"},{\"q\":\"总的说来，要做一个大型作业时，你会选 \",\"a\":\"边做边想该做什么\",\"b\":\"首先把工作按步细分\",\"ia\":\"JCKU\",\"ib\":\"buam\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"事实\",\"b\":\"意念\",\"ia\":\"EEDp\",\"ib\":\"TVUR\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"意念\",\"b\":\"实况\",\"ia\":\"GpFt\",\"ib\":\"GbGU\"},{\"q\":\"哪一个答案最贴切描绘你一般的感受或行为\",\"a\":\"具体的\",\"b\":\"抽象的\",\"ia\":\"YgZ5\",\"ib\":\"byam\"},{\"q\":\"你通常\",\"a\":\"和别人容易混熟\",\"b\":\"趋向自处一隅\",\"ia\":\"6Q7X\",\"ib\":\"zLAE\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"朋友不多\",\"b\":\"朋友众多\",\"ia\":\"16d\",\"ib\":\"xDyA\"},{\"q\":\"你是否\",\"a\":\"可以和任何人按需求从容地交谈\",\"b\":\"只是对某些人或在某种情况下才可以畅所欲\",\"ia\":\"UYTT\",\"ib\":\"sarh\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"温柔\",\"b\":\"坚定\",\"ia\":\"6L7P\",\"ib\":\"ustK\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"客观的\",\"b\":\"热情的\",\"ia\":\"gafs\",\"ib\":\"RmQi\"},{\"q\":\"哪一个答案最贴切描绘你一般的感受或行为\",\"a\":\"同情\",\"b\":\"分析\",\"ia\":\"lBmF\",\"ib\":\"QsRa\"}],\"error_code\":0}\n";
    /**
     * Answer codes joined by commas in question order; after answers A1, B2, A3 it holds
     * "A1,B2,A3", with no trailing comma because the last answer is appended bare.
     */
    public String option = "";
    /**
     * Filled by toJson in question order, so a fragment's position equals its bean index, which
     * changeFragment(int) relies on.
     */
    public List<CJMBTIQuestionFragment> fragments = new ArrayList<>();
    public CJMBTIResultFragment resultFragment = new CJMBTIResultFragment();
    public CJRewardVideo cwRewardVideo = CJRewardVideo.getInstance();
    public CJInterstitial cwInterstitial = new CJInterstitial();

    public QuestionListener listener = new QuestionListener() {
        @Override
        public void next(int index, String ab) {
            // Only the last question (index 11 of 12 fragments) skips the comma and opens the
            // result page; any earlier index moves to index + 1.
            if (index != fragments.size() - 1) {
                option = option + ab + ",";
                changeFragment(index + 1);
            } else {
                option = option + ab;
                resultFragment.setData(activity, option, nativeExpressId);
                changeFragment(resultFragment);
            }
        }

        @Override
        public void reward(int index, String ab) {
            showReward(index, ab);
        }
    };

    // Shows the first question on the main thread once the questions are parsed
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeFragment(0);
        }
    };

    /**
     * index and check hold the pending answer while a reward video plays; onResume consumes them.
     */
    public int index;
    public String check;

    public void back(View view) {
        finish();
    }

    private void toJson(String res) {
        try {
            // When "result" is missing, optJSONArray returns null, so result.length() throws and
            // the catch returns without sending a message.
            JSONArray result = new JSONObject(res).optJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                MBTIQuestionBean bean = new MBTIQuestionBean();
                bean.setIndex(i);
                // all is the last index, not the count: 12 questions give all = 11, which the
                // fragment compares with index to spot the final question.
                bean.setAll(result.length() - 1);
                bean.setQ(result.optJSONObject(i).optString("q"));
                bean.setA(result.optJSONObject(i).optString("a"));
                bean.setB(result.optJSONObject(i).optString("b"));
                bean.setIa(result.optJSONObject(i).optString("ia"));
                bean.setIb(result.optJSONObject(i).optString("ib"));
                CJMBTIQuestionFragment questionFragment = new CJMBTIQuestionFragment();
                questionFragment.setData(activity, nativeExpressId, bean, rewardInterval, listener);
                fragments.add(questionFragment);
            }
            // The main-looper handler runs changeFragment(0) on the UI thread, whatever thread
            // this callback ran on.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Falls back to the built-in res when the request errors, the body is not JSON, or its
     * "result" array is missing or empty.
     */
    private void getQuestion() {
        HttpUtils.httpGet(HttpCommon.MBTIQuestion, new HttpCallback() {
            @Override
            public void onError(IOException e) {
                toJson(res);
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.logV("mbti_question", s);
                try {
                    // The array is checked here so that an empty list also falls back to res
                    // instead of leaving no questions.
                    if (new JSONObject(s).optJSONArray("result") == null
                            || new JSONObject(s).optJSONArray("result").length() == 0) {
                        toJson(res);
                    } else {
                        toJson(s);
                    }
                } catch (Exception e) {
                    toJson(res);
                }

            }
        });
    }

    /**
     * Hides every question fragment already added, then adds the one at index on top. Earlier
     * fragments stay attached but hidden. index must be within fragments.
     */
    public void changeFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragments.get(index);
        FragmentTransaction added = transaction.add(R.id.fl_mbti, fragment);
        // Reports the add to VdsAgent with the same arguments; the commit uses the returned
        // transaction.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_mbti, fragment, added);
        added.commit();
    }

    /**
     * Used for the result page: only question fragments that are both added and visible are hidden
     * before the given fragment is added.
     */
    public void changeFragment(Fragment fragment) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded() && fragments.get(i).isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction added = transaction.add(R.id.fl_mbti, fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_mbti, fragment, added);
        added.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Fragments saved before a recreate are not restored: they would come back without setData,
        // and getQuestion below builds the questions anew anyway.
        super.onCreate(null);
        activity = this;
        dialog = new LoadingDialog(activity);
        setContentView(R.layout.ly_activity_mbti);
        rewardId = getIntent().getStringExtra("rewardId");
        interstitialId = getIntent().getStringExtra("interstitialId");
        nativeExpressId = getIntent().getStringExtra("nativeExpressId");
        userId = getIntent().getStringExtra("userId");
        // Defaults to 1, which makes every question a reward question, since any (index + 1) % 1
        // is 0.
        rewardInterval = getIntent().getIntExtra("rewardInterval", 1);
        // The question request and the interstitial load start together; neither waits for the
        // other.
        getQuestion();
        showInterstitial();
    }

    public boolean isReward;

    @Override
    public void onResume() {
        super.onResume();
        // Only rewardListener.onReward sets isReward, so returning from the video without earning
        // it leaves the user on the same question. Clearing the flag first keeps a later resume
        // from advancing again.
        if (isReward) {
            isReward = false;
            // Same advance rule as listener.next, using the answer saved by showReward.
            if (index != fragments.size() - 1) {
                option = option + check + ",";
                changeFragment(index + 1);
            } else {
                option = option + check;
                resultFragment.setData(activity, option, nativeExpressId);
                changeFragment(resultFragment);
            }
        }
    }

    public void showInterstitial() {
        cwInterstitial.loadAd(activity, interstitialId, new CJInterstitialListener() {
            @Override
            public void onLoad() {
                // The interstitial is shown as soon as it loads; its errors and other events are
                // ignored.
                cwInterstitial.showAd(activity);
            }

            @Override
            public void onError(String error, String s1) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Set when a reward show was requested before an ad was ready, so onLoad knows to show it; it
     * is cleared on use so one request shows one ad.
     */
    public boolean isOnLoadReward;
    public CJRewardListener rewardListener = new CJRewardListener() {
        @Override
        public void onLoad() {
            if (isOnLoadReward) {
                isOnLoadReward = false;
                cwRewardVideo.showAd(activity);
            }
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoEnd() {

        }

        @Override
        public void onShow() {
            // Closes the loading dialog opened in showReward once the video appears; onError
            // closes it as well.
            dialog.dismiss();
        }

        @Override
        public void onClick() {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onReward(String s) {
            isReward = true;
            if (ContentCommon.rewardListener != null) {
                ContentCommon.rewardListener.onReward(s);
            }
        }

        @Override
        public void onError(String error, String s1) {
            dialog.dismiss();
        }
    };

    /**
     * There are three cases. A ready ad shows at once. An ad already loading is shown later from
     * onLoad through isOnLoadReward. Otherwise a load starts and onLoad shows it. setListener runs
     * first so all three report to rewardListener.
     */
    public void showReward(int index, String check) {
        this.index = index;
        this.check = check;
        dialog.show();
        VdsAgent.showDialog(dialog);
        cwRewardVideo.setListener(rewardListener);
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
}
