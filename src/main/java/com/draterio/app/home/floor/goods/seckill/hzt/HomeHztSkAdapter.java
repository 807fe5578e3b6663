/*
 * Shows a list of seckill goods as rows of a horizontal list: each row has a name, a seckill
 * price, a struck-through original price and a cart icon. setGoodBeans stores the goods list and
 * one HomeGoodsParam that every holder reads at bind time. That param decides which row parts are
 * visible and fills the JSON sent when a row is tapped. setGoodBeans does not notify the adapter,
 * so the caller must call notifyDataSetChanged afterwards. A cart tap adds the item only when
 * HomeRequestModel.isFulfill returns true.
 */
package com.draterio.app.home.floor.goods.seckill.hzt;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * 精选好座套品牌专区商品
 */
public class HomeHztSkAdapter extends RecyclerView.Adapter<HomeHztSkAdapter.BrandHolder> {

    /**
     * Stays null until setGoodBeans is called; getItemCount then returns 0, so onBindViewHolder
     * never reads a null list.
     */
    private List<HomeGoodsInfo> mGoodsIfs;
    /**
     * One param shared by all rows. When it is null, the name, the price block and the cart icon
     * are hidden, and the click JSON leaves out the time, status and activity keys.
     */
    private HomeGoodsParam mGoodsParam;

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_good_sk_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        HomeGoodsInfo goodsInfo = mGoodsIfs.get(position);
        holder.bind(goodsInfo);
    }

    @Override
    public int getItemCount() {
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    /**
     * Swaps in the new references without a refresh; HomeHztSkFloor calls notifyDataSetChanged
     * when it reuses this adapter.
     */
    public void setGoodBeans(List<HomeGoodsInfo> goodsIfs, HomeGoodsParam goodsParam) {
        mGoodsIfs = goodsIfs;
        mGoodsParam = goodsParam;
    }

    /**
     * Non-static inner class, so each bind reads whatever mGoodsParam the adapter holds at that
     * moment.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {

        //商品图
        private final LwImageView mImPic;
        //商品名称
        private final TextView mTvName;
        //商品价格
        private final TextView mTvPrice;
        //商品原价
        private final TextView mTvMkPrice;
        //商品价格布局
        private final LinearLayout mLlPrice;
        //添加购物车
        private final ImageView mImShop;
        //总布局
        private final RelativeLayout mRlHztView;

        public BrandHolder(View view) {
            super(view);
            mImPic = view.findViewById(R.id.im_pic);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvMkPrice = view.findViewById(R.id.tv_mk_price);
            mLlPrice = view.findViewById(R.id.ll_price);
            mImShop = view.findViewById(R.id.im_shop);
            mRlHztView = view.findViewById(R.id.rl_hzt_view);
        }

        public void bind(HomeGoodsInfo goodsInfo) {
            // A null or empty title is set to "" so a recycled row does not keep the previous
            // item's name.
            if(!TextUtils.isEmpty(goodsInfo.item_title)) {
                mTvName.setText(goodsInfo.item_title);
            }else{
                mTvName.setText("");
            }

            //秒杀价
            String price = "<font color='#F5341F'><small><small>¥</small></small></font> " + HomeViewUtil.convertPrices(goodsInfo.seckill_price);
            // The HTML string renders the currency sign smaller and in its own colour, followed by
            // the seckill price from HomeViewUtil.convertPrices.
            mTvPrice.setText(Html.fromHtml(price, Html.FROM_HTML_MODE_LEGACY));
            // The original price shows only when it differs from the seckill price. For example,
            // price 99 with seckill_price 59 shows a struck "¥ 99"; equal values set GONE, so the
            // view takes no space.
            if (goodsInfo.price != goodsInfo.seckill_price) {
                // The OR adds strike-through and keeps the paint's other flags.
                mTvMkPrice.getPaint().setFlags(mTvMkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mTvMkPrice.setText("¥ " + HomeViewUtil.convertPrices(goodsInfo.price));
                mTvMkPrice.setVisibility(View.VISIBLE);
            } else {
                mTvMkPrice.setVisibility(View.GONE);
            }

            //控制显示隐藏
            if (null != mGoodsParam && TextUtils.equals("1", mGoodsParam.product_name)) {
                // Each switch below is on only when its param field is exactly the string "1"; a
                // null param or any other value, such as "0" or "", hides the part.
                mTvName.setVisibility(View.VISIBLE);
            } else {
                mTvName.setVisibility(View.GONE);
            }

            if (null != mGoodsParam && TextUtils.equals("1", mGoodsParam.product_price)) {
                mLlPrice.setVisibility(View.VISIBLE);
            } else {
                mLlPrice.setVisibility(View.GONE);
            }

            if (null != mGoodsParam && TextUtils.equals("1", mGoodsParam.cart)) {
                mImShop.setVisibility(View.VISIBLE);
            } else {
                mImShop.setVisibility(View.GONE);
            }

            // Rounds the image corners by 5dp, converted to pixels on every bind.
            mImPic.setRadius(UnitUtil.dip2px(5));
            HomeViewUtil.setPic(goodsInfo.image_default_id, mImPic);

            // The listener is created again on every bind so it captures this row's goodsInfo.
            // NoDoubleClickListener delivers the tap through onNoDoubleClick.
            mRlHztView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // If a put throws JSONException, only the stack trace is printed, and whatever
                    // was already added is still sent.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("styleNumId", goodsInfo.style_num_id);
                        object.put("is_spike", "1");
                        if (null != mGoodsParam) {
                            object.put("start_time", mGoodsParam.startTime);
                            object.put("end_time", mGoodsParam.endTime);
                            object.put("status", mGoodsParam.activityStatus);
                        }
                        object.put("spikePrice", goodsInfo.seckill_price);
                        if (null != mGoodsParam) {
                            object.put("ecactivity_id", mGoodsParam.seckill_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The JSON is passed as a string under the "params" key to the goodsInfo
                    // action of GoodsComponent, called asynchronously.
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")
                            .addParam("params", object.toString())
                            .build()
                            .callAsync();
                }
            });

            mImShop.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // isFulfill decides, from the context and item, whether addShop runs; a false
                    // result ignores the tap.
                    boolean isFulfill = HomeRequestModel.isFulfill(itemView.getContext(),goodsInfo);
                    if (isFulfill){
                        HomeRequestModel.addShop(itemView.getContext(),  goodsInfo);
                    }
                }
            });
        }
    }
}
