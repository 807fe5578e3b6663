/*
 * Shows a full-width popup with four sort-order rows. Tapping a row makes only that row's check
 * icon visible, stores the row's index (0 to 3), passes the index to the listener and closes the
 * popup. The constructor inflates the layout and sets the size and touch behaviour, and only then
 * does initView attach the row handlers. Nothing resets the icons, so if the same instance is
 * shown again it still marks the last choice.
 */
package com.draterio.app.onlinemall.suitable.pop;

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
import com.draterio.app.onlinemall.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CustomSelectOrderPopup extends PopupWindow {
    /*上下文*/
    Context mContext;
    /*弹框view*/
    private View mContentView;
    /*LayoutInflater*/
    private LayoutInflater mInflater;
    /*点击事件监听接口*/
    private OnSelectTypeClickListener mListener;
    /*选中位置*/
    private int selectPosition = 0;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listener 监听
     */
    public CustomSelectOrderPopup(Context context, OnSelectTypeClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        //获取布局加载器
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入布局
        mContentView = mInflater.inflate(R.layout.pop_select_order, null);
        // 设置弹框布局
        setContentView(mContentView);
        // 设置弹框的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // UIUtil.dip2px converts 188 dp into pixels for this context's density, so the height
        // stays the same whatever the content, while the width fills the parent.
        setHeight(UIUtil.dip2px(context, 188));
        // 设置背景透明
        setBackgroundDrawable(new ColorDrawable());
        // 是否可以获取焦点
        setFocusable(true);//获取点击事件
        //点击外部可以消失
        setOutsideTouchable(true);
        setTouchable(true);
        //拦截外部点击事件
        setTouchInterceptor(new View.OnTouchListener() {
            // Returns true only for ACTION_OUTSIDE, so only touches outside the popup are consumed
            // here. Every other action returns false and reaches the rows' click handlers.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                return event.getAction() == MotionEvent.ACTION_OUTSIDE; // 这里如果返回true的话，touch事件将被拦截
            }
        });
        // initView runs last because it looks up views inside mContentView, which must already be
        // inflated and set as the content.
        initView();
    }

    /**
     * Gives each row a click handler. The four handlers differ only in the index they store
     * (rl_all 0, rl_sales 1, rl_price_big 2, rl_price_small 3) and in which icon they show.
     */
    public void initView() {
        RelativeLayout rl_all, rl_sales, rl_price_big, rl_price_small;
        // These locals are never reassigned, so the anonymous handlers below can capture them as
        // effectively final.
        ImageView iv_all, iv_sales, iv_price_big, iv_price_small;
        rl_all = mContentView.findViewById(R.id.rl_all);
        iv_all = mContentView.findViewById(R.id.iv_all);
        rl_sales = mContentView.findViewById(R.id.rl_sales);
        iv_sales = mContentView.findViewById(R.id.iv_sales);
        rl_price_big = mContentView.findViewById(R.id.rl_price_big);
        iv_price_big = mContentView.findViewById(R.id.iv_price_big);
        rl_price_small = mContentView.findViewById(R.id.rl_price_small);
        iv_price_small = mContentView.findViewById(R.id.iv_price_small);

        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The index is stored before the listener is notified, so the field already holds
                // the new choice when the listener runs.
                selectPosition = 0;
                // Exactly one icon is made visible and the other three are hidden, so only one row
                // is marked at any time.
                iv_all.setVisibility(View.VISIBLE);
                iv_sales.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.GONE);
                // The listener is called without a null check, so a non-null listener must be
                // passed to the constructor. The popup closes only after the listener returns.
                mListener.onclick(selectPosition);
                dismiss();
            }
        });
        rl_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                selectPosition = 1;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.VISIBLE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.GONE);
                mListener.onclick(selectPosition);
                dismiss();
            }
        });
        rl_price_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                selectPosition = 2;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.VISIBLE);
                iv_price_small.setVisibility(View.GONE);
                mListener.onclick(selectPosition);
                dismiss();
            }
        });
        rl_price_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                selectPosition = 3;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.VISIBLE);
                mListener.onclick(selectPosition);
                dismiss();
            }
        });
    }

    /**
     * 监听接口
     */
    public interface OnSelectTypeClickListener {
        /**
         * Receives the chosen row index, from 0 to 3, after the icons have been updated and before
         * the popup is dismissed.
         */
        void onclick(int position);
    }
}
