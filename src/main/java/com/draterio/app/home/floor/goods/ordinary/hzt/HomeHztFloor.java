/*
 * Binds one horizontal goods floor: a background image or color, upper and lower title rows that
 * each have two layouts, and a sideways RecyclerView of goods cards driven by HomeHztAdapter. The
 * constructor sets up the list once, with an item decoration that reads mGoodsIndex and mMargin.
 * bind writes those two fields from the floor data before the list lays out, so edge spacing
 * follows the current goods count and page margin. The adapter is created on the first bind that
 * has goods and reused afterward.
 */
package com.draterio.app.home.floor.goods.ordinary.hzt;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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

public class HomeHztFloor extends BaseFloorHolder<Floor<HomeGoodEntity>> {

    public ImageView mImBg;
    public RecyclerView mRvGoods;
    public FrameLayout mFrGoodsItem;
    public TextView mTvTitle;
    public TextView mTvSubTitle;
    public LinearLayout mLlTitle;
    public TextView mCenterTitle;
    public TextView mTvCenterSubTitle;
    public LinearLayout mLlCenterTitle;
    public ImageView mImMore;
    public RelativeLayout mRlUpTitle;
    public TextView mTvDownTitle;
    public TextView mTvDownSubTitle;
    public LinearLayout mLlDownTitle;
    public TextView mTvDownCenterTitle;
    public TextView mTvDownCenterSubTitle;
    public LinearLayout mLlDownCenterTitle;
    public RelativeLayout mRlDownTitle;
    public HomeHztAdapter mGoodAdapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * Goods count from the last bind with goods; the decoration uses it to find the last card.
     */
    public int mGoodsIndex;
    /**
     * Page margin in dp, taken from page_margins and applied to the outer side of the first and
     * last cards.
     */
    public int mMargin;

    public HomeHztFloor( View itemView ) {
        super( itemView );

        mImBg = itemView.findViewById( R.id.im_bg );
        mRvGoods = itemView.findViewById( R.id.rv_goods );
        mFrGoodsItem = itemView.findViewById( R.id.fr_goods_item );
        mTvTitle = itemView.findViewById( R.id.tv_title );
        mTvSubTitle = itemView.findViewById( R.id.tv_sub_title );
        mLlTitle = itemView.findViewById( R.id.ll_title );
        mCenterTitle = itemView.findViewById( R.id.tv_center_title );
        mTvCenterSubTitle = itemView.findViewById( R.id.tv_center_sub_title );
        mLlCenterTitle = itemView.findViewById( R.id.ll_center_title );
        mImMore = itemView.findViewById( R.id.im_more );

        mRlUpTitle = itemView.findViewById( R.id.rl_up_title );
        mTvDownTitle = itemView.findViewById( R.id.tv_down_title );
        mTvDownSubTitle = itemView.findViewById( R.id.tv_down_sub_title );
        mLlDownTitle = itemView.findViewById( R.id.ll_down_title );
        mTvDownCenterTitle = itemView.findViewById( R.id.tv_down_center_title );
        mTvDownCenterSubTitle = itemView.findViewById( R.id.tv_down_center_sub_title );
        mLlDownCenterTitle = itemView.findViewById( R.id.ll_down_center_title );
        mRlDownTitle = itemView.findViewById( R.id.rl_down_title );

        mLayoutManager = new LinearLayoutManager( itemView.getContext() );
        mLayoutManager.setOrientation( LinearLayoutManager.HORIZONTAL);
        mRvGoods.setLayoutManager( mLayoutManager );
        mRvGoods.addItemDecoration( new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {

                // Cards get 4dp on each inner side and the page margin on the outer ends. Example:
                // three goods with page_margins "10" give card 0 10dp left and 4dp right, card 1
                // 4dp on both sides, and card 2 4dp left and 10dp right. With a single card the
                // first branch wins, so its right gap is 4dp.
                int index = parent.getChildAdapterPosition( view );

                int dip4 = UnitUtil.dip2px( 4 );

                if( 0 == index ) {
                    outRect.set( UnitUtil.dip2px( mMargin ), 0, dip4, 0 );
                } else if( ( mGoodsIndex - 1 ) == index ) {
                    outRect.set( dip4, 0, UnitUtil.dip2px( mMargin ), 0 );
                } else {
                    outRect.set( dip4, 0, dip4, 0 );
                }
            }
        } );

        // Adds margins of 5 above and below the goods list through HomeViewUtil.
        HomeViewUtil.setMargins( mRvGoods, 0, 5, 0, 5 );
    }

    @Override
    public void bind( Floor<HomeGoodEntity> item ) {

        HomeGoodEntity goodEntity = item.getData();

        final HomeGoodsParam mGoodsParam = goodEntity.mGoodsParam;
        final HomeDataInfo dataInfo = goodEntity.mDataInfo;

        // Null or empty goods hide the whole goods frame and leave the adapter and the spacing
        // fields untouched.
        if( null != goodEntity.mGoodsIfs
                && 0 != goodEntity.mGoodsIfs.size() ) {

            mGoodsIndex = goodEntity.mGoodsIfs.size();
            // An empty page_margins means no outer margin; a non-numeric value makes parseInt
            // throw NumberFormatException.
            mMargin = !TextUtils.isEmpty( mGoodsParam.page_margins ) ? Integer.parseInt( mGoodsParam.page_margins ) : 0;

            // The first bind attaches a new adapter; later binds of this recycled holder replace
            // its data and call notifyDataSetChanged to redraw every card.
            if( null == mGoodAdapter ) {
                mGoodAdapter = new HomeHztAdapter();
                mGoodAdapter.setGoodBeans( goodEntity.mGoodsIfs, mGoodsParam );
                mRvGoods.setAdapter( mGoodAdapter );
            } else {
                mGoodAdapter.setGoodBeans( goodEntity.mGoodsIfs, mGoodsParam );
                mGoodAdapter.notifyDataSetChanged();
            }
            mFrGoodsItem.setVisibility( View.VISIBLE );
        } else {
            mFrGoodsItem.setVisibility( View.GONE );
        }

        // Both layouts of each title row get the same text, so whichever one the flags below show
        // is already filled.
        mTvTitle.setText( dataInfo.widgets_data_title );
        mCenterTitle.setText( dataInfo.widgets_data_title );
        mTvSubTitle.setText( dataInfo.widgets_data_sub_title );
        mTvCenterSubTitle.setText( dataInfo.widgets_data_sub_title );

        mTvDownTitle.setText( dataInfo.widgets_data_title_d );
        mTvDownCenterTitle.setText( dataInfo.widgets_data_title_d );
        mTvDownSubTitle.setText( dataInfo.widgets_data_sub_title_d );
        mTvDownCenterSubTitle.setText( dataInfo.widgets_data_sub_title_d );

        // widgets_data_up_title 0 picks the plain title layout and any other value picks the
        // centered one; the lower row follows widgets_data_down_title the same way.
        if( 0 == dataInfo.widgets_data_up_title ) {
            mLlTitle.setVisibility( View.VISIBLE );
            mLlCenterTitle.setVisibility( View.GONE );
        } else {
            mLlTitle.setVisibility( View.GONE );
            mLlCenterTitle.setVisibility( View.VISIBLE );
        }

        // The more arrow hides only for 0; any nonzero value shows it.
        if( 0 == dataInfo.widgets_data_show_more ) {
            mImMore.setVisibility( View.GONE );
        } else {
            mImMore.setVisibility( View.VISIBLE );
        }

        if( 0 == dataInfo.widgets_data_down_title ) {
            mLlDownTitle.setVisibility( View.VISIBLE );
            mLlDownCenterTitle.setVisibility( View.GONE );
        } else {
            mLlDownTitle.setVisibility( View.GONE );
            mLlDownCenterTitle.setVisibility( View.VISIBLE );
        }

        // show_title 1 lets the up and down flags show each row on its own; any other value hides
        // both rows regardless of those flags.
        if( 1 == dataInfo.widgets_data_show_title ) {
            if( 1 == dataInfo.widgets_data_up_down_title_up ) {
                mRlUpTitle.setVisibility( View.VISIBLE );
            } else {
                mRlUpTitle.setVisibility( View.GONE );
            }

            if( 1 == dataInfo.widgets_data_up_down_title_down ) {
                mRlDownTitle.setVisibility( View.VISIBLE );
            } else {
                mRlDownTitle.setVisibility( View.GONE );
            }
        } else {
            mRlUpTitle.setVisibility( View.GONE );
            mRlDownTitle.setVisibility( View.GONE );
        }

        // radio 0 uses the uploaded image as the background, with a transparent frame over it.
        // Otherwise the frame is filled with color_picker, parsed by Color.parseColor (for example
        // "#FF8800"), or left transparent when that value is empty.
        if( 0 == mGoodsParam.radio ) {
            mImBg.setVisibility( View.VISIBLE );
            HomeViewUtil.setPic( mGoodsParam.upload_img, mImBg );

            mFrGoodsItem.setBackgroundColor( ContextCompat.getColor( itemView.getContext(), R.color.transparent ) );
        } else {
            mImBg.setVisibility( View.GONE );

            if( !TextUtils.isEmpty( mGoodsParam.color_picker ) ) {
                mFrGoodsItem.setBackgroundColor( Color.parseColor( mGoodsParam.color_picker ) );
            } else {
                mFrGoodsItem.setBackgroundColor( ContextCompat.getColor( itemView.getContext(), R.color.transparent ) );
            }
        }

        mRlUpTitle.setOnClickListener( new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick( View v ) {
                // The numeric type and id are passed on as strings. Only show_more exactly 1
                // jumps, so any other value, including one that shows the arrow, makes the tap do
                // nothing.
                String link_type = String.valueOf( dataInfo.widgets_data_more_type );
                String event_id = String.valueOf( dataInfo.widgets_data_more_id );

                if( 1 != dataInfo.widgets_data_show_more ) {
                    return;
                }

                //通用跳转事件
                LwJumpUtil.startLinkType( itemView.getContext(), link_type, event_id );
            }
        } );
    }
}
