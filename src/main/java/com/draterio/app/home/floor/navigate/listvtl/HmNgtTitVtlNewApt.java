/*
 * Shows a list of HmGoodsInfo as picture tiles inside one tab page of the floor. Each bind sizes
 * the picture and sold-out overlay from the column count and loads the image. It sets the sold-out
 * and promo-tag overlays, fills GoodsInfoView, and attaches a tile click. The click records where
 * the goods came from, opens the goods detail through the CC component call, and then toggles the
 * collect state if the result reports a change. The list and goods parameters come in through the
 * constructor, and state stays 0 until setState is called.
 */
package com.draterio.app.home.floor.navigate.listvtl;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.combines.request.HmShopRqt;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.home.view.GoodsInfoView;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HmNgtTitVtlNewApt extends RecyclerView.Adapter<HmNgtTitVtlNewApt.IconHolder> {

    private Context mContext;
    private List<HmGoodsInfo> mGoodsIfs;
    /**
     * Index into mGoodsParam.navs whose nav_name is sent with click tracking; it starts at 0.
     */
    private int mTabPosition = 0;
    /**
     * Parsed to an integer on every bind: "1", "2" and "3" choose 260, 180 and 120 dp tiles. Any
     * other number keeps the inflated sizes, and non-numeric text throws NumberFormatException.
     */
    private String mCols;
    private HmGoodsParam mGoodsParam;
    /**
     * Page state given to HmPageStateUtil and HmTraceUtil to pick the source type, the home flag
     * on GoodsInfoView, and the tracking event.
     */
    private int state;

    public HmNgtTitVtlNewApt(Context context, String cols, List<HmGoodsInfo> list, HmGoodsParam goodsParam) {
        mContext = context;
        mCols = cols;
        mGoodsIfs = list;
        mGoodsParam = goodsParam;
    }

    public void setState(int state) {
        this.state = state;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_ngt_twin_item, parent, false));
    }

    /**
     * RecyclerView's default payload overload forwards here, and the overload below calls super
     * first and so reaches this empty method; all binding happens in the three-argument version.
     */
    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        //不处理
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        final HmGoodsInfo goodsInfo = mGoodsIfs.get(position);
        // Example: cols "2" sets the picture to 180x180 dp in pixels and gives the sold-out
        // overlay new RelativeLayout params of the same size, so it covers the picture exactly;
        // the overlay text uses the dp_13 dimension.
        if (Integer.parseInt(mCols) == 1) {
            holder.tv_sold_out.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp_13));//文字大小
            ViewGroup.LayoutParams layoutParams = holder.mImPic.getLayoutParams();
            layoutParams.height = UnitUtil.dip2px(260);
            layoutParams.width = UnitUtil.dip2px(260);
            holder.mImPic.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(UnitUtil.dip2px(260), UnitUtil.dip2px(260));
            holder.sold_out.setLayoutParams(layoutParams1);
        } else if (Integer.parseInt(mCols) == 2) {
            holder.tv_sold_out.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp_13));//文字大小
            ViewGroup.LayoutParams layoutParams = holder.mImPic.getLayoutParams();
            layoutParams.height = UnitUtil.dip2px(180);
            layoutParams.width = UnitUtil.dip2px(180);
            holder.mImPic.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(UnitUtil.dip2px(180), UnitUtil.dip2px(180));
            holder.sold_out.setLayoutParams(layoutParams1);
        } else if (Integer.parseInt(mCols) == 3) {
            holder.tv_sold_out.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dp_12));//文字大小
            ViewGroup.LayoutParams layoutParams = holder.mImPic.getLayoutParams();
            layoutParams.height = UnitUtil.dip2px(120);
            layoutParams.width = UnitUtil.dip2px(120);
            holder.mImPic.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(UnitUtil.dip2px(120), UnitUtil.dip2px(120));
            holder.sold_out.setLayoutParams(layoutParams1);
        }
        Image.setPic(goodsInfo.getImage_default_id(), holder.mImPic, R.color.c_F7F7F7);
        // Both branches set visibility because holders are reused, so a GONE or VISIBLE left from
        // an earlier item would otherwise carry over; the VdsAgent call reports the same change to
        // the GrowingIO agent.
        if (goodsInfo.current_shop_in_stock) {
            holder.sold_out.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.sold_out, View.GONE);
        } else {
            holder.sold_out.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.sold_out, View.VISIBLE);
        }

        // goods_angle "1" gives square corners; any other value, or a null mGoodsParam, gives a 5
        // dp radius.
        if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.goods_angle)) {
            holder.mRlVtlView.setRadius(0);
        } else {
            holder.mRlVtlView.setRadius(UnitUtil.dip2px(5));
        }
        Image.setPic(goodsInfo.getImage_default_id(), holder.mImPic, R.color.c_F7F7F7);
        initGoodsInfo(holder, goodsInfo, position);

        holder.mRlVtlView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                    // Home pages record a market source with a fixed area name; other pages record
                    // an activity source named by mGoodsParam.activityTitle, so mGoodsParam must
                    // be non-null on that path.
                    if (HmPageStateUtil.isHome(state)) {
                        GoodsFromPageData.setTypeMarket();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, "专题导航");
                    } else {
                        GoodsFromPageData.setTypeActivity();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, mGoodsParam.activityTitle);
                    }
                    //吊起商品详情页
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("styleNumId", goodsInfo.style_num_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Asks GoodsComponent to run its goodsInfo action with the style id as JSON,
                    // and delivers the result on the main thread after the detail screen returns.
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(mContext)
                            .setActionName("goodsInfo")
                            .addParam("params", jsonObject.toString())
                            .addParam("result", true)
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        String data = (String) result.getDataItem("data");
                                        // A data value of "1" means the collect state changed:
                                        // collect flips and collect_num moves by one, e.g. collect
                                        // true with 10 becomes false with 9.
                                        if (!TextUtils.isEmpty(data) && TextUtils.equals("1", data)) {
                                            if (goodsInfo.collect) {
                                                goodsInfo.collect_num -= 1;
                                            } else {
                                                goodsInfo.collect_num += 1;
                                            }
                                            goodsInfo.collect = !goodsInfo.collect;
                                            // The holder may be showing another item by the time
                                            // the callback runs, so the view refreshes only if its
                                            // current adapter position still holds this same
                                            // object; the model is updated either way and shows on
                                            // the next bind.
                                            int boundPos = holder.getAdapterPosition();
                                            if (boundPos != RecyclerView.NO_POSITION && mGoodsIfs.get(boundPos) == goodsInfo) {
                                                holder.goodsInfoView.changeRefresh(goodsInfo);
                                            }
                                        }
                                    }
                                }
                            });
                    // Tracking runs right after the async call starts, without waiting for its
                    // result, and needs navs to contain index mTabPosition.
                    HmTraceUtil.onNavigateListContent(state, position, goodsInfo, mGoodsParam.navs.get(mTabPosition).nav_name);

            }


        });

        // The promo tag shows only when tagBean exists and its tag text is not empty.
        if (goodsInfo.tagBean != null && !TextUtils.isEmpty(goodsInfo.tagBean.getTag())) {
            holder.tv_prom_tag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_prom_tag, View.VISIBLE);
            holder.tv_prom_tag.setText(goodsInfo.tagBean.getTag());
        } else {
            holder.tv_prom_tag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_prom_tag, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    /**
     * Looks up the tile's child views once from hm_ngt_twin_item so each bind can reuse them.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        private final ImageView mImPic;
        private final LwRelativeLayout mRlVtlView;
        private GoodsInfoView goodsInfoView;
        private TextView tv_prom_tag;
        private TextView tv_sold_out;
        private final RoundRelativeLayout sold_out;

        public IconHolder(View view) {
            super(view);
            mImPic = view.findViewById(R.id.im_pic);
            goodsInfoView = view.findViewById(R.id.goods_info_view);
            mRlVtlView = view.findViewById(R.id.rl_vtl_view);
            tv_prom_tag = view.findViewById(R.id.tv_prom_tag);
            sold_out = view.findViewById(R.id.sold_out);
            tv_sold_out = view.findViewById(R.id.tv_sold_out);
        }
    }

    //设置商品信息
    private void initGoodsInfo(IconHolder holder, HmGoodsInfo goodsInfo, int position) {
        // Pushes name, price and cart settings into GoodsInfoView; the home flag is the result of
        // HmPageStateUtil.notBlind for the current state.
        holder.goodsInfoView.setData(goodsInfo);
        holder.goodsInfoView.setName(goodsInfo);
        holder.goodsInfoView.setIsHome(HmPageStateUtil.notBlind(state));
        holder.goodsInfoView.setPrice(goodsInfo);
        holder.goodsInfoView.setNameVisibility(true);
        holder.goodsInfoView.setPriceVisibility(true);
        holder.goodsInfoView.setAddShopCart2(mGoodsParam);
        //判断样式
        if (TextUtils.equals(mGoodsParam.layout, "2") || TextUtils.equals(mGoodsParam.cols, "2")) {
            holder.goodsInfoView.setCollectVisibility(true, goodsInfo);
        } else {
            holder.goodsInfoView.setCollectVisibility(false, goodsInfo);
        }
        new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (HmShopRqt.isFulfill(mContext, goodsInfo)) {
                    //埋点 -- 添加购物车
                    HmTraceUtil.homeAddCardTrace(state, String.valueOf(goodsInfo.default_item_num_id), goodsInfo.title, "专题导航", position);
                    HmShopRqt.addShop(mContext, goodsInfo);
                }
            }
        };
    }

}
