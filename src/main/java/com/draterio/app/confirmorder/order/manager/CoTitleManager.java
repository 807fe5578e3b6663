/*
 * Sets up the title bar of the order confirmation screen inside the Activity given to the
 * constructor. It looks up the bar's views in that Activity's layout, sets a fixed title and a
 * white background, shows or hides a notice row by the current hour, and makes the back control
 * close the Activity. bindView only stores the key and, when the JSON string is non-empty, its
 * CoParam parse.
 */
package com.draterio.app.confirmorder.order.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoParam;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class CoTitleManager {
    private WeakReference<Activity> mContext;
    private Activity mRootView;
    private LinearLayout mLlBlack;
    private TextView mTvTitle;
    private RelativeLayout mRlTitleView;
    private LinearLayout ll_notice;

    private int mKey;
    private CoParam mCoParam;

    /**
     * The Activity must already have its content view set, because initView looks its views up
     * straight away and sets text on them.
     */
    public CoTitleManager(Activity context) {
        mContext = new WeakReference<>(context);
        mRootView = context;
        initView();
        initListener();
    }

    private void initView(){
        mLlBlack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mRlTitleView = getView(R.id.rl_title_view);
        ll_notice = getView(R.id.ll_notice);
        mTvTitle.setText("确认订单");
        mRlTitleView.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_FFFFFF));

        Calendar c = Calendar.getInstance();
        int i = c.get(Calendar.HOUR_OF_DAY);
        Log.e("licc","HOUR_OF_DAY="+i);
        // The notice is hidden for hours 10 through 21 inclusive and shown otherwise. At 21:59 the
        // hour is 21, so it is hidden; at 22:00 or 09:59 it is shown.
        if (i <= 21 && i >= 10){
            ll_notice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_notice, View.GONE);
        }else {
            ll_notice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_notice, View.VISIBLE);
        }
    }

    private void initListener(){
        mLlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRootView.finish();
            }
        });
    }

    public void bindView(int key, String param) {
        mKey = key;
        // A null or empty string leaves any earlier mCoParam in place.
        if (!TextUtils.isEmpty(param)){
            mCoParam = new Gson().fromJson(param, CoParam.class);
        }
    }

    public <T extends View> T getView(int viewId) {
        return mRootView.findViewById(viewId);
    }
}
