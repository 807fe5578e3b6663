/*
 * Launches the app. If the agreement flag is already set in shared preferences, it goes straight
 * to the ad lookup. Otherwise a popup that back and outside taps can't close must be agreed to
 * first; agreeing stores the flag, starts the SDKs if they haven't run yet, then looks up the ad.
 * Whichever comes first of the ad answer, its failure or a three-second timer calls jump, which
 * opens the next screen once and finishes the splash.
 */
package com.draterio.app.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.thirdpay.bean.ThirdAdResult;
import com.draterio.app.lib.thirdpay.bean.TmplInstanceDetail;
import com.draterio.app.lib.thirdpay.constant.AdCommon;
import com.draterio.app.lib.thirdpay.utils.ThirdAdUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.member.MemberApplication;
import com.draterio.app.member.databinding.ActivitySplashKlBinding;
import com.draterio.app.member.utils.AppViewUtils;
import com.draterio.app.member.utils.FirstEnterUtil;
import com.draterio.app.member.view.UserAgreementPopup;
import com.draterio.app.util.SharedPreferenceUtil;
import com.lxj.xpopup.XPopup;

/**
 * Launcher: on the first start asks for the user agreement before any SDK starts, then looks up the
 * splash ad and hands on to ExplodingScreenActivity, or opens the main view when there is none.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * ThirdAdUtil reports only a usable answer, so the main view opens after this wait without one.
     */
    private static final long AD_WAIT_MILLIS = 3000;

    /**
     * This main-thread handler carries the timeout. Its pending posts are dropped in jump and in
     * onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first jump, so any later answer or the timer does nothing.
     */
    private boolean isJumped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashKlBinding binding = ActivitySplashKlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        LwStatusBarUtil.setTransparentForImageView(this, null);
        binding.rlMyAd.setVisibility(View.GONE);
        binding.flSplash.setVisibility(View.GONE);

        if (SharedPreferenceUtil.getBooleanValueFromSP(this, MemberApplication.SP_APP_ENTER, MemberApplication.KEY_AGREEMENT_ACCEPTED, false)) {
            loadSplashAd();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        UserAgreementPopup popup = new UserAgreementPopup(this);
        // Exiting finishes the splash without storing consent, so the popup shows again on the
        // next start.
        popup.setExitListener(v -> finish());
        popup.setAgreeListener(v -> {
            SharedPreferenceUtil.setBooleanDataIntoSP(this, MemberApplication.SP_APP_ENTER, MemberApplication.KEY_AGREEMENT_ACCEPTED, true);
            popup.dismiss();
            MemberApplication application = (MemberApplication) getApplication();
            // isInitSdk stops a second initSdk run if the SDKs have already started.
            if (!application.isInitSdk) {
                application.initSdk();
            }
            loadSplashAd();
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show();
    }

    private void loadSplashAd() {
        // The timer is posted before the request, so a reply that never arrives still leads on
        // after AD_WAIT_MILLIS.
        mHandler.postDelayed(() -> jump(null, null), AD_WAIT_MILLIS);
        ThirdAdUtil.getAdInfo(AdCommon.AD_TYPE_SPLASH, new CommendCallBack<ThirdAdResult>() {
            @Override
            public void onSuccess(ThirdAdResult result) {
                jump(result.third_ad_num_id_android, ownAdData(result.instance));
            }

            @Override
            public void onFailed(String msgErr) {
                jump(null, null);
            }
        });
    }

    /**
     * The first item of the splash template carries our own ad as JSON (WidgetsDataParams).
     */
    private static String ownAdData(TmplInstanceDetail instance) {
        // A null instance, a null data list or an empty one each mean there is no own ad.
        if (instance == null || instance.data == null || instance.data.isEmpty()) {
            return null;
        }
        return instance.data.get(0).widgets_data_params;
    }

    /**
     * A third-party ad id wins over our own ad data, as in ExplodingScreenActivity.
     */
    private void jump(String thirdAdNumId, String adData) {
        if (isJumped || isFinishing()) {
            return;
        }
        isJumped = true;
        mHandler.removeCallbacksAndMessages(null);
        // The first-start flag is kept as the string "true". Any other value, null included,
        // counts as a returning user.
        boolean isFirstEnter = "true".equals(FirstEnterUtil.getInstance().getIsFirst(this));
        // Example: on a first start with an ad found, the label screen still opens, so the ad is
        // skipped.
        if (isFirstEnter) {
            // a new user first picks interest labels; that screen opens the main view
            startActivity(new Intent(this, AppNewUserLabelActivity.class));
        } else if (TextUtils.isEmpty(thirdAdNumId) && TextUtils.isEmpty(adData)) {
            AppViewUtils.openMainView(this, isFirstEnter);
        } else {
            Intent intent = new Intent(this, ExplodingScreenActivity.class);
            intent.putExtra("isFirstEnter", isFirstEnter);
            intent.putExtra("thirdAdNumId", thirdAdNumId);
            intent.putExtra("mAdData", adData);
            startActivity(intent);
        }
        // There is no transition animation, and the splash finishes so back does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
