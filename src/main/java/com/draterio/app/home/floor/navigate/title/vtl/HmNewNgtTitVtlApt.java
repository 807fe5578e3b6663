/*
 * Shows a fixed grid of goods cells for a navigation-title floor, one HmGoodsInfo per row, from
 * the list handed to the base adapter by setAdvListBeanList. The caller sets the column count at
 * construction and then sets the page state, the list with its HmGoodsParam, and the tab position.
 * IconHolder.bind reads all of these each time a row binds. Each bind sizes the picture for the
 * column count, sets stock, corner and tag state, and fills GoodsInfoView. It also installs a
 * click that records the source, opens goods detail through a CC component call and logs a trace
 * under the current tab's nav name.
 */
package com.draterio.app.home.floor.navigate.title.vtl;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class HmNewNgtTitVtlApt extends BaseQuickAdapter<HmGoodsInfo, HmNewNgtTitVtlApt.IconHolder> {

    private List<HmGoodsInfo> mGoodsIfs;
    private HmGoodsParam mGoodsParam;
    /**
     * Page state passed to HmPageStateUtil and HmTraceUtil; it picks the source type on click and
     * the home flag given to GoodsInfoView.
     */
    private int state;
    /**
     * Index into mGoodsParam.navs, read when a row is clicked to get the nav name for the trace,
     * so it must stay below that list's size.
     */
    private int mTabPosition = 0;


    /**
     * Column count; 1, 2 and 3 give square pictures of 260, 180 and 120 dp, and any other value
     * leaves the picture size as it was.
     */
    private int mCols;

    /**
     * The base adapter gets the row layout and no data, so there are no rows until
     * setAdvListBeanList supplies them.
     */
    public HmNewNgtTitVtlApt(int mCols) {
        super(R.layout.hm_ngt_twin_item, null);
        this.mCols = mCols;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Click handlers read mTabPosition when clicked, so the new tab applies at once;
     * notifyDataSetChanged also rebinds every row.
     */
    public void setTabPosition(int position) {
        mTabPosition = position;
        notifyDataSetChanged();
    }

    /**
     * setNewData gives the list to the base adapter, which passes each item to convert; bind reads
     * mGoodsParam for corners, collect visibility and click titles.
     */
    public void setAdvListBeanList(List<HmGoodsInfo> goodsInfos, HmGoodsParam goodsParam) {
        mGoodsIfs = goodsInfos;
        setNewData(goodsInfos);
        mGoodsParam = goodsParam;
    }

    /**
     * Inflates the same layout given to the base constructor and wraps it in IconHolder, so
     * convert always receives this holder type.
     */
    @Override
    public HmNewNgtTitVtlApt.IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HmNewNgtTitVtlApt.IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_ngt_twin_item, parent, false));
    }


    @Override
    protected void convert(HmNewNgtTitVtlApt.IconHolder helper, HmGoodsInfo item) {
        helper.bind(item, helper.getLayoutPosition());
    }

    /**
     * Finds the cell's views once per inflated layout; a reused holder keeps its sizes, visibility
     * and radius from its last bind, so bind sets each of them on every call.
     */
    public class IconHolder extends BaseViewHolder {

        private final LwRelativeLayout mRlVtlView;
        private final ImageView mImPic;
        private GoodsInfoView goodsInfoView;
        private final RoundRelativeLayout sold_out;
        private TextView tv_prom_tag;

        public IconHolder(View view) {
            super(view);
            mImPic = view.findViewById(R.id.im_pic);
            goodsInfoView = view.findViewById(R.id.goods_info_view);
            mRlVtlView = view.findViewById(R.id.rl_vtl_view);
            tv_prom_tag = view.findViewById(R.id.tv_prom_tag);
            sold_out = view.findViewById(R.id.sold_out);
        }

        public void bind(final HmGoodsInfo goodsInfo, int position) {

            // For mCols 2, the picture and the sold-out overlay both become 180 x 180 dp after
            // UnitUtil.dip2px converts them to pixels. The overlay gets new
            // RelativeLayout.LayoutParams of that size so it covers the picture.
            if (mCols == 1) {
                ViewGroup.LayoutParams LayoutParams = mImPic.getLayoutParams();
                LayoutParams.height = UnitUtil.dip2px(260);
                LayoutParams.width = UnitUtil.dip2px(260);
                mImPic.setLayoutParams(LayoutParams);
                RelativeLayout.LayoutParams sold_out_params = new RelativeLayout.LayoutParams(UnitUtil.dip2px(260), UnitUtil.dip2px(260));
                sold_out.setLayoutParams(sold_out_params);

            } else if (mCols == 2) {
                ViewGroup.LayoutParams LayoutParams = mImPic.getLayoutParams();
                LayoutParams.height = UnitUtil.dip2px(180);
                LayoutParams.width = UnitUtil.dip2px(180);
                mImPic.setLayoutParams(LayoutParams);
                RelativeLayout.LayoutParams sold_out_params = new RelativeLayout.LayoutParams(UnitUtil.dip2px(180), UnitUtil.dip2px(180));
                sold_out.setLayoutParams(sold_out_params);

            } else if (mCols == 3) {
                ViewGroup.LayoutParams LayoutParams = mImPic.getLayoutParams();
                LayoutParams.height = UnitUtil.dip2px(120);
                LayoutParams.width = UnitUtil.dip2px(120);
                mImPic.setLayoutParams(LayoutParams);
                RelativeLayout.LayoutParams sold_out_params = new RelativeLayout.LayoutParams(UnitUtil.dip2px(120), UnitUtil.dip2px(120));
                sold_out.setLayoutParams(sold_out_params);
            }
            Image.setPic(goodsInfo.getImage_default_id(),
                    mImPic, R.color.c_F7F7F7);

            //库存
            if (goodsInfo.current_shop_in_stock) {
                //有库存
                sold_out.setVisibility(View.GONE);
            } else {
                // An out-of-stock item shows the overlay; the GONE branch hides an overlay left
                // from an earlier item.
                sold_out.setVisibility(View.VISIBLE);
            }
            // goods_angle 为 1 时使用直角
            if (mGoodsParam != null && TextUtils.equals("1", mGoodsParam.goods_angle)) {
                mRlVtlView.setRadius(0);
            } else {
                mRlVtlView.setRadius(UnitUtil.dip2px(5));
            }

            Image.setPic(goodsInfo.getImage_default_id(),
                    mImPic, R.color.c_F7F7F7);

            initGoodsInfo(goodsInfo, position);

            // goodsInfo is final, so the click and its callback both work on the same object this
            // row shows.
            mRlVtlView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // 点击商品
                    if (HmPageStateUtil.isHome(state)) {
                        // On home pages the source is the market type with a fixed area name;
                        // elsewhere it is the activity type named by mGoodsParam.activityTitle.
                        GoodsFromPageData.setTypeMarket();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, "专题导航");
                    } else {
                        GoodsFromPageData.setTypeActivity();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, mGoodsParam.activityTitle);
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("styleNumId", goodsInfo.style_num_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The call returns at once, and its result is delivered on the main thread,
                    // where the view can be updated directly.
                    CC.obtainBuilder("GoodsComponent")
                            .setContext(itemView.getContext())
                            .setActionName("goodsInfo")    // 跳转到详情页
                            .addParam("params", jsonObject.toString())
                            .addParam("result", true)
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {    // 回调返回结果
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        String data = (String) result.getDataItem("data");
                                        if (!TextUtils.isEmpty(data)) {
                                            // 为 1 时切换收藏状态
                                            if (TextUtils.equals("1", data)) {
                                                // Data "1" flips collect and moves the count with
                                                // it: collect true with collect_num 10 becomes false
                                                // with 9, and collect false with 10 becomes true
                                                // with 11.
                                                if (goodsInfo.collect) {
                                                    goodsInfo.collect_num--;
                                                } else {
                                                    goodsInfo.collect_num++;
                                                }
                                                goodsInfo.collect = !goodsInfo.collect;
                                                goodsInfoView.changeRefresh(goodsInfo);
                                            }
                                        }
                                    }
                                }
                            });
                    String type_list_title = mGoodsParam.navs.get(mTabPosition).nav_name;
                    HmTraceUtil.onNavigateListContent(state, position, goodsInfo, type_list_title);
                }
            });

            // The tag shows only when tagBean exists and its text is non-empty; otherwise it is
            // hidden, so a reused holder drops an old tag.
            if (goodsInfo.tagBean != null && !TextUtils.isEmpty(goodsInfo.tagBean.getTag())) {
                tv_prom_tag.setVisibility(View.VISIBLE);
                tv_prom_tag.setText(goodsInfo.tagBean.getTag());
            } else {
                tv_prom_tag.setVisibility(View.GONE);
            }

        }

        /**
         * The collect control shows when mGoodsParam.layout or mGoodsParam.cols is "2"; for
         * example, layout "1" with cols "2" still shows it.
         */
        private void initGoodsInfo(HmGoodsInfo goodsInfo, int position) {
            goodsInfoView.setData(goodsInfo);

            goodsInfoView.setName(goodsInfo);


            goodsInfoView.setIsHome(HmPageStateUtil.notBlind(state));
            goodsInfoView.setPrice(goodsInfo);

            goodsInfoView.setNameVisibility(true);
            goodsInfoView.setPriceVisibility(true);
            goodsInfoView.setAddShopCart2(mGoodsParam);
            // 列数
            if (TextUtils.equals(mGoodsParam.layout, "2") || TextUtils.equals(mGoodsParam.cols, "2")) {
                goodsInfoView.setCollectVisibility(true, goodsInfo);
            } else {
                goodsInfoView.setCollectVisibility(false, goodsInfo);
            }

            // Logs the cart trace with the row position and adds the item, but only when
            // HmShopRqt.isFulfill returns true.
            NoDoubleClickListener mAddShopCartListener = new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    boolean isFulfill = HmShopRqt.isFulfill(itemView.getContext(), goodsInfo);
                    if (isFulfill) {
                        HmTraceUtil.homeAddCardTrace(state, String.valueOf(goodsInfo.default_item_num_id),
                                goodsInfo.title, "专题导航", position);
                        HmShopRqt.addShop(itemView.getContext(), goodsInfo);
                    }
                }
            };
        }
    }
}
