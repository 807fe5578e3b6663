/*
 * Hosts the attention type screen. After the layout is inflated, an AttentionManagerUi is created
 * and given the raw "param" extra to bind, and the manager is torn down in onDestroy. Page
 * analytics start on resume and end on pause with an empty page name.
 */
package com.draterio.app.attention.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.attention.R;
import com.draterio.app.attention.manager.AttentionManagerUi;
import com.draterio.app.attention.utils.AttentionUtils;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

public class AttentionTypeActivity extends AppCompatActivity {

    private AttentionManagerUi mManagerUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_type_avy);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    /************************************************************************
     ** $name         :   getParams
     ** $return       :  param
     ************************************************************************/
    private String getIntentParams(){
        // Returns null when the extra is absent, and that null is passed straight on to bindView.
        return getIntent().getStringExtra("param");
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

    /************************************************************************
     ** $name         :   initView
     ** $description  :   standard
     ** $return       : Void
     ************************************************************************/
    private void initView(){
        // The null guard keeps an existing manager instead of building a second one.
        if(mManagerUi == null){
            mManagerUi = new AttentionManagerUi(this);
        }
        //绑定数据
        mManagerUi.bindView(getIntentParams());
        /*沉浸式状态栏*/
        AttentionUtils.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mManagerUi is assigned in initView during onCreate, so the manager is released here
        // after the activity's own teardown.
        mManagerUi.onDestroy();
    }


}
