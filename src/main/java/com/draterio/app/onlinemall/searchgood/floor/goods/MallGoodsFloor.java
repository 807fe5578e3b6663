/*
 * Binds one row of a two-column goods list: the left card is always filled and the right card only
 * when the row's data has a second item, otherwise that half is hidden. Each card keeps its bound
 * entity in a field, and has its own Handler and Runnable that refresh a seckill countdown. The
 * countdown starts on bind and on attach to the window, and stops on detach. Clicking a card
 * either returns the item to a caller named by a callId and finishes the Activity, or logs search
 * tracking and opens the goods detail screen through a component call; a collect button toggles
 * the favourite state after a login check.
 */
package com.draterio.app.onlinemall.searchgood.floor.goods;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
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
import com.draterio.app.onlinemall.floor.MallGoodsEntity;
import com.draterio.app.onlinemall.utils.ActivityStateUtils;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.util.track.data.SearchData;
import com.draterio.promotion.widget.FlowLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder for a row of up to two goods. Fields without the _right suffix belong to the left card
 * and those with it to the right card, and the two are filled by parallel methods.
 * im_collect_right is the left card's collect counter, while im_collect_right_right is the right
 * card's.
 */
public class MallGoodsFloor extends BaseFloorHolder<Floor<MallGoodsTwoEntity>> {

    /**
     * Left-card views. The final ones and the others are all looked up once in the constructor and
     * reused on every bind while the holder is recycled.
     */
    private final RelativeLayout mGoods;
    private final ImageView mGoodsPic;
    private final TextView mName;
    private final TextView mIntegral;
    private final TextView mPrice;
    private RelativeLayout im_sold;
    private final TextView mMktPrice;
    private final ImageView iv_limit;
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


    /**
     * Right-card views, found under the same ids as the left ones with a _right suffix.
     */
    private final RelativeLayout mGoods_right;
    private final ImageView mGoodsPic_right;
    private final TextView mName_right;
    private final TextView mIntegral_right;
    private final TextView mPrice_right;
    private RelativeLayout im_sold_right;
    private final TextView mMktPrice_right;
    private final ImageView iv_limit_right;
    private View sec_ll_right;
    private TextView tv_sec_right;
    private final ImageView ivProm_right;
    private RoundTextView good_sales_tag_right;
    private RoundRelativeLayout rl_sales_tag_right;
    private RelativeLayout viewWjk_right;
    private TextView tv_wjk_price_right;
    private FlowLayout fl_keyword_right;
    private TextView tv_seckill_right;
    private final TextView im_collect_right_right;
    private RoundTextView tv_tag_right;
    private RoundRelativeLayout rl_wjk_right_right;
    private RelativeLayout rl_wjk_left_right;

    /**
     * Caches every child view of itemView, then registers the attach listener that pauses and
     * resumes both countdowns.
     */
    public MallGoodsFloor(View itemView) {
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

        mGoods_right = itemView.findViewById(R.id.ll_goods_right);
        mGoodsPic_right = itemView.findViewById(R.id.im_pic_right);
        mName_right = itemView.findViewById(R.id.tv_name_right);
        mIntegral_right = itemView.findViewById(R.id.tv_integral_right);
        mPrice_right = itemView.findViewById(R.id.tv_price_right);
        im_sold_right = itemView.findViewById(R.id.im_sold_right);
        mMktPrice_right = itemView.findViewById(R.id.tv_mkt_price_right);
        iv_limit_right = itemView.findViewById(R.id.iv_limit_right);
        sec_ll_right = itemView.findViewById(R.id.sec_ll_right);
        tv_sec_right = itemView.findViewById(R.id.tv_sec_right);
        ivProm_right = itemView.findViewById(R.id.tv_prom_tag_right);
        good_sales_tag_right = itemView.findViewById(R.id.good_sales_tag_right);
        rl_sales_tag_right = itemView.findViewById(R.id.rl_sales_tag_right);
        viewWjk_right = itemView.findViewById(R.id.wjk_right);
        tv_wjk_price_right = itemView.findViewById(R.id.tv_wjk_price_right);
        fl_keyword_right = itemView.findViewById(R.id.fl_keyword_right);
        tv_seckill_right = itemView.findViewById(R.id.tv_seckill_right);
        im_collect_right_right = itemView.findViewById(R.id.im_collect_right_right);
        tv_tag_right = itemView.findViewById(R.id.tv_tag_right);
        rl_wjk_right_right = itemView.findViewById(R.id.rl_wjk_right_right);
        rl_wjk_left_right = itemView.findViewById(R.id.rl_wjk_left_right);
        // The countdowns run only while the row is on screen: they stop when it is taken off
        // (scrolled away, or the screen closed) and start again when it is shown again.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Pending callbacks are cleared before restarting, so a second posting chain
                // cannot run next to an old one and update the text twice per second.
                mHandler.removeCallbacksAndMessages(null);
                if (goodsInfo != null && goodsInfo.isSec()) {
                    Countdown();
                }
                mHandlerRight.removeCallbacksAndMessages(null);
                // The right card is restarted only while it is visible, because bind leaves it
                // INVISIBLE when there is no right item, yet goodsInfoRight can still hold the
                // entity from an earlier bind.
                if (mGoods_right.getVisibility() == View.VISIBLE && goodsInfoRight != null && goodsInfoRight.isSec()) {
                    CountdownRight();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A null token removes every pending message and runnable of each handler, which
                // ends both self-renewing chains.
                mHandler.removeCallbacksAndMessages(null);
                mHandlerRight.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Right-card countdown handler. It is built with no explicit looper, so it uses the looper of
     * the thread that creates the holder, and it updates views there. For message 1 it writes the
     * current countdown string and posts runnableRight, which schedules the next message. The
     * chain stops once isSec() is false. If the entity throws, the exception is printed and the
     * post is skipped, which also ends the chain.
     */
    private Handler mHandlerRight = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    try {
                        if(goodsInfoRight.isSec()) {
                            tv_sec_right.setText(goodsInfoRight.getSecString());
                            mHandlerRight.post(runnableRight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Left-card counterpart of mHandlerRight. For message 1 it shows goodsInfo's countdown text
     * and posts runnable to schedule the next tick, for as long as goodsInfo.isSec() stays true.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    try {
                        if(goodsInfo.isSec()) {
                            tv_sec.setText(goodsInfo.getSecString());
                            mHandler.post(runnable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * The entity last bound to the left card. The handler and the attach listener read it, so
     * setLeftUi assigns it before any countdown can start.
     */
    private MallGoodsEntity goodsInfo;
    private MallGoodsEntity goodsInfoRight;
    /**
     * Replaced on each Countdown() call. The handler always posts whichever runnable is stored
     * here at the time.
     */
    private Runnable runnable;
    private Runnable runnableRight;

    // Refreshes the seckill countdown text once per second
    private void CountdownRight() {
        runnableRight = new Runnable() {
            public void run() {
                try {
                    Message msg = mHandler.obtainMessage(1);
                    mHandlerRight.sendMessageDelayed(msg, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Tick timing: the runnable runs 1000 ms after start and sends message 1 delayed by
        // another 1000 ms, and the handler then posts the runnable again with no delay. Text
        // updates therefore fall at about 2 s, 3 s, 4 s and so on after start.
        mHandlerRight.postDelayed(runnableRight, 1000);
    }
    /**
     * Starts the left card's tick chain. It runs the runnable after 1000 ms, and the runnable
     * sends message 1 to mHandler after another 1000 ms. The handler refreshes tv_sec and re-posts
     * the runnable, so the first refresh comes at about 2 s and later ones follow every second.
     */
    private void Countdown() {
        runnable = new Runnable() {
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


    @Override
    public void bind(Floor<MallGoodsTwoEntity> data) {
        // One callId serves both cards. Each card's click listener checks whether it is empty to
        // choose between returning the item and opening its detail screen.
        String callId = data.getData().callId;
        // The left item has no null check here, and setLeftUi reads its fields directly, so every
        // row needs a left item.
        setLeftUi(data.getData().goodsLeftBean,callId);
        if (data.getData().goodsRightBean != null) {
            mGoods_right.setVisibility(View.VISIBLE);
            setRightUi(data.getData().goodsRightBean,callId);
        }
        else {
            // INVISIBLE keeps the right card's space in the layout, unlike GONE. Removing the
            // right handler's callbacks stops a countdown left over from the item this recycled
            // holder showed before.
            mGoods_right.setVisibility(View.INVISIBLE);
            mHandlerRight.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Binds the left card. It stores the entity, fills the views, restarts the countdown and
     * installs fresh click listeners. Inside the listeners, goodsInfo is this parameter, which
     * shadows the field, so each bind's listeners act on the item bound with them.
     */
    public void setLeftUi(MallGoodsEntity goodsInfo, String callId) {
        // This must be set before setUiData, because setUiData reads the collect state from this
        // field rather than from its argument.
        this.goodsInfo = goodsInfo;
        setUiData(goodsInfo);
        // A countdown is started on every bind of a seckill item, after the earlier one is stopped.
        mHandler.removeCallbacksAndMessages(null);
        if(this.goodsInfo.isSec()) {
            Countdown();
        }
        mGoods.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A non-empty callId means a caller is waiting for a chosen goods. The item goes
                // back as a JSON string holding styleNumId, pic and itemNumId under key "data".
                // The cast requires itemView's context to be an Activity.
                if (!TextUtils.isEmpty(callId)) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("styleNumId", goodsInfo.styleNumId);
                        obj.put("pic", goodsInfo.pic);
                        obj.put("itemNumId", goodsInfo.default_item_num_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The result is sent before the Activity is finished, so the waiting caller
                    // gets the item as the picker screen closes.
                    CC.sendCCResult(callId, CCResult.success("data", obj.toString()));
                    ((Activity) itemView.getContext()).finish();
                } else {
                    // When there is no caller, the click is recorded as coming from search
                    // results, with the item's name, searchTitle and itemPosition. A search-result
                    // click is logged with the current entry, keyword and type before the detail
                    // screen opens.
                    GoodsFromPageData.setTypeSearchResult();
                    GoodsFromPageData.setFromAreaAndName(goodsInfo.name, goodsInfo.searchTitle, goodsInfo.itemPosition);
                    TraceUtil.searchResultClick(SearchData.currentEnter, SearchData.searchKey, SearchData.currentType, "商品", String.valueOf(goodsInfo.default_item_num_id));
                    JSONObject param = new JSONObject();
                    try {

                        param.put("styleNumId", goodsInfo.styleNumId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Opens the goods detail screen through the CC component call
                    // "GoodsComponent"/"goodsInfo", passing a JSON string with only styleNumId.
                    // callAsyncCallbackOnMainThread delivers the result on the main thread, so the
                    // callback may touch views.
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params", param.toString())
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        String data = (String) result.getDataItem("data");
                                        // A returned "1" means the collect state was toggled on
                                        // the detail screen. The count moves one step away from
                                        // the old state, then the flag flips and the icon and
                                        // count are redrawn. Example: collect false and
                                        // collect_num 7 become collect_num 8, collect true and the
                                        // filled icon.
                                        if (!TextUtils.isEmpty(data) && TextUtils.equals("1", data)) {
                                            if (goodsInfo.collect) {
                                                goodsInfo.collect_num--;
                                            } else {
                                                goodsInfo.collect_num++;
                                            }
                                            goodsInfo.collect = !goodsInfo.collect;
                                            if (goodsInfo.collect) {
                                                UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                                            } else {
                                                UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                                            }
                                            im_collect_right.setText(String.valueOf(goodsInfo.collect_num));
                                        }
                                    }
                                }
                            });

                }
            }
        });
        // This button does not need the card's double-click guard. A user who is not logged in is
        // sent to the login screen, and nothing is toggled.
        im_collect_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(itemView.getContext());
                    return;
                }

                // The toggle request sends styleNumId as a string. On success, the toast, count
                // change and icon are all chosen from the state before the toggle, and the flag
                // flips last. Flipping it first would pick the wrong branch. Example: collect true
                // and count 3 give the cancel toast, count 2, the empty icon and collect false.
                ActivityStateUtils.changeCollectState(String.valueOf(goodsInfo.styleNumId), new SalesCallBack<XEntity>() {
                    @Override
                    public void onSuccess(XEntity xEntity) {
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

                    // On failure the card is left unchanged, so the shown state still matches the
                    // flag.
                    @Override
                    public void onFailed(String XMsg) {

                    }
                });

            }
        });
    }



    /**
     * Binds the right card in the same way as setLeftUi, using mHandlerRight, runnableRight and
     * the _right views. Here too the goodsInfoRight parameter shadows the field inside the
     * listeners.
     */
    public void setRightUi(MallGoodsEntity goodsInfoRight, String callId) {
        this.goodsInfoRight = goodsInfoRight;
        setUiDataRight(goodsInfoRight);
        // Clearing before the isSec check means a recycled holder never keeps ticking for a
        // previous right item.
        mHandlerRight.removeCallbacksAndMessages(null);
        if(this.goodsInfoRight.isSec()) {
            CountdownRight();
        }
        mGoods_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same callId rule as the left card: return styleNumId, pic and itemNumId to the
                // caller and finish, or log tracking and open the detail screen.
                if (!TextUtils.isEmpty(callId)) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("styleNumId", goodsInfoRight.styleNumId);
                        obj.put("pic", goodsInfoRight.pic);
                        obj.put("itemNumId", goodsInfoRight.default_item_num_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    CC.sendCCResult(callId, CCResult.success("data", obj.toString()));
                    ((Activity) itemView.getContext()).finish();
                } else {
                    GoodsFromPageData.setTypeSearchResult();
                    GoodsFromPageData.setFromAreaAndName(goodsInfoRight.name, goodsInfoRight.searchTitle, goodsInfoRight.itemPosition);
                    TraceUtil.searchResultClick(SearchData.currentEnter, SearchData.searchKey, SearchData.currentType, "商品", String.valueOf(goodsInfoRight.default_item_num_id));
                    JSONObject param = new JSONObject();
                    try {

                        param.put("styleNumId", goodsInfoRight.styleNumId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params", param.toString())
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        String data = (String) result.getDataItem("data");
                                        // The detail screen's "1" result toggles this card's
                                        // collect flag and moves collect_num by one, then redraws
                                        // im_collect_right_right.
                                        if (!TextUtils.isEmpty(data) && TextUtils.equals("1", data)) {
                                            if (goodsInfoRight.collect) {
                                                goodsInfoRight.collect_num--;
                                            } else {
                                                goodsInfoRight.collect_num++;
                                            }
                                            goodsInfoRight.collect = !goodsInfoRight.collect;
                                            if (goodsInfoRight.collect) {
                                                UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                                            } else {
                                                UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                                            }
                                            im_collect_right_right.setText(String.valueOf(goodsInfoRight.collect_num));
                                        }
                                    }
                                }
                            });

                }
            }
        });
        im_collect_right_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(itemView.getContext());
                    return;
                }

                // Same order as the left card: branch on the old collect flag, adjust the count
                // and icon, then flip the flag at the end.
                ActivityStateUtils.changeCollectState(String.valueOf(goodsInfoRight.styleNumId), new SalesCallBack<XEntity>() {
                    @Override
                    public void onSuccess(XEntity xEntity) {
                        if (goodsInfoRight.collect) {
                            BLToast.showToast(itemView.getContext(), "取消收藏成功");
                            goodsInfoRight.collect_num--;
                            UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
                        } else {
                            BLToast.showToast(itemView.getContext(), "收藏成功");
                            goodsInfoRight.collect_num++;
                            UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
                        }
                        im_collect_right_right.setText(String.valueOf(goodsInfoRight.collect_num));
                        goodsInfoRight.collect = !goodsInfoRight.collect;
                    }

                    @Override
                    public void onFailed(String XMsg) {

                    }
                });

            }
        });
    }

    /**
     * Fills the left card's views from entity. Each branch sets visibility both ways, because a
     * recycled holder must overwrite whatever the previous item left. Price text is written in
     * layers: the base price first, then the struck market price, then a seckill or promotion
     * price that replaces both.
     */
    private void setUiData(MallGoodsEntity entity) {
        setGoodPic(mGoodsPic, entity.pic);
        // An item that is both offline_in_stock and rush_available gets a small icon before its
        // name, separated by a wide space character.
        if (entity.offline_in_stock && entity.rush_available) {
            LwSpanUtils.with(mName)
                    .appendImage(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_small), 2)
                    .append("\u2000" + entity.name)
                    .create();
        } else {
            setTvMsg(mName, entity.name);
        }
        // Only restricted == 1 shows the limit badge; any other value hides it.
        if (entity.restricted == 1) {
            iv_limit.setVisibility(View.VISIBLE);
        } else {
            iv_limit.setVisibility(View.GONE);
        }
        // The sold-out overlay shows whenever the item is not in stock at the current shop.
        if (entity.current_shop_in_stock) {
            im_sold.setVisibility(View.GONE);
        } else {
            im_sold.setVisibility(View.VISIBLE);
        }
        // This reads the goodsInfo field, not entity. setLeftUi assigns the same object to the
        // field just before calling, so the two match.
        if (goodsInfo.collect) {
            UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
        } else {
            UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
        }
        im_collect_right.setText(String.valueOf(goodsInfo.collect_num));

        // The price must be a numeric string, since Double.parseDouble throws on null or
        // non-numeric text. Two nested small tags shrink the colored currency sign, and
        // Html.fromHtml turns the markup into styled text.
        CharSequence sencond = "<font color='#CD3F31'><small><small>¥</small></small></font>" + OmViewUtils.converyPrices(Double.parseDouble(entity.price));
        mPrice.setText(Html.fromHtml(String.valueOf(sencond)));

        // The comparison is on strings, not numbers. For example, "10" and "10.0" count as
        // different, and the market price would show struck through.
        if (!TextUtils.equals(entity.price, entity.mkt_price)) {
            // Strike-through is added to the paint flags; the other flags stay set.
            mMktPrice.getPaint().setFlags(mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(mMktPrice, "¥" + OmViewUtils.converyPrices(Double.parseDouble(entity.mkt_price)));
            mMktPrice.setVisibility(View.VISIBLE);
        } else {
            mMktPrice.setVisibility(View.GONE);
        }

        // For a seckill item, the struck line shows the regular price, and the big price shows
        // seckill_price from tagBean.item_promotion.tag_model, so that chain must be non-null. The
        // countdown text is written at once, so it is correct before the first tick.
        if(entity.isSec()) {
            mMktPrice.getPaint().setFlags(mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(mMktPrice, "¥ " + OmViewUtils.converyPrices(Double.parseDouble(entity.price)));

            CharSequence thired = "<font color='#CD3F31'><small><small>¥</small></small></font>" + OmViewUtils.converyPrices(entity.tagBean.item_promotion.tag_model.seckill_price);
            mPrice.setText(Html.fromHtml(String.valueOf(thired)));

            mMktPrice.setVisibility(View.VISIBLE);
            sec_ll.setVisibility(View.VISIBLE);
            tv_sec.setText(entity.getSecString());
        } else {
            // When the item is not a seckill, the countdown row and the promotion icon start
            // hidden. If there is a tag model and promPrice() is above zero, the promotion price
            // goes big over the struck regular price. Example: price "99" with promPrice 79 shows
            // ¥99 struck and ¥79 large. Without a tag model, the market-price result from above
            // stays.
            sec_ll.setVisibility(View.GONE);
            ivProm.setVisibility(View.GONE);
            if(entity.getTagModel() != null) {
                if(entity.promPrice() > 0) {
                    mMktPrice.getPaint().setFlags(mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    setTvMsg(mMktPrice, "¥" + OmViewUtils.converyPrices(Double.parseDouble(entity.price)));
                    mMktPrice.setVisibility(View.VISIBLE);

                    CharSequence third = "<font color='#CD3F31'><small><small>¥</small></small></font>" + OmViewUtils.converyPrices(entity.promPrice());
                    mPrice.setText(Html.fromHtml(String.valueOf(third)));

                    ivProm.setVisibility(View.VISIBLE);
                }
                else {
                    // With a tag model whose promPrice is zero or less, the market price is hidden
                    // even if it differs from price.
                    mMktPrice.setVisibility(View.GONE);
                    ivProm.setVisibility(View.GONE);
                }
            }
        }

        if (entity.tagBean != null) {
            if (!TextUtils.isEmpty(entity.tagBean.getTag())) {
                rl_sales_tag.setVisibility(View.VISIBLE);
                good_sales_tag.setText(entity.tagBean.getTag());
            } else {
                rl_sales_tag.setVisibility(View.GONE);
            }
            // The card-rights strip shows when the item has any tags or the player-card flag is
            // set. Its left and right parts depend only on the flag.
            if ((entity.tags != null && entity.tags.size() > 0)||(entity.tagBean != null && entity.tagBean.whether_player_card_rights_and_interests)) {
                viewWjk.setVisibility(View.VISIBLE);
                if(entity.tagBean != null && entity.tagBean.whether_player_card_rights_and_interests) {
                    rl_wjk_left.setVisibility(View.VISIBLE);
                    rl_wjk_right.setVisibility(View.VISIBLE);

                    CharSequence second = "¥" + OmViewUtils.converyPrices(entity.tagBean.player_card_exclusive_price);
                    SpannableString ss = new SpannableString(second);
                    // The span covers only index 0, the ¥ sign, which is drawn at an absolute 6
                    // dp. The rest of the text keeps the TextView's own size.
                    ss.setSpan(new AbsoluteSizeSpan(6,true),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_wjk_price.setText(ss);
                }
                else {
                    rl_wjk_left.setVisibility(View.GONE);
                    rl_wjk_right.setVisibility(View.GONE);
                }
                if (entity.tags != null && entity.tags.size() > 0) {
                    tv_tag.setVisibility(View.VISIBLE);
                    // Only the first tag's name is shown, even when the list holds more.
                    tv_tag.setText(entity.tags.get(0).tag_name);
                } else {
                    tv_tag.setVisibility(View.GONE);
                }
            } else {
                viewWjk.setVisibility(View.GONE);
            }

            // A seckill item shows the seckill label in place of the keyword flow.
            if(entity.isSec()) {
                fl_keyword.setVisibility(View.GONE);
                tv_seckill.setVisibility(View.VISIBLE);
            }
            else {
                tv_seckill.setVisibility(View.GONE);

                // The keyword flow appears only when the tag's show list is non-empty.
                if (entity.tagBean.getShowList() != null && entity.tagBean.getShowList().size() > 0) {
                    fl_keyword.setVisibility(View.VISIBLE);
                    fl_keyword.setViews(entity.tagBean.getShowList(), 16);
                } else {
                    fl_keyword.setVisibility(View.GONE);
                }
            }

        } else {
            // With no tagBean, every tag row is hidden, including the seckill label.
            tv_seckill.setVisibility(View.GONE);
            rl_sales_tag.setVisibility(View.GONE);
            viewWjk.setVisibility(View.GONE);
            fl_keyword.setVisibility(View.GONE);
        }

        // Gift items show points in place of a price. The text is the integral, the points word,
        // then "+¥" and the amount when there is one. Example: integral 200 and amount "5" give
        // "200积分+¥5"; an empty amount gives "200积分".
        if (TextUtils.equals("OnlineMallGiftInfo",entity.type)) {
            mIntegral.setVisibility(View.VISIBLE);
            mPrice.setVisibility(View.GONE);
            String present = "";
            if (!TextUtils.isEmpty(entity.activity_gift_goods_amount))
                present = "+¥"+entity.activity_gift_goods_amount;
            setTvMsg(mIntegral,entity.activity_gift_goods_integral+"积分"+present);
        } else {
            mPrice.setVisibility(View.VISIBLE);
            mIntegral.setVisibility(View.GONE);
        }
    }
    /**
     * Mirrors setUiData for the right card with the same layering and visibility rules. It reads
     * the collect state from entity directly, so it does not depend on goodsInfoRight being set
     * first.
     */
    private void setUiDataRight(MallGoodsEntity entity) {
        setGoodPic(mGoodsPic_right, entity.pic);
        if (entity.offline_in_stock && entity.rush_available) {
            LwSpanUtils.with(mName_right)
                    .appendImage(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_small), 2)
                    .append("\u2000" + entity.name)
                    .create();
        } else {
            setTvMsg(mName_right, entity.name);
        }
        if (entity.restricted == 1) {
            iv_limit_right.setVisibility(View.VISIBLE);
        } else {
            iv_limit_right.setVisibility(View.GONE);
        }
        if (entity.current_shop_in_stock) {
            im_sold_right.setVisibility(View.GONE);
        } else {
            im_sold_right.setVisibility(View.VISIBLE);
        }
        if (entity.collect) {
            UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right_right, R.mipmap.icon_good_collect, UnitUtil.dip2px(5));
        } else {
            UnitUtil.setDrawableLeft(itemView.getContext(), im_collect_right_right, R.mipmap.icon_good_un_collect, UnitUtil.dip2px(5));
        }
        im_collect_right_right.setText(String.valueOf(entity.collect_num));


        // This has the same numeric-string requirement on entity.price as the left card.
        CharSequence first = "<font color='#CD3F31'><small><small>¥</small></small></font>" + OmViewUtils.converyPrices(Double.parseDouble(entity.price));
        mPrice_right.setText(Html.fromHtml(String.valueOf(first)));

        if (!TextUtils.equals(entity.price, entity.mkt_price)) {
            mMktPrice_right.getPaint().setFlags(mMktPrice_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(mMktPrice_right, "¥" + OmViewUtils.converyPrices(Double.parseDouble(entity.mkt_price)));
            mMktPrice_right.setVisibility(View.VISIBLE);
        } else {
            mMktPrice_right.setVisibility(View.GONE);
        }

        if(entity.isSec()) {
            mMktPrice_right.getPaint().setFlags(mMktPrice_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(mMktPrice_right, "¥ " + OmViewUtils.converyPrices(Double.parseDouble(entity.price)));

            // Like the left card, a seckill right item needs tagBean.item_promotion.tag_model to
            // be present to read seckill_price.
            CharSequence second = "<font color='#CD3F31'><small><small>¥</small></small></font>" + OmViewUtils.converyPrices(entity.tagBean.item_promotion.tag_model.seckill_price);
            mPrice_right.setText(Html.fromHtml(String.valueOf(second)));

            mMktPrice_right.setVisibility(View.VISIBLE);
            sec_ll_right.setVisibility(View.VISIBLE);
            tv_sec_right.setText(entity.getSecString());
        } else {
            sec_ll_right.setVisibility(View.GONE);
            ivProm_right.setVisibility(View.GONE);
            if(entity.getTagModel() != null) {
                if(entity.promPrice() > 0) {
                    mMktPrice_right.getPaint().setFlags(mMktPrice_right.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    setTvMsg(mMktPrice_right, "¥" + OmViewUtils.converyPrices(Double.parseDouble(entity.price)));
                    mMktPrice_right.setVisibility(View.VISIBLE);

                    CharSequence third = "<font color='#CD3F31'><small><small>¥</small></small></font>" + OmViewUtils.converyPrices(entity.promPrice());
                    mPrice_right.setText(Html.fromHtml(String.valueOf(third)));

                    ivProm_right.setVisibility(View.VISIBLE);
                }
                else {
                    mMktPrice_right.setVisibility(View.GONE);
                    ivProm_right.setVisibility(View.GONE);
                }
            }
        }

        if (entity.tagBean != null) {
            if (!TextUtils.isEmpty(entity.tagBean.getTag())) {
                rl_sales_tag_right.setVisibility(View.VISIBLE);
                good_sales_tag_right.setText(entity.tagBean.getTag());
            } else {
                rl_sales_tag_right.setVisibility(View.GONE);
            }
            if ((entity.tags != null && entity.tags.size() > 0)||(entity.tagBean != null && entity.tagBean.whether_player_card_rights_and_interests)) {
                viewWjk_right.setVisibility(View.VISIBLE);
                if(entity.tagBean != null && entity.tagBean.whether_player_card_rights_and_interests) {
                    rl_wjk_left_right.setVisibility(View.VISIBLE);
                    rl_wjk_right_right.setVisibility(View.VISIBLE);

                    CharSequence second = "¥" + OmViewUtils.converyPrices(entity.tagBean.player_card_exclusive_price);
                    SpannableString ss = new SpannableString(second);
                    ss.setSpan(new AbsoluteSizeSpan(6,true),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The leading ¥ is drawn at 6 dp, while the exclusive price keeps the view's
                    // size.
                    tv_wjk_price_right.setText(ss);
                }
                else {
                    rl_wjk_left_right.setVisibility(View.GONE);
                    rl_wjk_right_right.setVisibility(View.GONE);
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


            if(entity.isSec()) {
                fl_keyword_right.setVisibility(View.GONE);
                tv_seckill_right.setVisibility(View.VISIBLE);
            }
            else {
                tv_seckill_right.setVisibility(View.GONE);

                if (entity.tagBean.getShowList() != null && entity.tagBean.getShowList().size() > 0) {
                    fl_keyword_right.setVisibility(View.VISIBLE);
                    fl_keyword_right.setViews(entity.tagBean.getShowList(), 16);
                } else {
                    fl_keyword_right.setVisibility(View.GONE);
                }
            }
        } else {
            // Without tagBean, all four tag areas of the right card are hidden.
            tv_seckill_right.setVisibility(View.GONE);
            rl_sales_tag_right.setVisibility(View.GONE);
            viewWjk_right.setVisibility(View.GONE);
            fl_keyword_right.setVisibility(View.GONE);
        }

        if (TextUtils.equals("OnlineMallGiftInfo",entity.type)) {
            mIntegral_right.setVisibility(View.VISIBLE);
            mPrice_right.setVisibility(View.GONE);
            String present = "";
            if (!TextUtils.isEmpty(entity.activity_gift_goods_amount))
                present = "+¥"+entity.activity_gift_goods_amount;
            setTvMsg(mIntegral_right,entity.activity_gift_goods_integral+"积分"+present);
        } else {
            mPrice_right.setVisibility(View.VISIBLE);
            mIntegral_right.setVisibility(View.GONE);
        }
    }


    /**
     * Null or empty text becomes an empty string, so a recycled view never keeps the previous
     * item's text.
     */
    public void setTvMsg(TextView tv, String msg) {
        if (!TextUtils.isEmpty(msg)) tv.setText(msg);
        else tv.setText("");
    }

    /**
     * Loads the picture with Glide, after passing the URL through OmViewUtils.isUrlInvolve. The
     * placeholder and the error image are both a flat color, and the image fades in over 1000 ms.
     * Glide's into() replaces any earlier request on the same ImageView, so a recycled card does
     * not get the old picture.
     */
    private void setGoodPic(ImageView view, String uri) {
        Glide.with(view.getContext())
                .load(OmViewUtils.isUrlInvolve(uri, null))
                .placeholder(R.color.color_F2F2F2)
                .error(R.color.color_F2F2F2)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(view);
    }

    /**
     * Asks ActivityStateUtils.checkGoods about num. On success, the returned string is passed to
     * the draw-card screen; on failure, a fixed toast tells the user that the activity is not
     * available.
     */
    private void checkLimitGoodsActivity(Context context ,String num){
        ActivityStateUtils.checkGoods(num, new SalesCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LwJumpUtil.gotoDrawCard(context,s);
            }

            @Override
            public void onFailed(String XMsg) {
                BLToast.showToast(context,"活动未开始，请联系客服！");
            }
        });
    }
}
