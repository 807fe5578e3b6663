/*
 * Binds one mall goods item to a recycler row. setUiData fills the picture, name, prices, tags and
 * points line from a MallGoodsEntity, and bind adds click handlers for opening the item and
 * toggling its favourite state. The goodsInfo field is set on each bind and read later by the
 * listeners and the countdown handler, so they act on the item most recently bound. When isSec()
 * holds, Countdown and mHandler form a loop that rewrites tv_sec about once a second while the row
 * is attached. Tapping the row either notifies the item listener or returns the item's ids to an
 * external CC caller.
 */
package com.draterio.app.onlinemall.floor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.constant.SalesCallBack;
import com.draterio.app.onlinemall.utils.ActivityStateUtils;
import com.draterio.app.onlinemall.utils.OmActivityUtils;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.widget.FlowLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder for Floor items whose data is a MallGoodsEntity; one holder is reused for many items,
 * so every view whose state depends on the item must be set again on each bind.
 */
public class MallGoodsFloor extends BaseFloorHolder<Floor<MallGoodsEntity>> {

    private final RelativeLayout mGoods;
    private final ImageView mGoodsPic;
    private final TextView mName;
    private final TextView mIntegral;
    private final TextView mPrice;
    private final TextView mMktPrice;
    private final ImageView iv_limit;
    private final ImageView ivProm;
    private RoundTextView good_sales_tag;
    private RoundRelativeLayout rl_sales_tag;
    private RelativeLayout viewWjk;
    private TextView tv_wjk_price;
    private FlowLayout fl_keyword;
    private TextView tv_seckill;
    private final TextView im_collect_right;

    private View sec_ll;
    private TextView tv_sec;
    /**
     * Taken from the bound entity on each bind; if it is null, taps on the row do nothing.
     */
    private MallGoodsEntity.GoodsDetailsItemEvent mOnGoodsEvent;
    private RoundTextView tv_tag;
    private RoundRelativeLayout rl_wjk_right;
    private RelativeLayout rl_wjk_left;
    /**
     * Package-private and shared by bind, the attach listener, the countdown handler and both
     * click listeners; the anonymous listeners read this field at event time rather than capturing
     * the item, so they act on whatever item was bound last.
     */
    MallGoodsEntity goodsInfo;

    /**
     * Looks up every child view once by id; the layout must contain all these ids, since later
     * code calls them without null checks.
     */
    public MallGoodsFloor(View view) {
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
        // Ties the countdown to the window: a recycled row that scrolls back into view restarts
        // it, and a row that leaves stops it.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // goodsInfo is null until the first bind, so attaching before any bind starts no
                // countdown.
                if (goodsInfo != null && goodsInfo.isSec()) {
                    Countdown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Passing null removes every pending message and runnable on this handler, which
                // ends the countdown loop.
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Shared with mHandler, which reposts it after each tick; Countdown replaces it on each call.
     */
    private Runnable runnable;

    /**
     * Starts the countdown loop: the runnable is posted after 1000 ms and itself queues message 1
     * for another 1000 ms later, so the first text refresh comes about 2 s after the call and
     * later ones about every 1 s.
     */
    private void Countdown() {
        // Clearing first keeps a single loop running when both bind and the attach listener call
        // this method for the same row.
        mHandler.removeCallbacksAndMessages(null);
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = mHandler.obtainMessage(1);
                    mHandler.sendMessageDelayed(msg, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the holder; it also owns the countdown runnable's queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 drives the countdown; the handler sends no other codes.
            if (msg.what == 1) {
                try {
                    // refresh the seckill countdown text every second
                    if (goodsInfo.isSec()) {
                        MallGoodsFloor.this.tv_sec.setText(goodsInfo.getSecString());
                        // Reposting the runnable queues the next message 1 after 1000 ms; once
                        // isSec() turns false, or an exception is caught and printed, nothing is
                        // reposted and the loop ends.
                        mHandler.post(runnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };
    private RelativeLayout im_sold;

    /**
     * Called for each item shown in this row: fills the views, starts the countdown if needed, and
     * sets both click listeners again.
     */
    @Override
    public void bind(Floor<MallGoodsEntity> data) {
        goodsInfo = data.getData();
        mOnGoodsEvent = goodsInfo.mItemEvent;
        setUiData(itemView.getContext(), goodsInfo);
        // Starting here covers a row that is already attached when it is rebound, since the attach
        // listener does not fire in that case.
        if (goodsInfo.isSec()){
            Countdown();
        }
        // NoDoubleClickListener filters repeated taps before onNoDoubleClick runs.
        mGoods.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (null != mOnGoodsEvent) {
                    GoodsFromPageData.setTypeGoodCoupon();
                    // Records the tap for tracking with a position one less than the layout
                    // position; for example layout position 3 is logged as 2.
                    GoodsFromPageData.setFromAreaAndName(goodsInfo.name, goodsInfo.couponTitle, getLayoutPosition() - 1);
                    // With no caller id, the tap is a normal in-app open; with a non-empty mCallId
                    // the row acts as a picker for an external CC caller.
                    if (null == goodsInfo.mTableInfoEntity ||
                            TextUtils.isEmpty(goodsInfo.mTableInfoEntity.mCallId)) {
                        mOnGoodsEvent.onItemClick(goodsInfo);


                        // Builds the params string for the goods component, for example
                        // {"styleNumId":123}; a JSONException is only printed, which leaves the
                        // object without that key.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("styleNumId", goodsInfo.styleNumId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Asks the GoodsComponent "goodsInfo" action about this style and gets the
                        // result on the main thread, so the callback may touch views directly.
                        CC.obtainBuilder("GoodsComponent")
                                .setContext(itemView.getContext())
                                .setActionName("goodsInfo")
                                .addParam("params", obj.toString())
                                .build()
                                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                    @Override
                                    public void onResult(CC cc, CCResult result) {
                                        if (result.isSuccess()) {
                                            String status = (String) result.getDataItem("data");
                                            // Only a data item equal to "1" toggles the favourite
                                            // state; failures and other values leave the row
                                            // unchanged.
                                            if (!TextUtils.isEmpty(status) && TextUtils.equals("1", status)) {

                                                // The count is adjusted from the old flag before the
                                                // flag flips; for example collect true with
                                                // collect_num 5 becomes false with 4.
                                                if (goodsInfo.collect) {
                                                    goodsInfo.collect_num--;
                                                } else {
                                                    goodsInfo.collect_num++;
                                                }
                                                goodsInfo.collect = !goodsInfo.collect;
                                                if (goodsInfo.collect) {
                                                    UnitUtil.setDrawableLeft(itemView.getContext(),im_collect_right,R.mipmap.icon_good_collect,UnitUtil.dip2px(5));
                                                } else {
                                                    UnitUtil.setDrawableLeft(itemView.getContext(),im_collect_right,R.mipmap.icon_good_un_collect,UnitUtil.dip2px(5));
                                                }
                                                im_collect_right.setText(String.valueOf(goodsInfo.collect_num));
                                            }
                                        }
                                    }
                                });


                    } else {
                        //此组件只供外部调用
                        OmActivityUtils.getInstance().finishActivities();
                        // Result sent back to the external caller: style id, picture and default
                        // item id.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("styleNumId", goodsInfo.styleNumId);
                            obj.put("pic", goodsInfo.pic);
                            obj.put("itemNumId", goodsInfo.default_item_num_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Replies to the pending CC call with this id and then finishes the host
                        // screen; the cast needs the row's context to be an Activity.
                        CC.sendCCResult(goodsInfo.mTableInfoEntity.mCallId,
                                CCResult.success("data",obj.toString()));
                        ((Activity)itemView.getContext()).finish();
                    }
                }

            }
        });
        im_collect_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Guests are sent to login and the favourite state is not changed.
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(itemView.getContext());
                    return;
                }
                // Requests the server-side toggle for this style id; only onSuccess updates the
                // row.
                ActivityStateUtils.changeCollectState(String.valueOf(goodsInfo.styleNumId), new SalesCallBack<XEntity>() {
                    @Override
                    public void onSuccess(XEntity data) {
                        // The branch reads the flag before it flips on the last line of this
                        // callback, so a favourited item shows the removal toast, loses one from
                        // the count and gets the empty icon.
                        if (goodsInfo.collect) {
                            BLToast.showToast(itemView.getContext(), "取消收藏成功");
                            goodsInfo.collect_num--;
                            UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                        } else {
                            BLToast.showToast(itemView.getContext(), "收藏成功");
                            goodsInfo.collect_num++;
                            UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                        }

                        im_collect_right.setText(String.valueOf(goodsInfo.collect_num));
                        goodsInfo.collect = !goodsInfo.collect;
                    }

                    @Override
                    public void onFailed(String reason) {

                    }
                });
            }
        });
    }

    /**
     * Fills every view from the entity; later blocks overwrite earlier ones, so the seckill and
     * promotion price blocks replace the plain price set above them.
     */
    private void setUiData(Context context, MallGoodsEntity data) {
        setGoodPic(mGoodsPic, data.pic);
        // Items that are both offline-in-stock and rush-available get a small icon before the
        // name, separated by a U+2000 space.
        if (data.offline_in_stock && data.rush_available) {
            LwSpanUtils.with(mName)
                    .appendImage(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_small), 2)
                    .append("\u2000" + data.name)
                    .create();

        } else {
            setTvMsg(mName, data.name);
        }
        // Only restricted == 1 shows the limit badge; any other value hides it.
        if (data.restricted == 1) {
            iv_limit.setVisibility(View.VISIBLE);
        } else {
            iv_limit.setVisibility(View.GONE);
        }
        if (data.current_shop_in_stock) {
            im_sold.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(im_sold, View.GONE);
        } else {
            im_sold.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(im_sold, View.GONE);
        }
        // Icon and count follow the entity's own collect fields, so a rebound row shows that
        // item's favourite state.
        if (goodsInfo.collect) {
            UnitUtil.setDrawableLeft(itemView.getContext(),im_collect_right,R.mipmap.icon_good_collect,UnitUtil.dip2px(5));
        } else {
            UnitUtil.setDrawableLeft(itemView.getContext(),im_collect_right,R.mipmap.icon_good_un_collect,UnitUtil.dip2px(5));
        }
        im_collect_right.setText(String.valueOf(goodsInfo.collect_num));

        // data.price must hold a parseable number; null or non-numeric text makes
        // Double.parseDouble throw.
        String s = OmViewUtils.converyPrices(Double.parseDouble(data.price));
        // The yuan sign is drawn two steps smaller and in red ahead of the plain price digits.
        String color = "<font color='#CD3F31'><small><small>¥</small></small></font>" + s;
        mPrice.setText(Html.fromHtml(color));

        // Compares the raw strings, not the numbers, so "10" and "10.0" count as different and
        // show a struck-through market price.
        if (!TextUtils.equals(data.price, data.mkt_price)) {
            //原价加删除线
            mMktPrice.getPaint().setFlags(mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String s1 = "¥" + OmViewUtils.converyPrices(Double.parseDouble(data.mkt_price));
            setTvMsg(mMktPrice, s1);
            mMktPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mMktPrice, View.VISIBLE);

        } else {
            mMktPrice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mMktPrice, View.GONE);
        }
        // Seckill items show the regular price struck through as the old price and the seckill
        // price as the main one; this needs tagBean.item_promotion.tag_model to be present.
        if (data.isSec()) {
            mMktPrice.getPaint().setFlags(mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String s1 = "¥ " + OmViewUtils.converyPrices(Double.parseDouble(data.price) );
            setTvMsg(mMktPrice, s1);

            String color1 = "<font color='#CD3F31'><small><small>¥</small></small></font>" + OmViewUtils.converyPrices(data.tagBean.item_promotion.tag_model.seckill_price);
            mPrice.setText(Html.fromHtml(color1));

            mMktPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mMktPrice, View.VISIBLE);
            sec_ll.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(sec_ll, View.VISIBLE);
            tv_sec.setText(data.getSecString());
            ivProm.setVisibility(View.GONE);

        } else {
            sec_ll.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(sec_ll, View.GONE);
            ivProm.setVisibility(View.GONE);
            // With no tag model, the market price line keeps whatever the comparison above set.
            if (data.getTagModel() != null) {
                // A promotion price above zero replaces the main price, strikes through the
                // regular price and shows the promotion badge; zero or less hides both.
                if (data.promPrice() > 0) {
                    mMktPrice.getPaint().setFlags(mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    String s1 = "¥" + OmViewUtils.converyPrices(Double.parseDouble(data.price));
                    setTvMsg(mMktPrice, s1);
                    mMktPrice.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mMktPrice, View.VISIBLE);


                    String color1 = "<font color='#CD3F31'><small><small>¥</small></small></font>" + OmViewUtils.converyPrices(data.promPrice());
                    mPrice.setText(Html.fromHtml(color1));

                    ivProm.setVisibility(View.VISIBLE);
                } else {
                    mMktPrice.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mMktPrice, View.GONE);
                    ivProm.setVisibility(View.GONE);
                }
            }
        }

        // All tag views hang off tagBean; when it is missing, the else branch hides the sales tag,
        // the card area, the keyword row and the seckill label.
        if (goodsInfo.tagBean != null) {
            if (!TextUtils.isEmpty(goodsInfo.tagBean.getTag())) {
                //显示库存已售tag
                rl_sales_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_sales_tag, View.VISIBLE);
                good_sales_tag.setText(goodsInfo.tagBean.getTag());
            }else {
                rl_sales_tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_sales_tag, View.GONE);
            }

            // The card area shows when there is at least one plain tag or the card-rights flag is
            // set; each inner part is then shown or hidden on its own.
            if (data.tags != null && data.tags.size() > 0 || (goodsInfo.tagBean != null && goodsInfo.tagBean.whether_player_card_rights_and_interests)) {
                viewWjk.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewWjk, View.VISIBLE);

                if (goodsInfo.tagBean != null && goodsInfo.tagBean.whether_player_card_rights_and_interests) {
                    rl_wjk_left.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_wjk_left, View.VISIBLE);
                    rl_wjk_right.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_wjk_right, View.VISIBLE);
                    // Card-exclusive price with a leading yuan sign, for example "¥12.5".
                    SpannableString spannableString =
                            new SpannableString("¥" + OmViewUtils.converyPrices(goodsInfo.tagBean.player_card_exclusive_price));
                    // Shrinks only index 0, the yuan sign, to 6 dp; the digits keep the text
                    // view's size.
                    spannableString.setSpan(new AbsoluteSizeSpan(6,true),
                            0,1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_wjk_price.setText(spannableString);
                }else {
                    rl_wjk_left.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_wjk_left, View.GONE);
                    rl_wjk_right.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_wjk_right, View.GONE);
                }

                // Only the first tag's name is shown, even when the list has several.
                if (data.tags != null && data.tags.size() > 0) {
                    tv_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_tag, View.VISIBLE);
                    tv_tag.setText(data.tags.get(0).tag_name);
                }else {
                    tv_tag.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_tag, View.GONE);
                }
            } else {
                viewWjk.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewWjk, View.GONE);
            }

            // Seckill items swap the keyword row for the seckill label; other items show keywords
            // only when the show list is non-empty.
            if (data.isSec()) {
                fl_keyword.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(fl_keyword, View.GONE);
                tv_seckill.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_seckill, View.VISIBLE);
            } else {
                tv_seckill.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_seckill, View.GONE);

                if (goodsInfo.tagBean.getShowList() != null && goodsInfo.tagBean.getShowList().size() > 0) {
                    fl_keyword.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(fl_keyword, View.VISIBLE);
                    fl_keyword.setViews(goodsInfo.tagBean.getShowList(),16);
                }else {
                    fl_keyword.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(fl_keyword, View.GONE);
                }

            }


        }else {
            // Reached only when tagBean is null.
            rl_sales_tag.setVisibility(View.GONE);   //库存tag
            VdsAgent.onSetViewVisibility(rl_sales_tag, View.GONE);
            viewWjk.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewWjk, View.GONE);
            fl_keyword.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fl_keyword, View.GONE);
            tv_seckill.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_seckill, View.GONE);
        }



        // Gift items show a points line in place of the price, for example integral 200 with
        // amount "9.9" gives "200积分+¥9.9"; without an amount only the points part is shown.
        if (TextUtils.equals("OnlineMallGiftInfo", data.type)) {

            mIntegral.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mIntegral, View.VISIBLE);
            mPrice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mPrice, View.GONE);

            String s2 = "";
            if (!TextUtils.isEmpty(data.activity_gift_goods_amount)) {
                s2 = "+¥" + data.activity_gift_goods_amount;
                setTvMsg(mIntegral, data.activity_gift_goods_integral + "积分" + s2);
            } else {
                setTvMsg(mIntegral, data.activity_gift_goods_integral + "积分");
            }

        } else {

            mPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mPrice, View.VISIBLE);
            mIntegral.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mIntegral, View.GONE);
        }
    }

    /**
     * Null and empty text both set an empty string, so a recycled view never keeps the previous
     * item's text.
     */
    public void setTvMsg(TextView view, String msg) {
        if (!TextUtils.isEmpty(msg)) {

            view.setText(msg);
        } else {

            view.setText("");

        }
    }

    /**
     * Loads the item picture into the given view, with a flat color shown while loading and on
     * failure.
     */
    private void setGoodPic(ImageView imgUrl, String url) {
        // The URL goes through OmViewUtils.isUrlInvolve before loading; its result is what Glide
        // receives.
        String form = OmViewUtils.isUrlInvolve(url, null);
        // Glide is bound to the image view's context and fades the picture in over 1000 ms.
        Glide.with(imgUrl.getContext())
                .load(form)
                .placeholder(R.color.color_F2F2F2)
                .error(R.color.color_F2F2F2)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imgUrl);
    }

    /**
     * Checks the goods id with ActivityStateUtils; on success the returned info is passed to the
     * draw-card screen, and on failure a toast says the activity has not started and to contact
     * customer service.
     */
    private void checkLimitGoodsActivity(Context context, String goodsNumId) {
        ActivityStateUtils.checkGoods(goodsNumId, new SalesCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                LwJumpUtil.gotoDrawCard(context, info);
            }

            @Override
            public void onFailed(String reason) {
                BLToast.showToast(context, "活动未开始，请联系客服！");
            }
        });
    }


}
