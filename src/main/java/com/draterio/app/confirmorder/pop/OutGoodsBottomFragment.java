/*
 * Bottom sheet that lists goods from a cart list, either as a goods list with a count or as a gift
 * list without one. showFragment stores the list, type and mode, then shows the sheet.
 * onCreateDialog builds a fixed-height dialog and hands the list and type to OutGoodsAdapter. A
 * fresh instance that has no list closes itself in onCreate.
 */
package com.draterio.app.confirmorder.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.order.floor.goods.OutGoodsAdapter;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.util.ScreenUtil;

import java.util.List;

public class OutGoodsBottomFragment extends BottomSheetDialogFragment {

    private List<CoCartBean> mList;
    private int orderType = 0;
    private Context mContext;
    private boolean mGift;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its list by showFragment, so it closes.
        if (mList == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Height is two thirds of the screen in integer arithmetic, with the multiply done first:
        // a 2000 px screen gives 4000 / 3 = 1333.
        FixHeightBottomSheetDialog dialog =
                new FixHeightBottomSheetDialog(getContext(), ScreenUtil.getScreenHeight(getContext()) * 2 / 3);

        View view = View.inflate(getContext(), R.layout.pop_out_goods_list, null);

        initView(view);

        dialog.setContentView(view);

        // Clears the container fill so only the layout's own background shows.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));

        return dialog;
    }

    /**
     * 展示Dialog
     */
    public void showFragment(Context context, FragmentManager manager, List<CoCartBean> list, int type) {
        // This overload leaves mGift as it was, which is false on a new instance, so the sheet
        // opens in goods mode.
        this.mList = list;
        this.orderType = type;
        this.mContext = context;

        if (!isAdded()) {
            show(manager, "OutGoodsBottomFragment");
            VdsAgent.showDialogFragment(this, manager, "OutGoodsBottomFragment");
        }
    }

    /**
     * 展示Dialog
     */
    public void showFragment(Context context, FragmentManager manager, List<CoCartBean> list, int type,boolean gift) {
        // Gift variant. mGift must be set before show because initView reads it while the dialog
        // is built.
        this.mList = list;
        this.orderType = type;
        this.mContext = context;
        this.mGift=gift;

        if (!isAdded()) {
            show(manager, "OutGoodsBottomFragment");
            VdsAgent.showDialogFragment(this, manager, "OutGoodsBottomFragment");
        }
    }

    private void initView(View view) {
        TextView goods_count = view.findViewById(R.id.goods_count);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView tv_no_qty = view.findViewById(R.id.tv_no_qty);
        TextView tv_title=view.findViewById(R.id.tv_title);

        // Gift mode hides the count line and goods mode shows it.
        if(mGift) {
            tv_title.setText("赠品清单");
            goods_count.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(goods_count, View.GONE);
        }else{
            tv_title.setText("商品清单");
            goods_count.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(goods_count, View.VISIBLE);

            // Counts list entries, not item quantities, so three CoCartBean entries read as 共3件商品.
            goods_count.setText("共" + mList.size() + "件商品");
        }

        // Type 3 shows the tv_no_qty line, and the same type is passed on to the adapter.
        if (orderType == 3) {
            tv_no_qty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_no_qty, View.VISIBLE);
        } else {
            tv_no_qty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_no_qty, View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        OutGoodsAdapter adapter = new OutGoodsAdapter(mList, orderType);
        recyclerView.setAdapter(adapter);
    }
}
