/*
 * Drives the footer of the receive page: a postage-threshold label and a styled total line showing
 * price and item count. Views come from the root view given at construction, and bindView only
 * resets the total to zero.
 */
package com.draterio.app.boxorder.record.receive.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.BoxTemplateInfo;
import com.draterio.app.boxorder.record.receive.BoxReceiveFrg;
import com.draterio.app.lib.widget.util.LwSpanUtils;

import java.lang.ref.WeakReference;

public class BoxReceiveUi {

    private View mRootView;
    private WeakReference<Context> mContext;

    private TextView mTvPostage;
    private TextView mTvTotal;

    public BoxReceiveUi(View rootView, BoxReceiveFrg mFrg) {
        mRootView = rootView;
        // Only the context is held, weakly, so this helper does not keep the fragment's context
        // alive.
        mContext = new WeakReference<>(mFrg.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mTvPostage = (TextView) mRootView.findViewById(R.id.tv_postage);
        mTvTotal = (TextView) mRootView.findViewById(R.id.tv_total);
    }

    /**
     * 设置运费信息
     */
    public void setFreightPrice(Object obj) {
        // obj must be a BoxTemplateInfo or null; any other type throws ClassCastException.
        BoxTemplateInfo info = (BoxTemplateInfo) obj;
        if(info != null){
            // An empty or "0" order_money falls back to the 88 threshold, the same text used when
            // info is null; e.g. "99" shows the 99 threshold instead.
            if(TextUtils.isEmpty(info.order_money) || TextUtils.equals("0", info.order_money)){
                mTvPostage.setText("满88包邮");
            }else{
                mTvPostage.setText("满" + info.order_money+"包邮");
            }
        }else{
            mTvPostage.setText("满88包邮");
        }
    }

    /**
     * 设置应付总价
     * @param total 总价
     */
    public void setTotalPrice(String total, String num) {
        // mContext.get() must still return a context, so this must not run after onDestroy, which
        // nulls mContext.
        LwSpanUtils.with(mTvTotal)
                .append("总计：").setFontSize(14, true)
                .setForegroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333))
                .append("¥" + total).setFontSize(17, true)
                .append("（"+ num +"件）").setFontSize(17, true)
                .setForegroundColor(ContextCompat.getColor(mContext.get(), R.color.box_F5341F))
                .create();
    }

    public void bindView(String gsonParm){
        // gsonParm is not read; binding always starts from a total of 0 for 0 items.
        setTotalPrice("0", "0");
    }

    private void initListener() {

    }

    public void onDestroy(){
        mContext = null;
        mRootView = null;
    }
}
