/*
 * Binds goods to grid cells whose size depends on a column count. Each cell shows an image, goods
 * info, a sold-out overlay, a flash-sale countdown and a promotion tag. Tapping a cell opens goods
 * details through a CC component call, and the returned result can flip the item's collect state
 * and count. A static handler, started in the constructor, ticks once a second and posts an
 * "update-time" payload for flash-sale items, so convertPayloads rewrites only the countdown text.
 * The tick reschedules itself while the adapter is still reachable and its data is non-null.
 */
package com.draterio.app.home.floor.goods.ordinary.vtl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.combines.request.HmShopRqt;
import com.draterio.app.home.floor.GoodsParse;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.home.view.GoodsInfoView;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竖排样式
 */
public class HmVtlAdapter extends BaseQuickAdapter<HmGoodsInfo, HmVtlAdapter.IconHolder> {

    /**
     * List last given to setAdvListBeanList; the same list is handed to BaseQuickAdapter through
     * setNewData.
     */
    private List<HmGoodsInfo> mGoodsIfs;
    private HmGoodsParam mGoodsParam;
    /**
     * One handler per adapter, so each adapter's goods receive their own countdown ticks.
     */
    private MyHandler mHandler;
    /**
     * Column count kept as a string. It is parsed on each bind to size the image, and "3" selects
     * the shorter sold-out text.
     */
    private final String mCols;
    /**
     * Page state: it picks home or activity tracking on click and sets the home flag on the goods
     * info view.
     */
    private int state;

    /**
     * Reuses the handler unless it is missing or its adapter reference has been cleared, then
     * posts message 1 with a 1000 ms delay, which starts the countdown loop.
     */
    private void Countdown() {
        if (mHandler == null || mHandler.adapterWeakReference.get() == null) {
            mHandler = new MyHandler(this);
        }
        Message message = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(message, 1000);
    }

    public void setState(int state) {
        this.state = state;
    }
    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_twin_item, parent, false));
    }

    public void setAdvListBeanList(List<HmGoodsInfo> beanList, HmGoodsParam goodsParam) {
        mGoodsIfs = beanList;
        setNewData(mGoodsIfs);
        mGoodsParam = goodsParam;
    }

    /**
     * Starts with no data; the countdown loop starts at once and keeps running even before any
     * goods are set.
     */
    public HmVtlAdapter(String cols) {
        super(R.layout.hm_twin_item, null);
        this.mCols = cols;
        Countdown();
    }

    @Override
    protected void convert(IconHolder helper, HmGoodsInfo item) {
        // The layout position is passed as the position used in click tracking and add-to-cart
        // tracing.
        helper.bind(item,helper.getLayoutPosition());
    }

    @Override
    protected void convertPayloads(IconHolder helper, HmGoodsInfo item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        if(payloads.isEmpty()){
            convert(helper, item);
        }else {
            try {
                String letter=item.getSecString();
                helper.tv_sec.setText(letter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class IconHolder extends BaseViewHolder {
        private final LwImageView mImPic;
        private final RoundRelativeLayout mRlVtlView;
        private GoodsInfoView goodsInfoView;
        private final RelativeLayout rlImg;
        private final RoundRelativeLayout sold_out;
        private View sec_ll;//秒杀活动视图
        private TextView tv_sec;//秒杀的时间
        private TextView tv_prom_tag;//标签
        private TextView tv_sold_out;//无货状态下底下的文字描述

        public IconHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mRlVtlView = itemView.findViewById(R.id.rl_vtl_view);
            goodsInfoView = itemView.findViewById(R.id.goods_info_view);
            sold_out = itemView.findViewById(R.id.sold_out);
            rlImg = itemView.findViewById(R.id.img_content);
            sec_ll = itemView.findViewById(R.id.sec_ll);
            tv_sec = itemView.findViewById(R.id.tv_sec);
            tv_prom_tag = itemView.findViewById(R.id.tv_prom_tag);
            tv_sold_out = itemView.findViewById(R.id.tv_sold_out);
        }

        public void bind(HmGoodsInfo goodsInfo,int position) {
            if(goodsInfo == null) return;
            // Sizes the image container, the picture and the sold-out overlay for the column
            // count. mCols must hold an integer string, or parseInt throws.
            GoodsParse.setImgSize(rlImg,Integer.parseInt(mCols));
            GoodsParse.setImgSize(mImPic,Integer.parseInt(mCols));
            GoodsParse.setImgSize(sold_out,Integer.parseInt(mCols));
            initGoodsInfo(goodsInfo,position);

            if(goodsInfo.current_shop_in_stock){//有货
                sold_out.setVisibility(View.GONE);
            }else {//无货
                sold_out.setVisibility(View.VISIBLE);
                // With three columns the narrower cell gets the shorter "other ways to buy" text.
                if(TextUtils.equals(mCols,"3")){
                    tv_sold_out.setText("其他购买方式>>");
                }else {
                    tv_sold_out.setText("当前无货,其他购买方式>>");
                }
            }
            //判断当前时间和活动时间倒计时
            if (goodsInfo.isSec()) {
                sec_ll.setVisibility(View.VISIBLE);
                tv_sec.setText(goodsInfo.getSecString());
            } else {
                sec_ll.setVisibility(View.GONE);
            }
            // img_angle "1" means square corners everywhere. Otherwise the card gets radius 5 and
            // the picture and overlay get 5dp top corners only.
            if (mGoodsParam != null && TextUtils.equals("1",mGoodsParam.img_angle)){
                mRlVtlView.getDelegate().setCornerRadius(0);
                mImPic.setRadius(0);
                sold_out.getDelegate().setCornerRadius(0);
            }else {
                mRlVtlView.getDelegate().setCornerRadius(5);
                mImPic.setTopLeftRadius(UnitUtil.dip2px(5));
                mImPic.setTopRightRadius(UnitUtil.dip2px(5));

                sold_out.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(5));
                sold_out.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(5));
            }
            Image.setPic(goodsInfo.getImage_default_id(), mImPic, R.color.c_F7F7F7);
            mRlVtlView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The home state records the market source with a fixed area name; other
                    // states record the activity source with the activity title from mGoodsParam.
                    if (HmPageStateUtil.isHome(state)) {
                        GoodsFromPageData.setTypeMarket();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, "商品控件");
                    }else {
                        GoodsFromPageData.setTypeActivity();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, mGoodsParam.activityTitle);
                    }
                    JSONObject goodsJson=new JSONObject();
                    try {
                        goodsJson.put("styleNumId",goodsInfo.style_num_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Asks GoodsComponent's goodsInfo action to open the item by its style id and
                    // delivers the result on the main thread; "result" true requests a returned
                    // value.
                    CC.obtainBuilder("GoodsComponent").setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params",goodsJson.toString())
                            .addParam("result",true)
                            .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if(result.isSuccess()){
                                String collect= (String) result.getDataItem("data");
                                // "1" in the result means the collect state changed. For example,
                                // a collected item with count 10 becomes uncollected with count 9,
                                // and the info view is refreshed.
                                if(!TextUtils.isEmpty(collect)&& TextUtils.equals("1",collect)){
                                    if(goodsInfo.collect){
                                        goodsInfo.collect_num--;
                                    }else{
                                        goodsInfo.collect_num++;
                                    }
                                    goodsInfo.collect=!goodsInfo.collect;
                                    goodsInfoView.changeRefresh(goodsInfo);
                                }
                            }
                        }
                    });
                    // Runs straight after the async call is dispatched, so tracking does not wait
                    // for the component's result.
                    HmTraceUtil.onGoods(state,position,goodsInfo);
                }
            });

            if (goodsInfo.tagBean != null && !TextUtils.isEmpty(goodsInfo.tagBean.getTag())) {
                tv_prom_tag.setVisibility(View.VISIBLE);
                tv_prom_tag.setText(goodsInfo.tagBean.getTag());
            } else {
                tv_prom_tag.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the goods info view for one item; the collect count is shown only when layout or
         * cols is "2".
         */
        private void initGoodsInfo(HmGoodsInfo hmGoodsInfo,int location){
            goodsInfoView.setData(hmGoodsInfo);
            goodsInfoView.setName(hmGoodsInfo);
            goodsInfoView.setIsHome(HmPageStateUtil.notBlind(state));
            goodsInfoView.setPrice(hmGoodsInfo);
            goodsInfoView.setNameVisibility(true);
            goodsInfoView.setPriceVisibility(true);
            goodsInfoView.setAddShopCart2(mGoodsParam);
            if (TextUtils.equals(mGoodsParam.layout,"2") ||
                    TextUtils.equals(mGoodsParam.cols,"2")) {

                //设置收藏数
                goodsInfoView.setCollectVisibility(true,hmGoodsInfo);
            } else {
                //设置收藏数
                goodsInfoView.setCollectVisibility(false,hmGoodsInfo);
            }
            // Adds the item to the cart only when HmShopRqt.isFulfill allows it, and traces the
            // add with the cell position first.
            NoDoubleClickListener listener = new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (HmShopRqt.isFulfill(itemView.getContext(), hmGoodsInfo)) {
                        HmTraceUtil.homeAddCardTrace(state,String.valueOf(hmGoodsInfo.default_item_num_id), hmGoodsInfo.title, "商品控件", location);
                        HmShopRqt.addShop(itemView.getContext(), hmGoodsInfo);
                    }
                }
            };

        }

    }

    /**
     * Static, holding the adapter only weakly, so pending delayed messages do not keep the adapter
     * alive.
     */
    static class MyHandler extends Handler {
        WeakReference<HmVtlAdapter> adapterWeakReference;

        MyHandler(HmVtlAdapter adapter) {
            adapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the adapter has been collected, the message is dropped and no new one is
            // posted, which ends the loop.
            HmVtlAdapter adapter = adapterWeakReference.get();
            if (adapter != null) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    try {
                        if(adapter.getData()!=null){
                            // Every flash-sale item gets a partial refresh with the "update-time"
                            // payload; other items are left untouched.
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                HmGoodsInfo hmGoodsInfo = adapter.getData().get(i);
                                if (hmGoodsInfo.isSec()) {
                                    adapter.refreshNotifyItemChanged(i, "update-time");
                                }
                            }
                            // The next tick is posted only when data is non-null and no exception
                            // was thrown, so either case stops the countdown.
                            sendMessageDelayed(obtainMessage(1), 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
