/*
 * Standalone screen that sets its layout, reports app start through LwUMPushUtil, places one
 * OmFreshFgt into R.id.fragment_content with a fixed argument, then applies the status bar style.
 */
package com.draterio.app.onlinemall.fresh;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.utils.OmViewUtils;

public class OmFshActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.om_fsh_avy);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    private void initView(){
        // If the fragment manager already holds an OmFreshFgt, for example after recreation,
        // commitFragment shows it and the new instance is not added.
        commitFragment(this,OmFreshFgt.newInstance("123456"),R.id.fragment_content);
        OmViewUtils.setStatusBar(this);
    }


    /**
     * Shows the existing fragment tagged with the class name, or adds a new one under that tag;
     * either transaction is committed allowing state loss.
     */
    public void commitFragment(FragmentActivity activity, Fragment fragment, int id){
        // The fragment's class name serves as its tag, both for this lookup and when adding.
        Fragment jumpFragment = activity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if(jumpFragment!=null){//去显示
            FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
            // trans.show runs as an argument to the VdsAgent call, so the fragment is shown
            // whatever the analytics call does.
            VdsAgent.onFragmentShow(trans, jumpFragment, trans.show(jumpFragment));
            trans.commitAllowingStateLoss();
        }else{//去创建
            FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
            String name = fragment.getClass().getName();
            // Likewise trans.add is evaluated before VdsAgent receives it.
            VdsAgent.onFragmentTransactionAdd(trans, id, fragment, name, trans.add(id, fragment, name));
            trans.commitAllowingStateLoss();
        }
    }
}
