/*
 * A drop-down popup with four selectable rows, each paired with a check icon, that reports which
 * row was picked. When the popup is created it inflates pop_select_order, and initView shows only
 * the icon for the row at selectPosition. A click on any row moves the check mark to that row,
 * passes the row's index (0 to 3) to the listener, and then dismisses the popup. selectPosition is
 * the only state the handlers share, and it is updated before the listener runs.
 */
package com.draterio.app.onlinemall.suitable.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.GoodCouponTypeChildEntity;
import com.draterio.app.onlinemall.bean.GoodCouponTypeEntity;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

public class ShowSeletOrderPopup extends PartShadowPopupView {
    private Context mContext;
    /**
     * Must not be null, because every row's click handler calls it without a check.
     */
    private OnSelectTypeClickListener mListener;
    private ArrayList<GoodCouponTypeEntity> mList = new ArrayList<>();
    private ArrayList<GoodCouponTypeChildEntity> ChildList = new ArrayList<>();
    /**
     * Index of the checked row, from 0 to 3. Any other value, such as -1, fails all four
     * comparisons in initView and leaves every icon hidden.
     */
    private int selectPosition;

    /**
     * position is stored as selectPosition and used to set the initial check marks when the view
     * is created.
     */
    public ShowSeletOrderPopup(Context context, int position, OnSelectTypeClickListener onSelectTypeClickListener) {
        super(context);
        mContext = context;
        mListener = onSelectTypeClickListener;
        selectPosition = position;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain the eight ids that initView looks up.
        return R.layout.pop_select_order;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RelativeLayout rl_all = findViewById(R.id.rl_all);
        ImageView iv_all = findViewById(R.id.iv_all);
        RelativeLayout rl_sales = findViewById(R.id.rl_sales);
        ImageView iv_sales = findViewById(R.id.iv_sales);
        RelativeLayout rl_price_big = findViewById(R.id.rl_price_big);
        ImageView iv_price_big = findViewById(R.id.iv_price_big);
        RelativeLayout rl_price_small = findViewById(R.id.rl_price_small);
        ImageView iv_price_small = findViewById(R.id.iv_price_small);
        // Exactly one icon ends up visible when selectPosition is in range. For example, position
        // 2 shows only iv_price_big.
        iv_all.setVisibility(selectPosition == 0 ? View.VISIBLE : View.GONE);
        iv_sales.setVisibility(selectPosition == 1 ? View.VISIBLE : View.GONE);
        iv_price_big.setVisibility(selectPosition == 2 ? View.VISIBLE : View.GONE);
        iv_price_small.setVisibility(selectPosition == 3 ? View.VISIBLE : View.GONE);

        // All four handlers follow the same order: set selectPosition, switch the icons, notify
        // the listener, then dismiss. The listener therefore runs while the popup is still
        // showing.
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectPosition = 0;
                iv_all.setVisibility(View.VISIBLE);
                iv_sales.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.GONE);
                // The index passed here always equals the new selectPosition, so a caller can hand
                // it back to the constructor to restore the check mark.
                mListener.onclick(0);
                dismiss();
            }
        });
        rl_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectPosition = 1;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.VISIBLE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.GONE);
                mListener.onclick(1);
                dismiss();
            }
        });
        rl_price_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectPosition = 2;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.VISIBLE);
                iv_price_small.setVisibility(View.GONE);
                mListener.onclick(2);
                dismiss();
            }
        });
        rl_price_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectPosition = 3;
                iv_all.setVisibility(View.GONE);
                iv_sales.setVisibility(View.GONE);
                iv_price_big.setVisibility(View.GONE);
                iv_price_small.setVisibility(View.VISIBLE);
                mListener.onclick(3);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Receives 0, 1, 2 or 3, matching rl_all, rl_sales, rl_price_big and rl_price_small in that
     * order.
     */
    public interface OnSelectTypeClickListener{
        void onclick(int positon);
    }

}
