/*
 * Bottom sheet for choosing one coupon from a list, or none. mPosition holds the chosen index,
 * with -1 meaning none. Row clicks and the none icon each update mPosition together with the
 * isSelect flags on the items of the passed-in list. Confirm hands the final index to the caller's
 * listener and dismisses.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.adapter.CouponListAdapter;
import com.draterio.app.blindbox.entity.BoxCouponsBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;

/***
 * 选择卡卷 弹窗
 */
public class BoxCouponPopup extends BottomPopupView {

    private int mPosition = 0;
    private ArrayList<BoxCouponsBean> mCouponList;
    private Context mContext;

    private CouponListAdapter mAdapter;
    private OnSelectClickListener mListener;

    /**
     * position must be -1 or a valid index into list, because the next row click clears the flag
     * at that index.
     */
    public BoxCouponPopup(@NonNull Context context, ArrayList<BoxCouponsBean> list, int position, OnSelectClickListener mListener) {
        super(context);
        this.mContext = context;
        this.mCouponList = list;
        this.mListener = mListener;
        this.mPosition = position;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_order_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        TextView tv_confirm = findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ImageView iv_no_select = findViewById(R.id.iv_no_select);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The none icon starts ticked only when the incoming position is -1.
        if (mPosition == -1){
            iv_no_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.box_agreement_select));
        }else {
            iv_no_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.box_agreement_unselect));
        }

        mAdapter = new CouponListAdapter(mContext, mCouponList, new CouponListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                iv_no_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.box_agreement_unselect));
                // The previous row's flag is cleared first so at most one item has isSelect true;
                // this step is skipped when nothing was selected.
                if (mPosition >= 0){
                    mCouponList.get(mPosition).isSelect = false;
                }

                mPosition = position;
                mCouponList.get(mPosition).isSelect = true;
                // A full refresh redraws both the cleared row and the newly selected row.
                mAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(mAdapter);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener receives -1 when no coupon is chosen, so callers must check for it
                // before indexing.
                mListener.onClick(mPosition);
                dismiss();
            }
        });

        iv_no_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                iv_no_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.box_agreement_select));
                // The current row's flag is cleared before mPosition becomes -1, because afterward
                // the old index is gone.
                if (mPosition >= 0){
                    mCouponList.get(mPosition).isSelect = false;
                }
                mAdapter.notifyDataSetChanged();

                mPosition = -1;
            }
        });


    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface OnSelectClickListener{
        void onClick(int position);
    }

}
