/*
 * Shows rows for cart items that cannot be ordered, each with an image, a title and a reason line,
 * and with no click handling or callbacks. The reason text is chosen in onBindViewHolder from the
 * item's fields. The constructor keeps the caller's list by reference, so the owner must notify
 * the adapter after changing that list.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.ShopCartItem;
import com.draterio.app.image.util.ImUrlUtil;

import java.util.List;

public class ShopCartOutAdapter extends RecyclerView.Adapter<ShopCartOutAdapter.MyViewHolder> {
    private List<ShopCartItem> mList;
    private Context mContext;

    public ShopCartOutAdapter(Context context, List<ShopCartItem> dataList) {
        mContext = context;
        mList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sold_out_shop_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from RecyclerView and is below getItemCount while the list is
        // unchanged.
        ShopCartItem shopCartBean = mList.get(position);
        holder.tvGoodsName.setText(shopCartBean.title);
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(shopCartBean.image_url, holder.ivGoods)).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.ivGoods);
        // The order of checks sets priority. shop_service_available equal to the exact text
        // "false" wins over off_the_shelf, so an item with both set shows the in-store message. An
        // item that is not off the shelf and has a null or any other value here shows the sold-out
        // message.
        if(!TextUtils.isEmpty(shopCartBean.shop_service_available) &&TextUtils.equals(shopCartBean.shop_service_available,"false")){
            holder.tv_cause.setText("该商品仅限到店或云店购买");
        }else if(shopCartBean.off_the_shelf) {                                                  //商品下架的原因
            holder.tv_cause.setText("商品已下架");
        } else {
            holder.tv_cause.setText("商品已售空");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return mList != null ? mList.size() : 0;
    }

    /**
     * The three views are looked up once per holder and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivGoods;

        public TextView tvGoodsName;

        public TextView tv_cause;

        public MyViewHolder(View view) {
            super(view);
            ivGoods = view.findViewById(R.id.iv_goods);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tv_cause = view.findViewById(R.id.tv_cause);
        }
    }
}
