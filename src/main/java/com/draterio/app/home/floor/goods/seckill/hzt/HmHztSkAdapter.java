/*
 * Shows flash-sale goods as cards in a RecyclerView and sends each card's taps to the goods detail
 * or the cart. setGoodBeans supplies the list and an HmGoodsParam. The param's string flags decide
 * which parts of each card are shown, and its activity fields go into the detail request. setState
 * stores a value that is passed to the trace when the cart icon is tapped. bind fills each
 * recycled holder from one HmGoodsInfo and replaces both click listeners so they act on the
 * current item.
 */
package com.draterio.app.home.floor.goods.seckill.hzt;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.combines.request.HmShopRqt;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.UnitUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HmHztSkAdapter extends RecyclerView.Adapter<HmHztSkAdapter.BrandHolder> {

    private List<HmGoodsInfo> mGoodsIfs;
    private HmGoodsParam mGoodsParam;
    /**
     * Read when the cart is tapped, not during binding, so a later setState also affects rows that
     * are already bound.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public BrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; viewType is ignored.
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_good_sk_view, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull BrandHolder holder, int position) { holder.bind(mGoodsIfs.get(position), position); }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is not reached before setGoodBeans
        // supplies data.
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    /**
     * Keeps the given references without copying them; the param is read both while binding and
     * later inside the click listeners.
     */
    public void setGoodBeans(List<HmGoodsInfo> bean, HmGoodsParam param) {
        mGoodsIfs = bean;
        mGoodsParam = param;
    }

    public class BrandHolder extends RecyclerView.ViewHolder {
        private final LwImageView mImPic;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final TextView mTvMkPrice;
        private final LinearLayout mLlPrice;
        private final ImageView mImShop;
        private final RelativeLayout mRlHztView;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvMkPrice = itemView.findViewById(R.id.tv_mk_price);
            mLlPrice = itemView.findViewById(R.id.ll_price);
            mImShop = itemView.findViewById(R.id.im_shop);
            mRlHztView = itemView.findViewById(R.id.rl_hzt_view);
        }

        public void bind(HmGoodsInfo goodsInfo, int position) {
            // The text is reset to empty because holders are recycled, so an item without a title
            // would otherwise show the previous item's title.
            if (!TextUtils.isEmpty(goodsInfo.item_title)) { mTvName.setText(goodsInfo.item_title);
            } else { mTvName.setText(""); }
            // Puts a small red currency sign before the converted flash price; the HTML string is
            // then turned into styled text for the view.
            String htl = "<font color='#F5341F'><small><small>¥</small></small></font> " + HmViewUtil.convertPrices(goodsInfo.seckill_price);
            mTvPrice.setText(HmViewUtil.htmlDecode(htl));
            // The original price is shown struck through only when it differs from seckill_price.
            // For example, 99 and 59 show both prices, while 59 and 59 hide the second view.
            if (goodsInfo.price != goodsInfo.seckill_price) {
                // Adds strike-through to the existing paint flags.
                mTvMkPrice.getPaint().setFlags(mTvMkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvMkPrice.setText("¥ " + HmViewUtil.convertPrices(goodsInfo.price));
                mTvMkPrice.setVisibility(View.VISIBLE);
            } else { mTvMkPrice.setVisibility(View.GONE); }
            // Each of these three views is shown only when its param flag is exactly the string
            // "1". A null mGoodsParam hides the name, the price row and the cart icon.
            if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.product_name)) {
                mTvName.setVisibility(View.VISIBLE);
            } else { mTvName.setVisibility(View.GONE); }
            if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.product_price)) {
                mLlPrice.setVisibility(View.VISIBLE);
            } else { mLlPrice.setVisibility(View.GONE); }
            if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.cart)) { mImShop.setVisibility(View.VISIBLE);
            } else { mImShop.setVisibility(View.GONE); }

            // Sets a 5dp corner radius in pixels, then loads the default image with a light grey
            // color as the placeholder.
            mImPic.setRadius(UnitUtil.dip2px(5));
            Image.setPic(goodsInfo.getImage_default_id(), mImPic, R.color.c_F7F7F7);
            // A new listener is set on each bind, so a recycled view opens the item it now shows.
            mRlHztView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("styleNumId", goodsInfo.style_num_id);
                        params.put("is_spike", "1");
                        // The activity fields are added only when mGoodsParam is set, as in the
                        // visibility checks above.
                        if (mGoodsParam != null) {
                            params.put("start_time", mGoodsParam.startTime);
                            params.put("end_time", mGoodsParam.endTime);
                            params.put("status", mGoodsParam.activityStatus);
                        }
                        params.put("spikePrice", goodsInfo.seckill_price);
                        if (mGoodsParam != null) {
                            params.put("ecactivity_id", mGoodsParam.seckill_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Opens the goods detail asynchronously through the "GoodsComponent" component
                    // with the JSON as a string. If a put throws, the object filled so far is
                    // still sent.
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params",params.toString())
                            .build().callAsync();
                }
            });
            mImShop.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The trace is recorded and the item added to the cart only when isFulfill
                    // returns true.
                    if(HmShopRqt.isFulfill(itemView.getContext(), goodsInfo)){
                        HmTraceUtil.homeAddCardTrace(state,
                                String.valueOf(goodsInfo.default_item_num_id), goodsInfo.title,
                                "秒杀控件", position);
                        HmShopRqt.addShop(itemView.getContext(), goodsInfo); }
                }
            });
        }
    }
}
