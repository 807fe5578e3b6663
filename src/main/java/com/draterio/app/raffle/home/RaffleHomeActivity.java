/*
 * Hosts the raffle home screen: onCreate inflates the layout, starts LwUMPushUtil tracking, sets
 * the status bar to the color_FFFFFF resource and puts a RaffleFragment built with "back" into
 * R.id.content. commitFragment tags each fragment with its class name, so a second call for the
 * same class shows the existing instance instead of adding another. onResume and onPause send the
 * same page label, so the start and end calls pair up.
 */
package com.draterio.app.raffle.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.home.fragment.RaffleFragment;

public class RaffleHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raffle_home_activity);
        //友盟
        LwUMPushUtil.onAppStart(this);
        //状态栏设置不覆盖
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        //添加Fragment
        commitFragment(this, RaffleFragment.newInstance("back"), R.id.content);
    }

    /**
     * Both branches use commitAllowingStateLoss, so a call after the state is saved does not
     * throw, but the change can be lost on restore. When a fragment with the tag exists, frag is
     * used only for its class name.
     */
    public void commitFragment(FragmentActivity act, Fragment frag, int id) {
        Fragment temp = act.getSupportFragmentManager().findFragmentByTag(frag.getClass().getName());
        if (temp != null) {
            FragmentTransaction transaction =  act.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentShow(transaction, temp, transaction.show(temp));
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction =  act.getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(transaction, id, frag, frag.getClass().getName(), transaction.add(id, frag, frag.getClass().getName()));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "抽奖商城首页");
    }
    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "抽奖商城首页");
    }
}
