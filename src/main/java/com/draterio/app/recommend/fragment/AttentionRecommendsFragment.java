/*
 * Shows three horizontal recommendation lists (circles, topics and users) with a first-run guide
 * overlay, driven by an AttentionRecommendsPresenter that this fragment also serves as its view.
 * onCreateView creates the presenter and binds the views, onViewCreated builds the adapters and
 * listeners, and each onResume asks the presenter for the circle list and the attention user list.
 * Results come back through the return* methods, which set the section titles, end the
 * pull-to-refresh and hand data to the adapters. Join and follow taps go to the presenter, and its
 * returnAction*State replies flip the item flag and the button look. The guide's steps depend on
 * isHasUserList from returnUserList and on a "1" flag in SharedPreferences.
 */
package com.draterio.app.recommend.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.adapter.AttentionRecommendCircleAdapter;
import com.draterio.app.recommend.adapter.AttentionRecommendTopicAdapter;
import com.draterio.app.recommend.adapter.AttentionUserListAdapter;
import com.draterio.app.recommend.callback.AttentionUserListCallBack;
import com.draterio.app.recommend.constract.AttentionRecommendsPresenter;
import com.draterio.app.recommend.constract.view.AttentionRecommendsView;
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.entity.UserLabelEntity;
import com.draterio.app.recommend.entity.event.RefreshEvent;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.util.SharedPreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注 》推荐
 */
public class AttentionRecommendsFragment extends Fragment implements AttentionRecommendsView {
    private RecyclerView rvCircle;
    private RecyclerView rvTopic;
    private RecyclerView rvUser;

    /**
     * Each adapter starts with null data in initData and is filled only by the presenter callbacks
     * or emptied by clearData.
     */
    private AttentionRecommendCircleAdapter circleAdapter;
    private AttentionRecommendTopicAdapter topicAdapter;
    private AttentionUserListAdapter userListAdapter;

    private RoundTextView tvRecommendCircle;
    private TextView tvRecommendTopic;
    private RoundTextView tvRecommendUsers;

    private RelativeLayout ll_splash;
    private RoundTextView experience_now;

    private SmartRefreshLayout refreshLayout;
    private LottieAnimationView splash_users;
    private LottieAnimationView splash_circle;
    /**
     * Copy of the SharedPreferences flag read in initView; "1" means the guide was already
     * dismissed, anything else means it is still due.
     */
    private String isFirst = "0";
    /**
     * True while the guide is on its first page; a click with this true either moves on to the
     * user page or, with no users, closes the guide.
     */
    private boolean firstClick = true;

    private AttentionRecommendsPresenter mPresenter;
    /**
     * Passed to userListAdapter so follow-button taps reach the presenter with the row's view
     * holder, which returnConcernUserState later uses to find the button.
     */
    private AttentionUserListCallBack userListCallBack;
    /**
     * Set by returnUserList; decides whether the guide shows a second, user-list page before
     * closing.
     */
    private boolean isHasUserList = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_attention_recommends, container, false);

        // The presenter must exist before onResume and the listeners call it, so it is created
        // here ahead of the view setup.
        initPst();
        initView(root);

        return root;
    }

    /**
     * Creates the presenter only once, so a recreated view reuses the same presenter instance.
     */
    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new AttentionRecommendsPresenter(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapters must exist before initListener attaches child-click listeners to them, so this
        // order matters.
        initData();
        initListener();

    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads the lists; returnTopicList is
        // not requested here directly.
        mPresenter.findHomeCircleList();
        mPresenter.getAttentionUserList();
    }

    private void initView(View view) {
        rvCircle = view.findViewById(R.id.rv_circle);
        rvTopic = view.findViewById(R.id.rv_topic);
        rvUser = view.findViewById(R.id.rv_user);
        tvRecommendCircle = view.findViewById(R.id.tv_recommend_circle);
        tvRecommendTopic = view.findViewById(R.id.tv_recommend_topic);
        tvRecommendUsers = view.findViewById(R.id.tv_recommend_users);
        ll_splash = view.findViewById(R.id.ll_splash);
        experience_now = view.findViewById(R.id.experience_now);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        splash_users = view.findViewById(R.id.splash_users);
        splash_circle = view.findViewById(R.id.splash_circle);
        //设置刷新 Header
        refreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));
        // All three lists scroll sideways, each with its own LinearLayoutManager since a layout
        // manager serves one RecyclerView.
        rvCircle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTopic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvUser.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Reads the "isFirst" key from the "sp_attention_first" store, defaulting to "0" when
        // never written.
        isFirst = SharedPreferenceUtil.getStringValueFromSP(getActivity(),
                "sp_attention_first", "isFirst", "0");
        // The guide's visibility is set here only for logged-out users; when logged in, these
        // views keep whatever the layout gives them.
        boolean login = MemberInfoUtil.isLogin();
        if(!login){
            if (TextUtils.equals(isFirst, "1")) {
                splash_circle.setVisibility(View.GONE);
                ll_splash.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_splash, View.GONE);
            } else {
                splash_circle.setVisibility(View.VISIBLE);
                ll_splash.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_splash, View.VISIBLE);
            }
        }
    }

    private void initData() {

        // Login is checked at tap time, so a logged-out tap opens login and sends nothing to the
        // presenter.
        userListCallBack = new AttentionUserListCallBack() {
            @Override
            public void onAttentionBtnClick(BaseViewHolder baseViewHolder, UserInfo item) {
                if (!MemberInfoUtil.isLogin()) {
                    UserActionUtils.goLogin(getContext());
                    return;
                }
                // Passes the item's current follow flag as the state before the action;
                // returnConcernUserState flips it.
                mPresenter.actionConcernUser(item.getUser_code(), item.is_attention(), baseViewHolder);
            }
        };
        // Adapters start empty; setNewData in the return* callbacks supplies rows later.
        circleAdapter = new AttentionRecommendCircleAdapter(null);
        rvCircle.setAdapter(circleAdapter);

        topicAdapter = new AttentionRecommendTopicAdapter(null);
        rvTopic.setAdapter(topicAdapter);

        userListAdapter = new AttentionUserListAdapter(null, userListCallBack);
        rvUser.setAdapter(userListAdapter);
    }

    private void initListener() {
        //引导层点击
        ll_splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Guide flow: with users, the first click swaps the circle animation for the user
                // animation and the second click closes it; without users, the first click closes
                // it at once. Closing stores "1" so initView hides it next time.
                if (firstClick) {
                    if (isHasUserList) {
                        splash_circle.setVisibility(View.GONE);
                        splash_users.setVisibility(View.VISIBLE);
                        firstClick = false;
                    } else {
                        // No user page to show, so the guide ends on this click and the dismissed
                        // flag is saved.
                        ll_splash.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_splash, View.GONE);
                        splash_users.setVisibility(View.GONE);
                        splash_circle.setVisibility(View.GONE);
                        //记录静默态
                        SharedPreferenceUtil.setStringDataIntoSP(getActivity(), "sp_attention_first", "isFirst", "1");
                    }
                } else {
                    // Second click on the user page: hides the guide and saves the dismissed flag,
                    // as in the no-user branch.
                    ll_splash.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_splash, View.GONE);
                    splash_users.setVisibility(View.GONE);
                    // 记录静默态
                    SharedPreferenceUtil.setStringDataIntoSP(getActivity(), "sp_attention_first", "isFirst", "1");
                }
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after a 500 ms delay whatever the data calls do, and posts a
                // RefreshEvent on the default EventBus for any subscriber; the return* methods may
                // also call finishRefresh.
                refreshlayout.finishRefresh(500);
                EventBus.getDefault().post(new RefreshEvent());
            }
        });

        //加入圈子
        circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps within FastClickUtil's window are dropped before the login check.
                if(FastClickUtil.isFastClick()){
                    return;
                }
                if (!MemberInfoUtil.isLogin()) {
                    UserActionUtils.goLogin(getContext());
                    return;
                }
                // Sends the row's circle code, its current selected flag and its position;
                // returnActionCircleState uses the position to find the row again.
                UserLabelEntity userLabelEntity = circleAdapter.getItem(position);
                mPresenter.actionCircle(userLabelEntity.getCircle_code(), userLabelEntity.is_select(), position);
            }
        });
        //关注话题
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Topic taps have no fast-click guard, unlike circle taps; logged-out taps open
                // login.
                if (!MemberInfoUtil.isLogin()) {
                    UserActionUtils.goLogin(getContext());
                    return;
                }
                AppTopicDetailDto appTopicDetailDto = topicAdapter.getItem(position);
                mPresenter.actionTopic(appTopicDetailDto.getTopic_code(), appTopicDetailDto.is_join(), position);
            }
        });

        //立即体验
        experience_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Repeated taps within FastClickUtil's window are ignored.
                if(FastClickUtil.isFastClick()){
                    return;
                }
                if(MemberInfoUtil.isLogin()){
                    // Logged in: starts a refresh, then after 1200 ms resets firstClick and shows
                    // the guide again from its circle page.
                    refreshLayout.autoRefresh();
                    // The Handler posts to the thread it is built on, so the visibility changes
                    // run on the UI thread 1200 ms later.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            firstClick = true;
                            splash_circle.setVisibility(View.VISIBLE);
                            ll_splash.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_splash, View.VISIBLE);
                        }
                    }, 1200);
                }else {
                    // Logged out: asks the CC "loginComponent" for "actionLoginForResult" with the
                    // callback on the main thread; only a successful result starts a refresh, and
                    // the guide is not reshown on this path.
                    CC.obtainBuilder("loginComponent")
                            .setContext(getContext())
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        refreshLayout.autoRefresh();
                                    }
                                }
                            });
                }

            }
        });

    }

    //清空数据
    public void clearData() {
        // Hides all three titles and clears every adapter; the guide overlay and firstClick are
        // left as they are.
        tvRecommendCircle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvRecommendCircle, View.GONE);
        tvRecommendTopic.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvRecommendTopic, View.GONE);
        tvRecommendUsers.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvRecommendUsers, View.GONE);

        circleAdapter.setNewData(null);
        topicAdapter.setNewData(null);
        userListAdapter.setNewData(null);
    }

    // 刷新内容
    public void refreshContent() {
        // Callable from outside before onCreateView has made the presenter, in which case nothing
        // is requested.
        if (mPresenter == null) return;
        mPresenter.findHomeCircleList();
        mPresenter.getAttentionUserList();
    }

    //圈子列表返回
    @Override
    public void returnCircleList(ArrayList<UserLabelEntity> circleList) {
        // Only null hides the title; an empty list keeps it visible, while returnUserList treats
        // empty and null alike.
        if (circleList == null) {
            tvRecommendCircle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvRecommendCircle, View.GONE);
        } else {
            tvRecommendCircle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvRecommendCircle, View.VISIBLE);
        }
        //完成刷新
        refreshLayout.finishRefresh();
        // Null clears the circle list, so the rows match the title state just set.
        circleAdapter.setNewData(circleList);
    }

    //话题圈子列表返回
    @Override
    public void returnTopicList(ArrayList<AppTopicDetailDto> appTopicDetailDtoList) {
        if (appTopicDetailDtoList == null) {
            tvRecommendTopic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvRecommendTopic, View.GONE);
        } else {
            tvRecommendTopic.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvRecommendTopic, View.VISIBLE);
        }
        //完成刷新
        refreshLayout.finishRefresh();
        topicAdapter.setNewData(appTopicDetailDtoList);
    }

    //达人推荐列表返回
    @Override
    public void returnUserList(ArrayList<UserInfo> userList) {
        // Both null and size 0 count as no users, so isHasUserList is false and the guide closes
        // on its first click.
        if (userList == null || userList.size() == 0) {
            isHasUserList = false;
            tvRecommendUsers.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvRecommendUsers, View.GONE);
        } else {
            isHasUserList = true;
            tvRecommendUsers.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvRecommendUsers, View.VISIBLE);
        }
        //完成刷新
        refreshLayout.finishRefresh();
        // Also ends the refresh, so whichever reply arrives first closes the header.
        userListAdapter.setNewData(userList);
    }

    //达人关注状态返回
    @Override
    public void returnConcernUserState(boolean is_attention, BaseViewHolder baseViewHolder) {
        // Looks the row up by the holder's current adapter position, so a list changed since the
        // tap still maps to the holder's row; a null item stops the update.
        UserInfo items = userListAdapter.getItem(baseViewHolder.getAdapterPosition());
        if (items == null) {
            return;
        }
        TextView concern = (TextView) baseViewHolder.getView(R.id.btn_attention);
        // Treats is_attention as the state before the action and stores its opposite: true
        // unfollows and shows "关注" in grey 333333, false follows and shows "已关注" in grey 999999.
        if (is_attention) {
            items.set_attention(false);
            concern.setText("关注");
            concern.setTextColor(getResources().getColor(R.color.color_333333));
            concern.setBackgroundResource(R.drawable.bg_user_attention_shape);
        } else {
            items.set_attention(true);
            concern.setText("已关注");
            concern.setTextColor(getResources().getColor(R.color.color_999999));
            concern.setBackgroundResource(R.drawable.bg_user_attentioned_shape);
            // Called only when a follow succeeds, never on unfollow, with the followed user's
            // code.
            LwJumpUtil.onFollowFriendsIntegral(getContext(), items.getUser_code());
        }
    }

    @Override
    public void returnActionTopicState(boolean is_join, int position) {
        // getViewByPosition returns null when the row is not laid out, which each branch checks
        // after updating the item.
        TextView valueByKey = (TextView) topicAdapter.getViewByPosition(rvTopic, position, R.id.join_topic);
        if (is_join) {
            // The item flag flips before the null check, so the data changes even when the row's
            // button cannot be updated now.
            topicAdapter.getItem(position).set_join(false);
            if (valueByKey == null) {
                return;
            }
            valueByKey.setText("关注");
            valueByKey.setBackgroundResource(R.drawable.bg_user_attention_shape);
            valueByKey.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            topicAdapter.getItem(position).set_join(true);
            if (valueByKey == null) {
                return;
            }
            valueByKey.setText("已关注");
            valueByKey.setBackgroundResource(R.drawable.bg_user_attentioned_shape);
            valueByKey.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 加入圈子返回
     * 设置状态 已加入，加入 为未加入
     */
    @Override
    public void returnActionCircleState(boolean is_select, int position) {
        // Same flip as the topic reply: a selected circle becomes "加入", an unselected one becomes
        // "已加入"; the item flag always changes, the text only when the row's view is found.
        TextView isJoinTv = (TextView) circleAdapter.getViewByPosition(rvCircle, position, R.id.join_circle);
        if (is_select) {
            circleAdapter.getItem(position).set_select(false);
            if (isJoinTv != null) {
                isJoinTv.setText("加入");
            }
        } else {
            circleAdapter.getItem(position).set_select(true);
            if (isJoinTv != null) {
                isJoinTv.setText("已加入");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hide and show changes to VdsAgent after the framework has handled them.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to VdsAgent after the framework records it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
