/*
 * A horizontal product card that inflates its own layout and fills in a product's name, prices,
 * promotion and keyword tags, member-card price and favorite count. setGoodsInfo is the entry
 * point: it records catType from the param's cart field, then calls setName, setPrice and setData
 * in that order, and then applies the visibility toggles. setData runs after setPrice and can hide
 * the struck-through price that setPrice just showed. The favorite button's click handler changes
 * the passed HmGoodsInfo in place, flipping collect and adjusting collect_num only after the
 * server call succeeds.
 */
package com.draterio.app.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.draterio.app.baseresource.XEntity;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.base.HmBaseParam;
import com.draterio.app.home.floor.callback.GoodsCollectCallback;
import com.draterio.app.home.util.HmUtil;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.promotion.data.TagInfo;
import com.draterio.promotion.data.TagMode;
import com.draterio.promotion.widget.FlowLayout;

import java.util.List;

/**
 * 商品信息样式 --- 横版
 */
public class GoodsInfoHorView extends ConstraintLayout {
    /**
     * Bound once in the four-argument constructor; tvPrice2 holds the struck-through price and
     * tv_seckill the seckill badge.
     */
    private TextView tvPrice, goodsName, tvPriceUnit, addShopCart, tv_seckill, addShopCart2, tvPrice2;
    private View viewWjk;
    private TextView tv_wjk_price;
    private TextView im_collect_right;
    private ImageView ivPromTag;
    private FlowLayout fl_keyword;
    /**
     * Set by setGoodsInfo to true only when the param's cart field equals "2"; read only in
     * setData, where both branches hide viewWjk.
     */
    private boolean catType = false;

    /**
     * Every other constructor chains to this one. Inflating with attachToRoot true makes the
     * layout's views children of this view, so the findViewById calls below work right away.
     */
    public GoodsInfoHorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.view_goods_hor_info, this, true);
        tvPrice = findViewById(R.id.tv_price);
        tv_seckill = findViewById(R.id.tv_seckill);
        fl_keyword = findViewById(R.id.fl_keyword);
        goodsName = findViewById(R.id.goods_name);
        tvPriceUnit = findViewById(R.id.tv_unit);
        addShopCart = findViewById(R.id.im_shop_right);
        addShopCart2 = findViewById(R.id.im_shop_add);
        tvPrice2 = findViewById(R.id.tv_price2);//划线价
        ivPromTag = findViewById(R.id.tv_prom_tag);//促销标签
        viewWjk = findViewById(R.id.wjk);
        tv_wjk_price = findViewById(R.id.tv_wjk_price);
        im_collect_right = findViewById(R.id.im_collect_right);
    }

    public GoodsInfoHorView(Context context) {
        this(context, null);
    }

    public GoodsInfoHorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsInfoHorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Only a true argument changes anything; false leaves the current background as it is, so a
     * reused view stays transparent once set.
     */
    public void setIsHome(boolean isHome){
        if(isHome)
            setBackgroundResource(R.color.transparent);
    }


    /**
     * The seckill price goes first; otherwise a positive promPrice; otherwise the plain price with
     * tvPrice2 hidden. For example, promPrice 8 and price 10 put 8 in tvPrice and "¥10", struck
     * through, in tvPrice2. The strike flag is ORed in and never cleared here.
     */
    public void setPrice(HmGoodsInfo hmGoodsInfo) {
        try {
            if(hmGoodsInfo.isSec()){
                tvPrice2.setVisibility(VISIBLE);
                tvPrice.setText(HmViewUtil.convertPrices(hmGoodsInfo.secPrice()));
                tvPrice2.setText(HmViewUtil.convertPrices(hmGoodsInfo.price));
                tvPrice2.setPaintFlags(tvPrice2.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                if(hmGoodsInfo.promPrice()>0){
                    tvPrice2.setVisibility(VISIBLE);
                    tvPrice2.setPaintFlags(tvPrice2.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
                    tvPrice2.setText("¥"+HmViewUtil.convertPrices(hmGoodsInfo.price));
                    tvPrice.setText(HmViewUtil.convertPrices(hmGoodsInfo.promPrice()));
                }else {
                    tvPrice2.setVisibility(GONE);
                    tvPrice.setText(HmViewUtil.convertPrices(hmGoodsInfo.price));
                }

            }


        } catch (Exception e) {
            // Any exception, such as a null hmGoodsInfo, is printed and swallowed, so views set
            // before the failure keep their new values.
            e.printStackTrace();
        }

    }

    /**
     * Sets the promotion tag, the name's line count, the keyword flow or seckill badge, and the
     * member-card price block.
     */
    public void setData(HmGoodsInfo hmGoodsInfo) {
        if (hmGoodsInfo.getTagModel() != null){
            TagMode tagModel = hmGoodsInfo.getTagModel();
            // The tag mode only counts when both position fields and tag_name are non-empty and
            // tag_status is true. In every other case the tag and tvPrice2 are hidden and the name
            // gets two lines, which overrides the struck price setPrice may have shown.
            if (!TextUtils.isEmpty(tagModel.detail_page_position) && !TextUtils.isEmpty(tagModel.list_page_position)){
                if (tagModel.tag_status && !TextUtils.isEmpty(tagModel.tag_name)){
                    // A seckill item keeps the name to one line and never shows the promotion tag.
                    if (hmGoodsInfo.isSec()){
                        ivPromTag.setVisibility(GONE);
                        goodsName.setLines(1);
                        goodsName.setMaxLines(1);
                    }else {
                        if (hmGoodsInfo.promPrice()>0){
                            ivPromTag.setVisibility(VISIBLE);
                        }else {
                            ivPromTag.setVisibility(GONE);
                        }

                        // The name drops to one line when keyword tags will be shown below it,
                        // leaving room for the flow layout, and takes two lines otherwise.
                        List<TagInfo> list = hmGoodsInfo.tagBean.getShowList();
                        if (list != null && list.size() > 0){
                            goodsName.setLines(1);
                            goodsName.setMaxLines(1);
                        }else {
                            goodsName.setLines(2);
                            goodsName.setMaxLines(2);
                        }
                    }
                }else {
                    ivPromTag.setVisibility(GONE);
                    tvPrice2.setVisibility(GONE);
                    goodsName.setLines(2);
                    goodsName.setMaxLines(2);
                }
            }else {
                ivPromTag.setVisibility(GONE);
                tvPrice2.setVisibility(GONE);
                goodsName.setLines(2);
                goodsName.setMaxLines(2);
            }
        }else {
            tvPrice2.setVisibility(GONE);
            goodsName.setLines(2);
            goodsName.setMaxLines(2);
            ivPromTag.setVisibility(GONE);
        }

        // The seckill badge replaces the keyword tags. The keyword flow only appears for a
        // non-seckill item with a non-null tagBean and a non-empty show list.
        if(hmGoodsInfo.isSec()){
            fl_keyword.setVisibility(GONE);
            tv_seckill.setVisibility(VISIBLE);
        }else {
            tv_seckill.setVisibility(GONE);
            if(hmGoodsInfo.tagBean!=null){
                List<TagInfo> list = hmGoodsInfo.tagBean.getShowList();
                if (list != null && list.size() > 0) {
                    fl_keyword.setVisibility(VISIBLE);
                    fl_keyword.setViews(list, 10);
                } else {
                    fl_keyword.setVisibility(GONE);
                }
            }else {
                fl_keyword.setVisibility(GONE);
            }
        }

        // The member-card block shows only when tagBean is present and its rights flag is true.
        if (hmGoodsInfo.tagBean != null && hmGoodsInfo.tagBean.whether_player_card_rights_and_interests){
            viewWjk.setVisibility(VISIBLE);
            SpannableString spanStr = new SpannableString("¥" + HmViewUtil.convertPrices(hmGoodsInfo.tagBean.player_card_exclusive_price));
            // The span covers index 0 to 1, only the "¥" sign, and the true argument makes the
            // size 6 dip. For "¥12.5", only "¥" is shrunk.
            spanStr.setSpan(new AbsoluteSizeSpan(6, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_wjk_price.setText(spanStr);
        }else {
            if(catType){
                viewWjk.setVisibility(GONE);
            }else {
                viewWjk.setVisibility(GONE);
            }
        }
    }



    /**
     * An empty or null title clears the text. When the hour tag's raidly flag is set, the name
     * starts with a small hour icon, then a U+2000 space, then the title.
     */
    public void setName(HmGoodsInfo hmGoodsInfo) {
        if (TextUtils.isEmpty(hmGoodsInfo.title)) {
            goodsName.setText("");
        } else {
            if (hmGoodsInfo.hourTagItemBean != null && hmGoodsInfo.hourTagItemBean.raidly) {
                LwSpanUtils.with(goodsName)
                        .appendImage(ContextCompat.getDrawable(goodsName.getContext(), R.mipmap.icon_hour_small), 2)
                        .append("\u2000" + hmGoodsInfo.title)
                        .create();
            } else {
                goodsName.setText(hmGoodsInfo.title);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the constraint layout reclaims the space.
     */
    public void setNameVisibility(boolean show) {
        if (show) {
            goodsName.setVisibility(VISIBLE);
        } else {
            goodsName.setVisibility(GONE);
        }
    }

    /**
     * The price and its unit label are always shown or hidden together.
     */
    public void setPriceVisibility(boolean show) {
        if (show) {
            tvPrice.setVisibility(VISIBLE);
            tvPriceUnit.setVisibility(VISIBLE);
        } else {
            tvPrice.setVisibility(GONE);
            tvPriceUnit.setVisibility(GONE);
        }
    }

    public void setAddVisibility(boolean show) {
        // Hides the cart button whatever value show has.
        addShopCart.setVisibility(GONE);
    }

    /**
     * 刷新收藏状态
     */
    public void changeRefresh(HmGoodsInfo goodsInfo) {
        // Redraws the icon and count from goodsInfo without touching the click listener. Use it to
        // sync the view after collect changes elsewhere.
        if (goodsInfo.collect) {
            UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
        } else {
            UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
        }
        im_collect_right.setText(String.valueOf(goodsInfo.collect_num));
    }

    /**
     * When show is true, draws the current state and count and attaches a listener that captures
     * this goodsInfo object. A later call with another item replaces the listener.
     */
    public void setCollectVisibility(boolean show, HmGoodsInfo goodsInfo) {
        if (show) {
            if (goodsInfo.collect) {
                UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
            } else {
                UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
            }
            im_collect_right.setText(String.valueOf(goodsInfo.collect_num));
            im_collect_right.setVisibility(VISIBLE);
            im_collect_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who are not logged in are sent to login, and the toggle is not
                    // attempted.
                    if (!MemberInfoUtil.isLogin()) {
                        LwJumpUtil.startLogin(getContext());
                        return;
                    }
                    // The UI and the model change only in onSuccess. onFailed does nothing, so a
                    // failed request leaves the icon, count and flag as they were.
                    HmUtil.changeCollectState(goodsInfo.style_num_id, new GoodsCollectCallback<XEntity>() {
                        @Override
                        public void onSuccess(XEntity xEntity) {
                            // Branches on the collect value from before the toggle, so the flip at
                            // the end must stay last. For example, collect true and count 5 give
                            // the cancel toast, count 4, the un-collected icon, and then collect
                            // false.
                            if (goodsInfo.collect) {
                                BLToast.showToast(getContext(), "取消收藏成功");
                                goodsInfo.collect_num--;
                                UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                            } else {
                                BLToast.showToast(getContext(), "收藏成功");
                                goodsInfo.collect_num++;
                                UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                            }
                            im_collect_right.setText(String.valueOf(goodsInfo.collect_num));

                            goodsInfo.collect = !goodsInfo.collect;

                        }

                        @Override
                        public void onFailed(String errorMessage) {

                        }
                    });
                }
            });
        } else {
            im_collect_right.setVisibility(GONE);
        }
    }

    public void setAddShopCart2(HmBaseParam homeModel) {
        // Both cart buttons are hidden whatever homeModel holds.
        addShopCart2.setVisibility(GONE);
        addShopCart.setVisibility(GONE);
    }

    public void setGoodsInfo(HmGoodsInfo hmGoodsInfo, HmBaseParam homeModel, int type) {
        // A null homeModel resets catType to false, so a reused view carries no value over from an
        // earlier item.
        if (homeModel != null && TextUtils.equals("2", homeModel.cart)) {
            catType = true;
        } else {
            catType = false;
        }
        // A null hmGoodsInfo skips every update, so the view keeps the previous item's content.
        if (hmGoodsInfo != null) {
            setName(hmGoodsInfo);
            setPrice(hmGoodsInfo);
            setData(hmGoodsInfo);
            // Only type 0 applies the name and price visibility from the "1" flags; other types
            // leave those views as they were.
            if (type == 0) {
                setNameVisibility(homeModel != null && TextUtils.equals("1", homeModel.product_name));
                setPriceVisibility(homeModel != null && TextUtils.equals("1", homeModel.product_price));
            }
            // A null homeModel counts as flags off.
            setAddVisibility(homeModel != null && TextUtils.equals("1", homeModel.cart));
            setAddShopCart2(homeModel);
        }
    }

    /**
     * A null or empty msg sets an empty string, so the view never keeps stale text.
     */
    public void setTvMsg(TextView view, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            view.setText(msg);
        } else {
            view.setText("");
        }
    }
}
