/*
 * Binds one row of a two-column goods list, where each row holds up to two product cards taken
 * from a GoodsTwoEntity. bind stores the row's item event and hands the entity to setUI, which
 * fills each present side through setLeftUiData or setRightUiData, hides an absent side and
 * attaches click listeners. Tapping a card records tracking data and calls the GoodsComponent
 * goodsInfo action through CC; tapping a collect counter asks SalesUtils to toggle the favourite.
 * Both paths change the bound GoodsDetailsEntity's collect flag and collect_num in place and
 * redraw the counter, so that entity is the state later binds read back.
 */
package com.draterio.app.goodsdetails.floor.goods;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.goodsdetails.util.LimitCheckActivityStateUtils;
import com.draterio.app.goodsdetails.util.SalesUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.widget.FlowLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recycled view holder: the same views serve many rows, so a view shown in one branch of a bind is
 * hidden in the opposite branch, or it would keep the previous item's state.
 */
public class GoodsDetailsFloor extends BaseFloorHolder<Floor<GoodsTwoEntity>> {

    /**
     * Views of the left card; the right-card fields below mirror them and are filled by
     * setRightUiData.
     */
    private final LinearLayout mLeftGoods;
    private final ImageView mGoodsPicLeft;
    private final TextView mNameLeft;
    private final TextView mPriceLeft;
    private final TextView tv_collect_left;
    private final TextView mktPriceLeft;
    private FlowLayout fl_keyword;
    private RoundTextView good_sales_tag_left;
    private RoundRelativeLayout rl_sales_tag_left;
    private RelativeLayout viewWjk;
    private TextView tv_wjk_price;
    private final TextView tv_seckill_left;

    private final LinearLayout mRightGoods;
    private final ImageView mGoodsPicRight;
    private final TextView mNameRight;
    private final TextView mPriceRight;
    private final TextView tv_collect_right;
    private final TextView mktPriceRight;
    private final RoundRelativeLayout leftSold;
    private final RoundRelativeLayout rightSold;
    private FlowLayout fl_keyword_right;
    private RoundTextView good_sales_tag_right;
    private RoundRelativeLayout rl_sales_tag_right;
    private RelativeLayout viewWjk_right;
    private TextView tv_wjk_price_right;
    private final TextView tv_seckill_right;
    private final ImageView iv_limit_right;
    private final ImageView iv_limit_left;
    private RelativeLayout rl_wjk_right;
    private RoundRelativeLayout rl_wjk_price_right;
    private RelativeLayout rl_wjk_left;
    private RoundRelativeLayout rl_wjk_price_left;
    private RoundTextView tv_tag_right;
    private RoundTextView tv_tag_left;

    /**
     * Replaced from the bound entity on every bind; the card click handlers do nothing while it is
     * null, and that null check is the only place it is read.
     */
    private GoodsTwoEntity.GoodsDetailsItemEvent mOnGoodsEvent;

    /**
     * Resolves every child view once at creation so each bind only updates views; every id must
     * exist in the row layout passed in as iv.
     */
    public GoodsDetailsFloor(View iv) {
        super(iv);
        mLeftGoods = iv.findViewById(R.id.rl_left_goods);
        mGoodsPicLeft = iv.findViewById(R.id.siv_goods_pic_left);
        mNameLeft = iv.findViewById(R.id.tv_name_left);
        mPriceLeft = iv.findViewById(R.id.tv_price_left);
        tv_collect_left = iv.findViewById(R.id.tv_collect_left);
        mktPriceLeft = iv.findViewById(R.id.tv_left_original_price);
        fl_keyword = iv.findViewById(R.id.fl_keyword);
        good_sales_tag_left = iv.findViewById(R.id.good_sales_tag_left);
        rl_sales_tag_left = iv.findViewById(R.id.rl_sales_tag_left);
        viewWjk = iv.findViewById(R.id.wjk);
        tv_wjk_price = iv.findViewById(R.id.tv_wjk_price);
        tv_seckill_left = iv.findViewById(R.id.tv_seckill);

        mRightGoods = iv.findViewById(R.id.rl_right_goods);
        mGoodsPicRight = iv.findViewById(R.id.siv_goods_pic_right);
        mNameRight = iv.findViewById(R.id.tv_name_right);
        mPriceRight = iv.findViewById(R.id.tv_price_right);
        tv_collect_right = iv.findViewById(R.id.tv_collect_right);
        mktPriceRight = iv.findViewById(R.id.tv_right_original_price);
        leftSold = iv.findViewById(R.id.iv_sold_left);
        rightSold = iv.findViewById(R.id.iv_sold_right);
        fl_keyword_right = iv.findViewById(R.id.fl_keyword_right);
        good_sales_tag_right = iv.findViewById(R.id.good_sales_tag_right);
        rl_sales_tag_right = iv.findViewById(R.id.rl_sales_tag_right);
        viewWjk_right = iv.findViewById(R.id.wjk_right);
        tv_wjk_price_right = iv.findViewById(R.id.tv_wjk_price_right);
        tv_seckill_right = iv.findViewById(R.id.tv_seckill_right);
        iv_limit_right = iv.findViewById(R.id.iv_limit_right);
        iv_limit_left = iv.findViewById(R.id.iv_limit_left);
        rl_wjk_right = iv.findViewById(R.id.rl_wjk_right);
        rl_wjk_price_right = iv.findViewById(R.id.rl_wjk_price_right);
        rl_wjk_left = iv.findViewById(R.id.rl_wjk_left);
        rl_wjk_price_left = iv.findViewById(R.id.rl_wjk_price_left);
        tv_tag_right = iv.findViewById(R.id.tv_tag_right);
        tv_tag_left = iv.findViewById(R.id.tv_tag_left);
    }

    /**
     * Called for each row shown; the stored event and all listeners are refreshed here because the
     * holder may have shown a different row before.
     */
    @Override
    public void bind(Floor<GoodsTwoEntity> data) {
        GoodsTwoEntity floorData = data.getData();
        mOnGoodsEvent = floorData.itemEvent;
        setUI(floorData);
    }

    /**
     * A missing side is set INVISIBLE rather than GONE, so it keeps its layout space and the other
     * card stays in its own column.
     */
    private void setUI(final GoodsTwoEntity goodsInfo) {
        if (goodsInfo.goodsLeftBean != null) {
            setLeftUiData(itemView.getContext(), goodsInfo.goodsLeftBean);
            mLeftGoods.setVisibility(View.VISIBLE);
        } else {
            mLeftGoods.setVisibility(View.INVISIBLE);
        }
        if (goodsInfo.goodsRightBean != null) {
            setRightUiData(itemView.getContext(), goodsInfo.goodsRightBean);
            mRightGoods.setVisibility(View.VISIBLE);
        } else {
            mRightGoods.setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on each bind and capture this bind's goodsInfo, so a recycled
        // holder acts on the entity it currently shows.
        mLeftGoods.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnGoodsEvent != null) {
                    // Tracking type and source area are set before the component call is built, so
                    // they are already in place when the goodsInfo action runs.
                    GoodsFromPageData.setTypeGoodDetail();
                    GoodsFromPageData.setFromAreaAndName(goodsInfo.goodsLeftBean.title, "猜你喜欢");
                    JSONObject obj = new JSONObject();
                    // A JSONException from put is only printed; the call still goes ahead with
                    // whatever the object holds.
                    try {
                        obj.put("styleNumId", goodsInfo.goodsLeftBean.styleNumId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The CC call is asynchronous, but onResult is delivered on the main thread,
                    // which is what lets it touch the collect views directly.
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params", obj.toString())
                            .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                // Only a successful result whose data string is exactly "1"
                                // changes the card; null, empty or any other value leaves it as
                                // is. Example: collect true and collect_num 8 gives 7, collect
                                // becomes false, and the un-collect icon is drawn.
                                String match = (String) result.getDataItem("data");
                                if (!TextUtils.isEmpty(match)) {
                                    if (TextUtils.equals("1", match)) {
                                        if (goodsInfo.goodsLeftBean.collect) {
                                            goodsInfo.goodsLeftBean.collect_num--;
                                        } else {
                                            goodsInfo.goodsLeftBean.collect_num++;
                                        }
                                        // Flipped after the count is adjusted from the old value;
                                        // the icon is then chosen from the new value, so number
                                        // and icon agree.
                                        goodsInfo.goodsLeftBean.collect = !goodsInfo.goodsLeftBean.collect;
                                        if (goodsInfo.goodsLeftBean.collect) {
                                            UnitUtil.setDrawableLeft(itemView.getContext(), tv_collect_left, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                                        } else {
                                            UnitUtil.setDrawableLeft(itemView.getContext(), tv_collect_left, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                                        }
                                        tv_collect_left.setText(String.valueOf(goodsInfo.goodsLeftBean.collect_num));
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
        // Same flow as the left card's handler, acting on goodsRightBean and tv_collect_right.
        mRightGoods.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnGoodsEvent != null) {
                    GoodsFromPageData.setTypeGoodDetail();
                    GoodsFromPageData.setFromAreaAndName(goodsInfo.goodsRightBean.title, "猜你喜欢");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("styleNumId", goodsInfo.goodsRightBean.styleNumId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params", obj.toString())
                            .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                String match = (String) result.getDataItem("data");
                                if (!TextUtils.isEmpty(match)) {
                                    if (TextUtils.equals("1", match)) {
                                        if (goodsInfo.goodsRightBean.collect) {
                                            goodsInfo.goodsRightBean.collect_num--;
                                        } else {
                                            goodsInfo.goodsRightBean.collect_num++;
                                        }
                                        goodsInfo.goodsRightBean.collect = !goodsInfo.goodsRightBean.collect;
                                        if (goodsInfo.goodsRightBean.collect) {
                                            UnitUtil.setDrawableLeft(itemView.getContext(), tv_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                                        } else {
                                            UnitUtil.setDrawableLeft(itemView.getContext(), tv_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                                        }
                                        tv_collect_right.setText(String.valueOf(goodsInfo.goodsRightBean.collect_num));
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });

        // Requires a logged-in member; without one it opens the login page and leaves the count
        // and flag untouched.
        tv_collect_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(itemView.getContext());
                } else {
                    // Count, icon and toast change only in onSuccess; onFailed is empty, so a
                    // failed request leaves the previous state on screen.
                    SalesUtils.changeCollectState(String.valueOf(goodsInfo.goodsLeftBean.styleNumId), new SalesCallBack<XEntity>() {
                        @Override
                        public void onSuccess(XEntity o) {
                            // Branches on the flag before it is flipped at the end, so true means
                            // the request just removed the favourite. Example: collect false and
                            // collect_num 0 shows 1 with the collected icon, then collect becomes
                            // true.
                            if (goodsInfo.goodsLeftBean.collect) {
                                BLToast.showToast(itemView.getContext(), "取消收藏成功");
                                goodsInfo.goodsLeftBean.collect_num--;
                                // setCompoundDrawables draws nothing for a drawable without
                                // bounds, hence setBounds to its minimum size first.
                                Drawable drawable = itemView.getResources().getDrawable(R.mipmap.icon_good_un_collect);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_collect_left.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                BLToast.showToast(itemView.getContext(), "收藏成功");
                                goodsInfo.goodsLeftBean.collect_num++;
                                Drawable drawable = itemView.getResources().getDrawable(R.mipmap.icon_good_collect);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_collect_left.setCompoundDrawables(drawable, null, null, null);
                            }
                            tv_collect_left.setText(String.valueOf(goodsInfo.goodsLeftBean.collect_num));
                            // The next bind of this row redraws from this flag and collect_num, so
                            // both must stay in step with what was just shown.
                            goodsInfo.goodsLeftBean.collect = !goodsInfo.goodsLeftBean.collect;
                        }

                        @Override
                        public void onFailed(String err) {
                        }
                    });
                }
            }
        });

        // Mirror of the left collect handler, acting on goodsRightBean and tv_collect_right.
        tv_collect_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(itemView.getContext());
                } else {
                    SalesUtils.changeCollectState(String.valueOf(goodsInfo.goodsRightBean.styleNumId), new SalesCallBack<XEntity>() {
                        @Override
                        public void onSuccess(XEntity o) {
                            if (goodsInfo.goodsRightBean.collect) {
                                BLToast.showToast(itemView.getContext(), "取消收藏成功");
                                goodsInfo.goodsRightBean.collect_num--;
                                Drawable drawable = itemView.getResources().getDrawable(R.mipmap.icon_good_un_collect);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_collect_right.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                BLToast.showToast(itemView.getContext(), "收藏成功");
                                goodsInfo.goodsRightBean.collect_num++;
                                Drawable drawable = itemView.getResources().getDrawable(R.mipmap.icon_good_collect);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_collect_right.setCompoundDrawables(drawable, null, null, null);
                            }
                            tv_collect_right.setText(String.valueOf(goodsInfo.goodsRightBean.collect_num));
                            goodsInfo.goodsRightBean.collect = !goodsInfo.goodsRightBean.collect;
                        }

                        @Override
                        public void onFailed(String err) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the left card from entity. Two steps touch the same view: viewWjk may be shown by the
     * tag block and then hidden again when tagBean is null.
     */
    private void setLeftUiData(Context context, GoodsDetailsEntity entity) {
        setGoodPic(mGoodsPicLeft, entity.imageDefaultId);
        // The sold-out overlay shows whenever the current shop has no stock.
        if (entity.current_shop_in_stock) {
            leftSold.setVisibility(View.GONE);
        } else {
            leftSold.setVisibility(View.VISIBLE);
        }
        // entity.price is a string parsed as a double; a null or non-numeric price throws here and
        // stops the rest of the bind.
        setTvMsg(mPriceLeft, GoodsUtils.connerPrices(Double.parseDouble(entity.price)));
        // The market price shows, struck through, only when GoodsUtils.doubleEqual finds it
        // differs from the sale price; equal prices hide it.
        if (GoodsUtils.doubleEqual(Double.parseDouble(entity.price), entity.mkt_price)) {
            mktPriceLeft.setVisibility(View.GONE);
        } else {
            mktPriceLeft.setVisibility(View.VISIBLE);
            setTvMsg(mktPriceLeft, "¥ " + GoodsUtils.connerPrices(entity.mkt_price));
            // setFlags replaces every paint flag, which is why anti-aliasing is passed together
            // with strike-through.
            mktPriceLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        TagBean tagBean = entity.tagBean;
        // The tag strip shows when there is at least one tag or the player-card flag is set; &&
        // binds tighter than ||, so each side is checked on its own.
        if (entity.tags != null && entity.tags.size() > 0
                || entity.tagBean != null && entity.tagBean.whether_player_card_rights_and_interests) {
            viewWjk.setVisibility(View.VISIBLE);
            if (tagBean != null && tagBean.whether_player_card_rights_and_interests) {
                rl_wjk_price_left.setVisibility(View.VISIBLE);
                rl_wjk_left.setVisibility(View.VISIBLE);
                // AbsoluteSizeSpan(6, true) covers only index 0, the ¥ sign, and sets it to 6dp,
                // while the digits keep the view's own text size.
                SpannableString spannableString = new SpannableString("¥" + GoodsUtils.connerPrices(tagBean.player_card_exclusive_price));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(6, true);
                spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_wjk_price.setText(spannableString);
            } else {
                rl_wjk_price_left.setVisibility(View.GONE);
                rl_wjk_left.setVisibility(View.GONE);
            }
            // Only the first tag's name is shown; any further tags are not displayed.
            if (entity.tags != null && entity.tags.size() > 0) {
                tv_tag_left.setVisibility(View.VISIBLE);
                tv_tag_left.setText(entity.tags.get(0).tag_name);
            } else {
                tv_tag_left.setVisibility(View.GONE);
            }
        } else {
            viewWjk.setVisibility(View.GONE);
        }
        if (tagBean != null) {
            if (!TextUtils.isEmpty(tagBean.getTag())) {
                rl_sales_tag_left.setVisibility(View.VISIBLE);
                good_sales_tag_left.setText(tagBean.getTag());
            } else {
                rl_sales_tag_left.setVisibility(View.GONE);
            }
            // A seckill tagBean hides the keyword flow and shows the seckill label instead;
            // otherwise the flow shows getShowList when that list is non-empty.
            if (isSec(tagBean)) {
                fl_keyword.setVisibility(View.GONE);
                tv_seckill_left.setVisibility(View.VISIBLE);
            } else {
                tv_seckill_left.setVisibility(View.GONE);
                if (tagBean.getShowList() != null && tagBean.getShowList().size() > 0) {
                    fl_keyword.setVisibility(View.VISIBLE);
                    fl_keyword.setViews(tagBean.getShowList(), 16);
                } else {
                    fl_keyword.setVisibility(View.GONE);
                }
            }
        } else {
            // With no tagBean this also hides viewWjk, overriding the visibility set above, so a
            // card with tags but no tagBean shows no tag strip.
            rl_sales_tag_left.setVisibility(View.GONE);
            viewWjk.setVisibility(View.GONE);
            fl_keyword.setVisibility(View.GONE);
            tv_seckill_left.setVisibility(View.GONE);
        }
        mPriceLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The starting icon comes from entity.collect; the collect handlers later flip the same
        // flag, so a rebind redraws whatever state they left.
        if (entity.collect) {
            Drawable drawable = itemView.getResources().getDrawable(R.mipmap.icon_good_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect_left.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = itemView.getResources().getDrawable(R.mipmap.icon_good_un_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect_left.setCompoundDrawables(drawable, null, null, null);
        }
        tv_collect_left.setText(String.valueOf(entity.collect_num));

        // The limit badge shows only when restricted equals 1; any other value hides it.
        if (entity.restricted == 1) {
            iv_limit_left.setVisibility(View.VISIBLE);
        } else {
            iv_limit_left.setVisibility(View.GONE);
        }

        // When hourTagItemBean.raidly is set, the title starts with a small icon followed by an en
        // quad space (U+2000) built through LwSpanUtils; otherwise it is set as plain text.
        if (entity.hourTagItemBean != null && entity.hourTagItemBean.raidly) {
            LwSpanUtils
                    .with(mNameLeft)
                    .appendImage(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_small), 2)
                    .append("\u2000" + entity.title)
                    .create();
        } else {
            mNameLeft.setText(entity.title);
        }
    }

    /**
     * Applies the same rules as setLeftUiData to the right-side views; here the collect counter is
     * set before the market price, which changes nothing because they touch different views.
     */
    private void setRightUiData(Context context, GoodsDetailsEntity entity) {
        setGoodPic(mGoodsPicRight, entity.imageDefaultId);
        if (entity.current_shop_in_stock) {
            rightSold.setVisibility(View.GONE);
        } else {
            rightSold.setVisibility(View.VISIBLE);
        }
        // Same precondition as the left card: a price that cannot be parsed as a double throws and
        // ends the bind.
        setTvMsg(mPriceRight, GoodsUtils.connerPrices(Double.parseDouble(entity.price)));
        if (entity.collect) {
            Drawable drawable = itemView.getResources().getDrawable(R.mipmap.icon_good_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect_right.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = itemView.getResources().getDrawable(R.mipmap.icon_good_un_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect_right.setCompoundDrawables(drawable, null, null, null);
        }
        tv_collect_right.setText(String.valueOf(entity.collect_num));
        if (GoodsUtils.doubleEqual(Double.parseDouble(entity.price), entity.mkt_price)) {
            mktPriceRight.setVisibility(View.GONE);
        } else {
            mktPriceRight.setVisibility(View.VISIBLE);
            setTvMsg(mktPriceRight, "¥ " + GoodsUtils.connerPrices(entity.mkt_price));
            mktPriceRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        TagBean tagBean = entity.tagBean;
        // Same tag-strip test as the left card: at least one tag, or a tagBean with the
        // player-card flag set.
        if (entity.tags != null && entity.tags.size() > 0
                || entity.tagBean != null && entity.tagBean.whether_player_card_rights_and_interests) {
            viewWjk_right.setVisibility(View.VISIBLE);
            if (tagBean != null && tagBean.whether_player_card_rights_and_interests) {
                rl_wjk_price_right.setVisibility(View.VISIBLE);
                rl_wjk_right.setVisibility(View.VISIBLE);
                // Only the leading ¥ sign is shrunk to 6dp; the formatted exclusive price keeps
                // the view's text size.
                SpannableString spannableString = new SpannableString("¥" + GoodsUtils.connerPrices(tagBean.player_card_exclusive_price));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(6, true);
                spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_wjk_price_right.setText(spannableString);
            } else {
                rl_wjk_price_right.setVisibility(View.GONE);
                rl_wjk_right.setVisibility(View.GONE);
            }
            if (entity.tags != null && entity.tags.size() > 0) {
                tv_tag_right.setVisibility(View.VISIBLE);
                tv_tag_right.setText(entity.tags.get(0).tag_name);
            } else {
                tv_tag_right.setVisibility(View.GONE);
            }
        } else {
            viewWjk_right.setVisibility(View.GONE);
        }

        // With a non-null tagBean, a non-empty tag text shows the sales tag, and seckill takes
        // precedence over the keyword flow.
        if (tagBean != null) {
            if (!TextUtils.isEmpty(tagBean.getTag())) {
                rl_sales_tag_right.setVisibility(View.VISIBLE);
                good_sales_tag_right.setText(tagBean.getTag());
            } else {
                rl_sales_tag_right.setVisibility(View.GONE);
            }
            if (isSec(tagBean)) {
                fl_keyword_right.setVisibility(View.GONE);
                tv_seckill_right.setVisibility(View.VISIBLE);
            } else {
                tv_seckill_right.setVisibility(View.GONE);
                if (tagBean.getShowList() != null && tagBean.getShowList().size() > 0) {
                    fl_keyword_right.setVisibility(View.VISIBLE);
                    fl_keyword_right.setViews(tagBean.getShowList(), 16);
                } else {
                    fl_keyword_right.setVisibility(View.GONE);
                }
            }
        } else {
            // As on the left, a null tagBean hides viewWjk_right even if tags made it visible
            // above.
            rl_sales_tag_right.setVisibility(View.GONE);
            viewWjk_right.setVisibility(View.GONE);
            fl_keyword_right.setVisibility(View.GONE);
            tv_seckill_right.setVisibility(View.GONE);
        }
        mPriceRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The right limit badge uses the same rule: visible only when restricted equals 1.
        if (entity.restricted == 1) {
            iv_limit_right.setVisibility(View.VISIBLE);
        } else {
            iv_limit_right.setVisibility(View.GONE);
        }

        // The hour icon prefix is added only when hourTagItemBean is present and raidly is true;
        // the title otherwise goes in as plain text.
        if (entity.hourTagItemBean != null && entity.hourTagItemBean.raidly) {
            LwSpanUtils
                    .with(mNameRight)
                    .appendImage(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_small), 2)
                    .append("\u2000" + entity.title)
                    .create();
        } else {
            mNameRight.setText(entity.title);
        }
    }

    /**
     * Null and empty both clear the view, so a recycled TextView never keeps the previous row's
     * text.
     */
    public void setTvMsg(TextView tv, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tv.setText(msg);
        } else {
            tv.setText("");
        }
    }

    /**
     * Loads through Glide tied to the view's context, after passing the URL through
     * GoodsUtils.isUrlInvolve; the same colour resource serves as placeholder and error image, and
     * the cross-fade lasts 1000 ms.
     */
    private void setGoodPic(ImageView view, String url) {
        Glide.with(view.getContext())
                .load(GoodsUtils.isUrlInvolve(url, view))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(view);
    }

    /**
     * Asks LimitCheckActivityStateUtils about a style id; on success it opens the draw-card page
     * with the returned activity code, on failure it shows a toast.
     */
    private void checkLimitGoodsActivity(String styleNumId) {
        LimitCheckActivityStateUtils.checkGoods(styleNumId, new SalesCallBack<String>() {
            @Override
            public void onSuccess(String activityCode) {
                LwJumpUtil.gotoDrawCard(itemView.getContext(), activityCode);
            }

            @Override
            public void onFailed(String err) {
                BLToast.showToast(itemView.getContext(), "活动未开始，请联系客服！");
            }
        });
    }

    // Whether the goods take part in a seckill promotion
    public boolean isSec(TagBean tagBean) {
        // Checks each level for null, so a missing promotion or tag model gives false instead of
        // throwing; only an ecactivity_classify of exactly 2 counts.
        return tagBean != null
                && tagBean.item_promotion != null
                && tagBean.item_promotion.tag_model != null
                && tagBean.item_promotion.tag_model.ecactivity_classify == 2;
    }
}
