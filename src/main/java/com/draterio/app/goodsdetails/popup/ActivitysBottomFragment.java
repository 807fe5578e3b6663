/*
 * Shows a list of activity entries in a bottom sheet built on a fixed-height dialog. showFragment
 * stores the list and then shows the fragment. onCreateDialog then inflates the layout, and
 * initView hands the stored list to a GoodsInActivityListAdapter in a vertical RecyclerView.
 * Tapping the back image closes the sheet.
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
import com.draterio.app.goodsdetails.adapter.GoodsInActivityListAdapter;
import com.draterio.app.goodsdetails.bean.GoodsActivityListEntity;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;

import java.util.List;

public class ActivitysBottomFragment extends BottomSheetDialogFragment {

    /**
     * Set only by showFragment and read by initView when the dialog is built, so it must be
     * assigned before show() runs.
     */
    private List<GoodsActivityListEntity> activityEntityList;
    private GoodsStyleBean goodsStyleBean;

    private int mKey;

    public ActivitysBottomFragment() {
        // Required empty public constructor
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FixHeightBottomSheetDialog dialog =
                new FixHeightBottomSheetDialog(getContext(), GoodsUtils.getScreenHeight(getContext()));
        View view = View.inflate(getContext(), R.layout.gs_in_activity_pop, null);
//       初始化控件
        initView(view);
        // setContentView must come before the next statement, because the inflated view has no
        // parent until it is attached to the dialog. That parent's background is then made
        // transparent so only the layout's own background shows.
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * The list is stored before show() because the dialog, and the adapter inside it, is only
     * created afterwards in onCreateDialog. The fragment is registered under the tag
     * "CouponBottomFragment".
     */
    public void showFragment(FragmentManager fragmentManager, List<GoodsActivityListEntity> couponsEntityList) {
        this.activityEntityList = couponsEntityList;

        show(fragmentManager, "CouponBottomFragment");
        VdsAgent.showDialogFragment(this, fragmentManager, "CouponBottomFragment");
    }

    private void initView(View view) {
        ImageView backView = (ImageView) view.findViewById(R.id.back);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        // The adapter receives the host activity rather than the dialog's context.
        GoodsInActivityListAdapter couponsListAdapter =
                new GoodsInActivityListAdapter(getActivity(), activityEntityList);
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
