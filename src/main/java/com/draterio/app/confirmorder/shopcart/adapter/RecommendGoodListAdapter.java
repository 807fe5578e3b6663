/*
 * Binds a list of CoGoodsEntity items into two-column staggered cards for a vlayout
 * DelegateAdapter, showing image, title, stock overlay, favourite count, prices and promotion
 * tags. onBindViewHolder decides each card's look from the entity's flags and prices in a fixed
 * order, and later price steps overwrite what earlier ones wrote. Tapping a card opens the goods
 * detail through a CC component call and may flip the favourite state from its result; tapping the
 * favourite count toggles it through RequestStateUtils. Both async paths change the shared entity
 * and redraw only while the holder's boundItem still matches it.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoGoodsEntity;
import com.draterio.app.confirmorder.bean.ShopCartItem;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;
import com.draterio.app.confirmorder.utils.RequestStateUtils;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.widget.FlowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendGoodListAdapter extends DelegateAdapter.Adapter<RecommendGoodListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Backing list, kept as the same reference the caller passed, so the caller's later edits show
     * up after a notify call; null is treated as empty by getItemCount.
     */
    private List<CoGoodsEntity> mDataList;
    public RecommendGoodListAdapter(Context context, List<CoGoodsEntity> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns in a staggered grid, so cards of different heights pack without lining up in
        // rows.
        return new StaggeredGridLayoutHelper(2);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recommend_goods_item, parent, false);

        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A null entry returns before any view is touched, leaving the holder's views and
        // boundItem as its previous bind set them.
        final CoGoodsEntity goodsBean = mDataList.get(position);
        if (goodsBean == null)
            return;
        // Set before any listener is attached, so the async callbacks below can compare it by
        // identity with the entity they captured.
        holder.boundItem = goodsBean;

        // ImUrlUtil rewrites the URL with the target ImageView passed in; a flat grey color stands
        // in while loading and on error, and the image fades in over 1000 ms.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(goodsBean.image_default_id,
                holder.mGoodsPic))
                .placeholder(R.color.color_F2F2F2)
                .error(R.color.color_F2F2F2)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.mGoodsPic);

        // The hour icon goes before the title only when offline_in_stock and rush_available are
        // both true; any other pair shows plain text.
        if (!goodsBean.offline_in_stock || !goodsBean.rush_available) {
            holder.mName.setText(goodsBean.title);
        } else {
            // The icon goes first, then U+2000, a wide space, separates it from the title.
            LwSpanUtils.with(holder.mName)
                    .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_hour_small), 2)
                    .append("\u2000" + goodsBean.title)
                    .create();
        }

        // The sold-out overlay is shown whenever the item is not in stock at the current shop.
        if (goodsBean.current_shop_in_stock){
            holder.im_sold.setVisibility(View.GONE);
            // Every visibility change in this file is followed by VdsAgent.onSetViewVisibility
            // with the same value; keep each pair together when editing.
            VdsAgent.onSetViewVisibility(holder.im_sold, View.GONE);
        }else {
            holder.im_sold.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.im_sold, View.VISIBLE);
        }

        // The filled or outline icon is chosen from collect and set left of the count text, with
        // 5dp converted by dip2px.
        if (goodsBean.collect) {
            //收藏
            UnitUtil.setDrawableLeft(mContext, holder.im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
        } else {
            //未收藏
            UnitUtil.setDrawableLeft(mContext, holder.im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
        }
        holder.im_collect_right.setText(String.valueOf(goodsBean.collect_num));


        // Price steps run in order and later ones overwrite earlier text: base price first, then
        // either the seckill price or a promotion price. The yen sign is wrapped twice in small
        // and colored, and Html.fromHtml turns the markup into styled text.
        String price = "<font color='#CD3F31'><small><small>\u00a5</small></small></font>" + LwToolUtil.colverPrices(Double.valueOf(goodsBean.price));
        holder.mPrice.setText(Html.fromHtml(price));
        // Strings are compared, not numbers, so price "12.5" against mkt_price "12.50" still
        // counts as different and shows the struck market price; equal strings hide it.
        if (!TextUtils.equals(goodsBean.price, goodsBean.mkt_price)) {
            // The strike-through flag is OR'd into the existing paint flags so other flags are
            // kept.
            holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(holder.mMktPrice, "\u00a5" + LwToolUtil.colverPrices(Double.valueOf(goodsBean.mkt_price)));
            holder.mMktPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mMktPrice, View.VISIBLE);
        } else {
            holder.mMktPrice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.mMktPrice, View.GONE);
        }

        // Seckill mode moves the regular price into the struck slot and shows seckill_price as the
        // main price; with price "99" the struck text is "¥ " plus colverPrices(99.0). It reads
        // tagBean.item_promotion.tag_model directly, so isSec being true requires that whole chain
        // to be non-null.
        if (goodsBean.isSec()) {
            holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(holder.mMktPrice, "\u00a5 " + LwToolUtil.colverPrices(Double.parseDouble(goodsBean.price)));
            String m = "<font color='#CD3F31'><small><small>\u00a5</small></small></font>" +
                    LwToolUtil.colverPrices(goodsBean.tagBean.item_promotion.tag_model.seckill_price);
            holder.mPrice.setText(Html.fromHtml(m));
            holder.mMktPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.mMktPrice, View.VISIBLE);
            holder.sec_ll.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.sec_ll, View.VISIBLE);
            // getSecString supplies the seckill label text shown inside sec_ll.
            holder.tv_sec.setText(goodsBean.getSecString());
        } else {
            holder.sec_ll.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.sec_ll, View.GONE);
            // The promotion badge starts hidden and is shown only when a positive promotion price
            // is applied below.
            holder.ivProm.setVisibility(View.GONE);
            // With no tag model, the base price block above stands unchanged.
            if (goodsBean.getTagModel() != null) {
                // A positive promPrice replaces the main price and moves price into the struck
                // slot; for price "99" and promPrice 79 the main text is built from 79 and the
                // struck text from 99. Zero or less hides the market price even if it differed
                // from price.
                if (goodsBean.promPrice() > 0) {
                    holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    setTvMsg(holder.mMktPrice,
                            "\u00a5" + LwToolUtil.colverPrices(Double.parseDouble(goodsBean.price)));
                    holder.mMktPrice.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.mMktPrice, View.VISIBLE);
                    String p = "<font color='#CD3F31'><small><small>\u00a5</small></small></font>" +
                            LwToolUtil.colverPrices(goodsBean.promPrice());
                    holder.mPrice.setText(Html.fromHtml(p));
                    holder.ivProm.setVisibility(View.VISIBLE);
                } else {
                    holder.mMktPrice.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.mMktPrice, View.GONE);
                    holder.ivProm.setVisibility(View.GONE);
                }
            }
        }


        // All tag views depend on tagBean; when it is null the final else hides the sales tag,
        // card block, keyword flow and seckill label together.
        if (goodsBean.tagBean != null) {
            if (!TextUtils.isEmpty(goodsBean.tagBean.getTag())) {
                holder.rl_sales_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.rl_sales_tag, View.VISIBLE);
                holder.good_sales_tag.setText(goodsBean.tagBean.getTag());
            } else {
                holder.rl_sales_tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.rl_sales_tag, View.GONE);
            }
            // The card block shows if the tag list is non-empty or the player card flag is set;
            // its left and right parts and the tag chip are then switched on separately.
            if ((goodsBean.tags != null && goodsBean.tags.size() > 0) ||
                    (goodsBean.tagBean != null && goodsBean.tagBean.whether_player_card_rights_and_interests)) {
                holder.viewWjk.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.viewWjk, View.VISIBLE);
                if (goodsBean.tagBean != null && goodsBean.tagBean.whether_player_card_rights_and_interests) {
                    holder.rl_wjk_left.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.rl_wjk_left, View.VISIBLE);
                    holder.rl_wjk_right.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.rl_wjk_right, View.VISIBLE);
                    // Only the first character, the yen sign, is set to 6dp through
                    // AbsoluteSizeSpan with dip units, so the number keeps the view's own size.
                    SpannableString spannableString = new SpannableString("¥" + LwToolUtil.colverPrices(goodsBean.tagBean.player_card_exclusive_price));
                    spannableString.setSpan(new AbsoluteSizeSpan(6, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.tv_wjk_price.setText(spannableString);
                } else {
                    holder.rl_wjk_left.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.rl_wjk_left, View.GONE);
                    holder.rl_wjk_right.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.rl_wjk_right, View.GONE);
                }
                if (goodsBean.tags != null && goodsBean.tags.size() > 0) {
                    holder.tv_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_tag, View.VISIBLE);
                    // Only the first entry's tag_name is shown, however many tags exist.
                    holder.tv_tag.setText(goodsBean.tags.get(0).tag_name);
                } else {
                    holder.tv_tag.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_tag, View.GONE);
                }
            } else {
                holder.viewWjk.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.viewWjk, View.GONE);
            }


            // The seckill label and the keyword flow never show together: seckill mode hides the
            // flow.
            if (goodsBean.isSec()) {
                holder.fl_keyword.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.fl_keyword, View.GONE);
                holder.tv_seckill.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_seckill, View.VISIBLE);
            } else {
                holder.tv_seckill.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_seckill, View.GONE);
                // The flow is filled from getShowList only when that list is non-empty, passing
                // 0x10 as FlowLayout's second argument.
                if (goodsBean.tagBean.getShowList() != null && goodsBean.tagBean.getShowList().size() > 0) {
                    holder.fl_keyword.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.fl_keyword, View.VISIBLE);
                    holder.fl_keyword.setViews(goodsBean.tagBean.getShowList(), 0x10);
                } else {
                    holder.fl_keyword.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.fl_keyword, View.GONE);
                }
            }
        } else {
            holder.rl_sales_tag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_sales_tag, View.GONE);
            holder.viewWjk.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.viewWjk, View.GONE);
            holder.fl_keyword.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.fl_keyword, View.GONE);
            holder.tv_seckill.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_seckill, View.GONE);
        }

        // A new listener is set on each bind and captures this bind's goodsBean and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Marks the next detail visit as coming from the shopping cart with a fixed area
                // label, before the component call is made.
                GoodsFromPageData.setTypeShopCart();
                GoodsFromPageData.setFromArea("猜你喜欢");
                JSONObject jsonObject = new JSONObject();
                try {
                    // A failed put is only logged, and the call still goes ahead with the JSON as
                    // built so far.
                    jsonObject.put("styleNumId", goodsBean.style_num_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Calls the GoodsComponent goodsInfo action with the JSON string under "params";
                // the callback runs on the main thread, so it may touch views.
                CC.obtainBuilder("GoodsComponent")
                        .setContext(mContext)
                        .setActionName("goodsInfo")
                        .addParam("params", jsonObject.toString())
                        .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            String data = (String) result.getDataItem("data");
                            if (!TextUtils.isEmpty(data)) {
                                // Only data "1" toggles the favourite; any other value, empty data
                                // or a failed result leaves the entity untouched.
                                if (TextUtils.equals("1", data)) {
                                    // The count moves by one against the old state before collect
                                    // is flipped: a favourite with count 10 drops to 9 and becomes
                                    // not favourite.
                                    if (goodsBean.collect) {
                                        //收藏
                                        goodsBean.collect_num -= 1;
                                    } else {
                                        //未收藏
                                        goodsBean.collect_num += 1;
                                    }
                                    // The entity changes even when the holder now shows another
                                    // item, so the next bind of this entity draws the new state.
                                    goodsBean.collect = !goodsBean.collect;
                                    // The holder may have been rebound to another item by the time
                                    // this async result arrives, so the views are updated only
                                    // while it still shows this item.
                                    if (holder.boundItem == goodsBean) {
                                        if (goodsBean.collect) {
                                            //收藏
                                            UnitUtil.setDrawableLeft(mContext, holder.im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                                        } else {
                                            //未收藏
                                            UnitUtil.setDrawableLeft(mContext, holder.im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                                        }
                                        holder.im_collect_right.setText(String.valueOf(goodsBean.collect_num));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });


        // Toggling the favourite needs a logged-in member; otherwise the login screen opens and no
        // request is sent.
        holder.im_collect_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!MemberInfoUtil.isLogin()) {
                    //未登录，跳转到登陆界面
                    LwJumpUtil.startLogin(mContext);
                    return;
                }

                //收藏状态切换
                RequestStateUtils.changeCollectState(String.valueOf(goodsBean.style_num_id), new SalesCallBack<XEntity>() {
                    @Override
                    public void onSuccess(XEntity data) {
                        // The branch reads collect before it is flipped at the end, so the toast,
                        // count step and icon match the state being left; moving the flip earlier
                        // would invert all three.
                        if (goodsBean.collect) {
                            //取消收藏成功
                            BLToast.showToast(mContext, "取消收藏成功");
                            goodsBean.collect_num -= 1;
                            if (holder.boundItem == goodsBean) {
                                UnitUtil.setDrawableLeft(mContext, holder.im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                            }
                        } else {
                            //收藏成功
                            BLToast.showToast(mContext, "收藏成功");
                            goodsBean.collect_num += 1;
                            if (holder.boundItem == goodsBean) {
                                UnitUtil.setDrawableLeft(mContext, holder.im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                            }
                        }
                        // Text is redrawn only while this holder still shows the entity, but the
                        // count on the entity is kept either way.
                        if (holder.boundItem == goodsBean) {
                            holder.im_collect_right.setText(String.valueOf(goodsBean.collect_num));
                        }
                        goodsBean.collect = !goodsBean.collect;
                    }

                    // On failure nothing changes, so the entity and views keep the old state.
                    @Override
                    public void onFailed(String errorMsg) {
                        //收藏失败
                    }
                });
            }
        });

    }

    /**
     * Looks up each child view once at creation so every bind reuses the references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mGoods;
        private final ImageView mGoodsPic;
        private final TextView mName;
        private final TextView mIntegral;
        private final TextView mPrice;
        private final TextView mMktPrice;
        private final ImageView ivProm;
        private final TextView im_collect_right;
        private View sec_ll;
        private TextView tv_sec;
        private RoundTextView good_sales_tag;
        private RoundRelativeLayout rl_sales_tag;
        private RelativeLayout viewWjk;
        private TextView tv_wjk_price;
        private RoundTextView tv_tag;
        private RoundRelativeLayout rl_wjk_right;
        private RelativeLayout rl_wjk_left;
        private FlowLayout fl_keyword;
        private TextView tv_seckill;
        private final ImageView iv_limit;
        private RelativeLayout im_sold;
        /**
         * Entity from the holder's last non-null bind, compared by identity in the async
         * callbacks.
         */
        private CoGoodsEntity boundItem;
        public MyViewHolder(View itemView) {
            super(itemView);
            mGoods = itemView.findViewById(R.id.ll_goods);
            mGoodsPic = itemView.findViewById(R.id.im_pic);
            mName = itemView.findViewById(R.id.tv_name);
            mIntegral = itemView.findViewById(R.id.tv_integral);
            mPrice = itemView.findViewById(R.id.tv_price);
            im_sold = itemView.findViewById(R.id.im_sold);
            mMktPrice = itemView.findViewById(R.id.tv_mkt_price);
            iv_limit = itemView.findViewById(R.id.iv_limit);
            sec_ll = itemView.findViewById(R.id.sec_ll);
            tv_sec = itemView.findViewById(R.id.tv_sec);
            ivProm = itemView.findViewById(R.id.tv_prom_tag);
            good_sales_tag = itemView.findViewById(R.id.good_sales_tag);
            rl_sales_tag = itemView.findViewById(R.id.rl_sales_tag);
            viewWjk = itemView.findViewById(R.id.wjk);
            tv_wjk_price = itemView.findViewById(R.id.tv_wjk_price);
            fl_keyword = itemView.findViewById(R.id.fl_keyword);
            tv_seckill = itemView.findViewById(R.id.tv_seckill);
            im_collect_right = itemView.findViewById(R.id.im_collect_right);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            rl_wjk_right = itemView.findViewById(R.id.rl_wjk_right);
            rl_wjk_left = itemView.findViewById(R.id.rl_wjk_left);
        }
    }

    /**
     * Null or empty text clears the view to an empty string rather than leaving old text.
     */
    public void setTvMsg(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        } else {
            tv.setText("");
        }
    }

    /**
     * Callback type carrying a selection flag and the ShopCartItem it applies to.
     */
    public interface ShopCartClickListener {

        void checkBoxSelect(boolean isSelect, ShopCartItem item);

    }
}
