/*
 * Hosts the login screens as fragments in one container, picking among five tags. The intent's
 * "tagFragment" chooses the first screen, and LoginHomePage is used when it is empty. Intent
 * extras are copied once into a shared arguments Bundle that is passed to every fragment created
 * here. The public showFragmentByTag either adds a fragment or re-shows the existing one and calls
 * its doKeyboard, then hides the others. When destroyed, the activity removes all its fragments,
 * starts a mobile-number prefetch and, if finishing, reports the stored member under CALL_ID.
 */
package com.draterio.app.login.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.login.R;
import com.draterio.app.login.common.SpMemberInfo;
import com.draterio.app.login.fragment.AccountLoginFragment;
import com.draterio.app.login.fragment.BindingPhoneLoginFragment;
import com.draterio.app.login.fragment.HomePageLoginFragment;
import com.draterio.app.login.fragment.PhoneLoginFragment;
import com.draterio.app.login.fragment.RetrievePwdLoginFragment;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;

/**
 * 登录页控制中心
 */
public class LoginOperateActivity extends AppCompatActivity {

    /**
     * Index 0 is the default page. hideOtherFragmentsByTag and clearFragments walk this array, so
     * a new page needs its tag here as well as branches in showFragmentByTag.
     */
    private final String[] fragmentTags = new String[]
            {"LoginHomePage", "LoginPhone", "LoginAccount", "BindingPhone",
            "RetrievePwd"};
    /**
     * 当前显示的Fragment的TAG
     */
    private String currentTag;
    /**
     * Holds the tag that was current before currentTag; it is set only by setPreCurrentTag.
     */
    private String preTag;
    /**
     * Built once in initVariables and passed to every fragment created here; the BindingPhone
     * branches overwrite its "params" entry before use.
     */
    private Bundle arguments;

    /**
     * mCallId identifies the CC caller. A result is sent to it from onDestroy once the activity
     * finishes; a recreated activity reads the same id from its intent.
     */
    private String mCallId, mTag, mParams, mBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.c_FFE100), 0);
        setContentView(R.layout.login_operate_view);
        LwUMPushUtil.onAppStart(this);
        // Runs after setContentView because showFragmentByTag adds fragments into
        // R.id.flt_content, which must already be inflated.
        initVariables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    /**
     * 参数定义
     */
    private void initVariables() {
        mCallId = getIntent().getStringExtra("CALL_ID");
        mTag = getIntent().getStringExtra("tagFragment");
        mParams = getIntent().getStringExtra("params");
        mBack = getIntent().getStringExtra("back");
        arguments = new Bundle();
        // params is stored only when non-empty, while CALL_ID and back are stored even when null.
        // pageType defaults to 1 and isNoCardHome to false when the caller omits them.
        if(!TextUtils.isEmpty(mParams)) {
            arguments.putString("params",mParams);
        }
        arguments.putString("CALL_ID",mCallId);
        arguments.putString("back",mBack);
        arguments.putInt("pageType",getIntent().getIntExtra("pageType",1));
        arguments.putBoolean("isNoCardHome",getIntent().getBooleanExtra("isNoCardHome",false));
        if(TextUtils.isEmpty(mTag)){
            showFragmentByTag(fragmentTags[0], mParams);
        }else {
            showFragmentByTag(mTag, mParams);
        }
    }

    /**
     * Records the tag first. A missing fragment is built with the shared arguments and added under
     * its tag; an existing one gets doKeyboard and is shown again. Both paths use
     * commitAllowingStateLoss, so a call made after state is saved does not throw. The other
     * fragments are hidden last.
     */
    public void showFragmentByTag(String tag,String params) {
        // 记录当前的TAG
        setPreCurrentTag(tag);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            if(TextUtils.equals(tag,"LoginHomePage")){
                fragment = HomePageLoginFragment.newInstance(arguments);
            }else if(TextUtils.equals(tag,"LoginPhone")){
                fragment = PhoneLoginFragment.newInstance(arguments);
            }else if(TextUtils.equals(tag,"LoginAccount")){
                fragment = AccountLoginFragment.newInstance(arguments);
            }else if(TextUtils.equals(tag,"BindingPhone")){
                // Only BindingPhone takes the params passed to this call, so it can be opened with
                // different data than the intent carried; the other pages keep the intent's
                // params.
                arguments.putString("params",params);
                fragment =  BindingPhoneLoginFragment.newInstance(arguments);
            }else if(TextUtils.equals(tag,"RetrievePwd")){
                fragment =  RetrievePwdLoginFragment.newInstance(arguments);
            }
            FragmentTransaction fragmentMainTransaction = getSupportFragmentManager().beginTransaction();
            //添加一个Fragment
            fragmentMainTransaction.add(R.id.flt_content, fragment, tag);
            fragmentMainTransaction.commitAllowingStateLoss();
        } else {
            if(TextUtils.equals(tag,"LoginHomePage")){
                HomePageLoginFragment homePageLoginFragment = (HomePageLoginFragment)fragment;
                homePageLoginFragment.doKeyboard();
            }else if(TextUtils.equals(tag,"LoginPhone")){
                PhoneLoginFragment phoneLoginFragment = (PhoneLoginFragment)fragment;
                phoneLoginFragment.doKeyboard();
            }else if(TextUtils.equals(tag,"LoginAccount")){
                AccountLoginFragment accountLoginFragment = (AccountLoginFragment) fragment;
                accountLoginFragment.doKeyboard();
            }else if(TextUtils.equals(tag,"BindingPhone")){
                // An existing BindingPhone fragment receives the arguments with the new params
                // before doKeyboard and show are called.
                arguments.putString("params",params);
                fragment.setArguments(arguments);
                BindingPhoneLoginFragment bindingPhoneLoginFragment = (BindingPhoneLoginFragment) fragment;
                bindingPhoneLoginFragment.doKeyboard();
            }else if(TextUtils.equals(tag,"RetrievePwd")){
                RetrievePwdLoginFragment retrievePwdLoginFragment = (RetrievePwdLoginFragment) fragment;
                retrievePwdLoginFragment.doKeyboard();
            }
            FragmentTransaction fragmentMainTransaction = getSupportFragmentManager().beginTransaction();
            fragmentMainTransaction.show(fragment);
            fragmentMainTransaction.commitAllowingStateLoss();
        }
        // 隐藏其他Fragment
        hideOtherFragmentsByTag(tag);
    }

    /**
     * 隐藏其他Fragment
     */
    private void hideOtherFragmentsByTag(String tag) {
        String myTag;
        // Hides each known fragment except the given tag, each in its own transaction. Tags that
        // were never shown have no fragment and are skipped.
        for (int i = 0; i < fragmentTags.length; i++) {
            myTag = fragmentTags[i];
            if (!myTag.equals(tag)) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(myTag);
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.hide(fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal uses commitAllowingStateLoss so it can commit even though it runs during
        // destruction.
        clearFragments();
        // Starts a new mobile-number prefetch each time the activity is destroyed, including on
        // recreation; the listener takes no action on either outcome.
        QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            //取号失败
            @Override
            public void onGetMobileNumberError(String s, String s1) {

            }

            //取号成功
            @Override
            public void onGetMobileNumberSuccess(String s, String s1) {

            }
        });
        // When the activity finishes (not when it is recreated), the CC caller gets exactly one
        // result: the stored member as JSON on success, otherwise an error. Serialization failure
        // also reports an error.
        if(isFinishing() && !TextUtils.isEmpty(mCallId)) {
            if(SpMemberInfo.getInstance().getMemberInfo(this)!= null) {
                LoginMemberInfo info = SpMemberInfo.getInstance().getMemberInfo(this);
                try {
                    // On success, the member serialized by Gson is sent under the key "data".
                    CC.sendCCResult(mCallId, CCResult.success("data",new Gson().toJson(info)));
                } catch (Exception e) {
                    CC.sendCCResult(mCallId, CCResult.error(null));
                    e.printStackTrace();
                }
            }else {
                CC.sendCCResult(mCallId, CCResult.error(null));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the login_silent and login_bottom_out animations after each call to finish.
        overridePendingTransition(R.anim.login_silent,R.anim.login_bottom_out);
    }

    /**
     * 获取某个页面的Fragment
     */
    private Fragment getTagFragment(String tag){
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void clearFragments(){
        // Removes every fragment still registered under a known tag, each in its own transaction.
        for (String fragmentTag: fragmentTags){
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if(fragment != null){
                getSupportFragmentManager().beginTransaction().remove(fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * 记录当前的TAG
     */
    private void setPreCurrentTag(String tag) {
        // An empty currentTag, as on the first call, leaves preTag unchanged. For example, showing
        // LoginHomePage and then LoginPhone leaves preTag as LoginHomePage and currentTag as
        // LoginPhone.
        if (!TextUtils.isEmpty(currentTag)) {
            preTag = currentTag;
        }
        currentTag = tag;
    }
}
