/*
 * Shows a prize result in a centered popup using the pop_raffle_result_point layout. The name and
 * image come from the given prize data. Close only dismisses. Confirm calls the listener and then
 * dismisses, which is the reverse of the address popup's order.
 */
package com.draterio.app.raffle.pop;

import android.content.Context;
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

public class OrderRaffleResultPointPop extends CenterPopupView {
    private ImageView good_pic;
    private ImageView close;
    private TextView tv_title, good_name;
    private RoundTextView tv_confirm;
    private Context mContext;
    private RfPrizeData prizeData;
    private OnGetSuccessListener mListener;

    public interface OnGetSuccessListener {
        void onSuccess();
    }

    /**
     * Data is read when the view is created and the listener on confirm, so both must be non-null.
     */
    public OrderRaffleResultPointPop(Context context, RfPrizeData data, OnGetSuccessListener listener) {
        super(context);
        this.mContext = context;
        this.prizeData = data;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_raffle_result_point;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up before listeners are attached to them.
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
        // No fallback to url here. An empty prize_url leaves the shared placeholder and error
        // colour.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(prizeData.prize_url))
                .placeholder(R.color.order_f9d384)
                .error(R.color.order_f9d384)
                .into(good_pic);
    }

    private void initListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener runs before dismiss is requested, so this popup is still showing
                // while the callback executes.
                mListener.onSuccess();
                dismiss();
            }
        });

    }

}
