/*
 * Shows one image content item, then its comments, then a grid of recommended items, all in a
 * single RecyclerView. A vlayout DelegateAdapter stacks five sub-adapters in the order initData
 * adds them: the content block, the comment header, the comment list, the recommendation title and
 * a two-column staggered grid. The presenter's three requests start during onCreate. The
 * ContentImageView callbacks fill the shared lists and notify both the sub-adapter and the
 * DelegateAdapter so the combined layout is recomputed.
 */
package com.draterio.app.recommend.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.recommend.Constans;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.detail.adapter.CommentsDelegateAdapter;
import com.draterio.app.recommend.detail.adapter.CommentsEmptyDeleteAdapter;
import com.draterio.app.recommend.detail.adapter.ContentImageDelegateAdapter;
import com.draterio.app.recommend.detail.adapter.RecommendDelegateAdapter;
import com.draterio.app.recommend.detail.adapter.RecommendTitleDelegateAdapter;
import com.draterio.app.recommend.entity.CommentItemEntity;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class ImageContentDetailActivity extends MvpActivity<ContentImageView, ContentImagePresenter> implements ContentImageView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Content code read from the launching intent, used by the content and comment requests.
     */
    private String mContentCode;
    private ContentImageDelegateAdapter contentDelegateAdapter;
    private CommentsEmptyDeleteAdapter commentsEmptyDeleteAdapter;
    private CommentsDelegateAdapter commentsDelegateAdapter;
    private RecommendTitleDelegateAdapter recommendTitleDelegateAdapter;
    private RecommendDelegateAdapter recommendDelegateAdapter;
    /**
     * Handed to CommentsDelegateAdapter at construction; the callbacks append to this same list
     * instead of replacing it.
     */
    private ArrayList<CommentItemEntity> commentsList;
    /**
     * Handed to RecommendDelegateAdapter at construction and likewise only appended to.
     */
    private ArrayList<VideoContentEntity> recommendList;

    @Override
    public ContentImagePresenter createPresenter() {
        return new ContentImagePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView looks up refresh_layout and rv.
        setContentView(R.layout.activity_topic_image_detail);
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        // initView runs first because initData sets an adapter on the RecyclerView and builds it
        // on the layout manager created there.
        initView();
        initData();
    }

    private void initView() {
        // Created before the DelegateAdapter, which takes this layout manager as its argument.
        layoutManager = new VirtualLayoutManager(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(layoutManager);

        LwRefreshHeader refreshHeader = new LwRefreshHeader(this);
        refreshLayout.setRefreshHeader(refreshHeader);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause, both with an empty page name.
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void initData() {
        mContentCode = getIntent().getStringExtra(Constans.ENTER_WITH_CONTENT_CODE);
        // The DelegateAdapter has to exist before the init calls below, each of which adds one
        // sub-adapter; the order of the adds fixes the top-to-bottom order on screen.
        initDelegateAdapter();
        initContent();
        initCommentsEmpty();
        initComments();
        initRecommendTitle();
        initRecommend();
        delegateAdapter.notifyDataSetChanged();
    }

    private void initDelegateAdapter() {
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void initContent() {
        presenter.selectSingleContent(mContentCode);
        contentDelegateAdapter = new ContentImageDelegateAdapter(this,new SingleLayoutHelper());
        delegateAdapter.addAdapter(contentDelegateAdapter);
    }

    private void initCommentsEmpty() {
        commentsEmptyDeleteAdapter = new CommentsEmptyDeleteAdapter(new SingleLayoutHelper());
        delegateAdapter.addAdapter(commentsEmptyDeleteAdapter);
    }

    private void initComments() {
        // The first comment page is requested with isRefresh true, which resets the presenter's
        // page counter to 1.
        presenter.getAllCommentList(mContentCode, true);
        commentsList = new ArrayList<>();
        commentsDelegateAdapter = new CommentsDelegateAdapter(this, new LinearLayoutHelper(), commentsList);
        delegateAdapter.addAdapter(commentsDelegateAdapter);
    }

    private void initRecommendTitle() {
        recommendTitleDelegateAdapter = new RecommendTitleDelegateAdapter(new SingleLayoutHelper());
        delegateAdapter.addAdapter(recommendTitleDelegateAdapter);
    }

    private void initRecommend() {
        presenter.getRecommendList(this,true);
        recommendList = new ArrayList<>();
        // Two columns; the gap given to the constructor is replaced by 6dp through setGap, with
        // 10dp margins on the left and right.
        StaggeredGridLayoutHelper gridLayoutHelper = new StaggeredGridLayoutHelper(2, 2);
        gridLayoutHelper.setMargin(Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10), 0);
        gridLayoutHelper.setGap(Utils.dp2px(this, 6));
        recommendDelegateAdapter = new RecommendDelegateAdapter(this, gridLayoutHelper, recommendList);
        delegateAdapter.addAdapter(recommendDelegateAdapter);
    }

    @Override
    public void returnSingleContent(VideoContentEntity videoContentEntity) {
        // videoContentEntity is null when the server returns a nonzero code, and it is passed to
        // the adapter as it is.
        contentDelegateAdapter.setData(videoContentEntity);
        contentDelegateAdapter.notifyDataSetChanged();
        delegateAdapter.notifyDataSetChanged();

        initShareCommentLike(videoContentEntity);
    }

    @Override
    public void returnAllCommentList(ArrayList<CommentItemEntity> commentItemEntities, Boolean isRefresh) {
        // Only a refresh updates the header count, which is the size of this page, or 0 when the
        // page is null or empty; a first page of 10 comments shows 10.
        if (isRefresh) {
            //评论总条数
            if(commentItemEntities != null && !commentItemEntities.isEmpty()){
                commentsEmptyDeleteAdapter.setTotalComments(commentItemEntities.size());
            }else{
                commentsEmptyDeleteAdapter.setTotalComments(0);
            }

            commentsEmptyDeleteAdapter.notifyDataSetChanged();
        }
        // A non-empty page is appended to the shared list, so later pages extend what is shown; a
        // null or empty page leaves the list untouched.
        if(commentItemEntities != null && !commentItemEntities.isEmpty()){
            commentsList.addAll(commentItemEntities);
            commentsDelegateAdapter.notifyDataSetChanged();
        }

        // The DelegateAdapter is notified every time, even when nothing was appended, so a changed
        // header count is laid out.
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnRecommendList(ArrayList<VideoContentEntity> videoContentEntities,Boolean isRefresh) {
        // Recommended items are only appended here; the null the presenter sends for a bad code or
        // an empty list leaves the grid unchanged.
        if(videoContentEntities != null && !videoContentEntities.isEmpty()){
            recommendList.addAll(videoContentEntities);
            recommendDelegateAdapter.notifyDataSetChanged();
        }

        delegateAdapter.notifyDataSetChanged();
    }

    private void initShareCommentLike(VideoContentEntity videoContentEntity){
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
