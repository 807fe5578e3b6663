/*
 * Drives a two-pane mall category screen: a left list of top-level tabs and a right three-column
 * grid whose category title rows span the full width, plus header buttons for search, order center
 * and cart and a cart-count badge. Tapping a left tab scrolls the grid to the title row with the
 * same cat_id, and user scrolling of the grid moves the left selection to match the first visible
 * row. The isTabSelected flag keeps these two directions apart, and the move flag lets a scroll
 * finish in two steps when the target lies below the screen. setOneCategory supplies the holder
 * lists that both directions search, and taps in the grid build a MallTypeParamBean (seeded by
 * bindView) that is sent as JSON to the category detail page.
 */
package com.draterio.app.onlinemall.sort.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundFrameLayout;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.sort.adapter.OnlineOneAdapter;
import com.draterio.app.onlinemall.sort.adapter.OnlineTwoAdapter;
import com.draterio.app.onlinemall.sort.adapter.OnlineViewType;
import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;
import com.draterio.app.onlinemall.utils.OmViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 网购分类页面UI
 *
 */
public class OnlineFragmentUi
{

    /**fragment 上下文*/
    private WeakReference<Context> mContext;
    /**fragment 根view*/
    private View mRootView;

    /**
     * Set when the target row was below the visible range, so the next scroll-state change scrolls
     * to mPosition again and brings it to the top.
     */
    private boolean move;
    /**
     * Grid row index last chosen by onScrollRightRv, reused by the second scroll step.
     */
    private int mPosition;
    /**
     * True from a left-tab tap until the user touches the grid, so scrolling caused by the tap
     * does not change the left selection.
     */
    private boolean isTabSelected;

    private GridLayoutManager mGridManage;

    private RoundFrameLayout rl_search;
    private ImageView iv_order_center;
    private RelativeLayout mRlShop;
    private TextView mTvSearch;
    private TextView mTvRed;
    private RecyclerView mLeftRv, mRightRv;

    private OnlineOneAdapter mOneAdapter;
    private OnlineTwoAdapter mTwoAdapter;
    /**
     * Left tab rows and right grid rows as given to setOneCategory; both scroll handlers search
     * these lists by cat_id.
     */
    private List<OnlineBaseHolder> mOneHolder;
    private List<OnlineBaseHolder> mTwoHolder;
    /**
     * Built from bindView JSON, or created on first click; reused and overwritten by every later
     * navigation, so fields not set here keep earlier values.
     */
    private MallTypeParamBean mParamBean;

    public OnlineFragmentUi( View rootView ) {
        // Only a weak reference to the context is kept; every use calls get() at that moment.
        mContext = new WeakReference<>( rootView.getContext() );
        mRootView = rootView;

        initView();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        //头部
        mTvSearch = mRootView.findViewById( R.id.tv_search );
        rl_search = mRootView.findViewById( R.id.rl_search );
        iv_order_center = mRootView.findViewById( R.id.iv_order_center );
        mRlShop = mRootView.findViewById( R.id.rl_shop );
        mTvRed = mRootView.findViewById( R.id.tv_red );

        mLeftRv = mRootView.findViewById( R.id.left_rv );
        mRightRv = mRootView.findViewById( R.id.right_rv );

        mOneAdapter = new OnlineOneAdapter();
        mLeftRv.setLayoutManager( new LinearLayoutManager( mContext.get() ));
        mLeftRv.setAdapter( mOneAdapter );

        mTwoAdapter = new OnlineTwoAdapter();
        mGridManage = new GridLayoutManager( mContext.get(), 3 );
        mRightRv.setLayoutManager( mGridManage );
        mRightRv.setAdapter( mTwoAdapter );
        mGridManage.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize( int position )
            {
                // Header rows take all 3 spans so each title sits on its own row; all other cells
                // take one column.
                return mTwoAdapter.isHeader( position ) ? mGridManage.getSpanCount() : 1;
            }
        } );
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        rl_search.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                VdsAgent.onClick( this, v );
                OmViewUtils.openSearchView( mContext.get(), "","" );
            }
        } );

        iv_order_center.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                VdsAgent.onClick( this, v );
                // Order center needs a signed-in member; otherwise the login page opens instead.
                if( MemberInfoUtil.isLogin() ) {
                    LwJumpUtil.startOrderCenter( mContext.get() );
                }else{
                    LwJumpUtil.startLogin( mContext.get() );
                }
            }
        } );

        mRlShop.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                VdsAgent.onClick( this, v );
                LwUMPushUtil.onUmengEvent( mContext.get(), "mall_cart", null );
                OmViewUtils.startShop( mContext.get() );
            }
        } );

        mOneAdapter.setOnItemClickListener(new OnlineOneAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(MallTableInfoEntity mOneTabInfo, int position) {
                // The flag is set before scrolling so that the onScrolled calls this scroll causes
                // do not feed back into the left list.
                mOneAdapter.setSelectedEntity(position);
                isTabSelected = true;
                onScrollRightRv(mOneTabInfo);
            }
        });

        mRightRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the grid means the user is scrolling, so syncing back to the left
                // list resumes; returning false leaves the event to the RecyclerView.
                isTabSelected = false;
                return false;
            }
        });

        mTwoAdapter.setOnItemClickListener( new OnlineTwoAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(OnlineBaseHolder holder, String mType ) {
                // The adapter reports which part was tapped: "title" for a category banner,
                // "goods" for a third-level item; other types do nothing.
                if( TextUtils.equals( "title", mType )) {
                    startBannerClick( holder.mTwoTabInfo );
                } else if( TextUtils.equals( "goods", mType )){
                    startGoodsClick( holder );
                }
            }
        } );

        mRightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of smoothMoveToPosition: the flag is cleared first so this call
                // cannot loop, and now the target is visible, so it scrolls by its top offset.
                if (move) {
                    move = false;
                    smoothMoveToPosition( mPosition );
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if( !isTabSelected ){
                    onScrollLeftRv();
                }
            }
        });
    }

    public void bindView( String data )
    {
        // Null or empty data keeps the previous bean, which may still be null.
        if( !TextUtils.isEmpty( data ))
        {
            mParamBean = new Gson().fromJson( data, MallTypeParamBean.class );
        }
    }

    /**
     * 当左边选中的时候，右边滚动到相应的分组
     *
     * @param mInfoEntity MallTableInfoEntity
     */
    private void onScrollRightRv(MallTableInfoEntity mInfoEntity) {
        mRightRv.stopScroll();
        // Tapping before setOneCategory has run only stops the current scroll.
        if (mTwoHolder == null || mInfoEntity == null)
            return;

        //遍历列表，找到点击的这个数据，在列表中的位置，然后滚动到指定位置
        mPosition = 0;
        // Only category title rows match a left tab by cat_id; if none matches, mPosition
        // stays 0 and the right list scrolls to the top.
        for (int i = 0; i < mTwoHolder.size(); i++) {
            OnlineBaseHolder item = mTwoHolder.get(i);
            //tab 标题
            if( item.viewType == OnlineViewType.CATEGORY_TITLE && TextUtils.equals( item.mTwoTabInfo.cat_id, mInfoEntity.cat_id))
            {
                mPosition = i;
                break;
            }
        }

        smoothMoveToPosition( mPosition );
    }

    /**
     * 滚动到指定的position
     * 如果要置顶的item在屏幕中第一项之上，直接使用mRecyclerView.smoothScrollToPosition(i);
     * 如果要置顶的item在屏幕中最后一项之下，使用smoothScrollToPosition并且要设定flag标志，在onScrollStateChanged中再次调用
     * @param n 目标position
     */
    private void smoothMoveToPosition( int n ) {
        //获取第一个可见的position位置和最后一个可见的position位置
        int firstItem = mGridManage.findFirstVisibleItemPosition();
        int lastItem = mGridManage.findLastVisibleItemPosition();
        // With first=10 and last=20: n=5 scrolls until row 5 shows; n=15 takes child 15-10=5 and
        // scrolls by its top so row 15 lands at the top; n=25 only scrolls it into view and sets
        // move for the second step.
        if (n <= firstItem) {
            mRightRv.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRightRv.getChildAt(n - firstItem).getTop();
            mRightRv.smoothScrollBy(0, top);
        } else {
            //目标在屏幕之下，先滚动到那个位置，滚动停止后再置顶
            mRightRv.smoothScrollToPosition( n );
            move = true;
        }
    }

    /**
     * 右边 Rv 滚动 事件
     *
     */
    private void onScrollLeftRv()
    {
        int mRvPosition = 0;

        // This local shadows the mPosition field; it is the grid's first visible row.
        int mPosition = mGridManage.findFirstVisibleItemPosition();
        // Row 0 and out-of-range results leave the left selection as it is; a first visible row
        // whose cat_id matches no left tab selects tab 0.
        if (mPosition > 0 && mPosition < mTwoHolder.size()) {
            String mCatId = mTwoHolder.get( mPosition ).mTwoTabInfo.cat_id;
            for (int i = 0; i < mOneHolder.size(); i++)
            {
                if( TextUtils.equals( mOneHolder.get( i ).mOneTabInfo.cat_id, mCatId ))
                {
                    mRvPosition = i;
                    break;
                }
            }

            mOneAdapter.setSelectedEntity( mRvPosition );
            LinearLayoutManager lm = (LinearLayoutManager) mLeftRv.getLayoutManager();
            // Offset 0 scrolls the left list so the selected tab sits at its top.
            lm.scrollToPositionWithOffset( mRvPosition, 0 );
        }
    }

    private void startGoodsClick( OnlineBaseHolder holder )
    {
        MallTableInfoEntity mInfoEntity = holder.mTwoTabInfo;

        // Items without a parent child_list open nothing.
        if( mInfoEntity == null || mInfoEntity.child_list == null )
        {
            return;
        }
        if( mParamBean == null )
        {
            mParamBean = new MallTypeParamBean();
        }

        //找到当前点击的数据是 child_list 的position
        int mCurrentPosition = 0;
        // Finds where the tapped third-level item sits among its parent's children; with no match
        // the index stays 0.
        for( int i=0; i<mInfoEntity.child_list.size(); i++ )
        {
           if( TextUtils.equals( mInfoEntity.child_list.get( i ).cat_id, holder.mThreeTabInfo.cat_id ))
           {
               mCurrentPosition = i;
               break;
           }
        }

        //child_list 第二层左边tab集合
        mParamBean.mInfoEntities = holder.mTwoTabInfo.child_list;
        //当前第三层点击的数据
        mParamBean.mPosition = mCurrentPosition + 1;
        mParamBean.mCatName = mInfoEntity.cat_name;
        OmViewUtils.openMallTypeInfo( mContext.get(), new Gson().toJson( mParamBean ));
    }

    /**
     * banner 点击事件
     *
     * @param mInfoEntity MallTableInfoEntity
     */
    private void startBannerClick( MallTableInfoEntity mInfoEntity )
    {
        // A banner needs a target id; target types other than "goods" and "cat" are ignored.
        if( mInfoEntity != null && !TextUtils.isEmpty( mInfoEntity.cat_banner_target_id ))
        {
            if( TextUtils.equals( "goods", mInfoEntity.cat_banner_target_type ))
            {
                //如果在线推广点击的是商品跳转到商品详情
                LwJumpUtil.startGoodsDetailInfo( mContext.get(), mInfoEntity.cat_banner_target_id );
            }else if( TextUtils.equals( "cat", mInfoEntity.cat_banner_target_type )){

                //点击的是分类 查找分组
                startOnlineMall( mInfoEntity );
            }
        }
    }

    /**
     * 按 banner 目标分类层级打开分类详情
     *
     * @param mInfoEntity MallTableInfoEntity
     */
    public void startOnlineMall( MallTableInfoEntity mInfoEntity )
    {
        // isTrue records whether the target id was found among this entry's children, which level
        // "2" requires.
        boolean isTrue = false;
        int mPosition = 0;
        if( mInfoEntity.child_list != null )
        {
           for( int i=0; i<mInfoEntity.child_list.size(); i++ )
           {
               MallTableInfoEntity mInfo = mInfoEntity.child_list.get( i );
               if( TextUtils.equals( mInfoEntity.cat_banner_target_id, mInfo.cat_id ))
               {
                   mPosition = i;
                   isTrue = true;
                   break;
               }
           }
        }

        // An empty level skips the detail page and opens the mall by target category id.
        if( !TextUtils.isEmpty( mInfoEntity.cat_banner_target_level ))
        {
            if( mParamBean == null )
            {
                mParamBean = new MallTypeParamBean();
            }
            mParamBean.mCatName = mInfoEntity.cat_name;
            mParamBean.mInfoEntities = mInfoEntity.child_list;
            // Level "1" opens the detail page on position 0; level "2" with a match at index 4
            // opens it on 5; any other case falls back to opening by category id.
            if( TextUtils.equals( "1", mInfoEntity.cat_banner_target_level ))
            {
                mParamBean.mPosition = 0;
                OmViewUtils.openMallTypeInfo( mContext.get(), new Gson().toJson( mParamBean ));

            }else if( isTrue && TextUtils.equals( "2", mInfoEntity.cat_banner_target_level )){

                mParamBean.mPosition = ( mPosition + 1 );
                OmViewUtils.openMallTypeInfo( mContext.get(), new Gson().toJson( mParamBean ));

            }else{
                LwJumpUtil.startOnlineMallCateId( mContext.get(), mInfoEntity.cat_banner_target_id );
            }
        }else{
            LwJumpUtil.startOnlineMallCateId( mContext.get(), mInfoEntity.cat_banner_target_id );
        }
    }

    /**
     * 设置分类数据
     *
     * @param mOneHolder List<OnlineBaseHolder>
     * @param mTwoHolder List<OnlineBaseHolder>
     */
    public void setOneCategory( List<OnlineBaseHolder> mOneHolder, List<OnlineBaseHolder> mTwoHolder )
    {
        this.mOneHolder = mOneHolder;
        this.mTwoHolder = mTwoHolder;

        mOneAdapter.setData( mOneHolder );
        mTwoAdapter.setData( mTwoHolder );
    }

    /**
     * 更新购物车
     *
     * @param mSize 购物车商品数量
     */
    public void updateCartSuccess( int mSize )
    {
        // Zero hides the badge; 150 shows "99+" and 7 shows "7".
        if( mSize != 0  )
        {
            if( mSize > 99 ) {
                mTvRed.setText( "99+" );

            }else{
                mTvRed.setText( String.valueOf( mSize ));
            }
            mTvRed.setVisibility( View.VISIBLE );
            // Each visibility change is also reported to the GrowingIO agent.
            VdsAgent.onSetViewVisibility( mTvRed, View.VISIBLE );

        }else{
            mTvRed.setVisibility( View.GONE );
            VdsAgent.onSetViewVisibility( mTvRed, View.GONE );
        }
    }

    /**
     * 更新购物车失败
     *
     * @param mMsg 错误信息
     */
    public void updateCartError( String mMsg )
    {
        // On a failed cart update the badge is hidden rather than showing a stale count.
        mTvRed.setVisibility( View.GONE );
        VdsAgent.onSetViewVisibility( mTvRed, View.GONE );
    }

    /**
     * 生命周期结束
     */
    public void onDestroy() {
        mRootView = null;
    }
}
