/*
 * Drives a horizontal RecyclerView of goods cards. setGoodBeans stores the list and display
 * parameters and starts a one-second tick. On each tick, MyHandler posts a partial change with a
 * payload for every seckill item, and the payload overload of onBindViewHolder rewrites only the
 * countdown text instead of rebinding the card. The tick reschedules itself while the list is
 * non-null. It stops when cancel clears the handler's queue or when the adapter is
 * garbage-collected. state, set from outside, picks home or activity behavior for navigation
 * tracking and tracing.
 */
package com.draterio.app.home.floor.goods.ordinary.hzt;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.combines.request.HmShopRqt;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.home.view.GoodsInfoHorView;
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
 * Horizontal goods list. Seckill items refresh their countdown text once a second through a
 * handler.
 */
public class HmHztAdapter extends RecyclerView.Adapter<HmHztAdapter.BrandHolder> {

    /**
     * Kept by reference, not copied, so changes to the caller's list show on the next tick or
     * bind.
     */
    private List<HmGoodsInfo> mGoodsIfs;
    /**
     * Display switches: a feature is on only when its field equals "1". A null param turns name,
     * price and cart off and selects rounded corners.
     */
    private HmGoodsParam mGoodsParam;
    /**
     * Each adapter has its own handler. It is created the first time this adapter calls
     * setGoodBeans and points only at this adapter.
     */
    private MyHandler mHandler;
    /**
     * Page state handed to HmPageStateUtil and HmTraceUtil. It is read at bind time and again
     * inside the click listener, so a click sees the latest value.
     */
    private int state;

    /**
     * Each call queues another tick one second out, and every tick requeues itself. A second call
     * before cancel therefore adds a second chain of ticks.
     */
    private void Countdown() {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        // what is 1, the only code handleMessage acts on.
        Message message = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(message, 1000);
    }


    public void setState(int state) {
        this.state = state;
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_good_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position) {
        // The position goes along for click tracing.
        holder.bind(mGoodsIfs.get(position),position);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload means only the countdown text
        // changes; here the only payload is the tick's "update-time". Payloads from several ticks
        // before one layout pass arrive together and are handled once.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The countdown row's visibility is left as the last full bind set it.
            holder.tv_sec.setText(mGoodsIfs.get(position).getSecString());
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items until setGoodBeans supplies a list.
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    /**
     * 设置数据
     *
     * @param goodsIfs
     */
    public void setGoodBeans(List<HmGoodsInfo> goodsIfs, HmGoodsParam hmGoodsParam) {
        // No notify call is made here; only the tick's partial updates follow.
        this.mGoodsIfs = goodsIfs;
        this.mGoodsParam = hmGoodsParam;
        Countdown();
    }

    /**
     * Removes every pending tick on this adapter's handler.
     */
    public void cancel() {
        // The handler is null before the first setGoodBeans. A null token removes every queued
        // message and callback. The next tick is only sent from handleMessage, so this ends the
        // chain.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Declared as an inner class so bind can read the adapter's state and mGoodsParam.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {

        GoodsInfoHorView goodsInfoView;
        private final RoundRelativeLayout mRlHztView;
        private final LwImageView mImPic;
        private View sec_ll;
        private TextView tv_sec;
        private RoundRelativeLayout sold_out;
        private TextView tv_prom_tag;

        public BrandHolder(View itemView) {
            super(itemView);
            mRlHztView = (RoundRelativeLayout) itemView.findViewById(R.id.rl_hzt_view);
            mImPic = (LwImageView) itemView.findViewById(R.id.im_pic);
            sec_ll = itemView.findViewById(R.id.sec_ll);
            tv_sec = (TextView) itemView.findViewById(R.id.tv_sec);
            goodsInfoView = (GoodsInfoHorView) itemView.findViewById(R.id.goods_info_view);
            sold_out = (RoundRelativeLayout) itemView.findViewById(R.id.sold_out);
            tv_prom_tag = (TextView) itemView.findViewById(R.id.tv_prom_tag);
        }

        /**
         * Each view state is set in both branches because holders are recycled and would otherwise
         * keep values from another item.
         */
        public void bind(HmGoodsInfo goodsInfo, int position) {
            goodsInfoView.setName(goodsInfo);
            goodsInfoView.setData(goodsInfo);
            goodsInfoView.setIsHome(HmPageStateUtil.notBlind(state));
            goodsInfoView.setPrice(goodsInfo);
            // Each flag is true only with non-null params and an exact "1"; "0", an empty string
            // or null hides the part.
            goodsInfoView.setNameVisibility(mGoodsParam != null && TextUtils.equals("1", mGoodsParam.product_name));
            goodsInfoView.setPriceVisibility(mGoodsParam != null && TextUtils.equals("1", mGoodsParam.product_price));
            goodsInfoView.setAddVisibility(mGoodsParam != null && TextUtils.equals("1", mGoodsParam.cart));
            goodsInfoView.setAddShopCart2(mGoodsParam);
            goodsInfoView.setCollectVisibility(false, goodsInfo);
            // These seckill items are the same ones the tick refreshes.
            if(goodsInfo.isSec()){
                sec_ll.setVisibility(View.VISIBLE);
                tv_sec.setText(goodsInfo.getSecString());
            }else{
                sec_ll.setVisibility(View.GONE);
            }
            // The sold-out overlay shows when the current shop has no stock.
            if(goodsInfo.current_shop_in_stock){
                sold_out.setVisibility(View.GONE);
            }else{
                sold_out.setVisibility(View.VISIBLE);
            }
            // img_angle "1" gives square corners everywhere. Otherwise the container gets radius 5
            // unconverted, while the image and overlay top corners get 5dp converted to pixels.
            if(mGoodsParam != null && TextUtils.equals("1",mGoodsParam.img_angle)){
                mRlHztView.getDelegate().setCornerRadius(0);
                mImPic.setRadius(0);
                sold_out.getDelegate().setCornerRadius(0);
            }else{
                mRlHztView.getDelegate().setCornerRadius(5);
                mImPic.setTopLeftRadius(UnitUtil.dip2px(5));
                mImPic.setTopRightRadius(UnitUtil.dip2px(5));
                sold_out.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(5));
                sold_out.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(5));
            }
            Image.setPic(goodsInfo.getImage_default_id(), mImPic, R.color.c_F7F7F7);
            // On tap, the listener records the source page for tracking, opens goods details
            // through the CC call, and traces the click.
            mRlHztView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The activity branch dereferences mGoodsParam, so activity lists need
                    // non-null params.
                    if(HmPageStateUtil.isHome(state)){//首页
                        GoodsFromPageData.setTypeMarket();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, "商品控件");
                    }else{//活动
                        GoodsFromPageData.setTypeActivity();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, mGoodsParam.activityTitle);
                    }
                    JSONObject jsonObject = new JSONObject();
                    // If put throws, the trace is printed and an empty JSON object is sent.
                    try {
                        jsonObject.put("styleNumId", goodsInfo.style_num_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The callback is delivered on the main thread, so it can update the card view
                    // directly.
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params", jsonObject.toString())
                            .addParam("result",true)
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if(result.isSuccess()) {
                                        String data = (String) result.getDataItem("data");
                                        if (!TextUtils.isEmpty(data)) {
                                            // When the reply's data is "1", the local collect flag
                                            // is flipped and collect_num adjusted to match. For
                                            // example, collected with 10 becomes not collected
                                            // with 9, and the reverse adds one.
                                            if (TextUtils.equals("1", data)) {
                                                if (goodsInfo.collect) {
                                                    goodsInfo.collect_num--;
                                                } else {
                                                    goodsInfo.collect_num++;
                                                }
                                                goodsInfo.collect = !goodsInfo.collect;
                                                // Mutates the shared list item, so later binds keep
                                                // the new count.
                                                goodsInfoView.changeRefresh(goodsInfo);
                                            }
                                        }
                                    }

                                }
                            });
                    // Runs right after the async call starts, not after its result.
                    HmTraceUtil.onGoods(state,position,goodsInfo);
                }
            });

            new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (HmShopRqt.isFulfill(itemView.getContext(), goodsInfo)) {
                        HmTraceUtil.homeAddCardTrace(state,
                                String.valueOf(goodsInfo.default_item_num_id), goodsInfo.title,
                                "商品控件",
                                position);
                        HmShopRqt.addShop(itemView.getContext(), goodsInfo);
                    }
                }
            };
            // The promo tag shows only when tagBean exists and its text is non-empty.
            if(goodsInfo.tagBean != null && !TextUtils.isEmpty(goodsInfo.tagBean.getTag())){
                tv_prom_tag.setVisibility(View.VISIBLE);
                tv_prom_tag.setText(goodsInfo.tagBean.getTag());
            }else {
                tv_prom_tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The class is static, so it holds no implicit adapter reference. The weak reference lets the
     * adapter be collected while ticks are queued. Handler's no-arg constructor binds it to the
     * Looper of the thread that first calls setGoodBeans.
     */
    private static class MyHandler extends Handler {

        WeakReference<HmHztAdapter> adapterWeakReference;
        MyHandler(HmHztAdapter adapter){
            this.adapterWeakReference = new WeakReference<HmHztAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            HmHztAdapter adapter = adapterWeakReference.get();
            // Once the adapter is collected, the message is dropped and no new tick is sent.
            if(adapter != null){
                super.handleMessage(msg);
                if (msg.what == 1) {
                    try {
                        // The resend sits inside this check, so a null list stops the chain.
                        if (adapter.mGoodsIfs != null) {
                            for (int i = 0; i < adapter.mGoodsIfs.size(); i++) {
                                if (adapter.mGoodsIfs.get(i).isSec()) {
                                    // The payload routes RecyclerView to the three-argument bind.
                                    // For example, with five items where items 1 and 3 are
                                    // seckill, positions 1 and 3 are notified each second.
                                    adapter.notifyItemChanged(i,"update-time");
                                }
                            }
                            // If the loop throws, this resend is skipped and the ticks end.
                            sendMessageDelayed(obtainMessage(1), 1000);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
