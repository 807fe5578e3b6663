/*
 * Shows the goods of one seckill floor as a grid of vertical cards in a RecyclerView. The holder's
 * layout is picked by the column count text mCols (1, 2 or 3). Each bind fills the image, title
 * and seckill price, and adds a struck-through second price when the two price fields differ.
 * HomeGoodsParam flags equal to "1" switch on the name, the price row and the cart button. A cart
 * tap goes through HomeRequestModel.isFulfill before addShop, and a card tap sends the seckill
 * fields as a JSON string to the "goodsInfo" action of "GoodsComponent".
 */
package com.draterio.app.home.floor.goods.seckill.vtl;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeGoodsInfo;
import com.draterio.app.home.bean.HomeGoodsParam;
import com.draterio.app.home.combines.request.HomeRequestModel;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.UnitUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀 竖图商品
 */
public class HomeVtlSkAdapter extends RecyclerView.Adapter<HomeVtlSkAdapter.IconHolder> {

    /**
     * Column count kept as text and parsed with Integer.parseInt on every holder creation and
     * every bind, so it must be plain integer text or a NumberFormatException is thrown.
     */
    private String mCols;
    private List<HomeGoodsInfo> mGoodsIfs;
    /**
     * Display flags and seckill activity fields shared by all items; when null, bind treats every
     * visibility flag as off.
     */
    private HomeGoodsParam mGoodsParam;

    public HomeVtlSkAdapter(String cols) {
        mCols = cols;
    }

    /**
     * Only swaps both references and does not call notifyDataSetChanged, so it must run before the
     * adapter is attached (HomeVtlSkFloor.bind does this) or the caller must notify.
     */
    public void setAdvListBeanList(List<HomeGoodsInfo> goodsIfs, HomeGoodsParam goodsParam) {
        mGoodsIfs = goodsIfs;
        mGoodsParam = goodsParam;
    }

    /**
     * viewType is ignored, so every item uses the same layout, chosen only from mCols: 1, 2 and 3
     * map to the one-, two- and three-column item layouts.
     */
    @Override
    public HomeVtlSkAdapter.IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (Integer.parseInt(mCols) == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_one_sk_item, parent, false);
            return new IconHolder(view);
        } else if (Integer.parseInt(mCols) == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_two_sk_item, parent, false);
            return new IconHolder(view);
        } else if (Integer.parseInt(mCols) == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_three_sk_item, parent, false);
            return new IconHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        // position is always below getItemCount, which is 0 while mGoodsIfs is null, so get never
        // runs on a null list.
        holder.bind(mGoodsIfs.get(position));
    }

    @Override
    public int getItemCount() {
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    /**
     * Caches the views that every column layout shares; tv_mark and tv_shop are looked up in bind
     * only for the one-column layout and im_shop only for the others.
     */
    public class IconHolder extends RecyclerView.ViewHolder {

        private final LwImageView mImPic;
        private final TextView mTvName;
        private final TextView mTvPrice;
        private final TextView mTvMkPrice;
        private final LinearLayout mLlPrice;
        private final RelativeLayout mRlVtlView;

        public IconHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvMkPrice = itemView.findViewById(R.id.tv_mk_price);
            mLlPrice = itemView.findViewById(R.id.ll_price);
            mRlVtlView = itemView.findViewById(R.id.rl_vtl_view);
        }

        public void bind(HomeGoodsInfo goodsInfo) {
            // 5dp corner radius, converted to pixels for the current display on each bind.
            mImPic.setRadius(UnitUtil.dip2px(5));
            HomeViewUtil.setPic(goodsInfo.image_default_id, mImPic);

            // An empty or null title writes "" so a recycled holder does not keep the previous
            // item's name.
            if (!TextUtils.isEmpty(goodsInfo.item_title)) {
                mTvName.setText(goodsInfo.item_title);
            } else {
                mTvName.setText("");
            }
            // The currency sign is wrapped in a fixed colour and two small tags so it renders
            // smaller than the converted seckill price that follows it; Html.fromHtml with a flags
            // argument needs API 24 or later.
            String mTvPriceStrategy = "<font color='#F5341F'><small><small>¥</small></small></font> " + HomeViewUtil.convertPrices(goodsInfo.seckill_price);
            mTvPrice.setText(Html.fromHtml(mTvPriceStrategy, Html.FROM_HTML_MODE_LEGACY));
            // The second price is struck through and shown only when price and seckill_price
            // differ; otherwise the view is hidden, so an equal price never shows twice.
            if (goodsInfo.price != goodsInfo.seckill_price) {
                // Strike-through is added to the paint flags, so other flags on this TextView's
                // paint are kept.
                mTvMkPrice.getPaint().setFlags(mTvMkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvMkPrice.setText("¥ " + HomeViewUtil.convertPrices(goodsInfo.price));
                mTvMkPrice.setVisibility(View.VISIBLE);
            } else {
                mTvMkPrice.setVisibility(View.GONE);
            }

            // The flags are compared as the exact string "1"; TextUtils.equals accepts a null
            // field, and any other value hides the view.
            if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.product_name)) {
                mTvName.setVisibility(View.VISIBLE);
            } else {
                mTvName.setVisibility(View.GONE);
            }

            if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.product_price)) {
                mLlPrice.setVisibility(View.VISIBLE);
            } else {
                mLlPrice.setVisibility(View.GONE);
            }

            // In the one-column layout the mark is always shown and the cart control is the text
            // view tv_shop; the other layouts use the image im_shop instead.
            if (Integer.parseInt(mCols) == 1) {
                itemView.findViewById(R.id.tv_mark).setVisibility(View.VISIBLE);
                if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.cart)) {
                    itemView.findViewById(R.id.tv_shop).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.tv_shop).setVisibility(View.GONE);
                }
                // The listener is replaced on every bind so it captures this item's goodsInfo;
                // addShop runs only when isFulfill returns true for the item.
                itemView.findViewById(R.id.tv_shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HomeRequestModel.isFulfill(itemView.getContext(), goodsInfo)) {
                            HomeRequestModel.addShop(itemView.getContext(), goodsInfo);
                        }
                    }
                });
            } else {
                if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.cart)) {
                    itemView.findViewById(R.id.im_shop).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.im_shop).setVisibility(View.GONE);
                }
                itemView.findViewById(R.id.im_shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HomeRequestModel.isFulfill(itemView.getContext(), goodsInfo)) {
                            HomeRequestModel.addShop(itemView.getContext(), goodsInfo);
                        }
                    }
                });
            }

            // NoDoubleClickListener routes the tap through onNoDoubleClick, so the detail call is
            // not built again for each raw click it receives.
            mRlVtlView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Keys are filled in order; if put throws, the JSONException is only printed
                    // and the call below still sends whatever keys were added before the failure.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("styleNumId", goodsInfo.style_num_id);
                        object.put("is_spike", "1");
                        object.put("start_time", mGoodsParam.startTime);
                        object.put("end_time", mGoodsParam.endTime);
                        object.put("status", mGoodsParam.activityStatus);
                        object.put("spikePrice", goodsInfo.seckill_price);
                        object.put("ecactivity_id", mGoodsParam.seckill_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON is passed as its string form under "params", and callAsync issues
                    // the call without waiting for a result.
                    CC.obtainBuilder("GoodsComponent").setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params", object.toString())
                            .build()
                            .callAsync();
                }
            });
        }
    }
}
