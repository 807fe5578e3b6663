/*
 * Renders a list of seckill goods for a RecyclerView in a one-, two- or three-column item layout,
 * chosen by the column string given to the constructor. setAdvListBeanList supplies the goods and
 * a shared HmGoodsParam whose "1" flags decide whether name, price block and cart button show.
 * setState stores a value that cart clicks pass to tracking. bind fills each row with the image,
 * title, seckill price and struck-through original price. A cart tap adds the item to the cart
 * when HmShopRqt allows it, and a row tap sends a JSON parameter string to the GoodsComponent
 * through CC.
 */
package com.draterio.app.home.floor.goods.seckill.vtl;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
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

/**
 * Describe: 竖列秒杀适配器
 */

public class HmVtlSkAdapter extends RecyclerView.Adapter<HmVtlSkAdapter.IconHolder> {

    private List<HmGoodsInfo> mGoodsIfs;
    /**
     * Parsed with Integer.parseInt on every create and bind, so it must be a decimal integer
     * string; "1", "2" and "3" map to the three item layouts.
     */
    private final String mCols;
    private HmGoodsParam mGoodsParam;
    /**
     * Read when a cart button is clicked, not at bind time, so a later setState also affects rows
     * already bound.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public HmVtlSkAdapter(String cols) {
        this.mCols = cols;
    }

    /**
     * Replaces list and params by reference and does not notify observers, so the caller must
     * trigger any refresh.
     */
    public void setAdvListBeanList(List<HmGoodsInfo> goodsInfos, HmGoodsParam param) {
        mGoodsIfs = goodsInfos;
        mGoodsParam = param;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A value of 1 also makes bind use tv_mark and tv_shop, which only this layout is looked
        // up for; 2 and 3 use im_shop instead.
        if (Integer.parseInt(mCols) == 1) {
            return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_one_sk_item, parent, false));
        } else if (Integer.parseInt(mCols) == 2) {
            return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_two_sk_item, parent, false));
        } else if (Integer.parseInt(mCols) == 3) {
            return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_three_sk_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        // position indexes the same list whose size getItemCount reports.
        holder.bind(mGoodsIfs.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setAdvListBeanList is called, yields zero rows.
        return null == mGoodsIfs ? 0 : mGoodsIfs.size();
    }

    /**
     * Inner (non-static) so bind and its click listeners can read mCols, mGoodsParam and state
     * from the adapter.
     */
    public class IconHolder extends RecyclerView.ViewHolder {

        private final LwImageView mImPic;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final TextView mTvMkPrice;
        private final LinearLayout mLlPrice;
        private final RelativeLayout mRlVtlView;

        public IconHolder(View view) {
            super(view);
            mImPic = view.findViewById(R.id.im_pic);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvMkPrice = view.findViewById(R.id.tv_mk_price);
            mLlPrice = view.findViewById(R.id.ll_price);
            mRlVtlView = view.findViewById(R.id.rl_vtl_view);
        }

        /**
         * Holders are recycled, so every view state is set on both branches here; skipping the
         * else branches would leave text or visibility from an earlier item.
         */
        public void bind(HmGoodsInfo goodsInfo, int position) {
            mImPic.setRadius(UnitUtil.dip2px(5.0f));
            Image.setPic(goodsInfo.getImage_default_id(), mImPic, R.color.c_F7F7F7);

            if (!TextUtils.isEmpty(goodsInfo.item_title)) {
                mTvName.setText(goodsInfo.item_title);
            } else {
                // Clears a recycled title when this item has none.
                mTvName.setText("");
            }

            // The ¥ sign is red and shrunk by two nested small tags, then a space and the seckill
            // price as formatted by HmViewUtil.convertPrices.
            String spanStr ="<font color='#F5341F'><small><small>¥</small></small></font> "
                    + HmViewUtil.convertPrices(goodsInfo.seckill_price);

            mTvPrice.setText(Html.fromHtml(spanStr, Html.FROM_HTML_MODE_LEGACY));


            // The original price shows only when it differs from the seckill price; otherwise it
            // is hidden, so its strike-through flag, which is never cleared, has no visible
            // effect.
            if (goodsInfo.price != goodsInfo.seckill_price) {
                // Adds strike-through to the existing paint flags.
                mTvMkPrice.getPaint().setFlags(mTvMkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间画线
                mTvMkPrice.setText("¥ " + HmViewUtil.convertPrices(goodsInfo.price));
                mTvMkPrice.setVisibility(View.VISIBLE);
                // Each setVisibility is followed by the same call to the GrowingIO agent so it
                // sees the visibility change.
                VdsAgent.onSetViewVisibility(mTvMkPrice, View.VISIBLE);
            } else {
                mTvMkPrice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvMkPrice, View.GONE);
            }

            // With no HmGoodsParam the name, the price block and the cart button are all hidden.
            if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.product_name)) {
                mTvName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvName, View.VISIBLE);
            } else {
                mTvName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvName, View.GONE);
            }

            if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.product_price)) {
                mLlPrice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mLlPrice, View.VISIBLE);
            } else {
                mLlPrice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLlPrice, View.GONE);
            }


            if (Integer.parseInt(mCols) == 1) {
                View markView = itemView.findViewById(R.id.tv_mark);
                markView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(markView, View.VISIBLE);
                if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.cart)) {
                    View shopView = itemView.findViewById(R.id.tv_shop);
                    shopView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(shopView, View.VISIBLE);
                }else {
                    View shopView = itemView.findViewById(R.id.tv_shop);
                    shopView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(shopView, View.GONE);
                }
                // A new listener is set on every bind so the captured goodsInfo and position
                // belong to the current item, not a recycled one.
                itemView.findViewById(R.id.tv_shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Nothing happens unless isFulfill passes; the trace is sent before
                        // addShop.
                        if (HmShopRqt.isFulfill(itemView.getContext(), goodsInfo)) {
                            HmTraceUtil.homeAddCardTrace(state, String.valueOf(goodsInfo.default_item_num_id), goodsInfo.title, "秒杀控件", position);
                            HmShopRqt.addShop(itemView.getContext(), goodsInfo);
                        }
                    }
                });
            } else {
                // Two- and three-column layouts use the im_shop icon as the cart button, with the
                // same visibility rule and click behaviour as tv_shop.
                if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.cart)) {
                    View shopView = itemView.findViewById(R.id.im_shop);
                    shopView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(shopView, View.VISIBLE);
                }else {
                    View shopView = itemView.findViewById(R.id.im_shop);
                    shopView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(shopView, View.GONE);
                }
                itemView.findViewById(R.id.im_shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (HmShopRqt.isFulfill(itemView.getContext(), goodsInfo)) {
                            HmTraceUtil.homeAddCardTrace(state, String.valueOf(goodsInfo.default_item_num_id), goodsInfo.title, "秒杀控件", position);
                            HmShopRqt.addShop(itemView.getContext(), goodsInfo);
                        }
                    }
                });

            }

            // Tapping the whole row opens the goods detail through GoodsComponent rather than
            // adding to the cart.
            mRlVtlView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    JSONObject paramJson = new JSONObject();
                    try {
                        // is_spike is always "1"; the activity time, status and ecactivity_id keys
                        // are added only when HmGoodsParam is set.
                        paramJson.put("styleNumId", goodsInfo.style_num_id);
                        paramJson.put("is_spike", "1");
                        // mGoodsParam may be null here, as in the visibility checks above.
                        if (mGoodsParam != null) {
                            paramJson.put("start_time", mGoodsParam.startTime);
                            paramJson.put("end_time", mGoodsParam.endTime);
                            paramJson.put("status", mGoodsParam.activityStatus);
                        }
                        paramJson.put("spikePrice", goodsInfo.seckill_price);
                        if (mGoodsParam != null) {
                            paramJson.put("ecactivity_id", mGoodsParam.seckill_id);
                        }
                    } catch (JSONException e) {
                        // On a JSONException the component call below still runs with whichever
                        // keys were put before the failure.
                        e.printStackTrace();
                    }
                    // callAsync returns without waiting for the component's result.
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params", paramJson.toString())
                            .build()
                            .callAsync();
                }
            });

        }

    }
}
