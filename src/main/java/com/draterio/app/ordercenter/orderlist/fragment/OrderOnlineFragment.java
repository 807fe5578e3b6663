/*
 * Hosts the order list tabs. newInstance stores the param in the arguments, onCreate reads it
 * back, and onCreateView hands the inflated root, this fragment and the isZiti flag to
 * OrderOnlineManagerUi, which binds the pages from that param. A subclass switches to pick-up
 * orders by overriding isZiti, which also chooses the tab titles in getTitleData.
 */
package com.draterio.app.ordercenter.orderlist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.databinding.OrderOnlineFragmentBinding;

import java.util.Arrays;
import java.util.List;

/**
 * 线上订单: one order list page per order state (全部、待付款、待发货、待收货、待评价、售后), under a tab
 * row; the "pos" of the param picks the first page shown.
 */
public class OrderOnlineFragment extends Fragment {

    private String mParam;
    private OrderOnlineFragmentBinding mBinding;
    private OrderOnlineManagerUi mManagerUi;

    /**
     * Passing the param through arguments lets it survive the system recreating the fragment.
     */
    public static OrderOnlineFragment newInstance(String param) {
        OrderOnlineFragment fragment = new OrderOnlineFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty public constructor is what the framework calls when it recreates the fragment.
     */
    public OrderOnlineFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString("param");
        }
    }

    /**
     * Whether the pages list pick-up (自提) orders.
     */
    protected boolean isZiti() {
        return false;
    }

    /**
     * The tab titles, one order list page each.
     */
    public List<String> getTitleData() {
        // Online titles come from order_recharge_list and pick-up titles from
        // order_ziti_title_list; getResources needs the fragment to be attached.
        return Arrays.asList(getResources().getStringArray(isZiti()
                ? R.array.order_ziti_title_list : R.array.order_recharge_list));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = OrderOnlineFragmentBinding.inflate(inflater, container, false);
        mManagerUi = new OrderOnlineManagerUi(mBinding.getRoot(), this, isZiti());
        mManagerUi.bindView(mParam);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is only made in onCreateView; it is torn down with the view, while the
        // fragment itself may live on and create a new one.
        if (mManagerUi != null) {
            mManagerUi.onDestroy();
        }
    }
}
