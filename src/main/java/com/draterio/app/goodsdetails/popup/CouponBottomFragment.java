/*
 * Shows a product's coupons as a vertical list in a bottom sheet. Callers pass the coupon list, a
 * key and a style bean to showFragment, which stores them and shows the fragment. onCreateDialog
 * then builds a fixed-height dialog, and initView passes all three values to a CouponsListAdapter.
 * onCreate closes the sheet when the list was never supplied, and tapping the back image closes it
 * too.
 */
package com.draterio.app.goodsdetails.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.adapter.CouponsListAdapter;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.floor.coupons.GoodsCouponsEntity;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;

import java.util.List;

public class CouponBottomFragment extends BottomSheetDialogFragment {

    /**
     * Null until showFragment runs, and onCreate uses that null as the sign of a recreated
     * fragment.
     */
    private List<GoodsCouponsEntity> couponsEntityList;
    private GoodsStyleBean goodsStyleBean;

    /**
     * Passed unchanged to CouponsListAdapter; this class does not interpret it.
     */
    private int mKey;

    public CouponBottomFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its list by showFragment, so it closes.
        if (couponsEntityList == null) {
            // Turning off the dialog before dismiss() stops onCreateDialog, and with it initView
            // and the adapter, from running on a null list.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FixHeightBottomSheetDialog dialog =
                new FixHeightBottomSheetDialog(getContext(), GoodsUtils.getScreenHeight(getContext()));
        View view = View.inflate(getContext(), R.layout.gs_coupon_pop_listview, null);
//        初始化控件
        initView(view);
        // setContentView comes first because the view has no parent until it is attached. That
        // parent's background is then cleared to transparent.
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * State is set before show() because onCreateDialog builds the adapter from it. A fragment
     * recreated by the system loses these fields, so onCreate closes it.
     */
    public void showFragment(int mkey, FragmentManager fragmentManager, List<GoodsCouponsEntity> couponsEntityList, GoodsStyleBean goodsStyleBean) {
        this.couponsEntityList = couponsEntityList;
        this.mKey = mkey;
        this.goodsStyleBean = goodsStyleBean;

        // Shown under the tag "CouponBottomFragment", and the call is then mirrored to VdsAgent.
        show(fragmentManager, "CouponBottomFragment");
        VdsAgent.showDialogFragment(this, fragmentManager, "CouponBottomFragment");
    }

    private void initView(View view) {
        ImageView backView = (ImageView) view.findViewById(R.id.back);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        CouponsListAdapter couponsListAdapter =
                new CouponsListAdapter(getActivity(), mKey, couponsEntityList, goodsStyleBean);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(couponsListAdapter);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

}
