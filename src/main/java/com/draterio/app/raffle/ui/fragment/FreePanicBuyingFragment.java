/*
 * Shows a paged, pull-to-refresh list of free raffle items and lets a logged-in member join one
 * and share it. Requests go out through FreePanicBuyingPresenter, and results come back through
 * three view methods: returnPanicBuyingList fills mDataList for the adapter,
 * returnJudgeRaffleState decides whether to join, and returnJoinRaffleState shows the success
 * popup and writes the new draw code onto the item and its visible row. Joining runs tap, then
 * judgeRaffled, then joinRaffle, with a detour to the login component when nobody is logged in.
 * The presenter must exist before onViewCreated, because initData starts the first load.
 */
package com.draterio.app.raffle.ui.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.adapter.FreePanicBuyingAdapter;
import com.draterio.app.raffle.constract.FreePanicBuyingPresenter;
import com.draterio.app.raffle.constract.view.FreePanicBuyingView;
import com.draterio.app.raffle.entity.FreePanicStartData;
import com.draterio.app.raffle.entity.FreePanicStartItem;
import com.draterio.app.raffle.entity.RaffleDrawCodeDtos;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.raffle.ui.popup.JoinRaffleSuccessPopup;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 免费抢购Fragment
 */
public class FreePanicBuyingFragment extends Fragment implements FreePanicBuyingView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private FreePanicBuyingAdapter freePanicBuyingAdapter;
    private TextView tvEmpty;
    /**
     * Lets onResume skip the first resume, which directly follows the initial load started in
     * initData, so page 1 is not fetched twice.
     */
    private boolean isFistIn = true;//判断是否第一次进入
    /**
     * Given to the adapter at creation and changed only in place by clear and addAll, each change
     * followed by notifyDataSetChanged.
     */
    private ArrayList<FreePanicStartItem> mDataList = new ArrayList<>();
    /**
     * Created once by initPresenter; the null check keeps the same instance if the view is
     * rebuilt.
     */
    private FreePanicBuyingPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_free_panic_buying, container,false);
        initView(view);
        // Must run before onViewCreated, since initData and every listener call mPresenter.
        initPresenter();
        return view;
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new FreePanicBuyingPresenter(this);
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData sets the adapter and fires the first request before the refresh listener is
        // attached.
        initData();
        initListener();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = view.findViewById(R.id.refresh_layout);
        tvEmpty = view.findViewById(R.id.tv_empty);

        // 设置分割线；
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider_free_panic_buy);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        //设置refreshlayout 上拉加载、下拉刷新相关属性
        refreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));
        // With this off, load-more does not trigger while the rows do not yet fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void initData() {
        freePanicBuyingAdapter = new FreePanicBuyingAdapter(getContext(), mDataList);
        freePanicBuyingAdapter.setCallBack(new FreePanicBuyingAdapter.PanicBuyAdapterCallback() {
            @Override
            public void onItemClick(FreePanicBuyingAdapter.ViewHolder holder, View graphView,  FreePanicStartItem item) {
                // Only a tap on the join button is handled; other views reported by the adapter
                // are ignored.
                if (graphView.getId() == R.id.tv_join_raffle) {
                    if (MemberInfoUtil.isLogin()) {
                        // A null or empty draw-code list means this member has not joined yet, so
                        // the presenter first checks eligibility; an item that already has codes
                        // goes straight to sharing.
                        if (item.getRaffle_draw_by_user_code_dtos() == null
                                || item.getRaffle_draw_by_user_code_dtos().size() == 0) {
                            mPresenter.judgeRaffled(item);
                        } else {
                            shareActivity(item);
                        }
                    } else {
                        // Opens login through the CC component bus; the callback reloads page 1
                        // whatever the login result.
                        CC.obtainBuilder("loginComponent")
                                .setContext(getContext())
                                .setActionName("actionLoginForResult")
                                .build()
                                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                    @Override
                                    public void onResult(CC cc, CCResult result) {
                                        mPresenter.getPanicBuyingList(true);
                                    }
                                });
                    }
                }
            }
        });

        recyclerView.setAdapter(freePanicBuyingAdapter);
        // First page load; isRefresh true makes returnPanicBuyingList replace mDataList rather
        // than append.
        mPresenter.getPanicBuyingList(true);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Every resume after the first, for example coming back from login or another screen,
        // reloads page 1 so joined states are current.
        if (isFistIn) {
            isFistIn = false;
        } else {
            mPresenter.getPanicBuyingList(true);
        }
    }

    private void shareActivity(FreePanicStartItem item) {
        // The share link is the H5 base plus a fixed path with three query values, for example
        // code A1 and member 77 give lottery_free_detail?code=A1&usr_num_id=77&is_share=1;
        // appendQueryParameter encodes each value.
        Uri uri = Uri.parse(NetworkConfig.getH5Url() + "lottery_free_detail")
                .buildUpon()
                .appendQueryParameter("code", item.getRaffle_activity_code())
                .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                .appendQueryParameter("is_share", "1")
                .build();

        // Passes the fixed title and text, item.getUrl() and the built link to the share dialog.
        LwShareUtil.startShareDlg(getContext(),
                "【0元抽奖】",
                "点击，免费拿走惊喜大奖！",
                item.getUrl(),
                uri.toString(),
                new ShareEntity("抽奖", "", ""));
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout1) {
                // isRefresh false makes the result append to mDataList.
                mPresenter.getPanicBuyingList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is enabled again before page 1 is requested, so paging can resume
                // after a refresh.
                refreshLayout.setEnableLoadMore(true);
                mPresenter.getPanicBuyingList(true);
            }
        });
    }

    /**
     * Reached only from returnJudgeRaffleState; login state is checked again here, and after a
     * successful login page 1 is reloaded instead of joining.
     */
    private void joinRaffle(FreePanicStartItem item) {
        if (MemberInfoUtil.isLogin()) {
            mPresenter.joinRaffle(item);
        } else {
            CC.obtainBuilder("loginComponent")
                    .setContext(getContext())
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()) {
                                mPresenter.getPanicBuyingList(true);
                            }
                        }
                    });
        }
    }

    /**
     * 返回数据
     */
    @Override
    public void returnPanicBuyingList(FreePanicStartData data, boolean isRefresh) {
        // Both indicators are finished because either a refresh or a load-more may have started
        // this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // An empty or missing first page shows the empty text and clears mDataList. An
        // empty later page falls through, so the empty text stays hidden.
        if (isRefresh && (data == null || data.getList() == null || data.getList().size() == 0)) {
            tvEmpty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvEmpty, View.VISIBLE);
            mDataList.clear();
            freePanicBuyingAdapter.notifyDataSetChanged();
            return;
        } else {
            tvEmpty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvEmpty, View.GONE);
        }

        // Reached only for a later page; a null result leaves the list as it is.
        if (data == null) {
            return;
        }

        // On the last page the footer switches to the no-more-data state so further load-more
        // stops.
        if (data.getLast_page()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        if (data.getList() != null) {
            // A refresh replaces all rows; a later page is appended after the existing ones.
            if (isRefresh) {
                mDataList.clear();
                mDataList.addAll(data.getList());
            } else {
                mDataList.addAll(data.getList());
            }

            freePanicBuyingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回 是已参与的抽奖状态
     * @param xData
     */
    @Override
    public void returnJoinRaffleState(XEntity<String> xData, FreePanicStartItem item) {
        // Only code 0 counts as a successful join; a failed request (null) or any other code is
        // dropped without a message.
        if (xData != null && xData.code == 0) {
            // The popup receives the same XEntity, so it shows the code held in xData.data.
            XPopup.Builder builder = new XPopup.Builder(getContext());
            //参与成功的弹窗；
            JoinRaffleSuccessPopup successPopup = new JoinRaffleSuccessPopup(getContext(), xData, new JoinRaffleSuccessPopup.JoinRaffleSuccessPopupCallBack() {
                @Override
                public void onShareClick() {
                    shareActivity(item);
                }
            });
            BasePopupView popupView = builder.asCustom(successPopup);
            popupView.show();

            // The returned string is wrapped as a RaffleDrawCodeDtos with only its first field
            // set; once stored on the item, the list is non-empty and the next tap on this item
            // goes to sharing instead of joining.
            String drawNum = xData.data;
            RaffleDrawCodeDtos list = new RaffleDrawCodeDtos(drawNum, "", "",
                    "", "", "", "", "", "", "", "");
            ArrayList<RaffleDrawCodeDtos> raffleCodeList = new ArrayList<>();
            raffleCodeList.add(list);

            // A null list is replaced by the new one; an existing list gets the code appended.
            if (item.getRaffle_draw_by_user_code_dtos() == null) {
                item.setRaffle_draw_by_user_code_dtos(raffleCodeList);
            } else {
                item.getRaffle_draw_by_user_code_dtos().addAll(raffleCodeList);
            }

            // The row is updated through the holder currently bound to this item, not by reloading
            // the list; nothing is written if that row is not on screen.
            int position = mDataList.indexOf(item);
            // findViewHolderForAdapterPosition returns null when that position is not laid out,
            // and instanceof also fails for null, so both cases skip the row update.
            RecyclerView.ViewHolder bound = position < 0 ? null : recyclerView.findViewHolderForAdapterPosition(position);
            if (bound instanceof FreePanicBuyingAdapter.ViewHolder) {
                FreePanicBuyingAdapter.ViewHolder holder = (FreePanicBuyingAdapter.ViewHolder) bound;
                LinearLayout llRaffleCode = holder.llRaffleCode;
                llRaffleCode.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llRaffleCode, View.VISIBLE);
                holder.tvRaffleCode.setText(xData.data);
                holder.tvJoinRaffle.setText("分享获得更多抽奖码，增加中奖率");
            }
        }
    }

    /**
     * 返回是否抽奖
     * @param canJoin
     * @param item
     */
    @Override
    public void returnJudgeRaffleState(Boolean canJoin, FreePanicStartItem item) {
        // false shows the already-drawn toast; true continues to joinRaffle.
        if (canJoin) {
            joinRaffle(item);
        } else {
            //已参与则提示已抽奖；
            BLToast.showToast(getActivity(), "已抽奖");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers when the fragment is destroyed; the null check covers a
        // fragment destroyed before initData ran.
        if (freePanicBuyingAdapter != null) {
            freePanicBuyingAdapter.cancelAllTimers();
        }
    }

    /**
     * These lifecycle overrides only add a VdsAgent call around the normal superclass behaviour.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
