/*
 * Hosts the box order record screen and hands its layout work to BoxRecordUi. The "param" intent
 * extra goes to bindView when the activity is created. When the activity is reused with a new
 * intent, that extra goes to setVpPos and the view is not rebuilt. onDestroy passes the destroy
 * call on to BoxRecordUi.
 */
package com.draterio.app.boxorder.record;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.record.ui.BoxRecordUi;
import com.draterio.app.boxorder.util.BoxIntentUtil;

/**
 * 盲盒订单
 */
public class BoxRecordAvy extends AppCompatActivity {

    private BoxRecordUi mRecordUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_order_record_avy);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent runs first so that getParams_2 reads the new intent's extra rather than the
        // one that started the activity.
        setIntent(intent);
        if(getIntent().getExtras() != null) {
            if(mRecordUi != null) {
                mRecordUi.setVpPos(getParams_2());
            }
        }
    }

    private String getParams_2() {
        return getIntent().getStringExtra("param");
    }

    private void initView() {
        if(mRecordUi == null) {
            mRecordUi = new BoxRecordUi(this);
        }
        mRecordUi.bindView(getParams_2());
        BoxIntentUtil.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mRecordUi != null) {
            mRecordUi.onDestroy();
        }
    }
}
