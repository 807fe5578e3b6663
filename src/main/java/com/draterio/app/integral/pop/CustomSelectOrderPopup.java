/*
 * Shows a full-width popup, 230dp tall, with five sort rows. Tapping a row shows only that row's
 * check image, stores the row's index (0 to 4) in selectPosition, passes the index to
 * OnSelectTypeClickListener and dismisses the window. The constructor stores the context and
 * listener before init builds the window and wires the rows, so the listener must be set before
 * any tap. Outside touches are consumed by the touch interceptor.
 */
package com.draterio.app.integral.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 排序方式
 */
public class CustomSelectOrderPopup extends PopupWindow{
    Context mContext;
    private View mContentView;
    private LayoutInflater mInflater;
    /**
     * Index of the most recently tapped row, from 0 to 4. It starts at 0, the first row, and each
     * click handler overwrites it with its own index.
     */
    private int selectPosition =0;
    private OnSelectTypeClickListener mListener;
    /**
     * init runs last, after mContext and mListener are set, because the inflater and the row
     * handlers read those fields.
     */
    public CustomSelectOrderPopup(Context context, OnSelectTypeClickListener listener){
        super(context);
        mContext = context;
        mListener = listener;
        init();
    }
    private void init() {
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.pop_select_order, null);
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is converted from 230dp to pixels for the current display density. The width
        // fills the parent.
        this.setHeight(UIUtil.dip2px(mContext,230));
        // A ColorDrawable built with no arguments is transparent. Setting it as the background
        // lets the inflated layout supply all visible styling.
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes the outside touch, so PopupWindow never
        // handles it as a dismissal even though outside touches are enabled. Every other touch
        // returns false and reaches the content normally.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        initView();
    }

    /**
     * Each of the five rows gets its own click handler. The handlers share one pattern: make only
     * the row's own check image visible, hide the other four, record the index, notify the
     * listener, then dismiss.
     */
    public void initView(){
        RelativeLayout rl_all = mContentView.findViewById(R.id.rl_all);
        ImageView iv_all=mContentView.findViewById(R.id.iv_all);
        RelativeLayout rl_sales =mContentView.findViewById(R.id.rl_sales);
        ImageView iv_sales=mContentView.findViewById(R.id.iv_sales);
        RelativeLayout rl_intergal =mContentView.findViewById(R.id.rl_intergal);
        ImageView iv_intergal=mContentView.findViewById(R.id.iv_intergal);
        RelativeLayout rl_price_big = mContentView.findViewById(R.id.rl_price_big);
        ImageView iv_price_big=mContentView.findViewById(R.id.iv_price_big);
        RelativeLayout rl_price_small = mContentView.findViewById(R.id.rl_price_small);
        ImageView iv_price_small=mContentView.findViewById(R.id.iv_price_small);

        // The order of the indices fixes what the listener receives: rl_all sends 0, rl_sales 1,
        // rl_intergal 2, rl_price_big 3 and rl_price_small 4.
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to VdsAgent before any state changes.
                VdsAgent.onClick(this,v);
                selectPosition=0;
                iv_all.setVisibility(View.VISIBLE);
                iv_sales.setVisibility(View.GONE);
                iv_intergal.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.GONE);
                // The listener runs before dismiss(), so it is called while the popup is still
                // showing.
                mListener.onclick(0);
                dismiss();
            }
        });
        rl_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                selectPosition=1;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.VISIBLE);
                iv_intergal.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.GONE);
                mListener.onclick(1);
                dismiss();
            }
        });
        rl_intergal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                selectPosition=2;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.GONE);
                iv_intergal.setVisibility(View.VISIBLE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.GONE);
                mListener.onclick(2);
                dismiss();
            }
        });
        rl_price_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                selectPosition=3;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.GONE);
                iv_intergal.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.VISIBLE);
                iv_price_small.setVisibility(View.GONE);
                mListener.onclick(3);
                dismiss();
            }
        });
        rl_price_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                selectPosition=4;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.GONE);
                iv_intergal.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.VISIBLE);
                mListener.onclick(4);
                dismiss();
            }
        });
    }
    /**
     * Receives the index of the tapped sort row. The value is one of 0, 1, 2, 3 or 4, matching the
     * row order in initView.
     */
    public interface OnSelectTypeClickListener {
        public void onclick(int position);
    }

}
