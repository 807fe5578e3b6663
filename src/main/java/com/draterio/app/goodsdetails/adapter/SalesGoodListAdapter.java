/*
 * Renders promotion goods as cards in a two-column grid inside a vlayout DelegateAdapter, and lets
 * the user open a goods detail page or add one unit to the cart. onBindViewHolder picks, for each
 * card, which price, struck-through price, seckill countdown, sales tag, player-card price and
 * keyword tags to show. isSec, getTagModel and promPrice drive that choice. Holders are recycled,
 * so each visibility branch sets its views both ways. The cart click goes through login when
 * needed, then addShop posts the request, and a successful add calls back the OnRefreshCartOnclick
 * listener.
 */
package com.draterio.app.goodsdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.baseresource.utils.BaseViewUtil;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.floor.goods.GoodsLoveEntity;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.data.TagMode;
import com.draterio.promotion.widget.FlowLayout;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the list passed in, not a copy, so changes the caller makes to it are seen on the next
 * bind and count.
 */
public class SalesGoodListAdapter extends DelegateAdapter.Adapter<SalesGoodListAdapter.MyHolder> {

    private Context mContext;
    private List<GoodsLoveEntity> mList;
    private String mSalesCode;
    /**
     * Called once after each cart add that the server reports as successful.
     */
    private OnRefreshCartOnclick mListener;

    public SalesGoodListAdapter(Context context, List<GoodsLoveEntity> beanList, String salesCode, OnRefreshCartOnclick listener) {
        this.mContext = context;
        this.mList = beanList;
        this.mSalesCode = salesCode;
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two spans, a 7 dp gap converted to pixels, and zero for the other gap.
        return new GridLayoutHelper(2, 2, UIUtil.dip2px(mContext, 7), 0);
    }

    @NonNull
    @Override
    public SalesGoodListAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_goods_list_item, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        // Guards against a null or empty list, so get(position) below cannot run on an empty list.
        if (mList == null || mList.size() == 0) {
            return;
        }
        final GoodsLoveEntity goodsBean = mList.get(position);

        // Hidden items keep their position and are still counted by getItemCount; binding stops
        // here, so none of the views or listeners below are refreshed for them.
        if (goodsBean.isFullIn) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Restores visibility, because a recycled holder may last have shown a hidden item.
        holder.itemView.setVisibility(View.VISIBLE);

        // The grey colour fills the slot while loading and on error, and the image fades in over
        // 1000 ms.
        Glide.with(mContext)
                .load(ImUrlUtil.onChangeUrl(goodsBean.image_default_id))
                .placeholder(R.color.color_F2F2F2)
                .error(R.color.color_F2F2F2)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.mGoodsPic);

        // A set raidly flag prefixes the title with the small hour icon and an en-quad space;
        // otherwise the plain title is set.
        if (goodsBean.hourTagItemBean != null && goodsBean.hourTagItemBean.raidly) {
            LwSpanUtils.with(holder.mName)
                    .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_hour_small), 2)
                    .append("\u2000" + goodsBean.title)
                    .create();
        } else {
            setTvMsg(holder.mName, goodsBean.title);
        }
        // Only restricted == 1 shows the limit badge; any other value hides it.
        if (goodsBean.restricted == 1) {
            holder.iv_limit.setVisibility(View.VISIBLE);
        }else{
            holder.iv_limit.setVisibility(View.GONE);
        }
        if (goodsBean.current_shop_in_stock) {
            holder.im_sold.setVisibility(View.GONE);
        } else {
            holder.im_sold.setVisibility(View.VISIBLE);
        }

        // The yuan sign is shrunk twice and coloured red, and the formatted price follows at
        // normal size.
        String price = "<font color='#CD3F31'><small><small>\u00A5</small></small></font>"
                + LwToolUtil.colverPrices(goodsBean.price);
        holder.mPrice.setText(Html.fromHtml(price));

        // The struck market price shows only when it is positive and differs from the price. For
        // example, price 9.9 and mkt_price 12 show a struck "¥12", while mkt_price 0 hides it. The
        // seckill and promotion branches below may overwrite this result.
        if (goodsBean.price != goodsBean.mkt_price && goodsBean.mkt_price > 0) {
            holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(holder.mMktPrice, "\u00A5" + LwToolUtil
                    .colverPrices(goodsBean.mkt_price));
            holder.mMktPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mMktPrice.setVisibility(View.GONE);
        }
        // Seckill takes priority: the struck line shows the regular price and the main price
        // becomes seckill_price. isSec has already checked that tag_model is non-null.
        if (isSec(goodsBean)) {
            holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(holder.mMktPrice, "\u00A5 " + LwToolUtil
                    .colverPrices(goodsBean.price));
            String price_prom = "<font color='#CD3F31'><small><small>\u00A5</small></small></font>"
                    + LwToolUtil.colverPrices(goodsBean.tagBean.item_promotion.tag_model.seckill_price);
            holder.mPrice.setText(Html.fromHtml(price_prom));
            holder.mMktPrice.setVisibility(View.VISIBLE);

            holder.sec_ll.setVisibility(View.VISIBLE);
            holder.ivProm.setVisibility(View.GONE);
            // getSecString also starts or stops the countdown view as a side effect before
            // returning the label.
            holder.tv_sec.setText(getSecString(goodsBean.tagBean.item_promotion.tag_model, holder));
        } else {
            holder.sec_ll.setVisibility(View.GONE);
            holder.ivProm.setVisibility(View.GONE);

            // Without a tag model the market-price result from above stays unchanged. With one, a
            // promotion_price of 0 hides the struck price even when the market-price check showed
            // it.
            if (getTagModel(goodsBean.tagBean) != null) {
                if (promPrice(goodsBean.tagBean) > 0) {
                    holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    setTvMsg(holder.mMktPrice, "\u00A5" + LwToolUtil
                            .colverPrices(goodsBean.price));
                    holder.mMktPrice.setVisibility(View.VISIBLE);
                    String price_prom = "<font color='#CD3F31'><small><small>\u00A5</small></small></font>"
                            + LwToolUtil.colverPrices(promPrice(goodsBean.tagBean));
                    holder.mPrice.setText(Html.fromHtml(price_prom));
                    holder.ivProm.setVisibility(View.VISIBLE);
                } else {
                    holder.mMktPrice.setVisibility(View.GONE);
                    holder.ivProm.setVisibility(View.GONE);
                }
            }
        }

        // tagBean is dereferenced without further checks inside this block; the inner tagBean null
        // tests are always true here.
        if (goodsBean.tagBean != null) {
            if (!TextUtils.isEmpty(goodsBean.tagBean.getTag())) {
                holder.rl_sales_tag.setVisibility(View.VISIBLE);
                holder.good_sales_tag.setText(goodsBean.tagBean.getTag());
            } else {
                holder.rl_sales_tag.setVisibility(View.GONE);
            }
            // The player-card row appears when there is at least one tag or the player-card flag
            // is set, and each half is then toggled separately.
            if ((goodsBean.tags != null && goodsBean.tags.size() > 0) ||
                    (goodsBean.tagBean != null && goodsBean.tagBean.whether_player_card_rights_and_interests)) {
                holder.viewWjk.setVisibility(View.VISIBLE);

                if (goodsBean.tagBean != null && goodsBean.tagBean.whether_player_card_rights_and_interests) {
                    holder.rl_wjk_left.setVisibility(View.VISIBLE);
                    holder.rl_wjk_right.setVisibility(View.VISIBLE);
                    // Only the first character, the yuan sign, is sized to 6 dip; the true
                    // argument makes the size device-independent.
                    SpannableString string = new SpannableString("\u00A5" + LwToolUtil.
                            colverPrices(goodsBean.tagBean.player_card_exclusive_price));
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(6, true);
                    string.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.tv_wjk_price.setText(string);
                } else {
                    holder.rl_wjk_left.setVisibility(View.GONE);
                    holder.rl_wjk_right.setVisibility(View.GONE);
                }

                if (goodsBean.tags != null && goodsBean.tags.size() > 0) {
                    holder.tv_tag.setVisibility(View.VISIBLE);
                    // Only the first tag's name is shown, even when the list holds several.
                    holder.tv_tag.setText(goodsBean.tags.get(0).tag_name);
                } else {
                    holder.tv_tag.setVisibility(View.GONE);
                }
            } else {
                holder.viewWjk.setVisibility(View.GONE);
            }

            // A seckill item shows the seckill label instead of the keyword flow. Other items show
            // the flow only when getShowList is non-empty.
            if (isSec(goodsBean)) {
                holder.fl_keyword.setVisibility(View.GONE);
                holder.tv_seckill.setVisibility(View.VISIBLE);
            } else {
                holder.tv_seckill.setVisibility(View.GONE);
                if (goodsBean.tagBean.getShowList() != null && goodsBean.tagBean.getShowList().size() > 0) {
                    holder.fl_keyword.setVisibility(View.VISIBLE);
                    holder.fl_keyword.setViews(goodsBean.tagBean.getShowList(), 10);
                } else {
                    holder.fl_keyword.setVisibility(View.GONE);
                }
            }
        } else {
            // With no tagBean the seckill label is hidden here and the countdown row is not touched;
            // the isSec branch above has already hidden sec_ll, since isSec is false without a tagBean.
            holder.tv_seckill.setVisibility(View.GONE);
            holder.rl_sales_tag.setVisibility(View.GONE);
            holder.viewWjk.setVisibility(View.GONE);
            holder.fl_keyword.setVisibility(View.GONE);
        }

        // The price is always shown and the integral view always hidden, whatever branch ran
        // above.
        holder.mPrice.setVisibility(View.VISIBLE);
        holder.mIntegral.setVisibility(View.GONE);
        // The click records the sales source, title, sales code and bind-time position before
        // opening the detail page by style_num_id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsFromPageData.setTypeSales();
                GoodsFromPageData.setFromAreaAndName(goodsBean.title, mSalesCode, position);
                LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(goodsBean.style_num_id));
            }
        });
        // A logged-in user adds straight away. Otherwise the login component is called
        // asynchronously with its result on the main thread, and the same steps repeat only if
        // login succeeds; a failed or cancelled login does nothing.
        holder.iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MemberInfoUtil.isLogin()) {
                    GoodsFromPageData.setTypeSales();
                    GoodsFromPageData.setFromAreaAndName(goodsBean.title, mSalesCode, position);
                    addShop(mContext, goodsBean, mSalesCode, String.valueOf(position));
                } else {
                    CC.obtainBuilder("loginComponent").setContext(mContext).setActionName("actionLoginForResult")
                            .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            boolean isLogin = result.isSuccess();
                            if (isLogin) {
                                GoodsFromPageData.setTypeSales();
                                GoodsFromPageData.setFromAreaAndName(goodsBean.title, mSalesCode, position);
                                addShop(mContext, goodsBean, mSalesCode, String.valueOf(position));
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including isFullIn items that are bound as GONE.
        return mList == null ? 0 : mList.size();
    }


    /**
     * 设置秒杀时间
     */
    public String getSecString(TagMode mapTagModel, MyHolder holder) {
        if (mapTagModel != null) {
            final long startTime = BaseViewUtil.stringMillis(mapTagModel.start_time);
            final long endTime = BaseViewUtil.stringMillis(mapTagModel.end_time);
            long currentTime = DateUtil.getCurrentTimeInLong();
            if (currentTime < startTime) {
                holder.cv_countdown.start(startTime - currentTime);
                return "距开始";
            } else if (currentTime > startTime && currentTime < endTime) {
                holder.cv_countdown.start(endTime - currentTime);
                return "距结束";
            } else if (currentTime > endTime) {
                holder.cv_countdown.stop();
                holder.cv_countdown.allShowZero();
                return "已结束";
            }
        } else {
            return "已结束";
        }
        return "";
    }

    /**
     * Requires a full tagBean, item_promotion and tag_model chain first, so is_seckill "1" alone
     * is not enough without a tag model. Either ecactivity_classify 2 or is_seckill "1" then
     * counts as seckill.
     */
    public boolean isSec(GoodsLoveEntity goods_bean) {
        if (goods_bean.tagBean != null && goods_bean.tagBean.item_promotion != null && goods_bean.tagBean.item_promotion.tag_model != null) {
            if (goods_bean.tagBean.item_promotion.tag_model.ecactivity_classify == 2 ||
                    "1".equals(goods_bean.is_seckill)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Null and empty text both end up as an empty string.
     */
    public void setTvMsg(TextView tv, String result) {
        if (!TextUtils.isEmpty(result)) {
            tv.setText(result);
        } else {
            tv.setText("");
        }
    }

    /**
     * 获取商品标签对象
     */
    public TagMode getTagModel(TagBean tagBean) {
        // Null-safe walk down to tag_model; any missing link yields null.
        return tagBean != null && tagBean.item_promotion != null ?
                tagBean.item_promotion.tag_model : null;
    }

    /**
     * 获取商品活动价格
     */
    public double promPrice(TagBean tagBean) {
        // Returns 0 when there is no tag model, and onBindViewHolder treats 0 as "no promotion
        // price".
        return getTagModel(tagBean) != null ? getTagModel(tagBean).promotion_price : 0;
    }


    /**
     * Looks up every child view once at creation, so binding does no findViewById work.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mGoods;
        private final ImageView mGoodsPic;
        private final TextView mName;
        private RelativeLayout im_sold;
        private final TextView mIntegral;
        private final TextView mPrice;
        private final ImageView iv_limit;
        private final TextView mMktPrice;
        private View sec_ll;
        private TextView tv_sec;
        private final ImageView ivProm;
        private RoundTextView good_sales_tag;
        private RoundRelativeLayout rl_sales_tag;
        private RelativeLayout viewWjk;
        private TextView tv_wjk_price;
        private FlowLayout fl_keyword;
        private TextView tv_seckill;
        private final TextView im_collect_right;
        private RoundTextView tv_tag;
        private RoundRelativeLayout rl_wjk_right;
        private RelativeLayout rl_wjk_left;
        private CountdownView cv_countdown;
        private final ImageView iv_shop_cart;

        public MyHolder(View view) {
            super(view);
            mGoods = view.findViewById(R.id.ll_goods);
            mGoodsPic = view.findViewById(R.id.im_pic);
            mName = view.findViewById(R.id.tv_name);
            mIntegral = view.findViewById(R.id.tv_integral);
            mPrice = view.findViewById(R.id.tv_price);
            im_sold = view.findViewById(R.id.im_sold);
            mMktPrice = view.findViewById(R.id.tv_mkt_price);
            iv_limit = view.findViewById(R.id.iv_limit);
            sec_ll = view.findViewById(R.id.sec_ll);
            tv_sec = view.findViewById(R.id.tv_sec);
            ivProm = view.findViewById(R.id.tv_prom_tag);
            good_sales_tag = view.findViewById(R.id.good_sales_tag);
            rl_sales_tag = view.findViewById(R.id.rl_sales_tag);
            viewWjk = view.findViewById(R.id.wjk);
            tv_wjk_price = view.findViewById(R.id.tv_wjk_price);
            fl_keyword = view.findViewById(R.id.fl_keyword);
            tv_seckill = view.findViewById(R.id.tv_seckill);
            im_collect_right = view.findViewById(R.id.im_collect_right);
            tv_tag = view.findViewById(R.id.tv_tag);
            rl_wjk_right = view.findViewById(R.id.rl_wjk_right);
            rl_wjk_left = view.findViewById(R.id.rl_wjk_left);
            cv_countdown = view.findViewById(R.id.cv_countdown);
            iv_shop_cart = view.findViewById(R.id.iv_shop_cart);
        }
    }

    public interface OnRefreshCartOnclick {
        void onRefresh();
    }


    /**
     * 加入购物车
     */
    public void addShop(final Context context, final GoodsLoveEntity bean, final String sales_code, final String index) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            jsonObject.put("item_num_id", bean.default_item_num_id);
            jsonObject.put("quantity", "1");
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // Coordinates are sent only when a latitude is stored, and longitude is sent unchecked
            // alongside it.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                jsonObject.put("longitude", HomeLocationEntity.longitude);
                jsonObject.put("latitude", HomeLocationEntity.latitude);
            }

            // Joins the current page type and source type with an underscore, each encoded by
            // changeStrToBase64. The click handlers call setTypeSales just before addShop, so the
            // page type reflects this list.
            jsonObject.put("_sc", StringUtil.changeStrToBase64(GoodsFromPageData.currentPageType) + "_" + StringUtil.changeStrToBase64(GoodsFromPageData.sourceType));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends the JSON body as a POST to the cart-add API; the callbacks below handle the
        // outcome.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult response, String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // Only a code of 0 counts as success. It shows "添加成功" (added
                            // successfully), notifies the listener, and records a cart event for
                            // the promotion goods list with quantity 1 and the index string.
                            if (json.has("code") && json.getInt("code") == 0) {
                                BLToast.showToast(context, "添加成功");
                                mListener.onRefresh();
                                TraceUtil.productAddCart("促销商品列表", sales_code, String.valueOf(bean.default_item_num_id),
                                        bean.title, 1, index);
                            } else {
                                // Shows the server's message. If there is no message key,
                                // getString throws, the catch below logs it, and no toast appears.
                                BLToast.showToast(context, json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult response) {
                        // A failed call shows the error message carried by the CCResult.
                        BLToast.showToast(context, response.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult response) {

                    }
                });
    }

}
