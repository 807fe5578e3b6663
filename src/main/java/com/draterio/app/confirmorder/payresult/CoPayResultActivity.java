/*
 * Shows the payment result screen. go builds the launching Intent from the caller's list and
 * CfPayPrmInfo. onCreate reads those extras back, starts CfPayMgr's preload with the param JSON,
 * and hands the resulting key and extras to one CfPayMgr bound to this Activity.
 */
package com.draterio.app.confirmorder.payresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CfPayPrmInfo;
import com.draterio.app.confirmorder.payresult.mgr.CfPayMgr;

import java.util.ArrayList;

public class CoPayResultActivity extends AppCompatActivity {

    private String param;
    private ArrayList<String> list;
    private int mKey;
    private CfPayMgr mCfPayMgr;

    private CfPayPrmInfo prmInfo;

    public static void go(Context context, ArrayList<String> list, CfPayPrmInfo prmInfo) {
        Intent intent = new Intent(context, CoPayResultActivity.class);
        // Starting an Activity from a context that is not an Activity needs a new task; otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (list != null) {
            intent.putExtra("list", list);
        }
        intent.putExtra("tmlNumId",prmInfo.mTmlNumId);

        // The same JSON of prmInfo goes into both "prmInfo" and "param". onCreate parses the first
        // back into an object and passes the second as the raw preload parameter.
        String json = new Gson().toJson(prmInfo);
        intent.putExtra("prmInfo",json);

        intent.putExtra("param", new Gson().toJson(prmInfo));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = getIntent().getStringExtra("param");
        // Preloading starts before the layout is inflated, so the loaders run while the view is
        // being built.
        mKey = CfPayMgr.preLoad(param);
        setContentView(R.layout.co_pay_result);
        // Without a list extra, the field stays null and is passed to bindView as null.
        if (getIntent().getStringArrayListExtra("list") != null) {
            list = getIntent().getStringArrayListExtra("list");
        }
        String prmInfoStr = getIntent().getStringExtra("prmInfo");
        if (!TextUtils.isEmpty(prmInfoStr)) {
            prmInfo = new Gson().fromJson(prmInfoStr, CfPayPrmInfo.class);
        }
        initMgr();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initMgr() {
        // The manager is built only once; a later call would only rebind it with the current
        // fields.
        if (mCfPayMgr == null) {
            mCfPayMgr = new CfPayMgr(this);
        }
        mCfPayMgr.bindView(mKey, param, list, prmInfo);
    }
}
