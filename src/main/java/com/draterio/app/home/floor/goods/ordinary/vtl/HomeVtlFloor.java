/*
 * Binds one goods floor: a titled panel with an optional background image or color and a nested
 * grid of goods cards. bind reads the column count and options from the floor entity, builds a
 * fresh GridLayoutManager and HomeVtlAdapter for the inner list, then fills the upper and lower
 * title rows and applies horizontal margins. An empty item list hides the whole panel instead. The
 * column count is kept in mGoodsCols because the item decoration added in the constructor reads it
 * whenever the inner list lays out.
 */
package com.draterio.app.home.floor.goods.ordinary.vtl;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HomeDataInfo;
import com.draterio.app.home.bean.HomeGoodsParam;
import com.draterio.app.home.floor.goods.bean.HomeGoodEntity;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.UnitUtil;

public class HomeVtlFloor extends BaseFloorHolder<Floor<HomeGoodEntity>> {

    /**
     * The upper title exists as a left-aligned row and a centered row holding the same texts;
     * setTitleData shows one of them.
     */
    public LinearLayout mLlTitle;
    public TextView mTvTitle;
    public TextView mTvSubTitle;
    public LinearLayout mLlCenterTitle;
    public TextView mCenterTitle;
    public TextView mTvCenterSubTitle;
    public ImageView mImMore;

    /**
     * The lower title variants are paired the same way and chosen by widgets_data_down_title.
     */
    public LinearLayout mLlDownTitle;
    public TextView mTvDownTitle;
    public TextView mTvDownSubTitle;
    public LinearLayout mLlDownCenterTitle;
    public TextView mTvDownCenterTitle;
    public TextView mTvDownCenterSubTitle;

    /**
     * The containers of the upper and lower title rows, both hidden unless widgets_data_show_title
     * is 1.
     */
    public RelativeLayout mRlDownTitle;
    public RelativeLayout mRlUpTitle;

    private final ImageView mImBg;
    /**
     * Set in bind before the adapter is attached, and read by the item decoration at layout time.
     */
    public int mGoodsCols;
    private final RecyclerView mRvGoods;
    private HomeVtlAdapter mGoodsAdapter;
    private final FrameLayout mFrTwinView;

    public HomeVtlFloor(View itemView) {
        super(itemView);
        mImBg = itemView.findViewById(R.id.im_bg);
        mRvGoods = itemView.findViewById(R.id.rv_vtl_goods);
        mFrTwinView = itemView.findViewById(R.id.fr_twin_view);

        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        mLlTitle = itemView.findViewById(R.id.ll_title);
        mCenterTitle = itemView.findViewById(R.id.tv_center_title);
        mTvCenterSubTitle = itemView.findViewById(R.id.tv_center_sub_title);
        mLlCenterTitle = itemView.findViewById(R.id.ll_center_title);
        mImMore = itemView.findViewById(R.id.im_more);

        mRlUpTitle = itemView.findViewById(R.id.rl_up_title);


        mTvDownTitle = itemView.findViewById(R.id.tv_down_title);
        mTvDownSubTitle = itemView.findViewById(R.id.tv_down_sub_title);
        mLlDownTitle = itemView.findViewById(R.id.ll_down_title);
        mTvDownCenterTitle = itemView.findViewById(R.id.tv_down_center_title);
        mTvDownCenterSubTitle = itemView.findViewById(R.id.tv_down_center_sub_title);
        mLlDownCenterTitle = itemView.findViewById(R.id.ll_down_center_title);
        mRlDownTitle = itemView.findViewById(R.id.rl_down_title);

        // Keeps the inner list from taking focus in touch mode.
        mRvGoods.setFocusableInTouchMode(false);
        //Item间隔
        mRvGoods.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Columns 1, 2 and 3 all get 4dp on each side and 7dp below each card. For any
                // other count no branch matches and the offsets stay zero. The decoration is added
                // once in the constructor, so rebinding a recycled holder does not stack it.
                int leftRight = UnitUtil.dip2px(4);
                int bottom = UnitUtil.dip2px(7);
                if (mGoodsCols == 1){
                    outRect.set(leftRight, 0, leftRight, bottom);
                }else if (mGoodsCols == 2){
                    outRect.set(leftRight, 0, leftRight, bottom);
                }else if (mGoodsCols == 3){
                    outRect.set(leftRight, 0, leftRight, bottom);
                }
            }
        });
    }

    @Override
    public void bind(Floor<HomeGoodEntity> data) {
        HomeGoodEntity entity = data.getData();
        HomeGoodsParam goodsParam = entity.mGoodsParam;

        // entity.mGoodsIfs must be non-null. A size of zero hides the panel and skips adapter,
        // title and margin setup, leaving any earlier adapter attached but invisible.
        if (entity.mGoodsIfs.size() != 0){

            //获取列数
            mGoodsCols = Integer.parseInt(goodsParam.cols);

            //不同列数展示
            mRvGoods.setLayoutManager(new GridLayoutManager(itemView.getContext(),mGoodsCols));
            // A new adapter is built on every bind, so no items or options carry over from a
            // recycled holder.
            mGoodsAdapter = new HomeVtlAdapter(goodsParam.cols);
            mGoodsAdapter.setAdvListBeanList(entity.mGoodsIfs, goodsParam);
            mRvGoods.setAdapter(mGoodsAdapter);

            // Made visible again here because an earlier bind with no items may have hidden it.
            mFrTwinView.setVisibility(View.VISIBLE);
            setTitleData(entity);
            //边距
            setLayoutMargin(goodsParam);
        }else {
            mFrTwinView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     */
    public void setTitleData(HomeGoodEntity entity){
        HomeGoodsParam goodsParam = entity.mGoodsParam;
        final HomeDataInfo itemsBean = entity.mDataInfo;

        // Each text is written to both alignment variants, so choosing a variant only needs a
        // visibility change.
        mTvTitle.setText(itemsBean.widgets_data_title);
        mCenterTitle.setText(itemsBean.widgets_data_title);
        mTvSubTitle.setText(itemsBean.widgets_data_sub_title);
        mTvCenterSubTitle.setText(itemsBean.widgets_data_sub_title);
        mTvDownTitle.setText(itemsBean.widgets_data_title_d);
        mTvDownCenterTitle.setText(itemsBean.widgets_data_title_d);
        mTvDownSubTitle.setText(itemsBean.widgets_data_sub_title_d);
        mTvDownCenterSubTitle.setText(itemsBean.widgets_data_sub_title_d);


        //标题对齐方式 0：非居中；其他：居中
        boolean isUpTitle = itemsBean.widgets_data_up_title == 0 ? true : false;
        // A value of 0 selects the left-aligned row and any other value the centered row; the
        // lower title below follows the same rule.
        if (isUpTitle){
            mLlTitle.setVisibility(View.VISIBLE);
            mLlCenterTitle.setVisibility(View.GONE);
        }else {
            mLlTitle.setVisibility(View.GONE);
            mLlCenterTitle.setVisibility(View.VISIBLE);
        }

        // Any nonzero show-more value shows the arrow, but the click handler below only navigates
        // when the value is exactly 1. For example, a value of 2 shows the arrow, but clicking it
        // does nothing.
        boolean isShowMore = itemsBean.widgets_data_show_more == 0 ? false : true;
        if (!isShowMore){
            mImMore.setVisibility(View.GONE);
        }else {
            mImMore.setVisibility(View.VISIBLE);
        }

        boolean isDownTitle = itemsBean.widgets_data_down_title == 0 ? true : false;
        if (isDownTitle){
            mLlDownTitle.setVisibility(View.VISIBLE);
            mLlDownCenterTitle.setVisibility(View.GONE);
        }else {
            mLlDownTitle.setVisibility(View.GONE);
            mLlDownCenterTitle.setVisibility(View.VISIBLE);
        }

        // Only a show-title value of 1 lets either row appear. The up and down flags, each
        // compared with 1, then choose the two rows independently.
        if (1 == itemsBean.widgets_data_show_title){
            if (1 == itemsBean.widgets_data_up_down_title_up){
                mRlUpTitle.setVisibility(View.VISIBLE);
            }else {
                mRlUpTitle.setVisibility(View.GONE);
            }
            if (1 == itemsBean.widgets_data_up_down_title_down){
                mRlDownTitle.setVisibility(View.VISIBLE);
            }else {
                mRlDownTitle.setVisibility(View.GONE);
            }
        }else {
            mRlUpTitle.setVisibility(View.GONE);
            mRlDownTitle.setVisibility(View.GONE);
        }

        //背景
        if (goodsParam.radio == 0){
            // With radio 0, the background image is shown and the frame's own color is set to
            // transparent. Any other value hides the image and uses color_picker instead.
            mImBg.setVisibility(View.VISIBLE);
            HomeViewUtil.setPic(goodsParam.upload_img,mImBg);
            mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        }else {
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsParam.color_picker)){
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as an unknown color name; an empty value falls back to transparent.
                mFrTwinView.setBackgroundColor(Color.parseColor(goodsParam.color_picker));
            }else {
                mFrTwinView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
        }

        // Only the upper title row is clickable. The type and id are read at click time from the
        // entity captured in this bind, and the click is ignored unless widgets_data_show_more is
        // exactly 1.
        mRlUpTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String widget_type = String.valueOf(itemsBean.widgets_data_more_type);
                String widget_id = String.valueOf(itemsBean.widgets_data_more_id);
                if (1 != itemsBean.widgets_data_show_more){
                    return;
                }
                LwJumpUtil.startLinkType(itemView.getContext(),widget_type,widget_id);
            }
        });
    }

    /**
     * 设置边距
     */
    public void setLayoutMargin(HomeGoodsParam goodsParam){
        // page_margins must be empty (no margin) or an integer string; the same value is used as
        // left and right margin, top and bottom stay 0.
        int margin = TextUtils.isEmpty(goodsParam.page_margins) ? 0 : Integer.parseInt(goodsParam.page_margins);
        HomeViewUtil.setMargins(mFrTwinView,margin,
                0,margin,0);
    }
}
