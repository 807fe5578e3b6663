/*
 * Runs a category screen with two linked lists: first-level categories on the left, and on the
 * right a three-column grid of second-level header rows and third-level items. Tapping a left
 * entry sets isTabSelected and scrolls the grid to the matching header through
 * smoothMoveToPosition. Touching the grid clears that flag, so later grid scrolling re-selects the
 * left entry through onScrollLeftRv. Header and item clicks open goods, category or type screens,
 * passing MallTypeParamBean as Gson JSON. The constructor looks views up at once, so the activity
 * must already have its layout, and onScrollRightRv does nothing until setOneCategory supplies
 * rows.
 */
package com.draterio.app.onlinemall.sort.manager;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.bean.OmResData;
import com.draterio.app.onlinemall.sort.OnlineSortActivity;
import com.draterio.app.onlinemall.sort.adapter.OnlineOneAdapter;
import com.draterio.app.onlinemall.sort.adapter.OnlineTwoAdapter;
import com.draterio.app.onlinemall.sort.adapter.OnlineViewType;
import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;
import com.draterio.app.onlinemall.utils.OmToolsUtil;
import com.draterio.app.onlinemall.utils.OmViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 商品分类
 */
public class OnlineActivityUi {

    /**
     * Held weakly; every view lookup, listener and navigation call goes through get().
     */
    private WeakReference<OnlineSortActivity> mContext;
    private OmResData mOmResData;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvSearch;
    private RecyclerView mLeftRv;
    private RecyclerView mRightRv;

    /**
     * Rows of the left list; onScrollLeftRv compares their mOneTabInfo.cat_id with the grid's top
     * row.
     */
    private List<OnlineBaseHolder> mOneHolder;
    private OnlineOneAdapter mOneAdapter;
    /**
     * Rows of the right grid, mixing CATEGORY_TITLE header rows with item rows; indices into this
     * list are used directly as grid positions for scrolling.
     */
    private List<OnlineBaseHolder> mTwoHolder;
    private OnlineTwoAdapter mTwoAdapter;

    private ImageView mImBoxRes;                                 //盲盒
    private RelativeLayout mRlShop;
    private TextView mTvRed;
    private GridLayoutManager mGridManage;
    /**
     * Set from bindView's JSON or created on first navigation; a non-empty mCallId means a CC
     * caller waits for a result, so back sends it an error result and the cart entry is hidden.
     */
    private MallTypeParamBean mParamBean;
    private String defaultKeyword = "";
    /**
     * True after a left tap so the grid's own scroll callbacks don't move the left selection;
     * cleared by any touch on the grid.
     */
    private boolean isTabSelected;
    /**
     * Set when the target lay below the visible rows; the next scroll state change repeats the
     * move to mPosition.
     */
    private boolean move;
    /**
     * Grid position last chosen by onScrollRightRv, reused for the second pass.
     */
    private int mPosition;

    public OnlineActivityUi(OnlineSortActivity activity) {
        mContext = new WeakReference<>(activity);
        initView();
        initListener();
    }

    private void initView() {
        mLlBack = mContext.get().findViewById(R.id.ll_back);
        mTvTitle = mContext.get().findViewById(R.id.tv_title);
        mTvSearch = mContext.get().findViewById(R.id.tv_search);
        mLeftRv = mContext.get().findViewById(R.id.left_rv);
        mRightRv = mContext.get().findViewById(R.id.right_rv);

        mRlShop = mContext.get().findViewById(R.id.rl_shop);
        mTvRed = mContext.get().findViewById(R.id.tv_red);

        mImBoxRes = mContext.get().findViewById(R.id.im_box_res);

        mOneAdapter = new OnlineOneAdapter();
        mLeftRv.setLayoutManager(new LinearLayoutManager(mContext.get()));
        mLeftRv.setAdapter(mOneAdapter);

        mTwoAdapter = new OnlineTwoAdapter();
        mGridManage = new GridLayoutManager(mContext.get(), 3);
        mRightRv.setLayoutManager(mGridManage);
        mRightRv.setAdapter(mTwoAdapter);

        mGridManage.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns so each second-level group starts on its own
                // row; every other row takes one cell.
                return mTwoAdapter.isHeader(position) ? mGridManage.getSpanCount() : 1;
            }
        });
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells a waiting CC caller that nothing was chosen before the screen closes.
                if (mParamBean!=null && !TextUtils.isEmpty(mParamBean.mCallId)) {
                    CC.sendCCResult(mParamBean.mCallId, CCResult.error(null));
                }
                mContext.get().finish();
            }
        });

        mRlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwUMPushUtil.onUmengEvent(mContext.get(), "mall_cart",null);
                OmViewUtils.startShop(mContext.get());
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the call id on so a search started from a CC call can report to the same
                // caller.
                OmViewUtils.openSearchView(mContext.get(), mParamBean != null ? mParamBean.mCallId : null, defaultKeyword);
            }
        });

        mOneAdapter.setOnItemClickListener(new OnlineOneAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(MallTableInfoEntity entity, int position) {
                mOneAdapter.setSelectedEntity(position);
                // Set before scrolling so onScrolled during this programmatic scroll skips
                // onScrollLeftRv.
                isTabSelected = true;
                onScrollRightRv(entity);
            }
        });

        mRightRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTabSelected = false;
                // Returning false leaves the touch to RecyclerView's own scrolling.
                return false;
            }
        });

        mTwoAdapter.setOnItemClickListener(new OnlineTwoAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(OnlineBaseHolder holder, String parm) {
                // Other tag strings are ignored.
                if (TextUtils.equals("title", parm)) {                               //二级分类banner
                    startBannerClick(holder.mTwoTabInfo);
                } else if (TextUtils.equals("goods", parm)) {                        //三级分类列表
                    startGoodsClick(holder);
                }
            }
        });

        mRightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // E.g. target 20 with rows 5 to 12 visible: the first pass only brings row 20 on
                // screen, and this second call finds it visible and scrolls it to the top.
                if (move) {
                    move = false;
                    smoothMoveToPosition(mPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only after the user touches the grid does scrolling update the left selection.
                if (!isTabSelected) {
                    onScrollLeftRv();
                }
            }
        });

        mImBoxRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OmToolsUtil.startLinkType(mContext.get(), mOmResData);
            }
        });
    }

    public void bindView(String parm) {
        if (!TextUtils.isEmpty(parm)) {
            // A null or empty parm keeps any earlier bean.
            mParamBean = new Gson().fromJson(parm, MallTypeParamBean.class);
        }
        mTvTitle.setText("商品分类");

        if (mParamBean!=null &&!TextUtils.isEmpty(mParamBean.mCallId)) {
            mRlShop.setVisibility(View.GONE);
        } else {
            mRlShop.setVisibility(View.VISIBLE);
        }
    }

    //更新盲盒图片
    public void updateBoxRes(OmResData data) {
        // Null is ignored, keeping the previous data and image.
        if (data == null) return;
        mOmResData = data;
        // Loads with a 1000 ms crossfade; mOmResData is what the image click later opens.
        Glide.with(mContext.get())
                .load(data.advertisement_detail_img_url)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(mImBoxRes);
    }

    public void setDefaultKeyword(String content) {
        defaultKeyword = content;
        mTvSearch.setHint(content);
    }

    //点击商品一级分类，滚动到二级对应的位置
    private void onScrollRightRv(MallTableInfoEntity entity) {
        // Stops any fling first so the visible positions read later are current.
        mRightRv.stopScroll();
        if (mTwoHolder == null || entity == null) return;
        // If no header matches, mPosition stays 0 and the grid goes to its top.
        mPosition = 0;
        for (int i=0;i<mTwoHolder.size();i++){
            OnlineBaseHolder baseHolder = mTwoHolder.get(i);
            // Only category title rows, the second-level headers, are jump targets.
            if (baseHolder.viewType == OnlineViewType.CATEGORY_TITLE &&
                    TextUtils.equals(baseHolder.mTwoTabInfo.cat_id, entity.cat_id)) {
                mPosition = i;
                break;
            }
        }
        smoothMoveToPosition(mPosition);
    }

    //目标在可见区域之后时先滚动到可见，滚动停止后再次对齐到顶部
    private void smoothMoveToPosition(int position) {
        // Picks one of three cases by where position lies relative to the visible rows.
        int firstPosition = mGridManage.findFirstVisibleItemPosition();
        int lastPosition = mGridManage.findLastVisibleItemPosition();
        // Target at or above the first visible row: smoothScrollToPosition brings it in at the
        // top.
        if (position <= firstPosition) {
            mRightRv.smoothScrollToPosition(position);
        } else if (position <= lastPosition) {
            int top = mRightRv.getChildAt(position - firstPosition).getTop();
            mRightRv.smoothScrollBy(0, top);
        } else {
            // Target below: the scroll stops once the row just appears at the bottom, so move asks
            // onScrollStateChanged for a second, aligning pass.
            mRightRv.smoothScrollToPosition(position);
            move = true;
        }
    }

    //滚动右侧列表，写在监听器里面只能滚动一次
    private void onScrollLeftRv() {
        int topItemPos = mGridManage.findFirstVisibleItemPosition();
        // Position 0, NO_POSITION (-1) and positions past the row list are ignored.
        if (topItemPos<=0 || topItemPos>=mTwoHolder.size()) return;
        // The top row's second-level cat_id is matched against first-level cat_id, the same key
        // onScrollRightRv matches the other way.
        String twoTopCatId = mTwoHolder.get(topItemPos).mTwoTabInfo.cat_id;
        // With no match the first left entry is selected.
        int leftItemPos = 0;
        for (int i =0 ;i<mOneHolder.size();i++) {
            OnlineBaseHolder baseHolder = mOneHolder.get(i);
            if (TextUtils.equals(baseHolder.mOneTabInfo.cat_id,twoTopCatId)) {
                leftItemPos = i;
                break;
            }
        }
        mOneAdapter.setSelectedEntity(leftItemPos);

        LinearLayoutManager layoutManage = (LinearLayoutManager)mLeftRv.getLayoutManager();
        // Offset 0 pins the selected entry to the top of the left list.
        layoutManage.scrollToPositionWithOffset(leftItemPos,0);
    }

    private void startGoodsClick(OnlineBaseHolder tabInfoEntity) {
        MallTableInfoEntity entity = tabInfoEntity.mTwoTabInfo;
        // Items whose second level has no child list open nothing.
        if (entity == null || entity.child_list == null) return;
        // Stays 0 if the clicked item's id is not among the children.
        int twoPos = 0;
        for (int i=0;i<entity.child_list.size();i++){
            if (TextUtils.equals(entity.child_list.get(i).cat_id,tabInfoEntity.mThreeTabInfo.cat_id)){
                twoPos = i;
                break;
            }
        }
        if (mParamBean == null) mParamBean = new MallTypeParamBean();
        mParamBean.mInfoEntities = entity.child_list;
        // Stores index plus one, e.g. third child (i = 2) sends 3, while startOnlineMall sends its
        // index unchanged.
        mParamBean.mPosition = twoPos + 1;
        mParamBean.mCatName = entity.cat_name;
        // Reuses mParamBean, so any mCallId from bindView travels with the request.
        OmViewUtils.openMallTypeInfo(mContext.get(), new Gson().toJson(mParamBean));
    }

    //点击二级banner
    private void startBannerClick(MallTableInfoEntity entity) {
        // A target id is required; target types other than goods and cat do nothing.
        if (entity==null || TextUtils.isEmpty(entity.cat_banner_target_id)) return;
        if (TextUtils.equals("goods", entity.cat_banner_target_type)) {
            LwJumpUtil.startGoodsDetailInfo(mContext.get(), entity.cat_banner_target_id);
        } else if (TextUtils.equals("cat", entity.cat_banner_target_type)){
            startOnlineMall(entity);
        }
    }

    /**
     * Entity must be non-null, as its fields are read without a check.
     */
    public void startOnlineMall(MallTableInfoEntity entity) {
        boolean currTab = false;
        int pos = 0;
        // If the banner target is one of entity's own children, the type screen opens on that
        // child; otherwise the mall opens by target category id.
        if (entity.child_list!=null){
            for (int i=0;i<entity.child_list.size();i++){
                MallTableInfoEntity infoEntity = entity.child_list.get(i);
                if (TextUtils.equals(entity.cat_banner_target_id,infoEntity.cat_id)){
                    currTab = true;
                    pos = i;
                    break;
                }
            }
        }

        if (currTab) {
            if (mParamBean == null) mParamBean = new MallTypeParamBean();
            mParamBean.mInfoEntities = entity.child_list;
            mParamBean.mPosition = pos;
            OmViewUtils.openMallTypeInfo(mContext.get(),new Gson().toJson(mParamBean));
        } else {
            LwJumpUtil.startOnlineMallCateId(mContext.get(),entity.cat_banner_target_id);
        }
    }

    public void setOneCategory(List<OnlineBaseHolder> oneHolder, List<OnlineBaseHolder> twoHolder) {
        mOneHolder = oneHolder;
        mTwoHolder = twoHolder;
        mOneAdapter.setData(mOneHolder);
        mTwoAdapter.setData(mTwoHolder);
    }

    /**
     * 修改购物车数量
     */
    public void updateCartSuccess(int nCartGoodsNum) {
        // Zero hides the badge; counts above 99 show "99+", e.g. 150 gives "99+", 42 gives "42".
        if (nCartGoodsNum != 0) {
            if (nCartGoodsNum > 99) {
                mTvRed.setText("99+");
            } else {
                mTvRed.setText(String.valueOf(nCartGoodsNum));
            }
            mTvRed.setVisibility(View.VISIBLE);
        } else {
            mTvRed.setVisibility(View.GONE);
        }
    }

    /**
     * 修改购物车数量错误
     */
    public void updateCartError(String message) {
        // The message is not shown; an error only hides the badge.
        mTvRed.setVisibility(View.GONE);
    }

    public void onDestroy() {
        // Only the activity reference is dropped; views and adapters keep their listeners.
        mContext = null;
    }
}
