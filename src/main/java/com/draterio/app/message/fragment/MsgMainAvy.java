/*
 * Hosts MsgMainFragment in R.id.content, passing the "tabPosition" intent extra through, and
 * applies the status bar style. It then initializes the IM component through CC with the
 * application context, while the lifecycle methods send app start and page start/end calls to
 * LwUMPushUtil.
 */
package com.draterio.app.message.fragment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.message.R;
import com.draterio.app.message.utils.MsgUtil;

public class MsgMainAvy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_main_avy);
        LwUMPushUtil.onAppStart(this);

        initView();
        //腾讯IM初始化
        CC.obtainBuilder("tencentIM").setContext(this).setActionName("initIM")
                .addParam("context", getApplicationContext())
                .build()
                .call();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty page name is passed to both page tracking calls.
        LwUMPushUtil.onResumePageStart(MsgMainAvy.this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(MsgMainAvy.this, "");
    }

    private void initView() {
        // After recreation the fragment manager already holds a MsgMainFragment under its class
        // name tag, so commitFragment shows that one and discards the new instance.
        commitFragment(this, MsgMainFragment.newInstance("消息", getIntent().getStringExtra("tabPosition")), R.id.content);
        MsgUtil.setStatusBar(this);
    }

    /**
     * Same show-or-add logic as the fragment version, keyed by class name, but applied to the
     * given activity's support fragment manager.
     */
    public void commitFragment(FragmentActivity it, Fragment fragment, @IdRes int container) {
        Fragment f1 = it.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (null != f1) {
            FragmentTransaction ft = it.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentShow(ft, f1, ft.show(f1));
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = it.getSupportFragmentManager().beginTransaction();
            String tag = fragment.getClass().getName();
            VdsAgent.onFragmentTransactionAdd(ft, container, fragment, tag, ft.add(container, fragment, tag));
            ft.commitAllowingStateLoss();
        }
    }
}
