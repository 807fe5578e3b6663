/*
 * Binds a mixed waterfall list of four row kinds (banner carousel, goods, ad image and community
 * content) into a RecyclerView through the multi-type quick adapter. The constructor maps each
 * item type to a layout, and convert sends each row to its own bind method. setParam, or
 * setMode(0), starts a one-second handler chain that re-posts itself and sends an "update-time"
 * payload for each goods row whose isSec() is true; convertPayloads then rewrites only that row's
 * countdown text. The caller sets state, tab name and bannerCount, which feed the click tracing,
 * and must call setParam before any goods row binds, because initGoods writes into param. Taps
 * open other screens through CC component calls or LwJumpUtil.
 */
package com.draterio.app.home.floor.pubu;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.JsonObject;
import com.draterio.app.banner.Banner;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmResData;
import com.draterio.app.home.bean.HmResResult;
import com.draterio.app.home.combines.request.HmShopRqt;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.home.view.GoodsInfoView;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.Keys;
import com.draterio.app.util.ScreenUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PubuContentAdapter extends BaseMultiItemQuickAdapter<PubuContentItem, BaseViewHolder> {

    /**
     * One handler per adapter, so each adapter's goods receive their own countdown ticks.
     */
    private MyHandler mHandler; //倒计时

    /**
     * Kept for Glide loads, CC calls and colour lookups in the bind methods; some click handlers
     * use the clicked view's context instead.
     */
    private Context mContext;
    /**
     * Cover width in pixels, computed once in the constructor and used as the base for content
     * cover heights.
     */
    private int mWidth;

    private HmPubuParam param;
    /**
     * Page state passed to HmPageStateUtil.isHome and HmTraceUtil; it chooses market or activity
     * source data on every tap.
     */
    private int state;
    private int mode = 0;
    /**
     * Number of leading rows subtracted from layout positions when tracing content, ad and goods
     * taps.
     */
    public int bannerCount = 0;
    private String currentTabName;
    private String mActivityTitle;
    List<HmGoodsInfo> list;
    /**
     * The same list given to the base adapter; getItemCount reads its size.
     */
    ArrayList<PubuContentItem> temp;

    private String adTraceCode;
    private String rotaTraceCode;
    private int pageNum = 1; // 当前页数

    public PubuContentAdapter(ArrayList<PubuContentItem> data, Context context, String from_city_name) {
        super(data);
        this.temp = data;
        this.mContext = context;
        mActivityTitle = from_city_name;
        // Half the screen width minus the dp_42 dimension; for a 1080 px screen where dp_42
        // resolves to 126 px, this gives 540 - 126 = 414.
        mWidth = ScreenUtil.getScreenWidth(context) / 2 - (int) context.getResources().getDimension(R.dimen.dp_42);
        mHandler = new MyHandler(this);
        addItemType(PubuContentItem.ROTA, R.layout.item_pubu_rota);
        addItemType(PubuContentItem.GOOD, R.layout.hm_item_pubu_goods);
        addItemType(PubuContentItem.AD, R.layout.item_pubu_ad);
        addItemType(PubuContentItem.CONTENT, R.layout.item_pubu_content);
    }

    public void setCurrentTabName(String currentTabName, int state) {
        this.currentTabName = currentTabName;
        this.state = state;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public void setAdAndRotaCode(String adTraceCode, String rotaTraceCode) {
        this.adTraceCode = adTraceCode;
        this.rotaTraceCode = rotaTraceCode;
    }

    /**
     * Each call posts one message with what = 1 after a one-second delay; because the handler
     * re-posts every message it handles, each call starts its own chain of ticks.
     */
    private void Countdown() {
        // Recreates the handler if it is absent, so the message always has a target.
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        Message message = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 根据宽度固定高度
     */
    public static void setViewWidthByWidth(final View mv, final View view) {
        mv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once before the first draw, when the measured width is known, and sets the
                // height to match it so the view becomes square.
                int width = mv.getMeasuredWidth();
                ViewGroup.LayoutParams lp = mv.getLayoutParams();
                lp.height = width;
                mv.setLayoutParams(lp);
                // The listener removes itself, so later layout passes keep the height; returning
                // true lets the current draw go ahead.
                mv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            Countdown();
        }
    }

    public void setParam(HmPubuParam param) {
        this.param = param;
        Countdown();
    }

    @Override
    public int getItemCount() {
        // Counts the rows in the list passed to the constructor, so changes made to that same list
        // change the count.
        return temp.size();
    }

    /**
     * Returns 0 if either list is null, otherwise the smaller of a quarter of this.list's size and
     * the argument's size; for example, 10 stored goods and a 5-item argument give min(10/4, 5) =
     * min(2, 5) = 2.
     */
    public int getCount(List list) {
        if (list == null || this.list == null) {
            return 0;
        }
        return Math.min(this.list.size() / 4, list.size());
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, PubuContentItem item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // Rows without goods info (banner, ad and content rows) get nothing from this path.
        if (item.hmGoodsInfo == null)
            return;

        // An empty payload list means a full rebind; any payload, such as the handler's
        // "update-time", refreshes only the countdown text and leaves the rest of the row as it
        // was bound.
        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            try {
                helper.setText(R.id.tv_sec, item.hmGoodsInfo.getSecString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PubuContentItem item) {
        switch (item.getItemType()) {
            case PubuContentItem.ROTA:
                PubuContentAdapter.this.initRota(helper, item.rotaData);
                break;
            case PubuContentItem.GOOD:
                PubuContentAdapter.this.initGoods(helper, item.hmGoodsInfo);
                break;
            case PubuContentItem.AD:
                PubuContentAdapter.this.initIv(helper, item.adData);
                break;
            case PubuContentItem.CONTENT:
                PubuContentAdapter.this.initContent(helper, item.contentData);
                break;
            default:
                break;
        }
    }

    private void initContent(BaseViewHolder helper, PubuContentData item) {
        if(item == null)
            return;
        final RoundLinearLayout contentLayout = helper.getView(R.id.ll_content);
        contentLayout.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
        ImageView coverImg = helper.getView(R.id.cover_img);
        ImageView headerImg = helper.getView(R.id.iv_header);
        RelativeLayout coverHead = helper.getView(R.id.rl_cover_head);
        ViewGroup.LayoutParams layoutParams = coverHead.getLayoutParams();
        String vcu;
        // Resource type "1" shows the player tag and a square cover that is mWidth high; on tap it
        // also opens the single-video action instead of the image-text one.
        if (TextUtils.equals("1", item.getResource_type())) {
            helper.getView(R.id.iv_player_tag).setVisibility(View.VISIBLE);
            vcu = ContentUtil.getVideoCover(item);
            layoutParams.height = mWidth;

        } else {
            helper.getView(R.id.iv_player_tag).setVisibility(View.GONE);
            vcu = ContentUtil.getImageTextCover(item);
            // A proportion "w:h" sets the height to mWidth * h / w; for example, "3:4" with mWidth
            // 414 gives 414 * 4 / 3 = 552. A missing proportion, or one without a colon, keeps the
            // cover square; a non-numeric part makes Float.valueOf throw.
            if (item.getPicture_proportion() != null && !TextUtils.isEmpty(item.getPicture_proportion()) && item.getPicture_proportion().contains(":")) {
                String[] split = item.getPicture_proportion().split(":");
                layoutParams.height = (int) (mWidth * Float.valueOf(split[1]) / Float.valueOf(split[0]));
            } else {
                layoutParams.height = mWidth;
            }
        }
        coverHead.setLayoutParams(layoutParams);

        // The cover URL goes through ContentUtil.getCompressionUrl with the target view and fades
        // in over one second; the avatar uses the default header image as both placeholder and
        // error image and is circle-cropped.
        Glide.with(mContext).load(ContentUtil.getCompressionUrl(vcu,coverImg)).transition(new DrawableTransitionOptions().crossFade(1000)).into(coverImg);
        Glide.with(mContext).load(ContentUtil.getUserImageHeader(item.getUser_info()))
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .apply(RequestOptions.circleCropTransform()).into(headerImg);
        TextView textView = helper.getView(R.id.tv_content);
        textView.setText(item.getContent());
        TextView textView_like = helper.getView(R.id.tv_like);
        textView_like.setText(StringUtil.changeBrowseStr(item.getBrowse_count()));
        TextView textView_name = helper.getView(R.id.user_name);
        textView_name.setText(ContentUtil.getUserNickName(item.getUser_info()));

        // Resource type "-3" hides the bottom bar and returns early. Click handlers bound earlier
        // to a recycled holder are cleared first.
        if(TextUtils.equals("-3", item.getResource_type())) {
            helper.getView(R.id.bottom_layout).setVisibility(View.INVISIBLE);
            contentLayout.setOnClickListener(null);
            helper.getView(R.id.ll_circle_tag).setOnClickListener(null);
            helper.getView(R.id.user_name).setOnClickListener(null);
            helper.getView(R.id.iv_header).setOnClickListener(null);
            return;
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }

        // The circle tag shows only for a non-empty circle code; otherwise its text is cleared so
        // a recycled holder does not keep the previous row's circle name.
        if (item.getCircle_code() != null && !item.getCircle_code().isEmpty()) {
            helper.getView(R.id.ll_circle_tag).setVisibility(View.VISIBLE);
            TextView atCircleName = helper.getView(R.id.at_circle);
            atCircleName.setText(item.getCircle_name());
        } else {
            helper.getView(R.id.ll_circle_tag).setVisibility(View.GONE);
            TextView atCircleName = helper.getView(R.id.at_circle);
            atCircleName.setText("");
        }
        // Bound whether or not the tag is visible; it opens the circle_index action with the row's
        // circle code and name.
        helper.getView(R.id.ll_circle_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CC.obtainBuilder(Keys.CONTENT)
                        .setContext(mContext)
                        .setActionName("circle_index")
                        .addParam("circleCode", item.getCircle_code())
                        .addParam("circleTitle", item.getCircle_name())
                        .build()
                        .callAsync();
            }
        });
        // The tap opens the single-video or single-image-text action according to resource type,
        // and then traces the tap.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1", item.getResource_type())) {
                    CC.obtainBuilder("showComponent")
                            .setContext(v.getContext())
                            .setActionName("gotoSingleVideoActivity")
                            .addParam("contentCode", item.getContent_code())
                            .build()
                            .callAsync();
                } else {
                    CC.obtainBuilder("showComponent")
                            .setContext(mContext)
                            .setActionName("gotoSingleImageText")
                            .addParam("contentCode", item.getContent_code())
                            .build()
                            .callAsync();
                }
                // The traced index excludes leading rows; for example, layout position 5 with
                // bannerCount 2 is traced as 3.
                HmTraceUtil.onPubuList(state, helper.getLayoutPosition() - bannerCount,
                        currentTabName, item.getContent_code(), "社区文章");
            }
        });
        helper.getView(R.id.user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user info is ignored on tap.
                if (item.getUser_info() == null) return;
                gotoAtNameUserCenter(mContext,item.getUser_info().getUser_code());
            }
        });

        helper.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the name tap: rows without user info ignore the tap, and
                // gotoAtNameUserCenter drops an empty user code.
                if (item.getUser_info() == null) return;
                gotoAtNameUserCenter(v.getContext(),item.getUser_info().getUser_code());
            }
        });

    }

    /**
     * Feeds the banner its detail_list with PubuImageLoader and starts it each time the row binds.
     */
    private void initRota(BaseViewHolder helper, HmResResult item) {
        Banner banner = helper.getView(R.id.banner);
        banner.setImages(item.detail_list).setImageLoader(new PubuImageLoader()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Home state marks the jump as market-sourced with a fixed area label; any other
                // state marks it as activity-sourced with the title given to the constructor.
                if (HmPageStateUtil.isHome(state)) {
                    GoodsFromPageData.setTypeMarket();
                    GoodsFromPageData.setFromArea("瀑布流");
                } else {
                    GoodsFromPageData.setTypeActivity();
                    GoodsFromPageData.setFromArea(mActivityTitle);
                }
                HmResData data = item.detail_list.get(position);
                LwJumpUtil.startLinkType(mContext, data.advertisement_detail_type, data.advertisement_detail_url, "", "");
                // Position here is the banner page index, not the list position, and it is traced
                // with rotaTraceCode rather than the tab name.
                HmTraceUtil.onPubuList(state, position, rotaTraceCode, data.advertisement_detail_img_url, "轮播图");
            }
        }).start();
    }

    /**
     * Shows one ad image, fitted to centre, and on tap sets source data in the same way as the
     * banner before following the ad's link type and URL.
     */
    private void initIv(BaseViewHolder helper, HmResData item) {
        final LwImageView iv = helper.getView(R.id.iv);
        Glide.with(helper.itemView.getContext()).load(item.advertisement_detail_img_url).fitCenter().into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HmPageStateUtil.isHome(state)) {
                    GoodsFromPageData.setTypeMarket();
                    GoodsFromPageData.setFromArea("瀑布流");
                } else {
                    GoodsFromPageData.setTypeActivity();
                    GoodsFromPageData.setFromArea(mActivityTitle);
                }
                LwJumpUtil.startLinkType(iv.getContext(), item.advertisement_detail_type, item.advertisement_detail_url, "", "");
                // Traced with the tab name and with the layout position minus bannerCount.
                HmTraceUtil.onPubuList(state, helper.getLayoutPosition() - bannerCount, currentTabName, item.advertisement_detail_img_url, "广告图");
            }
        });
    }

    /**
     * These hold the views of the goods row bound most recently and are overwritten on each
     * initGoods call.
     */
    private ImageView iv;
    TextView tvFlag;
    private View sec_ll;
    private TextView tv_sec;
    private TextView tv_prom_tag;

    private void initGoods(BaseViewHolder helper, HmGoodsInfo item) {

        if (item == null)
            return;

        final GoodsInfoView goodsInfoView = helper.getView(R.id.goods_info_view);
        iv = helper.getView(R.id.im_pic);
        tvFlag = helper.getView(R.id.tv_tag);
        sec_ll = helper.getView(R.id.sec_ll);
        tv_sec = helper.getView(R.id.tv_sec);
        tv_prom_tag = helper.getView(R.id.tv_prom_tag);

        // The F7F7F7 colour resource is passed to Image.setPic along with the image id and view.
        Image.setPic(item.getImage_default_id(), iv, R.color.c_F7F7F7);

        // A row whose isSec() is true shows the countdown block; the handler's payload ticks then
        // update tv_sec each second through convertPayloads.
        if (item.isSec()) {
            sec_ll.setVisibility(View.VISIBLE);
            tv_sec.setText(item.getSecString());
        } else {
            sec_ll.setVisibility(View.GONE);
        }

        // Only restricted == 1 shows the limit badge; every other value hides it, which also
        // resets recycled holders.
        if (item.restricted == 1) {
            helper.getView(R.id.iv_limit).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_limit).setVisibility(View.GONE);
        }

        // These fields are written into the shared param object on every goods bind, so param must
        // already be set and every goods row shares the same values.
        param.product_name = "1";
        param.product_price = "1";
        param.cart = "2";
        param.cols = "2";

        goodsInfoView.setGoodsInfo(item, param, mode);
        goodsInfoView.setAddVisibility(true);
        goodsInfoView.setCollectVisibility(true, item);
        // Adapter positions 0 to 2 get white tag text and later ones black; the tag view is then
        // set to GONE on the next step.
        if (helper.getAbsoluteAdapterPosition() < 3) {
            tvFlag.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvFlag.setTextColor(Color.parseColor("#000000"));
        }
        tvFlag.setVisibility(View.GONE);
        // The sold-out overlay shows when the item is not in stock at the current shop.
        if (item.current_shop_in_stock) {
            helper.getView(R.id.sold_out).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.sold_out).setVisibility(View.VISIBLE);
        }
        if (item.tagBean != null && !TextUtils.isEmpty(item.tagBean.getTag())) {
            tv_prom_tag.setVisibility(View.VISIBLE);
            tv_prom_tag.setText(item.tagBean.getTag());
        } else {
            tv_prom_tag.setVisibility(View.GONE);
        }

        // The double-click guard wraps the row tap, which opens goods details and asks for a
        // result back.
        helper.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (HmPageStateUtil.isHome(state)) {
                    GoodsFromPageData.setTypeMarket();
                    GoodsFromPageData.setFromAreaAndName(item.item_title, "瀑布流");
                } else {
                    GoodsFromPageData.setTypeActivity();
                    GoodsFromPageData.setFromAreaAndName(item.item_title, GoodsFromPageData.sourceType);
                }
                // The details call receives {"styleNumId": ...} as a JSON string under "params".
                JSONObject obj = new JSONObject();
                try {
                    obj.put("styleNumId", item.style_num_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CC.obtainBuilder("GoodsComponent")
                        .setContext(v.getContext())
                        .setActionName("goodsInfo")
                        .addParam("params", obj.toString())
                        .addParam("result", true)
                        .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            String data = result.getDataItem("data");
                            // A successful result whose "data" item is "1" toggles the collected
                            // state; for example, collected with count 10 becomes uncollected with
                            // 9, and uncollected with 10 becomes collected with 11.
                            if (!TextUtils.isEmpty(data) && TextUtils.equals("1", data)) {
                                if (item.collect) {
                                    item.collect_num--;
                                } else {
                                    item.collect_num++;
                                }
                                item.collect = !item.collect;
                                // Only the goods info view is redrawn with the changed item; the
                                // rest of the row is left as it is.
                                goodsInfoView.changeRefresh(item);
                            }
                        }
                    }
                });
                // The trace is sent as soon as the call is started, not after its result comes
                // back.
                HmTraceUtil.onPubuList(state, helper.getLayoutPosition() - bannerCount, currentTabName, item.title, "商品");
            }
        });

        new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (HmShopRqt.isFulfill(v.getContext(), item)) {
                    HmTraceUtil.homeAddCardTrace(state, String.valueOf(item.default_item_num_id), item.title,
                            "瀑布流", helper.getAbsoluteAdapterPosition());
                    HmShopRqt.addShop(v.getContext(), item);
                }
            }
        };
    }

    /**
     * An empty or null user code is ignored; otherwise the code is sent to getPersonalInfo as the
     * JSON string {"userId": code} under "param".
     */
    public void gotoAtNameUserCenter(Context context,String spaceId){

        if(TextUtils.isEmpty(spaceId)) return;
        JsonObject jo = new JsonObject();
        jo.addProperty("userId", spaceId);
        CC.obtainBuilder("mineComponent")
                .setContext(context)
                .setActionName("getPersonalInfo")
                .addParam("param", jo.toString())
                .build()
                .callAsync();
    }

    /**
     * Holds the adapter through a weak reference, so a queued tick does not keep the adapter
     * reachable.
     */
    static class MyHandler extends Handler {

        WeakReference<PubuContentAdapter> adapterWeakReference;

        MyHandler(PubuContentAdapter adapter) {
            this.adapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            PubuContentAdapter adapter = adapterWeakReference.get();
            // Once the adapter has been collected, the message is dropped and the chain ends
            // because nothing re-posts it.
            if (adapter == null)
                return;
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    if (adapter.getData() != null) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            // Only rows with goods info whose isSec() is true get the
                            // "update-time" payload; every other row is left alone.
                            if (adapter.getData().get(i).hmGoodsInfo != null && adapter.getData().get(i).hmGoodsInfo.isSec()) {
                                adapter.refreshNotifyItemChanged(i, "update-time");
                            }
                        }
                        // The next tick is posted only when the data list is non-null; a null
                        // list, or an exception thrown in the loop, ends the chain.
                        sendMessageDelayed(obtainMessage(1), 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
