/*
 * A bottom sheet that lists promotion tags in a recycler view, inside a dialog whose height is
 * fixed at half the screen. Callers open it through showFragment, which stores the list before
 * showing. The list is then read when the dialog's view is built. The back button and the confirm
 * button both only close the sheet.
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

import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.adapter.SalesPopListAdapter;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.promotion.data.TagInfo;

import java.util.List;

public class SalesListBottomFragment extends BottomSheetDialogFragment {
    private List<TagInfo> activityEntityList;

    private GoodsStyleBean goodsStyleBean;

    private int mKey;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its list by showFragment, so it closes.
        if (activityEntityList == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * The sheet's parent container is made transparent so that only the inflated layout's own
     * background shows.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FixHeightBottomSheetDialog bottomSheetDialog = new FixHeightBottomSheetDialog(getContext(),
                GoodsUtils.getScreenHeight(getContext()) / 2);
        View view = View.inflate(getContext(), R.layout.gs_sales_list_pop, null);
        initView(view);
        bottomSheetDialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return bottomSheetDialog;
    }

    /**
     * The list has to be stored before show is called, because onCreate and initView read it; the
     * sheet is added under the tag "CouponBottomFragment".
     */
    public void showFragment(FragmentManager fragmentManager,  List<TagInfo> activityEntityList) {
        this.activityEntityList = activityEntityList;
        show(fragmentManager, "CouponBottomFragment");
    }

    private void initView(View view){
        ImageView back = view.findViewById(R.id.back);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        RoundTextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // The adapter receives the host activity and the same list given to showFragment.
        SalesPopListAdapter salesPopListAdapter = new SalesPopListAdapter(getActivity(), activityEntityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(salesPopListAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
