/*
 * Shows one attention list screen. The optional JSON "param" extra is parsed into
 * AttentionParamInfo, the title is taken from it, and an AttentionFragment built from the raw
 * string is attached to the content container. The intent must be read before the views are set
 * up, because initView depends on both mParam and mParamInfo. Page analytics start in onResume and
 * end in onPause under a name chosen by whether the viewed user differs from the logged-in one,
 * and a matching event is also sent on resume.
 */
package com.draterio.app.attention.activity;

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
import com.draterio.app.attention.R;
import com.draterio.app.attention.bean.AttentionParamInfo;
import com.draterio.app.attention.fragment.AttentionFragment;
import com.draterio.app.attention.utils.AttentionUtils;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

public class AttentionActivity extends AppCompatActivity {

    /*标题布局*/
    private TextView mTvTitle;// titleTv
    private LinearLayout mLlBack; //titleLl
    /*属性*/
    private AttentionParamInfo mParamInfo;
    private String mParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads mParamInfo for the title and mParam for the
        // fragment argument.
        getIntentParams();
        setContentView(R.layout.at_main_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    /************************************************************************
     ** $name         :   getParams
     ** $return       :  param
     ************************************************************************/
    private String getIntentParams(){
        mParam = getIntent().getStringExtra("param");
        // With a missing or empty extra, mParamInfo stays null, so the title keeps its layout text
        // and the analytics below fall into the own-list branch.
        if(!TextUtils.isEmpty(mParam)){
            mParamInfo = new Gson().fromJson(mParam,AttentionParamInfo.class);
        }
        // The return value is not used by onCreate; it maps a null extra to an empty string, while
        // mParam itself stays null.
        return !TextUtils.isEmpty(mParam) ? mParam : "";
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page counts as another user's list only when loginId and userId differ, e.g. "a" and
        // "b"; equal ids or no param at all count as the user's own list.
        if(mParamInfo != null && !TextUtils.equals(mParamInfo.loginId,mParamInfo.userId)){
            LwUMPushUtil.onResumePageStart(this,"TA的关注");
            LwUMPushUtil.onUmengEvent(this,"myconcern_list_findfriends",null);
        }else {
            LwUMPushUtil.onResumePageStart(this,"我的关注");
            LwUMPushUtil.onUmengEvent(this,"myconcern_list_myconcern",null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same condition as onResume, so the page name ended here matches the one started
        // there.
        if(mParamInfo != null && !TextUtils.equals(mParamInfo.loginId,mParamInfo.userId)){
            LwUMPushUtil.onPausePageEnd(this,"TA的关注");
        }else {
            LwUMPushUtil.onPausePageEnd(this,"我的关注");
        }
    }

    /************************************************************************
     ** $name         :   initView
     ** $description  :   standard
     ** $return       : Void
     ************************************************************************/
    private void initView(){
        /*view*/
        mTvTitle = findViewById(R.id.tv_title);
        mLlBack = findViewById(R.id.ll_back);

        /*属性*/
        if(mParamInfo != null && mParamInfo.title != null){
            mTvTitle.setText(mParamInfo.title);
        }

        /*返回*/
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // mParam is passed as it is, so the fragment receives null when no extra was given.
        commitFragment(this, AttentionFragment.newInstance(mParam),R.id.content);

        /*沉浸式状态栏*/
        AttentionUtils.setStatusBar(this);

    }

    /**************************************************************
     ** additional methods
     **************************************************************/
    public void commitFragment(FragmentActivity activity, Fragment fragment, int viewId) {
        // Fragments are tagged with their class name, so this method adds at most one fragment per
        // class; a later call with the same class shows the existing instance and leaves the new
        // one unused.
        Fragment currentFragment = activity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (currentFragment != null) {
            //重新显示一下
            FragmentTransaction fragmentTransaction =
                    activity.getSupportFragmentManager().beginTransaction();
            // The analytics hook receives the same transaction that show returns.
            // commitAllowingStateLoss lets the commit go ahead even after the activity state has
            // been saved.
            VdsAgent.onFragmentShow(fragmentTransaction, currentFragment, fragmentTransaction.show(currentFragment));
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction fragmentTransaction =
                    activity.getSupportFragmentManager().beginTransaction();
            String tag = fragment.getClass().getName();
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, viewId, fragment, tag, fragmentTransaction.add(viewId, fragment, tag));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


}
