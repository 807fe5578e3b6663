/*
 * Shows one person's fan list and sets its title from the launch parameters. onCreate parses the
 * JSON "param" extra into FanParamInfo before the layout and views are set up, then initView uses
 * the parsed title and passes the raw string on to FanMainFragment. onResume and onPause report
 * page start and end to LwUMPushUtil. Both pick one of two page names by whether loginId and
 * userId differ in the parsed info.
 */
package com.draterio.app.fan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.fan.R;
import com.draterio.app.fan.bean.FanParamInfo;
import com.draterio.app.fan.fragment.FanMainFragment;
import com.draterio.app.fan.utils.FanUtils;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

/**
 * 我的粉丝 首页
 */
public class FanMainActivity extends AppCompatActivity {

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private String mParam;
    private FanParamInfo mParamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads mParamInfo and mParam. The returned string is not
        // used here.
        initParam();
        setContentView(R.layout.fan_main_avy);
        LwUMPushUtil.onAppStart(this);

        initView();
    }

    private String initParam() {
        mParam = getIntent().getStringExtra("param");
        // A missing or empty extra leaves mParamInfo null, so the layout's default title stays and
        // the second page name is reported. Malformed JSON makes fromJson throw, and nothing here
        // catches it.
        if (!TextUtils.isEmpty(mParam)) {
            mParamInfo = new Gson().fromJson(mParam, FanParamInfo.class);
        }
        return !TextUtils.isEmpty(mParam) ? mParam : "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.equals treats two nulls as equal, so the first name is used only when the info
        // exists and the two ids differ.
        if(mParamInfo != null && !TextUtils.equals(mParamInfo.loginId, mParamInfo.userId)){
            LwUMPushUtil.onResumePageStart(this, "TA\u7684\u7c89\u4e1d");
        } else {
            LwUMPushUtil.onResumePageStart(this, "\u6211\u7684\u7c89\u4e1d");
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        // Same test as onResume, so each page end names the same page as its start.
        if(mParamInfo != null && !TextUtils.equals(mParamInfo.loginId, mParamInfo.userId)){
            LwUMPushUtil.onPausePageEnd(this, "TA\u7684\u7c89\u4e1d");
        } else {
            LwUMPushUtil.onPausePageEnd(this, "\u6211\u7684\u7c89\u4e1d");
        }

    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        if (mParamInfo != null) {
            mTvTitle.setText(mParamInfo.title);
        }
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // The fragment gets the raw JSON string, which may be null.
        commitFragment(this, FanMainFragment.newInstance(mParam), R.id.content);
        FanUtils.setStatusBar(this);
    }

    /**
     * 注册模块fragment
     */
    public void commitFragment(FragmentActivity fragmentActivity, Fragment fragment, int containerId) {
        // The tag is the fragment's class name. A fragment already registered under it, such as
        // one restored after recreation, is shown instead, and the new instance is dropped.
        String tag = fragment.getClass().getName();
        Fragment frm = fragmentActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (frm != null) {
            FragmentTransaction registBody = fragmentActivity.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentShow(registBody, frm, registBody.show(frm));
            // commitAllowingStateLoss lets this run even after state has been saved, at the cost
            // that the change may not survive a restore. The VdsAgent calls wrap the show and add
            // results for GrowingIO tracking.
            registBody.commitAllowingStateLoss();
        } else {
            FragmentTransaction registBody = fragmentActivity.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(registBody, containerId, fragment, tag, registBody.add(containerId, fragment, tag));
            registBody.commitAllowingStateLoss();
        }
    }
}
