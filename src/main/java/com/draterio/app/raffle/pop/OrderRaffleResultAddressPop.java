/*
 * Shows a centered popup for a won prize. After the XPopup base inflates the layout, onCreate
 * binds the prize name and image from the given data and then wires two buttons. Close only
 * dismisses. Confirm dismisses and then calls the listener the caller supplied, which is the only
 * way the caller learns the user chose to go on.
 */
package com.draterio.app.raffle.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.lxj.xpopup.core.CenterPopupView;

public class OrderRaffleResultAddressPop extends CenterPopupView {
    private ImageView good_pic;
    private ImageView close;
    private TextView tv_title, good_name;
    private RoundTextView tv_confirm;
    private Context mContext;
    private OnGetSuccessListener mListener;
    private RfPrizeData prizeData;
    private String prize_url;

    public interface OnGetSuccessListener {
        void onSuccess();
    }

    /**
     * Keeps the data and the listener for later use: the data is read when the view is created and
     * the listener when confirm is tapped, so neither may be null.
     */
    public OrderRaffleResultAddressPop(Context context, RfPrizeData data, OnGetSuccessListener listener) {
        super(context);
        this.mContext = context;
        this.prizeData = data;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_raffle_result_good;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first, because initListener attaches handlers to the views it looks
        // up.
        initView();
        initListener();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        good_pic = findViewById(R.id.good_pic);
        close = findViewById(R.id.iv_close);
        tv_confirm = findViewById(R.id.tv_confirm);
        good_name = findViewById(R.id.good_name);
        good_name.setText(prizeData.prize_name);

        // Falls back to the generic url when prize_url is null or empty. For example, prize_url ""
        // with url set loads url.
        if (TextUtils.isEmpty(prizeData.prize_url)) {
            prize_url = prizeData.url;
        } else {
            prize_url = prizeData.prize_url;
        }
        // The address goes through ImUrlUtil.onChangeUrl before loading. Placeholder and error
        // share one colour, so the slot looks the same while loading and after a failed or empty
        // load.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(prize_url))
                .placeholder(R.color.order_f9d384)
                .error(R.color.order_f9d384)
                .into(good_pic);
    }

    private void initListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the popup acts on it.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismiss is requested before the callback runs, so the listener fires while this
                // popup is already closing.
                dismiss();
                mListener.onSuccess();
            }
        });
    }

}
