/*
 * Shows a grid of twelve horoscope signs and makes each sign's details screen cost one rewarded
 * video. onCreate reads the ad slot ids and a user id from the launching Intent and fills the
 * grid. It also starts a banner and an interstitial, and each shows itself once loaded. Tapping a
 * sign calls showReward, which raises a loading dialog and builds a listener for the
 * CJRewardVideo.getInstance() object. It then plays a ready ad, waits for a load already running,
 * or starts a new load. The details screen opens through reward only when the ad reported a reward
 * before it closed.
 */
package cj.mobile.content.horoscope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cj.mobile.CJBanner;
import cj.mobile.CJInterstitial;
import cj.mobile.CJRewardVideo;
import cj.mobile.R;
import cj.mobile.content.ContentCommon;
import cj.mobile.dialog.LoadingDialog;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJRewardListener;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class CJHoroscopeActivity extends Activity {
    public Activity activity;
    public FrameLayout fl_banenr;
    public GridView gv_dial;
    public List<CJHoroscopeBean> data;
    public CJHoroscopeAdapter adapter;
    public LoadingDialog dialog;

    /**
     * Filled from the extras "bannerId", "interstitialId", "rewardId" and "userId"; getStringExtra
     * leaves a field null when its extra is absent.
     */
    public String bannerId, insertId, rewardId, userId;


    public ImageView oset_iv_back;
    public CJInterstitial cjInterstitial = new CJInterstitial();
    public CJBanner cjBanner = new CJBanner();

    /**
     * Obtained through getInstance rather than a constructor, and onDestroy destroys only the
     * interstitial and banner, not this object.
     */
    public CJRewardVideo cjRewardVideo = CJRewardVideo.getInstance();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_constellatory);
        activity = this;
        dialog = new LoadingDialog(activity);
        gv_dial = findViewById(R.id.gv_dial);
        fl_banenr = findViewById(R.id.fl_banenr);
        oset_iv_back = findViewById(R.id.oset_iv_back);
        bannerId = getIntent().getStringExtra("bannerId");
        insertId = getIntent().getStringExtra("interstitialId");
        rewardId = getIntent().getStringExtra("rewardId");
        userId = getIntent().getStringExtra("userId");

        // onItemClick looks up the tapped position in this same list, so the adapter's cells and
        // these twelve entries must stay in the same order.
        data = new ArrayList<>();

        data.add(new CJHoroscopeBean("\u767d\u7f8a\u5ea7", R.mipmap.ly_constellatory_baiyang));
        data.add(new CJHoroscopeBean("\u91d1\u725b\u5ea7", R.mipmap.ly_constellatory_jinniu));
        data.add(new CJHoroscopeBean("\u53cc\u5b50\u5ea7", R.mipmap.ly_constellatory_shuangzi));
        data.add(new CJHoroscopeBean("\u5de8\u87f9\u5ea7", R.mipmap.ly_constellatory_juxie));
        data.add(new CJHoroscopeBean("\u72ee\u5b50\u5ea7", R.mipmap.ly_constellatory_shizi));
        data.add(new CJHoroscopeBean("\u5904\u5973\u5ea7", R.mipmap.ly_constellatory_chunv));
        data.add(new CJHoroscopeBean("\u5929\u79e4\u5ea7", R.mipmap.ly_constellatory_tiancheng));
        data.add(new CJHoroscopeBean("\u5929\u874e\u5ea7", R.mipmap.ly_constellatory_tianxie));
        data.add(new CJHoroscopeBean("\u5c04\u624b\u5ea7", R.mipmap.ly_constellatory_sheshou));
        data.add(new CJHoroscopeBean("\u6469\u7faf\u5ea7", R.mipmap.ly_constellatory_mojie));
        data.add(new CJHoroscopeBean("\u6c34\u74f6\u5ea7", R.mipmap.ly_constellatory_shuiping));
        data.add(new CJHoroscopeBean("\u53cc\u9c7c\u5ea7", R.mipmap.ly_constellatory_shuangyu));

        adapter = new CJHoroscopeAdapter(this, data);
        gv_dial.setAdapter(adapter);
        gv_dial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // The sign's name and image resource are captured here and carried through the
                // reward listener to reward, which hands them to the details screen.
                showReward(data.get(i).getName(), data.get(i).getResImg());


            }
        });
        oset_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        showBanner();
        showInsert();
    }

    private void showBanner() {
        // The container's width and height at this moment are passed as the ad size, and onLoad
        // shows the banner into that same container.
        cjBanner.loadAd(this, bannerId, fl_banenr.getWidth(), fl_banenr.getHeight(), new CJBannerListener() {
            @Override
            public void onLoad() {
                cjBanner.showAd(fl_banenr);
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

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    private void showInsert() {
        cjInterstitial.loadAd(this, insertId, new CJInterstitialListener() {
            @Override
            public void onLoad() {
                // Shown as soon as it loads, with no other condition.
                cjInterstitial.showAd(activity);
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

            @Override
            public void onError(String code, String msg) {

            }
        });
    }


    /**
     * isReward is cleared at the start of each showReward and set in onReward, and onClose reads
     * it so details open only after a reward; isOnLoadReward marks a tap waiting for a load, and
     * onLoad plays the ad only while it is set.
     */
    public boolean isReward;
    public boolean isOnLoadReward;

    /**
     * A new listener is built on each call, capturing this tap's name and drawable. Example: on a
     * first tap with nothing loaded, the flag is set and loadAd starts; onLoad clears the flag and
     * shows the ad; onShow dismisses the dialog; onReward sets isReward; onClose then calls
     * reward.
     */
    private void showReward(String name, int drawable) {
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // Reset here so a reward earned during an earlier ad cannot open details for this tap.
        isReward = false;
        cjRewardVideo.setListener(new CJRewardListener() {
            @Override
            public void onLoad() {
                if (isOnLoadReward) {
                    isOnLoadReward = false;
                    cjRewardVideo.showAd(activity);
                }
            }

            @Override
            public void onShow() {
                // The loading dialog stays up until the ad is actually on screen, unless onError
                // dismisses it first.
                dialog.dismiss();
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onReward(String msg) {
                isReward = true;
                // The reward message is also forwarded to ContentCommon.rewardListener when one is
                // set; a null listener is skipped.
                if (ContentCommon.rewardListener != null) {
                    ContentCommon.rewardListener.onReward(msg);
                }
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
                // Closing without a reward just leaves the user on the grid.
                if (isReward) {
                    reward(name, drawable);
                }
            }

            @Override
            public void onError(String code, String msg) {
                dialog.dismiss();
                // A fixed short message is shown; the error code and text are not displayed.
                Toast toast = Toast.makeText(activity, "\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
        if (cjRewardVideo.isValid()) {
            cjRewardVideo.setUserId(userId);
            cjRewardVideo.showAd(this);
        } else {
            // A load is already running, so only the pending flag is set and onLoad plays the ad
            // without a second load being started.
            if (cjRewardVideo.isLoading()) {
                isOnLoadReward = true;
            } else {
                isOnLoadReward = true;
                // Nothing is loading: this activity is registered and rewardId is loaded, and
                // onLoad then plays it because the flag is already set.
                cjRewardVideo.setMainActivity(activity);
                cjRewardVideo.loadAd(rewardId);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner and interstitial are released here; the reward video object is left as it is.
        super.onDestroy();
        cjInterstitial.destroy();
        cjBanner.destroy();
    }

    private void reward(String name, int drawable) {
        // The extras "name" and "drawable" are the keys CJHoroscopeDetailsActivity reads back.
        Intent intent = new Intent(activity, CJHoroscopeDetailsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("drawable", drawable);
        startActivity(intent);
    }
}
