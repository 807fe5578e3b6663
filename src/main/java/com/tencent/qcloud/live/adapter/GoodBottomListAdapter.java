/*
 * Binds live-room product rows in a bottom sheet: image, title, sort number, price and tags, with
 * the buy and cart controls hidden for the anchor. The price display picks one of three cases from
 * tagBean: the seckill price, a positive promotion price, or the plain item_price. In the first
 * two cases the original price is shown struck through. Row, cart and buy taps each first write
 * shop_flag, buyType and the current shop id into the shared HomeLocationShopEntity singleton. The
 * row tap then opens a goods-detail sheet in mFragment's child FragmentManager, the cart tap
 * defers to GoodBottomClickListener, and the buy tap posts a detail request and then opens order
 * confirmation.
 */
package com.tencent.qcloud.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.widget.FlowLayout;
import com.tencent.qcloud.live.bean.LiveGoodListBean;
import com.tencent.qcloud.live.pop.GoodsBottomListFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播列表list
 */

public class GoodBottomListAdapter extends RecyclerView.Adapter<GoodBottomListAdapter.MyViewHolder> {

    private Context mContext;
    private List<LiveGoodListBean> mList;
    private GoodBottomClickListener mListener;
    /**
     * When true, onBindViewHolder hides the buy button and the cart icon on every row.
     */
    private boolean isAnchor;//主播
    /**
     * Its child FragmentManager hosts the goods-detail sheet, so this fragment must be attached
     * when a row is tapped; getChildFragmentManager throws IllegalStateException otherwise.
     */
    private GoodsBottomListFragment mFragment;
    /**
     * This is used as the tracking source value on taps and is encoded into the _sc field of the
     * detail request.
     */
    private String mRoomNo;

    public GoodBottomListAdapter(Context c, GoodsBottomListFragment mFragment, List<LiveGoodListBean> mList,
                                 String mRoomNo, boolean isAnchor,
                                 GoodBottomClickListener mListener) {
        this.mContext = c;
        this.mList = mList;
        this.mFragment = mFragment;
        this.mListener = mListener;
        this.mRoomNo = mRoomNo;
        this.isAnchor = isAnchor;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adaper_live_good_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LiveGoodListBean entity = mList.get(position);
        Glide.with(mContext).load(entity.item_pic).error(R.color.c_F7F7F7).into(holder.iv_img);
        Glide.with(mContext).load(R.mipmap.icon_send_good_gif).into(holder.iv_gif);
        holder.tv_title.setText(entity.item_name);
        holder.tv_sort_count.setText(entity.sort + "");

        // Both branches are needed because holders are recycled between rows.
        if (isAnchor) {
            holder.tv_bottom.setVisibility(View.GONE);//主播端 购买和购物车 不可见
            holder.iv_shop_cart.setVisibility(View.GONE);
        } else {
            holder.tv_bottom.setVisibility(View.VISIBLE);
            holder.iv_shop_cart.setVisibility(View.VISIBLE);
        }

        // rl_hot_layout is hidden in both branches; only rl_explain follows introduce_status,
        // shown only for the value 1.
        if (entity.introduce_status == 1) {//正在讲解1
            holder.rl_hot_layout.setVisibility(View.GONE);
            holder.rl_explain.setVisibility(View.VISIBLE);
        } else {
            holder.rl_hot_layout.setVisibility(View.GONE);
            holder.rl_explain.setVisibility(View.GONE);
        }

        // A quantity above zero shows the red 去抢购 button. Zero or below shows the sold-out overlay
        // tv_img_bg and the paler button; the buy click handler checks stock again on its own.
        if (entity.available_quantity > 0) {//有库存
            holder.tv_img_bg.setVisibility(View.GONE);
            holder.tv_bottom.setText("去抢购");
            holder.tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fc2642));
        } else {//没有库存
            holder.tv_img_bg.setVisibility(View.VISIBLE);
            holder.tv_bottom.setText("已抢光");
            holder.tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_ff8e96));
        }

        // Without a tagBean, only the price views are set, using the plain item_price.
        if (entity.tagBean != null) {
            if (!TextUtils.isEmpty(entity.tagBean.getTag())) {//角标标签 标签可能为空
                holder.rl_sales_tag.setVisibility(View.VISIBLE);
                holder.good_sales_tag.setText(entity.tagBean.getTag());
            } else {
                holder.rl_sales_tag.setVisibility(View.GONE);
            }

            // isSec is true only when item_promotion and tag_model are non-null, so reading
            // seckill_price below cannot hit a null there.
            if (isSec(entity.tagBean)) {//秒杀
                holder.tv_mkt_price.setVisibility(View.VISIBLE);
                // item_price must parse as a double; Double.parseDouble throws on null or
                // non-numeric text. The same holds in the other price branches below.
                holder.tv_mkt_price.setText("¥" + LwToolUtil.colverPrices(Double.parseDouble(entity.item_price)));
                // The strike-through flag is added to the paint flags and never cleared, so a recycled holder keeps it. That is harmless only
                // because tv_mkt_price is hidden whenever it is not a struck-out price.
                holder.tv_mkt_price.getPaint().setFlags(holder.tv_mkt_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                String seckillPrice = LwToolUtil.colverPrices(entity.tagBean.item_promotion.tag_model.seckill_price);
                holder.tv_price.setText(seckillPrice);
                holder.fl_keyword.setVisibility(View.GONE);
                holder.tv_seckill.setVisibility(View.VISIBLE);
            } else {//不是秒杀
                // A promotion price is used only when it is positive. For example, promotion_price
                // 0 falls through to the plain item_price with no struck-out price.
                if (entity.tagBean.item_promotion != null
                        && entity.tagBean.item_promotion.tag_model != null
                        && entity.tagBean.item_promotion.tag_model.promotion_price > 0) {
                    holder.tv_mkt_price.setVisibility(View.VISIBLE);
                    holder.tv_mkt_price.setText("¥" + LwToolUtil.colverPrices(Double.parseDouble(entity.item_price)));
                    holder.tv_mkt_price.getPaint().setFlags(holder.tv_mkt_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    String promotionPrice = LwToolUtil.colverPrices(entity.tagBean.item_promotion.tag_model.promotion_price);
                    holder.tv_price.setText(promotionPrice);
                } else {//到手价
                    holder.tv_mkt_price.setVisibility(View.GONE);
                    String itemPrice = LwToolUtil.colverPrices(Double.parseDouble(entity.item_price));
                    holder.tv_price.setText(itemPrice);
                }

                holder.tv_seckill.setVisibility(View.GONE);
                // The keyword flow layout appears only for non-seckill items with a non-empty show
                // list; seckill rows hide it and show tv_seckill instead.
                if (entity.tagBean.getShowList() != null && entity.tagBean.getShowList().size() > 0) {
                    holder.fl_keyword.setVisibility(View.VISIBLE);
                    holder.fl_keyword.setViews(entity.tagBean.getShowList(), 16);
                } else {
                    holder.fl_keyword.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tv_mkt_price.setVisibility(View.GONE);
            String itemPrice = LwToolUtil.colverPrices(Double.parseDouble(entity.item_price));
            holder.tv_price.setText(itemPrice);
        }

        //item 跳转商详
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking source is set to live with this room before the detail sheet opens.
                GoodsFromPageData.setTypeLive();//商详埋点来源
                GoodsFromPageData.sourceType = mRoomNo;//类型值

                // The shared singleton gets shop_flag 1, buyType 1 and the current shop id before
                // the sheet is shown; the cart and buy taps write the same values.
                HomeLocationShopEntity.getInstance().shop_flag = 1;
                HomeLocationShopEntity.getInstance().buyType = 1;
                HomeLocationShopEntity.getInstance().sub_unit_num_id = NetworkConfig.getShopId();//门店id

                JsonObject jsonParam = new JsonObject();
                jsonParam.addProperty("styleNumId", entity.style_num_id);
                jsonParam.addProperty("isFromLive", true);//商详判断是否是直播间

                // The sheet receives JSON of the form {"styleNumId": ..., "isFromLive": true}. If
                // LwJumpUtil returns null, nothing is shown.
                BottomSheetDialogFragment bottomSheetDialogFragment = LwJumpUtil.getBottomGoodDetailFragment(mContext, new Gson().toJson(jsonParam));
                if (bottomSheetDialogFragment != null) {
                    FragmentManager childFragmentManager1 = mFragment.getChildFragmentManager();
                    bottomSheetDialogFragment.show(childFragmentManager1, "GoodsDetailBottomFragment");
                }
            }
        });

        //cart
        holder.iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeLocationShopEntity.getInstance().shop_flag = 1;
                HomeLocationShopEntity.getInstance().buyType = 1;
                HomeLocationShopEntity.getInstance().sub_unit_num_id = NetworkConfig.getShopId();//门店id
                // item_num_id is passed as a string, together with the bind-time row index.
                mListener.onShop(String.valueOf(entity.item_num_id), entity.item_name, position);
            }
        });

        //buy
        holder.tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact zero stops the purchase here.
                if (entity.available_quantity == 0) return;//没有库存

                // These writes must come before getGoodDetail, because goToOrder later reads
                // sub_unit_num_id back from the singleton.
                HomeLocationShopEntity.getInstance().shop_flag = 1;
                HomeLocationShopEntity.getInstance().buyType = 1;
                HomeLocationShopEntity.getInstance().sub_unit_num_id = NetworkConfig.getShopId();//门店id

                GoodsFromPageData.setTypeLive();//商详埋点来源
                GoodsFromPageData.sourceType = mRoomNo;//类型值

                // The passed mRoomNo is the same field value; the method parameter shadows the
                // field.
                getGoodDetail(entity, mRoomNo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private RelativeLayout rl_explain;//讲解中
        private TextView tv_title;//商品名称
        private RoundTextView tv_sort_count;//商品序号
        private TextView tv_price;//价格
        private TextView tv_mkt_price;//划线价
        private RoundTextView tv_bottom;//去抢购
        private ImageView iv_shop_cart;//购物车
        private RelativeLayout rl_hot_layout;//热卖
        private TextView tv_hot_count;//热卖人数
        private RoundTextView tv_img_bg;//图片背景
        private RelativeLayout rl_sales_tag;//角标布局
        private RoundTextView good_sales_tag;//商品标签
        private TextView tv_seckill;//秒杀
        private FlowLayout fl_keyword;//推荐关键字
        private ImageView iv_gif;

        public MyViewHolder(@NonNull View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            rl_explain = view.findViewById(R.id.rl_explain);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sort_count = view.findViewById(R.id.tv_sort_count);
            tv_price = view.findViewById(R.id.tv_price);
            tv_mkt_price = view.findViewById(R.id.tv_mkt_price);
            tv_bottom = view.findViewById(R.id.tv_bottom);
            iv_shop_cart = view.findViewById(R.id.iv_shop_cart);
            rl_hot_layout = view.findViewById(R.id.rl_hot_layout);
            tv_hot_count = view.findViewById(R.id.tv_hot_count);
            tv_img_bg = view.findViewById(R.id.tv_img_bg);
            rl_sales_tag = view.findViewById(R.id.rl_sales_tag);
            good_sales_tag = view.findViewById(R.id.good_sales_tag);
            tv_seckill = view.findViewById(R.id.tv_seckill);
            fl_keyword = view.findViewById(R.id.fl_keyword);
            iv_gif = view.findViewById(R.id.iv_gif);
        }
    }

    public interface GoodBottomClickListener {
        public void onShop(String item_num_id, String item_name, int listPosition);
    }

    /**
     * 是否是秒杀
     */
    public boolean isSec(TagBean tagBean) {
        //秒杀
        boolean isSec;
        // 秒杀 ecactivity_classify = 2；
        isSec = tagBean.item_promotion != null
                && tagBean.item_promotion.tag_model != null
                && tagBean.item_promotion.tag_model.ecactivity_classify == 2;

        // Example: ecactivity_classify 2 gives true. A missing item_promotion or tag_model gives
        // false rather than throwing, but tagBean itself must be non-null.
        return isSec;
    }

    /**
     * Builds an order request for one unit, with the style, the item as a string, the shop id from
     * HomeLocationShopEntity, and shop_stock and source_page both "0". It then opens the bottom
     * order-confirmation flow; on a JSONException the trace is printed and no page opens.
     */
    private void goToOrder(LiveGoodListBean bean) {
        try {
            JSONObject object = new JSONObject();
            object.put("item_num_id", String.valueOf(bean.item_num_id));
            object.put("style_num_id", bean.style_num_id);
            object.put("quantity", 1);
            object.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            object.put("shop_stock", "0");
            object.put("source_page", "0");

            LwJumpUtil.startBottomConfirmOrderLogin(mContext, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a goods-detail query for the style, carrying the shop id, the member id and token, and
     * the _sc tag built from the Base64-style encodings of 直播间 and the room number joined by "_".
     * Errors while filling the JSON are printed and the request is still sent with whatever fields
     * were added. The response is only logged: success and failure both call goToOrder, so the
     * order page opens either way, and onFinally does nothing.
     */
    public void getGoodDetail(LiveGoodListBean entity, String mRoomNo) {
        String mApiName = "xdl.app.goods.style.detail";//商详数据

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("style_num_id", entity.style_num_id);
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId()); //用户ID
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("_sc", StringUtil.changeStrToBase64("直播间") + "_" + StringUtil.changeStrToBase64(mRoomNo));

        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi(mApiName, jsonObject.toString(), "post", new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult x, String o) {
                Log.e("live_dev", "getGoodDetail=" + o);

                goToOrder(entity);
            }

            @Override
            public void onFailed(CCResult x) {
                goToOrder(entity);
            }

            @Override
            public void onFinally(CCResult x) {

            }
        });
    }
}
