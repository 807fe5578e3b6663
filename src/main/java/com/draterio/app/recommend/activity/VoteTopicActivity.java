/*
 * Shows one vote topic: its header details, a vote option list, a scrolling barrage of voters, a
 * like counter and a paged comment list with expandable replies. The topic code comes from the
 * "code" query parameter of a VIEW intent or from the "topicCode" extra. Each onResume sends a
 * batch of requests through VoteTopicPresenter, and results come back through the overridden
 * VoteTopicView callbacks, which fill the views. mDataList is shared by the comment adapter and
 * the callbacks that clear, append or splice replies into it. Actions that need a logged-in member
 * go through goLoginForResult, which reloads the topic data when the login component returns.
 */
package com.draterio.app.recommend.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.aliyun.svideo.base.utils.FastClickUtil;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.TimeDateUtils;
import com.draterio.app.recommend.adapter.BlankCommentAdapter;
import com.draterio.app.recommend.adapter.CommentListNAdapter;
import com.draterio.app.recommend.adapter.CommunitySingeVoteAdapter;
import com.draterio.app.recommend.adapter.VoteTopicBarrageAdapter;
import com.draterio.app.recommend.callback.VoteLoginUpdateCallBack;
import com.draterio.app.recommend.constract.VoteTopicPresenter;
import com.draterio.app.recommend.constract.view.VoteTopicView;
import com.draterio.app.recommend.entity.CircleApplyResult;
import com.draterio.app.recommend.entity.CommentItemBean;
import com.draterio.app.recommend.entity.CommentListResult;
import com.draterio.app.recommend.entity.GetLikesResult;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.entity.VoteUserSource;
import com.draterio.app.recommend.popup.CommentWritePopup;
import com.draterio.app.recommend.popup.TopicIntroductionDetailPopup;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.util.ActivityUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.XPopup;
import com.orient.tea.barragephoto.ui.BarrageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements VoteTopicView so the presenter, built with this activity, can hand back topic,
 * comment, voter, like and circle-master results; view fields are looked up once in initViews and
 * reused by every callback.
 */
public class VoteTopicActivity extends AppCompatActivity implements VoteTopicView {

    /*****编辑评论*****/
    private TextView tvCommentCount, tvCommentTotal;
    /**
     * Handed to mCommentAdapter when it is created; callbacks change this list in place and then
     * call notifyDataSetChanged, so it holds top-level comments and any expanded replies in
     * display order.
     */
    private ArrayList<CommentItemBean> mDataList = new ArrayList<>();
    private CommentListNAdapter mCommentAdapter;
    /**
     * Set from the server total of the latest non-empty comment page and lowered by one per
     * delete, never below zero.
     */
    private int mCommentCount;
    private SmartRefreshLayout refreshLayout;
    private LoadingProgressDialog mLoading;
    private TextView tvActionComment, summaryTopicTitle;
    private RecyclerView recyclerView, rvVote;
    private LinearLayout commentAction, shareAction, likeAction, introContainer;
    private RelativeLayout blankCommentContainer, titleTransContainer;
    /**
     * Created once in initPst before the listeners and onResume use it; every data request and
     * action goes through it.
     */
    private VoteTopicPresenter mPresenter;
    private ConsecutiveScrollerLayout scrollerLayout;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private BlankCommentAdapter mBlankCommentAdapter;
    /*****话题编码*****/
    private String mTopicCode;
    /*****头部*****/
    private ImageView ivCircleOwner, ivRole;
    private TextView tvCircleOwner, tvCircleAuthorTag, tvRole, tvFromCircle;
    private LinearLayout llRoleContainer, llCircleAuthor;
    private TextView tvTopicTitle, tvTopicEndTime, tvMemberCount;
    private TextView tvTopicIntroduction;
    private RelativeLayout rlIntroDetail;
    private ImageView ivBarrage, ivTopicHeader, ivLiked;
    private ImageView ivVoteSetting;
    private TextView tvLikedCount;
    /**
     * Tracks whether the barrage should be visible; each ivBarrage tap flips it together with the
     * open/closed icon.
     */
    private boolean isShowBarrage = true;
    private FrameLayout barrageContainer;
    /**
     * Rebuilt by each non-empty returnListVoteUser; destroyed before login and in onDestroy.
     */
    private BarrageView barrage;
    /*****是否显示来源圈子****/
    private boolean mShowCircle;
    /**
     * Like state from returnLikesResult, flipped locally by returnLikeState after each successful
     * like call.
     */
    private boolean mIsLiked;
    private int mLikeCount;
    private int mShareCount;
    private View lineSecond;

    /**
     * getIntentData runs first so mTopicCode is set before onResume's initDatas; initViews must
     * precede initListener because the listeners are attached to views and to mCommentAdapter
     * created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_topic_home);
        // Starts the push/analytics session; onPause and onResume report matching page end and
        // start events.
        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.white), 0);
        getIntentData();
        initPst();
        initViews();
        initListener();
    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new VoteTopicPresenter(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    /**
     * 解析外链
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // A VIEW intent carries the code as a query parameter, e.g. a link ending in "?code=abc"
        // gives mTopicCode "abc"; on this path mShowCircle stays false, so the source-circle link
        // is never shown.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                mTopicCode = uri.getQueryParameter("code");
            }
        } else {
            // A missing extra leaves mTopicCode null, and initDatas then sends no requests.
            mTopicCode = intent.getStringExtra("topicCode");
            mShowCircle = intent.getBooleanExtra("showCircle", false);
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        scrollerLayout = findViewById(R.id.scroller_layout);
        recyclerView = findViewById(R.id.rv);
        tvActionComment = findViewById(R.id.tv_comment);
        // The comment RecyclerView uses a VirtualLayoutManager with a DelegateAdapter; the comment
        // adapter is its only sub-adapter.
        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        tvTopicTitle = findViewById(R.id.top_title);
        summaryTopicTitle = findViewById(R.id.summary_topic_title);
        titleTransContainer = findViewById(R.id.title_trans_container);
        tvFromCircle = findViewById(R.id.tv_from_circle);
        ivTopicHeader = findViewById(R.id.iv_topic_header);
        llCircleAuthor = findViewById(R.id.ll_circle_author);
        ivCircleOwner = findViewById(R.id.iv_circle_owner);
        tvCircleOwner = findViewById(R.id.tv_circle_owner);
        tvCircleAuthorTag = findViewById(R.id.tv_circle_author_tag);
        llRoleContainer = findViewById(R.id.ll_role_container);
        rlIntroDetail = findViewById(R.id.rl_intro_detail);
        ivRole = findViewById(R.id.iv_role);
        tvRole = findViewById(R.id.tv_role);
        tvTopicEndTime = findViewById(R.id.tv_topic_end_time);
        tvTopicIntroduction = findViewById(R.id.tv_topic_introduction);
        rvVote = findViewById(R.id.rv_vote);
        lineSecond = findViewById(R.id.line_second);
        tvMemberCount = findViewById(R.id.tv_member_count);
        ivBarrage = findViewById(R.id.iv_icon_barrage);
        tvCommentCount = findViewById(R.id.tv_comment_count);
        tvCommentTotal = findViewById(R.id.tv_comment_total);
        introContainer = findViewById(R.id.intro_container);
        commentAction = findViewById(R.id.comment_action);
        blankCommentContainer = findViewById(R.id.blank_comment_container);
        shareAction = findViewById(R.id.share_action);
        tvShareCount = findViewById(R.id.tv_share_count);
        likeAction = findViewById(R.id.like_action);
        tvLikedCount = findViewById(R.id.tv_liked_count);
        ivLiked = findViewById(R.id.iv_liked);
        barrageContainer = findViewById(R.id.barrage_container);
        ivVoteSetting = findViewById(R.id.iv_vote_setting);
        // The dialog is created only once, even though showLoading may be called several times.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "");
        }
        // Stays visible until returnTopicVote arrives or the screen is destroyed.
        showLoading(true);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mCommentAdapter = new CommentListNAdapter(this, mDataList, 6);
        delegateAdapter.addAdapter(mCommentAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
        // Runs on every resume, so coming back from login, comment or settings screens reloads the
        // vote, comments, voters and likes and records another browse.
        initDatas();
    }

    private void initDatas() {
        // Without a topic code none of the requests below are sent and the loading dialog stays
        // up.
        if (TextUtils.isEmpty(mTopicCode)) {
            return;
        }
        //查询投票的内容
        mPresenter.getTopicVote(mTopicCode);
        // 初始化评论列表数据
        mPresenter.getAllCommentList(mTopicCode, "", true);
        // 投票成员
        mPresenter.listTopicVoteUser(mTopicCode);
        // 点赞状态
        mPresenter.getLikesByCode(mTopicCode);
        // 初始赞数
        tvLikedCount.setText("0");
        // 浏览数据
        mPresenter.saveActivityBrowse(mTopicCode);
    }

    /**
     * 页面操作事件
     */
    private void initListener() {
        // The summary title bar starts fully transparent and fades in as the content scrolls.
        titleTransContainer.setAlpha(0);
        // 滚动条状态监听
        scrollerLayout.setOnVerticalScrollChangeListener((v, scrollY, oldScrollY, scrollState) -> {

            // Negative offsets from overscroll keep the bar hidden.
            if (scrollY < 0) {
                titleTransContainer.setAlpha(0);
            } else {
                // Alpha grows linearly with the scroll offset and reaches 1 after 100dp; e.g. if
                // dip2px(100) is 300px, a scrollY of 150 gives 0.5.
                float fl = Math.abs(Math.abs((scrollY * 1.0f / UnitUtil.dip2px(100))));
                titleTransContainer.setAlpha(fl);
            }
        });
        // 点击评论
        commentAction.setOnClickListener(v -> {
            // Tapping the comment icon scrolls the consecutive scroller straight to the comment
            // list.
            scrollerLayout.scrollToChild(recyclerView);
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passing false makes returnCommentList append the page instead of clearing
                // mDataList.
                mPresenter.getAllCommentList(mTopicCode, "", false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing true makes returnCommentList clear mDataList and show the first page
                // again.
                mPresenter.getAllCommentList(mTopicCode, "", true);
            }
        });
        // 评论操作回调
        mCommentAdapter.setItemActionCallBack(new CommentListNAdapter.ItemActionCallBack() {
            @Override
            public void itemExpendClose(CommentItemBean bean, int position) {
                // The adapter reports taps on a reply expand/collapse row along with that row's
                // position in mDataList.
                ExpendCloseComment(bean, position);
            }

            @Override
            public void createCommentState(boolean isSend) {
                // 刷新评论列表
                runOnUiThread(() -> refreshLayout.autoRefresh());
            }

            @Override
            public void deleteCommentState(boolean isSend) {
                // Keeps the counter at zero or above; e.g. deleting the last comment takes 1 to 0,
                // shows "共0条评论" and puts the plain "评论" label back.
                if (mCommentCount > 0) {
                    mCommentCount = mCommentCount - 1;
                }
                tvCommentTotal.setText("共" + mCommentCount + "条评论");
                if (mCommentCount < 1) {
                    tvCommentCount.setText("评论");
                } else {
                    tvCommentCount.setText(mCommentCount + "");
                }
            }

            @Override
            public void loginSuccess() {
                // After logging in from inside the list, the first page is reloaded.
                mPresenter.getAllCommentList(mTopicCode, "", true);
            }
        });
        // 写评论
        tvActionComment.setOnClickListener(v -> {
            showWriteCommentPopup();
        });
        // 开启与关闭弹幕
        ivBarrage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the visibility of the current barrage changes; it keeps running while
                // hidden.
                if (isShowBarrage) {
                    ivBarrage.setImageDrawable(ContextCompat.getDrawable(VoteTopicActivity.this, R.mipmap.icon_barrage_close));
                    if (barrage != null) {
                        barrage.setVisibility(View.GONE);
                    }
                } else {
                    ivBarrage.setImageDrawable(ContextCompat.getDrawable(VoteTopicActivity.this, R.mipmap.icon_barrage_open));
                    if (barrage != null) {
                        barrage.setVisibility(View.VISIBLE);
                    }
                }
                isShowBarrage = !isShowBarrage;
            }
        });
        // 返回
        findViewById(R.id.action_back).setOnClickListener(v -> {
            finishActivity();
        });
        // 点赞
        likeAction.setOnClickListener(v -> {
            // Liking needs a login; the result of the like call arrives in returnLikeState.
            if (!MemberInfoUtil.isLogin()) {
                goLoginForResult();
                return;
            }
            mPresenter.saveActivityLike(mTopicCode);
        });
    }

    /**
     * 评论
     */
    private void showWriteCommentPopup() {
        // Writing a comment needs a login; otherwise the login flow runs and no popup opens.
        if (!MemberInfoUtil.isLogin()) {
            goLoginForResult();
            return;
        }
        // Opened with TYPE_CONTENT and the topic code to post a top-level comment on this topic.
        CommentWritePopup popup = new CommentWritePopup(this, mTopicCode, null, null, CommentWritePopup.TYPE_CONTENT);
        popup.setCallBack(aBoolean -> {
            // On success autoRefresh fires onRefresh, which reloads the first page so the new
            // comment appears.
            if (aBoolean) {
                BLToast.showToast(this, "评论成功");
                refreshLayout.autoRefresh();
            } else {
                BLToast.showToast(this, "评论失败");
            }
            // The popup is closed whether or not posting succeeded.
            popup.dismiss();
        });
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .asCustom(popup)
                .show();
    }

    /**
     * 组件登录返回值
     */
    private void goLoginForResult() {
        // The barrage is destroyed before leaving, and the voter request in the login callback
        // builds a new one if voters come back.
        if (barrage != null) {
            barrage.destroy();
        }
        // The callback runs on the main thread and does not check the result; it always reloads
        // voters, the vote, like state and the first comment page.
        CC.obtainBuilder("loginComponent").setContext(this).setActionName("actionLoginForResult").build().callAsyncCallbackOnMainThread((cc, result) -> {
            mPresenter.listTopicVoteUser(mTopicCode);
            mPresenter.getTopicVote(mTopicCode);
            mPresenter.getLikesByCode(mTopicCode);
            mPresenter.getAllCommentList(mTopicCode, "",true);
        });
    }

    /**
     * 评论展开更多
     *
     * @param item
     * @param position
     */
    private void ExpendCloseComment(CommentItemBean item, int position) {
        // A row that still has more replies fetches the next page; otherwise the tap collapses
        // every reply shown under this comment.
        if (item.hasMoreChildComment) {
            // position is the expand row's own index, passed both as the insertion index and as
            // the item position. returnLevelTwo inserts there, just above the expand row, so each
            // page lands after the replies already shown.
            mPresenter.getLevelTwoMoreComment(position, item, position);
        } else {
            // Collapse removes from mDataList each reply recorded in item.addList, empties that
            // record and sets hasMoreChildComment again, so the next tap fetches replies anew.
            ArrayList<CommentItemBean> addDataList = new ArrayList<>();
            addDataList.addAll(item.addList);
            mDataList.removeAll(addDataList);
            item.addList.clear();
            item.hasMoreChildComment = true;
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * loading
     *
     * @param show
     */
    private void showLoading(boolean show) {
        // Guards calls made before the dialog exists.
        if (mLoading == null) {
            return;
        }
        if (show) {
            mLoading.show();
        } else {
            // cancel hides the dialog, and the same instance can be shown again on a later
            // request.
            mLoading.cancel();
        }
    }

    /**
     * 查询投票内容成功后返回的内容
     *
     * @param data
     */
    @Override
    public void returnTopicVote(TopicVoteAndContentItem data) {
        // The dialog is hidden first, so it also closes when the result is null.
        showLoading(false);
        if (data == null) {
            return;
        }

        // 友盟统计进入页面
        LwUMPushUtil.onUmengEventTitle(this, "vote_topic_page", data.topic_title);

        // The source-circle link appears only when the topic has a circle name and the caller
        // passed showCircle true.
        if(TextUtils.isEmpty(data.circle_name) || !mShowCircle) {
            tvFromCircle.setVisibility(View.GONE);
        } else {
            tvFromCircle.setText("话题来自圈子 " + data.circle_name + " ＞");
        }

        // 圈主头像
        Glide.with(this)
                .load(ContentInfoUtils.getCompressionUrl(data.circle_master_img, ivCircleOwner))
                .into(ivCircleOwner);

        if (!TextUtils.isEmpty(data.end_time)) {
            // end_time is parsed with DateUtil.DEFAULT_FORMAT; a time already past shows "已结束", a
            // later one shows the remaining time, and an empty value shows "长期有效".
            if (DateUtil.stringToDate(data.end_time, DateUtil.DEFAULT_FORMAT).getTime() < DateUtil.getCurrentTimeInLong()) {
                tvTopicEndTime.setText("已结束");
            } else {
                tvTopicEndTime.setText(TimeDateUtils.getTopicLastTime(data.end_time));
            }
        } else {
            tvTopicEndTime.setText("长期有效");
        }

        // Both the header title and the fading summary title get the "【投票】" prefix.
        if (!TextUtils.isEmpty(data.topic_title) && !TextUtils.isEmpty(data.topic_title)) {
            tvTopicTitle.setText("【投票】" + data.topic_title);
            summaryTopicTitle.setText("【投票】" + data.topic_title);
        }

        // 投票介绍
        if (!TextUtils.isEmpty(data.topic_introduction)) {
            // The introduction block and its divider are shown or hidden together; tapping the
            // block opens the full text in a draggable popup.
            introContainer.setVisibility(View.VISIBLE);
            lineSecond.setVisibility(View.VISIBLE);
            tvTopicIntroduction.setText(data.topic_introduction);
            rlIntroDetail.setOnClickListener(v -> {
                new XPopup.Builder(this)
                        .enableDrag(true)
                        .asCustom(new TopicIntroductionDetailPopup(this, data.topic_introduction))
                        .show();
            });
        } else {
            introContainer.setVisibility(View.GONE);
            lineSecond.setVisibility(View.GONE);
        }

        // When the logged-in member's id matches the circle master code, the presenter checks the
        // master's rights; reCircleApply shows the settings icon, whose tap opens the vote editor
        // for this topic.
        if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), data.circle_master_code)) {
            mPresenter.circleMasterApply();
            ivVoteSetting.setOnClickListener(v -> {
                UserActionUtils.startVoteTopic(this, data.topic_code);
            });
        }
        Glide.with(this)
                .load(ContentInfoUtils.getCompressionUrl(data.circle_master_img, ivCircleOwner))
                .placeholder(R.mipmap.icon_default_header_custom)
                .error(R.mipmap.icon_default_header_custom)
                .into(ivCircleOwner);
        if (!TextUtils.isEmpty(data.circle_master_name)) {
            tvCircleOwner.setText(data.circle_master_name);
        }
        // vote_count is a string; an empty value shows "0人参与".
        if (!TextUtils.isEmpty(data.vote_count)) {
            tvMemberCount.setText(data.vote_count + "人参与");
        } else {
            tvMemberCount.setText("0人参与");
        }

        llCircleAuthor.setOnClickListener(v -> {
           // Repeated taps reported by FastClickUtil are ignored, so only one profile screen
           // opens.
           if (FastClickUtil.isFastClick()) {
                return;
            }
            UserActionUtils.gotoAtNameUserCenter(this, data.circle_master_code);
        });

        tvFromCircle.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            UserActionUtils.gotoCircleHome(this, data.circle_code, data.circle_master_name);
        });

        // 分享
        shareAction.setOnClickListener(v -> {
            // The web share link is the H5 base URL plus "vote" with the topic code as its "code"
            // query parameter, the same parameter getIntentData reads from a VIEW intent.
            Uri.Builder builder = Uri.parse(NetworkConfig.getH5Url() + "vote").buildUpon().appendQueryParameter("code", mTopicCode);
            Uri uri = builder.build();
            LwShareParamInfo shareParamInfo = new LwShareParamInfo();
            shareParamInfo.mTitle = "【投票】" + data.topic_title;
            shareParamInfo.mDetail = getResources().getString(R.string.social_share_text_summary);
            shareParamInfo.mImagePath = data.topic_url;
            shareParamInfo.mTargetUrl = uri.toString();
            // The in-app path carries topicCode and topicType as query parameters built with
            // Uri.Builder, which encodes them.
            shareParamInfo.path = Uri.parse("pages/recommend/topicDetail").buildUpon()
                    .appendQueryParameter("topicCode", data.topic_code)
                    .appendQueryParameter("topicType", data.topic_type)
                    .build()
                    .toString();
            shareParamInfo.mCatTarget = "1";
            shareParamInfo.appletType = 2;
            // The JSON message stored in mShareImData carries title, summary, thumbnail and link
            // values; on Android, putting a null value such as an empty introduction drops that
            // key.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("messageType", "share");
                jsonObject.put("type", "7");
                jsonObject.put("title", "【投票】" + data.topic_title);
                jsonObject.put("summary", data.topic_introduction);
                jsonObject.put("linkValue", data.topic_code);
                jsonObject.put("linkType", "7");
                jsonObject.put("thumbImage", data.topic_url);
                jsonObject.put("topic_type", "1");
                shareParamInfo.mShareImData = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The ShareEntity passes the page name, topic code and title to the share dialog along
            // with the share parameters.
            LwShareUtil.startShareDlg(this, shareParamInfo, null, new ShareEntity("话题主页", data.topic_code, data.topic_title));
        });
        // The vote options are rebuilt last, on every returnTopicVote.
        setVoteChoice(data);
    }

    /**
     * 加载单选选项
     *
     * @param data
     */
    private void setVoteChoice(TopicVoteAndContentItem data) {
        // 创建VirtualLayoutManager对象
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        // 设置布局管理器
        rvVote.setLayoutManager(layoutManager);

        // 创建DelegateAdapter对象
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        // 设置适配器
        rvVote.setAdapter(delegateAdapter);
        // Each call makes a new layout manager, delegate adapter and option adapter for rvVote,
        // replacing the previous ones so the options reflect the latest vote data.
        CommunitySingeVoteAdapter commonSetAdapter = new CommunitySingeVoteAdapter(this, true,
                new VoteLoginUpdateCallBack() {
                    @Override
                    public void voteUpdate(boolean isLogin, int position) {
                        // When the adapter reports isLogin true the login flow starts; otherwise
                        // the topic is requested again so returnTopicVote redraws the options with
                        // new counts.
                        if (isLogin) {
                            goLoginForResult();
                        } else {
                            mPresenter.getTopicVote(mTopicCode);
                        }
                    }
                });
        // 将适配器添加到适配器列表中
        delegateAdapter.addAdapter(commonSetAdapter);
        // 设置内容数据
        commonSetAdapter.setCircleVoteEntity(data);

        commonSetAdapter.notifyDataSetChanged();
    }

    /**
     * 投票的弹幕人员
     *
     * @param dataList
     */
    @Override
    public void returnListVoteUser(List<VoteUserSource> dataList) {
        // An empty or null voter list leaves any current barrage as it is.
        if (dataList == null || dataList.size() < 1) {
            return;
        }
        if (barrage != null) {
            // The old BarrageView is taken out before a new one is added, so repeated results do
            // not stack barrages in the container.
            barrageContainer.removeView(barrage);
        }
        barrage = new BarrageView(VoteTopicActivity.this);
        barrageContainer.addView(barrage);
        BarrageView.Options options = new BarrageView.Options()
                .setGravity(7)
                .setInterval(100L)
                .setSpeed(200, 50)
                .setModel(1)
                .setRepeat(-1)
                .setClick(false);
        barrage.setOptions(options);
        // Item clicks are ignored; the adapter only renders voters.
        VoteTopicBarrageAdapter adapter = new VoteTopicBarrageAdapter((holder, item) -> {
        }, VoteTopicActivity.this);
        barrage.setAdapter(adapter);
        adapter.addList(dataList);
    }

    /**
     * Looked up in initViews together with the other action bar views.
     */
    private TextView tvShareCount;

    /**
     * 点赞信息
     *
     * @param result
     */
    @Override
    public void returnLikesResult(GetLikesResult result) {
        // With no like data the label shows "点赞", and mIsLiked and mLikeCount keep their previous
        // values.
        if (result == null || TextUtils.isEmpty(result.likes)) {
            tvLikedCount.setText("点赞");
            return;
        }
        // Only the exact string "false" counts as not liked; any other value, null included, is
        // treated as liked.
        if (TextUtils.equals(result.is_like, "false")) {
            mIsLiked = false;
            ivLiked.setImageResource(R.mipmap.rm_comunity_like_no);
        } else {
            mIsLiked = true;
            ivLiked.setImageResource(R.mipmap.rm_comunity_like);
        }

        mLikeCount = Integer.parseInt(result.likes);
        // A count of zero shows the "点赞" label instead of the number.
        if (mLikeCount > 0) {
            tvLikedCount.setText(result.likes);
        } else {
            tvLikedCount.setText("点赞");
        }
    }

    /**
     * 点赞状态更新
     *
     * @param isSuccess
     */
    @Override
    public void returnLikeState(boolean isSuccess) {
        // A failed like call changes nothing on screen.
        if (!isSuccess) {
            return;
        }
        // The state flips locally without asking the server again; e.g. liked with 3 likes becomes
        // unliked with 2, and unliked with 0 becomes liked with 1.
        if (mIsLiked) {
            mLikeCount--;
            ivLiked.setImageResource(R.mipmap.rm_comunity_like_no);
            mIsLiked = false;
        } else {
            mLikeCount++;
            ivLiked.setImageResource(R.mipmap.rm_comunity_like);
            mIsLiked = true;
        }

        if (mLikeCount < 1) {
            tvLikedCount.setText("点赞");
        } else {
            tvLikedCount.setText(String.valueOf(mLikeCount));
        }
    }

    /**
     * 评论列表
     *
     * @param commentListResultXEntity
     * @param refresh
     */
    @Override
    public void returnCommentList(XEntity<CommentListResult> commentListResultXEntity, boolean refresh) {
        // The refresh spinner stops first so it also ends on the early returns below.
        refreshLayout.finishRefresh();
        // An empty first page shows the blank view, hides the list, stops load-more and sets the
        // total to zero.
        if (refresh && (commentListResultXEntity == null || commentListResultXEntity.data == null ||
                commentListResultXEntity.data.list == null || commentListResultXEntity.data.list.size() < 1)) {
            blankCommentContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            refreshLayout.finishLoadMoreWithNoMoreData();
            tvCommentTotal.setText("共0条评论");
            return;

        }
        // An empty later page just stops load-more and keeps the comments already shown.
        if (commentListResultXEntity == null || commentListResultXEntity.data == null ||
                commentListResultXEntity.data.list == null || commentListResultXEntity.data.list.size() < 1) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        mCommentCount = commentListResultXEntity.data.total;
        blankCommentContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A refresh replaces the list, while load-more appends to it.
        if (refresh) {
            mDataList.clear();
        }
        mDataList.addAll(commentListResultXEntity.data.list);
        tvCommentTotal.setText("共" + commentListResultXEntity.data.total + "条评论");
        tvCommentCount.setText(commentListResultXEntity.data.total + "");
        mCommentAdapter.notifyDataSetChanged();
        // On the last page load-more is disabled; otherwise loading finishes after 300 ms as a
        // success and more data stays allowed.
        if (commentListResultXEntity.data.last_page) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore(300, true, false);
        }
    }

    /**
     * 展开评论成功后，对应添加
     *
     * @param addList
     * @param targetItem
     * @param itemPos
     */
    @Override
    public void returnLevelTwo(XEntity<CommentListResult> addList, CommentItemBean targetItem, int itemPos) {
        // With no replies returned, nothing changes and hasMoreChildComment stays set, so the next
        // tap asks again.
        if (addList == null || addList.data == null || addList.data.list == null ||
                addList.data.list.size() < 1) {
            return;
        }

        // Replies are inserted at itemPos, the expand row's index, so they land above the expand
        // row and after the replies already shown; later items shift by the number inserted.
        mDataList.addAll(itemPos, addList.data.list);
        // The replies are also recorded on the parent comment so a later collapse knows which rows
        // to remove.
        targetItem.addList.addAll(addList.data.list);
        // Once the last reply page is in, the next tap on the row collapses instead of fetching.
        if (addList.data.last_page) {
            targetItem.hasMoreChildComment = false;
        } else {
            targetItem.hasMoreChildComment = true;
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭页面
     */
    private void finishActivity() {
        // The activity is passed to ActivityUtil's finishActivity and then closed with finish().
        ActivityUtil.getInstance().finishActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The barrage is destroyed and the loading dialog dismissed before super.onDestroy, so no
        // dialog window stays attached to the finished activity.
        if (barrage != null) {
            barrage.destroy();
        }
        if (mLoading != null) {
            mLoading.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void reCircleApply(CircleApplyResult result) {
        // Only status "1" shows the vote settings icon; other values leave its visibility
        // unchanged.
        if(TextUtils.equals(result.status, "1")){
            ivVoteSetting.setVisibility(View.VISIBLE);
        }
    }
}
