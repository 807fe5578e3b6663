/*
 * Shows a transparent popup that tells the user how many points a finished task earned, and offers
 * three follow-up actions. onCreate runs its steps in a fixed order. initView looks up the views
 * and parses the "param" intent extra into mEntity. initListener attaches the click handlers.
 * setData writes the reward text from mEntity. getTotalIntegral asks the server for the account's
 * point balance and writes it into useIntegral when the reply arrives. setData relies on initView
 * having already filled mEntity and the view fields.
 */
package com.draterio.app.integral.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IntegralEntity;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralCodeActivity extends Activity {

    /**
     * Raw JSON from the "param" extra. mEntity stays null when the extra is missing or empty.
     */
    private String mParam;
    private IntegralEntity mEntity;
    private ImageView sImPic;
    private LinearLayout sLlIntegral;
    private TextView sTvIntegral;
    private TextView sTvDetail;
    private ImageView mImClose;
    private RoundLinearLayout ll_raffle;
    private RoundLinearLayout ll_exchange;
    private RoundLinearLayout ll_task;
    private TextView useIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the views the layout
        // inflates.
        setTheme(R.style.transparent_activity);
        setContentView(R.layout.ig_code_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
        initListener();
        setData();
        getTotalIntegral();
    }

    private void initView() {
        sImPic = (ImageView) findViewById(R.id.im_pic);
        sLlIntegral = (LinearLayout) findViewById(R.id.ll_integral);
        sTvIntegral = (TextView) findViewById(R.id.tv_integral);
        sTvDetail = (TextView) findViewById(R.id.tv_detail);
        mImClose = (ImageView) findViewById(R.id.im_close);
        ll_raffle = (RoundLinearLayout) findViewById(R.id.ll_raffle);
        ll_exchange = (RoundLinearLayout) findViewById(R.id.ll_exchange);
        useIntegral = (TextView) findViewById(R.id.tv_use_integral);
        ll_task = (RoundLinearLayout) findViewById(R.id.ll_task);
        mParam = getIntent().getStringExtra("param");
        // An empty or absent extra skips parsing, so setData later leaves the reward texts as the
        // layout defines them.
        if (!TextUtils.isEmpty(mParam)) {
            mEntity = new Gson().fromJson(mParam, IntegralEntity.class);
        }

    }

    private void initListener() {
        // Only the close button, the exchange button and the task button finish the popup. The
        // raffle button leaves it open.
        mImClose.setOnClickListener(v -> {
            finish();
        });
        ll_raffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwJumpUtil.startMainPageAction("raffle");
            }
        });
        ll_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntegralUtils.startIntegralMall(IntegralCodeActivity.this);
                finish();
            }
        });
        ll_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwJumpUtil.startIntegralInfo(IntegralCodeActivity.this);
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void setData() {

        // The number font is loaded from the asset file each time setData runs.
        sTvIntegral.setTypeface(Typeface.createFromAsset(getAssets(), "number.ttf"));
        if (mEntity != null) {
            // The reward is shown with a leading plus sign. For example, a task_reward of 10
            // displays as "+10".
            sTvIntegral.setText("+" + mEntity.task_reward);
            // task_type values "2" through "7" each pick their own success sentence that ends with
            // the reward. Any other value leaves sTvDetail unchanged.
            switch (mEntity.task_type) {
                case "2":
                    sTvDetail.setText("发布内容成功，获得" + mEntity.task_reward + "积分");
                    break;
                case "3":
                    sTvDetail.setText("评论内容成功，获得" + mEntity.task_reward + "积分");
                    break;

                case "4":
                    sTvDetail.setText("连续签到成功，获得" + mEntity.task_reward + "积分");
                    break;
                case "5":
                    sTvDetail.setText("邀请好友成功，获得" + mEntity.task_reward + "积分");
                    break;

                case "6":
                    sTvDetail.setText("关注好友成功，获得" + mEntity.task_reward + "积分");
                    break;
                case "7":
                    sTvDetail.setText("加入圈子成功，获得" + mEntity.task_reward + "积分");
                    break;

            }
        }
    }

    private void getTotalIntegral() {
        // The request body carries the member id and the access token. A JSONException is only
        // printed, so the request is still sent with whatever fields were put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelper.queryKLCWApi("gb.member.new.integralat.point",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String response) {
                        // A code of 0 means success. Any other code shows the server message as a
                        // toast instead of the balance.
                        IntegralScoreResult scoreResult = new Gson().fromJson(response, IntegralScoreResult.class);
                        if (scoreResult.code == 0) {
                            // Float.valueOf followed by intValue truncates toward zero, so a point
                            // value of 123.8 is shown as 123.
                            useIntegral.setText("账户" + (Float.valueOf(scoreResult.point)).intValue() + "积分");
                        } else {
                            BLToast.showToast(IntegralCodeActivity.this, scoreResult.message);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

}
