/*
 * Adapter for a vertical goods list drawn as picture cards in one, two or three columns, chosen by
 * the column string given to the constructor. Each bind sizes the picture and the sold-out overlay
 * for that column count, then fills the goods text, the picture, the stock overlay, the corner
 * radius and the promotion tag. Most visibility choices come from the shared HmGoodsParam, where a
 * field equal to "1" switches a feature on. setAdvListBeanList or addData supply items and params.
 * setState and setTabPosition should be called before cards are tapped, because the click handler
 * uses them for source tagging and tracing.
 */
package com.draterio.app.home.floor.navigate.pic.vtl;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.combines.request.HmShopRqt;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.navigate.BaseNvAdapter;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.home.view.GoodsInfoView;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.List;

/**
 * 竖版-图标-适配器
 * （包含：一列、二列、三列）
 */
public class HmNgtVtlPicApt extends BaseNvAdapter<HmNgtVtlPicApt.IconHolder> {

    /**
     * Parsed with Integer.parseInt on every bind, so it must be a decimal integer; values other
     * than 1, 2 or 3 leave the sizes from the layout and any earlier bind untouched.
     */
    private final String mCols;
    private List<HmGoodsInfo> mGoodsIfs;
    private HmGoodsParam mGoodsParam;
    /**
     * Index into mGoodsParam.navs whose nav_name is sent with the click trace; it must be a valid
     * index there when a card is tapped.
     */
    private int mTabPosition = 0;
    /**
     * Page state that HmPageStateUtil reads to tell the home page from an activity page, and to
     * decide the isHome flag of the goods view.
     */
    private int state;

    public HmNgtVtlPicApt(String cols) {
        mCols = cols;
    }

    public void setTabPosition(int tabPosition) {
        this.mTabPosition = tabPosition;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void setAdvListBeanList(List<HmGoodsInfo> list, HmGoodsParam pm) {
        // Replaces both items and params without notifying, so the caller triggers the redraw.
        mGoodsIfs = list;
        mGoodsParam = pm;
    }

    @Override
    public void addData(List<HmGoodsInfo> list, HmGoodsParam pm) {
        // Appends in place to the current list, or adopts the given list when none is held yet;
        // the params are replaced in both cases.
        if(mGoodsIfs != null){
            mGoodsIfs.addAll(list);
        }else{
            mGoodsIfs = list;
        }
        mGoodsParam = pm;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all column counts; the sizing for each column count happens in bind.
        return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_ngt_twin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        holder.bind(mGoodsIfs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mGoodsIfs == null ? 0 : mGoodsIfs.size();
    }

    public class IconHolder extends RecyclerView.ViewHolder {

        private final RoundRelativeLayout sold_out;//已售罄
        private final LwRelativeLayout mRlVtlView;
        private final ImageView mImPic;
        private TextView tv_prom_tag;//活动标签
        private GoodsInfoView goodsInfoView;
        private TextView tv_sold_out;//已售罄
        public IconHolder(View view) {
            super(view);
            mImPic = view.findViewById(R.id.im_pic);
            goodsInfoView = view.findViewById(R.id.goods_info_view);
            mRlVtlView = view.findViewById(R.id.rl_vtl_view);
            tv_prom_tag = view.findViewById(R.id.tv_prom_tag);
            sold_out = view.findViewById(R.id.sold_out);
            tv_sold_out = view.findViewById(R.id.tv_sold_out);
        }

        public void bind(HmGoodsInfo goodsInfo, int position) {

            //宽高比1:1  需动态计算图片高度
            if (Integer.parseInt(mCols) == 1) {
                // One column: width starts at dip2px(260), and the height is then reset to the
                // window width minus the page margins on both sides and dip2px(10), so the width
                // and height can differ.
                tv_sold_out.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_sold_out.getContext().getResources().getDimension(R.dimen.dp_13));
                ViewGroup.LayoutParams layoutParams = mImPic.getLayoutParams();

                layoutParams.height = UnitUtil.dip2px(260);
                layoutParams.width = UnitUtil.dip2px(260);

                // page_margins must parse as an integer. Example: if getWindowWidth gives 1080,
                // dip2px(12) gives 36 and dip2px(10) gives 30, then a margin of "12" yields 1080 −
                // 72 − 30 = 978.
                if(!TextUtils.isEmpty(mGoodsParam.page_margins)){
                    layoutParams.height = PhoneUtil.getWindowWidth(mImPic.getContext())-UnitUtil.dip2px(Integer.parseInt(mGoodsParam.page_margins)) * 2 - UnitUtil.dip2px(10);
                }else{
                    layoutParams.height = PhoneUtil.getWindowWidth(mImPic.getContext()) - UnitUtil.dip2px(10);
                }
                mImPic.setLayoutParams(layoutParams);
                // The overlay gets a fixed dip2px(180) square in one-column mode, independent of
                // the picture height computed above.
                sold_out.setLayoutParams(new RelativeLayout.LayoutParams(UnitUtil.dip2px(180),UnitUtil.dip2px(180)));
            } else if (Integer.parseInt(mCols) == 2) {
                // Two columns: the picture and the overlay are both dip2px(180) squares with 13dp
                // overlay text.
                tv_sold_out.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_sold_out.getContext().getResources().getDimension(R.dimen.dp_13));
                ViewGroup.LayoutParams layoutParams = mImPic.getLayoutParams();
                layoutParams.height=UnitUtil.dip2px(180);
                layoutParams.width=UnitUtil.dip2px(180);
                mImPic.setLayoutParams(layoutParams);
                sold_out.setLayoutParams(new RelativeLayout.LayoutParams(UnitUtil.dip2px(180),UnitUtil.dip2px(180)));

            } else if (Integer.parseInt(mCols) == 3) {
                // Three columns use smaller 12dp overlay text and dip2px(120) squares, so the
                // cells fit the narrower width.
                tv_sold_out.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_sold_out.getContext().getResources().getDimension(R.dimen.dp_12));
                ViewGroup.LayoutParams layoutParams = mImPic.getLayoutParams();
                layoutParams.height=UnitUtil.dip2px(120);
                layoutParams.width=UnitUtil.dip2px(120);
                mImPic.setLayoutParams(layoutParams);
                sold_out.setLayoutParams(new RelativeLayout.LayoutParams(UnitUtil.dip2px(120),UnitUtil.dip2px(120)));

            }

            initGoodsInfo(goodsInfo, position);

            Image.setPic(goodsInfo.getImage_default_id(), mImPic, R.color.c_F7F7F7);

            //是否售罄
            if (goodsInfo.current_shop_in_stock) {
                sold_out.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) sold_out, View.GONE);
            } else {
                sold_out.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) sold_out, View.VISIBLE);
            }

            // goods_angle "1" gives square corners; a null param set or any other value gives a
            // dip2px(5) radius.
            if (mGoodsParam!= null&&TextUtils.equals("1", mGoodsParam.goods_angle)) {
                mRlVtlView.setRadius(0);
            } else {
                mRlVtlView.setRadius(UnitUtil.dip2px(5));
            }

            // Built again on every bind so it captures the current goodsInfo and position of this
            // recycled holder.
            mRlVtlView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {

                    // The home page tags the source as market with the fixed area name 专题导航, while
                    // other pages use the activity title from the params.
                    if (HmPageStateUtil.isHome(state)) {
                        GoodsFromPageData.setTypeMarket();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, "专题导航");
                    } else {
                        GoodsFromPageData.setTypeActivity();
                        GoodsFromPageData.setFromAreaAndName(goodsInfo.item_title, mGoodsParam.activityTitle);
                    }

                    // The jump runs before the trace call that follows, which reads navs at
                    // mTabPosition to name the tab.
                    HmViewUtil.jumpGoods(itemView.getContext(), goodsInfo);
                    //埋点
                    HmTraceUtil.onNavigateListContent(state, position, goodsInfo, mGoodsParam.navs.get(mTabPosition).nav_name);
                }
            });

            //设置营销推广标签
            if (goodsInfo.tagBean != null && !TextUtils.isEmpty(goodsInfo.tagBean.getTag())){
                // The tag is shown only when a tagBean exists with non-empty text; otherwise it is
                // hidden, so a recycled row never keeps a stale tag.
                tv_prom_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) tv_prom_tag, View.VISIBLE);
                tv_prom_tag.setText(goodsInfo.tagBean.getTag());
            }else{
                tv_prom_tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) tv_prom_tag, View.GONE);
            }
        }

        private void initGoodsInfo(HmGoodsInfo goodsInfo, int position) {

            // Fills the data, name, home flag and price before any visibility switches are
            // applied.
            goodsInfoView.setData(goodsInfo);
            goodsInfoView.setName(goodsInfo);
            goodsInfoView.setIsHome(HmPageStateUtil.notBlind(state));
            goodsInfoView.setPrice(goodsInfo);

                // Name, price and cart are each shown only when their param equals "1"; with null
                // params all three stay hidden.
                goodsInfoView.setNameVisibility(mGoodsParam!=null&&TextUtils.equals("1", mGoodsParam.product_name));
                goodsInfoView.setPriceVisibility(mGoodsParam!=null&&TextUtils.equals("1", mGoodsParam.product_price));
                goodsInfoView.setAddVisibility(mGoodsParam!=null&&TextUtils.equals("1", mGoodsParam.cart));
                goodsInfoView.setAddShopCart2(mGoodsParam);


            //列表2列，卡片容器
            if(mGoodsParam!=null&&(TextUtils.equals("2", mGoodsParam.layout)||TextUtils.equals("2",mGoodsParam.cols))){
                // The collect control is shown when layout or cols equals "2", and hidden for any
                // other value or for null params.
                goodsInfoView.setCollectVisibility(true,goodsInfo);
            }else{
                goodsInfoView.setCollectVisibility(false,goodsInfo);
            }

            // 加购监听：创建后未绑定到任何视图
            new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if(HmShopRqt.isFulfill(itemView.getContext(), goodsInfo)){
                        //埋点
                        HmTraceUtil.homeAddCardTrace(state,String.valueOf(goodsInfo.default_item_num_id),goodsInfo.title,"专题导航",position);
                        HmShopRqt.addShop(itemView.getContext(), goodsInfo);
                    }
                }
            };
        }
    }
}
