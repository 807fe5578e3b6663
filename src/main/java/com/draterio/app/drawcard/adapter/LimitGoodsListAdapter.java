/*
 * Shows limited-purchase goods in a two-column staggered grid for a vlayout DelegateAdapter. Each
 * card binds image, price and name from a DrawCardGoodsItemBean. Tapping the card opens goods
 * detail. Tapping the cart button goes to order confirmation with quantity 1 when the item has buy
 * qualification, or opens DrawCardDetailActivity otherwise.
 */
package com.draterio.app.drawcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.draterio.app.baseresource.utils.ShopCartUtil;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.activity.DrawCardDetailActivity;
import com.draterio.app.drawcard.entity.DrawCardGoodsItemBean;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：限购商品列表
 */

public class LimitGoodsListAdapter extends DelegateAdapter.Adapter<LimitGoodsListAdapter.ViewHolder>{
    /**
     * Must be non-null: getItemCount reads its size without a check.
     */
    private ArrayList<DrawCardGoodsItemBean> mList;
    private Context mContext;

    public LimitGoodsListAdapter(Context context, ArrayList<DrawCardGoodsItemBean> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two staggered columns with a 5 dp gap converted to pixels for this context.
        StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2);
        staggeredGridLayoutHelper.setGap(UIUtil.dip2px(mContext, 5));
        return staggeredGridLayoutHelper;
    }

    @NonNull
    @Override
    public LimitGoodsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limit_goods_item, parent, false);
        return new LimitGoodsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LimitGoodsListAdapter.ViewHolder holder, int position) {
        if(mList == null || mList.size() == 0){
            return;
        }

        // The raw pic_url is passed through ImUrlUtil together with the target view before
        // loading; the c_F7F7F7 colour is shown if loading fails.
        String url = ImUrlUtil.onChangeUrl(mList.get(position).pic_url,holder.im_pic);
        Glide.with(mContext)
                .load(url)
                .error(com.draterio.app.drawcard.R.color.c_F7F7F7)
                .into(holder.im_pic);

        holder.tv_price.setText(String.valueOf(mList.get(position).price));//价格
        holder.tv_name.setText(String.valueOf(mList.get(position).item_name));
        // The cart button's look follows have_buy_qualification; only the value 1 counts as
        // qualified, the same test the button's tap uses.
        ShopCartUtil.showCardUtil(holder.im_shop,mList.get(position).have_buy_qualification == 1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking source is set to the draw-card type and this item's name before
                // goods detail opens by style_num_id.
                GoodsFromPageData.setTypeDrawCard();
                GoodsFromPageData.setFromAreaAndName(mList.get(position).item_name,"商品列表");
                LwJumpUtil.startGoodsDetailInfo(mContext, mList.get(position).style_num_id);
            }
        });

        holder.im_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mList.get(position).have_buy_qualification == 1){
                    // Builds the order payload, e.g. item_num_id 1001 gives
                    // {"item_num_id":"1001","quantity":"1"}; the id is sent as a string.
                    JSONObject jsonValue = new JSONObject();
                    try {
                        jsonValue.put("item_num_id",String.valueOf(mList.get(position).item_num_id));
                        jsonValue.put("quantity", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strDues = jsonValue.toString();
                    // The payload is handed over as a JSON string.
                    LwJumpUtil.startConfirmOrderLogin(mContext, strDues);
                } else {
                    // Without qualification, the detail activity opens with no activityCode extra.
                    Intent intent = new Intent(mContext, DrawCardDetailActivity.class);
                    // The context may not be an Activity, and starting an activity from any other
                    // context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_price, tv_name,im_shop;
        private ImageView im_pic;
        private RelativeLayout rl_goods;

        /**
         * Looks up each child view once so binds can reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_name = itemView.findViewById(R.id.tv_name);
            im_shop = itemView.findViewById(R.id.im_shop);
            im_pic = itemView.findViewById(R.id.im_pic);
            rl_goods = itemView.findViewById(R.id.rl_goods);
        }
    }
}
