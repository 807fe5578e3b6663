/*
 * Renders one goods item in a ConstraintLayout inflated from view_goods_info: title, current and
 * struck-through prices, a promotion tag image, a keyword flow, a member price block and a collect
 * button. setGoodsInfo is the usual entry point and calls setName, setPrice and setData in that
 * order. Because of that order, setData's choices for tvPrice2 visibility override the ones
 * setPrice made. The collect button is set up separately through setCollectVisibility. Its click
 * handler changes the given HmGoodsInfo's collect and collect_num in place, and changeRefresh
 * redraws the button from those same fields.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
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
 * 商品详情
 */

public class GoodsInfoView extends ConstraintLayout {

    private final TextView tvPrice;
    private TextView tv_seckill;
    /**
     * 一级关键词
     */
    private final FlowLayout fl_keyword;
    private final TextView goodsName;
    private final TextView tvPriceUnit;
    private final TextView tvPrice2;
    private final ImageView ivPromTag;
    private View viewWjk;
    private TextView tv_wjk_price;
    /**
     * 收藏
     */
    private final TextView im_collect_right;
    private RelativeLayout rl_wjk_left;
    private RoundRelativeLayout rl_wjk_right;
    private RoundTextView tv_tag;

    public GoodsInfoView(Context context) {
        this(context, null);
    }

    public GoodsInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GoodsInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflates with attachToRoot true, so the layout's children become children of this view;
        // every findViewById below depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.view_goods_info, this, true);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tv_seckill = (TextView) findViewById(R.id.tv_seckill);
        fl_keyword = (FlowLayout) findViewById(R.id.fl_keyword);
        goodsName = (TextView) findViewById(R.id.goods_name);
        tvPriceUnit = (TextView) findViewById(R.id.tv_unit);
        tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        ivPromTag = (ImageView) findViewById(R.id.tv_prom_tag);

        viewWjk = findViewById(R.id.wjk);
        tv_wjk_price = findViewById(R.id.tv_wjk_price);
        im_collect_right = (TextView) findViewById(R.id.im_collect_right);

        rl_wjk_left = findViewById(R.id.rl_wjk_left);
        rl_wjk_right = findViewById(R.id.rl_wjk_right);
        tv_tag = findViewById(R.id.tv_tag);
    }

    /**
     * Only ever applies the transparent background; passing false keeps whatever background is
     * already set rather than restoring one.
     */
    public void setIsHome(boolean isHome) {
        if (isHome) {
            setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Puts the effective price in tvPrice and the original price, struck through, in tvPrice2.
     * isSec() takes precedence over promPrice(), and a promPrice() of zero or less falls through
     * to showing price alone. Any exception from the conversions is printed, which can leave the
     * views partly updated.
     */
    public void setPrice(HmGoodsInfo goodsInfo) {
        try {
            if (goodsInfo.isSec()) {
                tvPrice2.setVisibility(View.VISIBLE);
                tvPrice.setText(HmViewUtil.convertPrices(goodsInfo.secPrice()));
                tvPrice2.setText(HmViewUtil.convertPrices(goodsInfo.price));
                // ORs the strike-through flag into the existing paint flags so that other flags
                // already on the paint are kept.
                tvPrice2.setPaintFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (goodsInfo.promPrice() > 0) {
                tvPrice2.setVisibility(View.VISIBLE);
                tvPrice2.setPaintFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Unlike the isSec() branch, this one prefixes the original price with the ¥ sign.
                tvPrice2.setText("¥" + HmViewUtil.convertPrices(goodsInfo.price));
                tvPrice.setText(HmViewUtil.convertPrices(goodsInfo.promPrice()));
            } else {
                tvPrice2.setVisibility(GONE);
                tvPrice.setText(HmViewUtil.convertPrices(goodsInfo.price));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 商品标签
     *
     * @param goodsInfo
     */
    public void setData(HmGoodsInfo goodsInfo) {
        // ivPromTag shows only when the tag mode is complete and the item qualifies. Complete
        // means both page positions and tag_name are non-empty and tag_status is true. The item
        // must also not be isSec() and must have promPrice() > 0. An incomplete or missing tag
        // mode also hides tvPrice2, overriding what setPrice showed.
        if (goodsInfo.getTagModel() != null) {
            TagMode tagMode = goodsInfo.getTagModel();
            //没有对应的标签字段机制，则不显示视图
            if (TextUtils.isEmpty(tagMode.detail_page_position)
                    || TextUtils.isEmpty(tagMode.list_page_position)
                    || !tagMode.tag_status || TextUtils.isEmpty(tagMode.tag_name)) {
                ivPromTag.setVisibility(View.GONE);
                tvPrice2.setVisibility(View.GONE);
            } else {
                if (goodsInfo.isSec()) {
                    ivPromTag.setVisibility(View.GONE);
                } else {
                    if (goodsInfo.promPrice() > 0) {
                        ivPromTag.setVisibility(View.VISIBLE);
                    } else {
                        ivPromTag.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            tvPrice2.setVisibility(GONE);
            ivPromTag.setVisibility(GONE);
        }
        // isSec() items replace the keyword flow with tv_seckill; other items show keywords only
        // when tagBean has a non-empty show list.
        if (goodsInfo.isSec()) {
            fl_keyword.setVisibility(GONE);
            tv_seckill.setVisibility(VISIBLE);
        } else {
            tv_seckill.setVisibility(GONE);
            if (goodsInfo.tagBean != null) {
                List<TagInfo> infos = goodsInfo.tagBean.getShowList();
                if (infos != null && infos.size() > 0) {
                    fl_keyword.setVisibility(VISIBLE);
                    fl_keyword.setViews(infos, 10);
                } else {
                    fl_keyword.setVisibility(GONE);
                }
            } else {
                fl_keyword.setVisibility(GONE);
            }
        }

        /******行列表会员专属价************/
        if ((goodsInfo.tags != null && goodsInfo.tags.size() > 0) || (goodsInfo.tagBean != null && goodsInfo.tagBean.whether_player_card_rights_and_interests)) {
            viewWjk.setVisibility(VISIBLE);
            if (goodsInfo.tagBean != null && goodsInfo.tagBean.whether_player_card_rights_and_interests) {
                rl_wjk_left.setVisibility(VISIBLE);
                rl_wjk_right.setVisibility(VISIBLE);
                SpannableString goodsPrice = new SpannableString("¥" + HmViewUtil.convertPrices(goodsInfo.tagBean.player_card_exclusive_price));
                // Only index 0, the leading ¥ sign, is sized to 6 dp; the converted price digits
                // keep the TextView's own text size.
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(6, true);
                goodsPrice.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_wjk_price.setText(goodsPrice);
            } else {
                rl_wjk_left.setVisibility(GONE);
                rl_wjk_right.setVisibility(GONE);
            }
            if (goodsInfo.tags != null && goodsInfo.tags.size()>0) {
                tv_tag.setVisibility(VISIBLE);
                // Only the first tag's tag_name is shown; any further tags are not rendered here.
                tv_tag.setText(goodsInfo.tags.get(0).tag_name);
            }else {
                tv_tag.setVisibility(GONE);
            }
        } else {
            viewWjk.setVisibility(GONE);
        }
    }

    /**
     * A null or empty title clears the text. When hourTagItemBean.raidly is set, LwSpanUtils
     * writes the icon_hour_small drawable ahead of the title, separated by a U+2000 en quad space.
     */
    public void setName(HmGoodsInfo goodsInfo) {
        if (TextUtils.isEmpty(goodsInfo.title)) {
            goodsName.setText("");
        } else {
            //标题加图标
            if (goodsInfo.hourTagItemBean != null && goodsInfo.hourTagItemBean.raidly) {
                LwSpanUtils.with(goodsName).appendImage(ContextCompat.getDrawable(goodsName.getContext(), R.mipmap.icon_hour_small), 2).append("\u2000" + goodsInfo.title).create();
            } else {
                goodsName.setText(goodsInfo.title);
            }
        }
    }

    public void setNameVisibility(boolean visibility) {
        if (visibility) {
            goodsName.setVisibility(VISIBLE);
        } else {
            goodsName.setVisibility(GONE);

        }
    }

    /**
     * The price and its unit are toggled together, so the unit never shows without a price.
     */
    public void setPriceVisibility(boolean visibility) {
        if (visibility) {
            tvPrice.setVisibility(VISIBLE);
            tvPriceUnit.setVisibility(VISIBLE);
        } else {
            tvPrice.setVisibility(GONE);
            tvPriceUnit.setVisibility(GONE);
        }
    }

    public void setAddVisibility(boolean visibility) {

    }

    public void setAddShopCart2(HmBaseParam hmBaseParam) {

    }

    /**
     * Redraws only the collect icon and count from goodsInfo.collect and collect_num, and leaves
     * the click listener as it is.
     */
    public void changeRefresh(final HmGoodsInfo goodsInfo) {
        if (goodsInfo.collect) {
            UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
        } else {
            UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));

        }
        im_collect_right.setText(String.valueOf(goodsInfo.collect_num));
    }

    /**
     * When visible, draws the current state and installs a listener bound to this goodsInfo, so a
     * later call with another item replaces the listener. When hidden, it only sets GONE and keeps
     * any earlier listener.
     */
    public void setCollectVisibility(boolean visibility, final HmGoodsInfo goodsInfo) {
        if (visibility) {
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
                    // Logged-out users are sent to login, and no collect request is made.
                    if (!MemberInfoUtil.isLogin()) {
                        LwJumpUtil.startLogin(getContext());
                        return;
                    }
                    HmUtil.changeCollectState(goodsInfo.style_num_id, new GoodsCollectCallback<XEntity>() {
                        @Override
                        public void onSuccess(XEntity response) {
                            // Branches on the state before the toggle and flips collect only at
                            // the end. For example, collect true with collect_num 10 shows the
                            // un-collect icon and 9, then collect becomes false. Flipping first
                            // would invert the toast, the icon and the count.
                            if (goodsInfo.collect) {
                                BLToast.showToast(getContext(), "取消收藏成功");
                                goodsInfo.collect_num = goodsInfo.collect_num - 1;
                                UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));

                            } else {
                                BLToast.showToast(getContext(), "收藏成功");
                                goodsInfo.collect_num = goodsInfo.collect_num + 1;
                                UnitUtil.setDrawableLeft(getContext(), im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                            }
                            im_collect_right.setText(String.valueOf(goodsInfo.collect_num));
                            goodsInfo.collect = !goodsInfo.collect;
                        }

                        @Override
                        public void onFailed(String response) {

                        }
                    });
                }
            });

        } else {
            im_collect_right.setVisibility(GONE);
        }
    }

    /**
     * A null goodsInfo does nothing. hmBaseParam flags count as on only when they equal the string
     * "1", so a null hmBaseParam hides the name and price when style is 0. Other styles leave name
     * and price visibility as they were.
     */
    public void setGoodsInfo(HmGoodsInfo goodsInfo, HmBaseParam hmBaseParam, int style) {
        if (goodsInfo != null) {
            setName(goodsInfo);
            setPrice(goodsInfo);
            setData(goodsInfo);
            if (style == 0) {
                // 展示商品名称状态
                setNameVisibility(hmBaseParam != null && TextUtils.equals("1", hmBaseParam.product_name));
                // 展示价格状态
                setPriceVisibility(hmBaseParam != null && TextUtils.equals("1", hmBaseParam.product_price));
            }
            setAddVisibility(hmBaseParam != null && TextUtils.equals("1", hmBaseParam.cart));
        }
    }

    /**
     * 设置文字
     */
    public void setTvMsg(TextView tvMsg, String text) {
        // Null and empty text both end up as an empty string on tvMsg.
        if (!TextUtils.isEmpty(text)) {
            tvMsg.setText(text);
        } else {
            tvMsg.setText("");
        }
    }
}
