/*
 * Renders each shop group of the cart as one row in a vlayout delegate list. A row shows a shop
 * checkbox, the shop name, a fulfilment tag, a nested list of goods, and a block of unavailable
 * goods. Every user action is forwarded to the ShopCartClickListener. Item checks and quantity
 * changes come from the nested ShopCartNormalAdapter, while shop selection and deleting
 * unavailable goods come from the row itself. The adapter keeps no selection state of its own:
 * checked flags are read from the beans. A change becomes visible only when the caller updates the
 * data and rebinds.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.ShopCartItem;
import com.draterio.app.confirmorder.bean.ShopCartListBean;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;
import com.draterio.app.lib.network.NetworkConfig;

import java.util.List;

import org.json.JSONArray;

/**
 * 描述：所有普通商品adapter
 */
public class OrdinaryCartAdapter extends DelegateAdapter.Adapter<OrdinaryCartAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference as passed in, so callers changing this list must notify the adapter.
     * getItemCount treats null as zero rows.
     */
    private List<ShopCartListBean> mDataList;
    /**
     * Called without a null check in every handler below, so the constructor needs a non-null
     * listener.
     */
    private ShopCartClickListener mListener;

    public OrdinaryCartAdapter(Context context, List<ShopCartListBean> dataList, ShopCartClickListener listener) {
        mContext = context;
        mDataList = dataList;
        mListener = listener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stacks the shop rows vertically, one per ShopCartListBean.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout cbSelectContainer;
        public CheckBox cbShopSelect;
        public TextView shop_name;
        public RoundTextView tv_shop_tag;
        public RecyclerView rv_goods;
        public RelativeLayout rl_out_goods;
        public RecyclerView rv_out_goods;
        public TextView tv_out_goods;
        public TextView tv_delete_out;

        public MyViewHolder(View itemView) {
            super(itemView);
            cbSelectContainer = (RelativeLayout) itemView.findViewById(R.id.cb_select_container);
            cbShopSelect =  (CheckBox) itemView.findViewById(R.id.cb_shop_select);
            shop_name = (TextView)  itemView.findViewById(R.id.shop_name);
            tv_shop_tag = (RoundTextView) itemView.findViewById(R.id.tv_shop_tag);

            rv_goods = (RecyclerView)  itemView.findViewById(R.id.rv_goods);

            rl_out_goods = (RelativeLayout) itemView.findViewById(R.id.rl_out_goods);
            rv_out_goods = (RecyclerView) itemView.findViewById(R.id.rv_out_goods);
            tv_out_goods = (TextView) itemView.findViewById(R.id.tv_out_goods);
            tv_delete_out = (TextView) itemView.findViewById(R.id.tv_delete_out);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_cart_adapter, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ShopCartListBean shopCartListBean = mDataList.get(position);
        // Only reflects group_checked. Taps are handled on cbSelectContainer further down, not on
        // the checkbox itself.
        holder.cbShopSelect.setChecked(shopCartListBean.group_checked);
        // When the row's shop_id matches the shop id configured in NetworkConfig, a fixed display
        // name replaces shop_name.
        if(TextUtils.equals(shopCartListBean.shop_id, NetworkConfig.getShopId())){
            holder.shop_name.setText("酷乐潮玩云店");
        } else{
            holder.shop_name.setText(shopCartListBean.shop_name);
        }

        // This branch makes the tag visible, so a recycled holder whose tag was hidden still
        // shows an app_store row's summary.
        if (shopCartListBean.app_store) {
            holder.tv_shop_tag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_shop_tag, View.VISIBLE);
            holder.tv_shop_tag.setText(shopCartListBean.summary);
        } else {
            // Tag selection works as follows: both self_pickup_available and rush_available give
            // the combined label, one flag gives that option's label alone, and neither hides the
            // tag. Every branch sets visibility explicitly, so recycled holders never keep a stale
            // state.
            if (shopCartListBean.self_pickup_available && shopCartListBean.rush_available) {
                holder.tv_shop_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_shop_tag, View.VISIBLE);
                holder.tv_shop_tag.setText("自提/小时达");
            } else if (shopCartListBean.self_pickup_available) {
                holder.tv_shop_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_shop_tag, View.VISIBLE);
                holder.tv_shop_tag.setText("自提");
            } else if (shopCartListBean.rush_available) {
                holder.tv_shop_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_shop_tag, View.VISIBLE);
                holder.tv_shop_tag.setText("小时达");
            } else {
                holder.tv_shop_tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_shop_tag, View.GONE);
            }
        }
        //商品列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // A new layout manager and ShopCartNormalAdapter are created on every bind. The nested
        // goods list is therefore rebuilt from shopCartListBean.items each time the row is bound.
        holder.rv_goods.setLayoutManager(mLayoutManager);
        ShopCartNormalAdapter normalAdapter = new ShopCartNormalAdapter(mContext, shopCartListBean.items, new ShopCartNormalAdapter.ShopCartItemCallBack() {
            @Override
            public void checkBoxSelect(boolean isSelect, ShopCartItem bean) {
                // Item-level events are relayed unchanged, so the listener sees them exactly as
                // the nested adapter reports them.
                mListener.checkBoxSelect(isSelect, bean);
            }

            @Override
            public void quantityChanged(ShopCartItem bean, int quantity) {
                mListener.quantityChanged(bean, quantity);
            }
        });
        holder.rv_goods.setAdapter(normalAdapter);

        //失效商品列表
        if (shopCartListBean.unavailable_items != null && shopCartListBean.unavailable_items.size() > 0) {
            // The header embeds the count, so three unavailable items read as the label followed
            // by "3" and the unit.
            holder.tv_out_goods.setText("失效商品"+ shopCartListBean.unavailable_items.size()+ "件");
            holder.rl_out_goods.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_out_goods, View.VISIBLE);
            LinearLayoutManager outLayoutManager = new LinearLayoutManager(mContext);
            holder.rv_out_goods.setLayoutManager(outLayoutManager);
            ShopCartOutAdapter cartOutAdapter = new ShopCartOutAdapter(mContext, shopCartListBean.unavailable_items);
            holder.rv_out_goods.setAdapter(cartOutAdapter);
        } else {
            // A null or empty unavailable_items hides the whole block; its nested adapter is left
            // untouched in that case.
            holder.rl_out_goods.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_out_goods, View.GONE);
        }

        holder.cbSelectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Requests the opposite of the current group_checked for this shop_id. The bean is
                // not modified here, so the checkbox changes only after the caller updates the
                // data and rebinds.
                mListener.checkShopSelect(!shopCartListBean.group_checked, shopCartListBean.shop_id);
            }
        });

        holder.tv_delete_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Collects the cart_id of every unavailable item, in list order, so the listener
                // can delete all of them in one call.
                JSONArray cartIds = new JSONArray();
                for (ShopCartItem item : shopCartListBean.unavailable_items){
                    cartIds.put(item.cart_id);
                }
                mListener.deleteOutGoods(cartIds);
            }
        });
    }

    /**
     * Implemented by the cart screen. Each method receives only the bean, id or ids that are
     * affected; the adapter performs no deletion or selection itself.
     */
    public interface ShopCartClickListener{
        //check选择框
        void checkBoxSelect(boolean isSelect, ShopCartItem bean);

        //商品数量变化
        void quantityChanged(ShopCartItem bean, int quantity);

        //店铺被选择
        void checkShopSelect(boolean isSelect, String shopId);

        //删除失效商品
        void deleteOutGoods(JSONArray cartIds);
    }


}
