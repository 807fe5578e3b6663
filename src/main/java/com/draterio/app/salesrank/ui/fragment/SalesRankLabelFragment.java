/*
 * An MvpFragment that shows one label's ranked goods in a vlayout RecyclerView. onViewCreated
 * builds a DelegateAdapter with one linear section backed by mSalesList, then asks the presenter
 * for the list of the label passed as div_id. returnDataList refills that list and shows or hides
 * the empty text. A tap asks the presenter for the product's style. returnGoodsDetail then opens
 * the goods page or shows a toast.
 */
package com.draterio.app.salesrank.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.salesrank.R;
import com.draterio.app.salesrank.adapter.SalesRankLabelAdapter;
import com.draterio.app.salesrank.constract.SalesRankLabelPresenter;
import com.draterio.app.salesrank.constract.view.SalesRankLabelView;
import com.draterio.app.salesrank.entity.GoodsDetailEntity;
import com.draterio.app.salesrank.entity.SalasItemEntity;
import com.draterio.app.salesrank.entity.SalasListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranked goods of one label (argument "div_id"); a tapped product whose style is still on
 * sale opens its details.
 */
public class SalesRankLabelFragment extends MvpFragment<SalesRankLabelView, SalesRankLabelPresenter> implements SalesRankLabelView {

    /**
     * This is the one list the adapter reads. It is cleared and refilled in place, never replaced,
     * so notifyDataSetChanged alone updates the rows.
     */
    private final List<SalasItemEntity> mSalesList = new ArrayList<>();
    private SalesRankLabelAdapter mAdapter;
    private TextView mTvEmpty;

    /**
     * MvpFragment calls this to get the presenter it attaches to this view.
     */
    @Override
    public SalesRankLabelPresenter createPresenter() {
        return new SalesRankLabelPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sales_rank_label_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        mAdapter = new SalesRankLabelAdapter(new LinearLayoutHelper(), getContext(), mSalesList);
        mAdapter.setOnItemClickListener(new SalesRankLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mSalesList in the order the adapter shows it. The presenter's
                // answer for this style number arrives in returnGoodsDetail.
                presenter.getGoodsDetail(mSalesList.get(position).getStyle_num_id());
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

        // Without arguments divId is null, and it is still passed on.
        String divId = getArguments() == null ? null : getArguments().getString("div_id");
        presenter.getDataList(divId, false);
    }

    @Override
    public void returnDataList(SalasListEntity data) {
        // A null reply or a null list clears the rows and shows the empty text, rather than
        // keeping the old rows.
        mSalesList.clear();
        if (data != null && data.getList() != null) {
            mSalesList.addAll(data.getList());
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mSalesList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void returnGoodsDetail(GoodsDetailEntity.Style style, String detailId) {
        // With no style the user stays on the list and only a toast appears.
        if (style == null) {
            BLToast.showToast(getContext(), getString(R.string.sales_rank_goods_off));
            return;
        }
        // detailId is the style number that was asked for, not a field read from style.
        LwJumpUtil.startGoodsDetailInfo(getContext(), detailId);
    }
}
