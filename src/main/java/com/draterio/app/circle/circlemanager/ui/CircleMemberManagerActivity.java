/*
 * Shows the members of one circle in a single RecyclerView, split into three titled sections:
 * owner, active members, and ordinary members. The data comes from CircleMemberManagerPresenter,
 * which reports back through returnMembers. A refresh replaces all three sections, and a load-more
 * appends only to the ordinary list. The right-hand title button switches to a selection mode.
 * Checkbox callbacks collect picks into mSelectList, and a confirm dialog passes that list to the
 * presenter. returnRemoveState then either reloads the first page or clears every selection flag.
 */
package com.draterio.app.circle.circlemanager.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleMemberInfo;
import com.draterio.app.circle.bean.CircleMemberResult;
import com.draterio.app.circle.bean.PageResult;
import com.draterio.app.circle.circlemanager.adapter.CircleMemberAdapter;
import com.draterio.app.circle.circlemanager.adapter.CircleMemberTitleAdapter;
import com.draterio.app.circle.circlemanager.contract.CircleMemberManagerPresenter;
import com.draterio.app.circle.circlemanager.contract.view.CircleMemberManagerView;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

// 圈子成员管理页面
public class CircleMemberManagerActivity extends AppCompatActivity implements CircleMemberManagerView {

    private TextView tvRight;
    private ImageView ivBack;
    private TextView tvCancel;
    private View searchView;
    private TextView tvMemberCount;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private VirtualLayoutManager mLayoutManager;
    private DelegateAdapter mDelegateAdapter;
    private CircleMemberTitleAdapter mMasTiAdapter;
    private CircleMemberAdapter mMasAdapter;
    private CircleMemberTitleAdapter mActiveTiAdapter;
    private CircleMemberAdapter mActiveAdapter;
    private CircleMemberTitleAdapter mCustomTiAdapter;
    private CircleMemberAdapter mCusAdapter;
    private CircleMemberManagerPresenter mPresenter;
    private LoadingProgressDialog mLoading;

    /**
     * Backing lists for the owner, active and ordinary sections. The set*Data methods change these
     * same fields and then notify the matching adapter.
     */
    private ArrayList<CircleMemberInfo> mMasList = new ArrayList<>();
    private ArrayList<CircleMemberInfo> mActiveList = new ArrayList<>();
    private ArrayList<CircleMemberInfo> mCusList = new ArrayList<>();
    /**
     * True while the page is in removal mode. The right button then removes the selected members
     * instead of entering selection mode.
     */
    private boolean mIsSelect = false;
    /**
     * Members checked in the active and ordinary sections, kept in step by the adapters' item
     * callbacks.
     */
    private ArrayList<CircleMemberInfo> mSelectList = new ArrayList<>();
    private String mCircleCode;
    /**
     * Number of ordinary-member pages loaded so far. It is raised only by a successful load-more
     * and reset to 1 after a successful removal.
     */
    private int mPagerNumber = 1;
    /**
     * Total member count passed in by the caller as a string. It is used as-is for the count
     * label.
     */
    private String mTotal;

    /**
     * Page size for each load-more request.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_activity_circle_member_manager);

        LwUMPushUtil.onAppStart(this);

        // Order matters: the presenter must exist before onResume uses it. initData needs the
        // layout manager made in initView. initListener attaches callbacks to adapters made in
        // initData.
        initPst();
        getIntentData();
        initView();
        initData();
        initListener();
    }

    // 初始化P层
    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new CircleMemberManagerPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LwUMPushUtil.onResumePageStart(this, "");

        // Reloads everything already shown in one request by asking for page 1 with a size
        // covering all loaded pages. For example, after two load-mores mPagerNumber is 3, so 30
        // members are fetched. The next load-more then asks for page 4 of size 10.
        mPresenter.getJoinCircleData(mCircleCode, 1, (pageSize * mPagerNumber), true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        LwUMPushUtil.onPausePageEnd(this, "");
    }

    // 获取intent传递过来的数据
    private void getIntentData() {
        // Both extras may be absent. A missing total falls back to the default label in
        // setTotalMember.
        mCircleCode = getIntent().getStringExtra("code");
        mTotal = getIntent().getStringExtra("total");
    }

    // 初始化控件
    private void initView() {

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.cl_text_member_manager));

        tvRight = findViewById(R.id.tv_right);
        tvRight.setText(getResources().getString(R.string.cl_text_remove_member));
        tvRight.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvRight, View.VISIBLE);
        ivBack = findViewById(R.id.iv_back);
        tvCancel = findViewById(R.id.tv_cancel);

        searchView = findViewById(R.id.search_view);
        tvMemberCount = findViewById(R.id.tv_member_count);

        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);

        mLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "");
        }
    }

    private void initData() {

        // The order in which adapters are added sets the display order: owner title and rows,
        // active title and rows, then ordinary title and rows.
        mDelegateAdapter = new DelegateAdapter(mLayoutManager);

        mMasTiAdapter = new CircleMemberTitleAdapter(getResources().getString(R.string.cl_text_master_member));
        mMasAdapter = new CircleMemberAdapter(this, mMasList, mCircleCode);
        mMasAdapter.setMasTag(true);
        mActiveTiAdapter = new CircleMemberTitleAdapter(getResources().getString(R.string.cl_text_active_member));
        mActiveAdapter = new CircleMemberAdapter(this, mActiveList, mCircleCode);
        mCustomTiAdapter = new CircleMemberTitleAdapter(getResources().getString(R.string.cl_text_circle_inner_friend));
        mCusAdapter = new CircleMemberAdapter(this, mCusList, mCircleCode);

        mDelegateAdapter.addAdapter(mMasTiAdapter);
        mDelegateAdapter.addAdapter(mMasAdapter);
        mDelegateAdapter.addAdapter(mActiveTiAdapter);
        mDelegateAdapter.addAdapter(mActiveAdapter);
        mDelegateAdapter.addAdapter(mCustomTiAdapter);
        mDelegateAdapter.addAdapter(mCusAdapter);

        recyclerView.setAdapter(mDelegateAdapter);
    }

    // 初始化监听事件
    private void initListener() {

        findViewById(R.id.iv_back).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The counter is raised only when a page arrives, so a failed page is asked for again
            // on the next pull. With refresh=false, only the ordinary member list is appended to.
            mPresenter.getJoinCircleData(mCircleCode, mPagerNumber + 1, pageSize, false);
        });

        // The first tap enters selection mode, showing checkboxes only in the active and ordinary
        // sections. The owner section is never selectable. Later taps open the confirm dialog, but
        // only when something is selected.
        tvRight.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);

            if (!mIsSelect) {
                tvCancel.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvCancel, View.VISIBLE);
                ivBack.setVisibility(View.GONE);

                // The label is reset to a zero count only when the selection is empty. Otherwise
                // the count set by the item callbacks stays.
                if (mSelectList.size() == 0) {
                    tvRight.setText("移除(0)人");
                }

                mActiveAdapter.setSelectBox(true);
                mCusAdapter.setSelectBox(true);

                mActiveAdapter.notifyDataSetChanged();
                mCusAdapter.notifyDataSetChanged();

                mIsSelect = true;
            } else {

                // 当有选中的数据后再去执行移除操作
                if (mSelectList.size() == 0)
                    return;

                confirmDeleteUsers();
            }
        });

        // Leaves selection mode without removing anything. It restores the back icon and the
        // button label, then clears both the selection list and each member's isSelected flag, so
        // checkboxes come back unchecked next time.
        tvCancel.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            tvCancel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvCancel, View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            mIsSelect = false;
            tvRight.setText(getResources().getString(R.string.cl_text_remove_member));

            mActiveAdapter.setSelectBox(false);
            mActiveAdapter.notifyDataSetChanged();
            mCusAdapter.setSelectBox(false);
            mCusAdapter.notifyDataSetChanged();

            // 清空所有的选择状态
            mSelectList.clear();

            for (int i = 0; i < mCusList.size(); i++) {
                CircleMemberInfo memberInfo = mCusList.get(i);
                memberInfo.isSelected = false;
            }

            for (int i = 0; i < mActiveList.size(); i++) {
                CircleMemberInfo memberInfo = mActiveList.get(i);
                memberInfo.isSelected = false;
            }
        });

        // Both sections share mSelectList, so the count on the button is the total picked across
        // the two sections.
        mActiveAdapter.setItemActionCallBack((memberInfo, selected) -> {
            if (selected) {
                mSelectList.add(memberInfo);
            } else {
                // ArrayList.remove(Object) drops the first element equal to memberInfo, so an
                // unchecked member leaves the list.
                mSelectList.remove(memberInfo);
            }
            tvRight.setText("移除(" + mSelectList.size() + ")人");
        });

        mCusAdapter.setItemActionCallBack((memberInfo, selected) -> {
            if (selected) {
                mSelectList.add(memberInfo);
            } else {
                mSelectList.remove(memberInfo);
            }
            tvRight.setText("移除(" + mSelectList.size() + ")人");
        });

        // 跳转到搜索页面
        findViewById(R.id.search_view).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);

            Intent intent = new Intent(this, SearchCircleMemberActivity.class);
            intent.putExtra("code", mCircleCode);
            startActivity(intent, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(this, searchView, "search_friend_transition")
                    .toBundle());
        });
    }

    // 进行当前已经选择数据的移除操作
    private void removeMembers() {
        // The loading dialog is shown only when a request is actually sent. Selection mode is left
        // either way.
        if (mSelectList.size() > 0) {
            // 进行移除操作
            mPresenter.removeMemberUser(mCircleCode, mSelectList);
            showLoading(true);
        }

        // mSelectList is kept until returnRemoveState reports back, because the presenter receives
        // this same list instance.
        mIsSelect = false;
        tvRight.setText(getResources().getString(R.string.cl_text_remove_member));
        mActiveAdapter.setSelectBox(false);
        mActiveAdapter.notifyDataSetChanged();
        mCusAdapter.setSelectBox(false);
        mCusAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnMembers(CircleMemberResult memberResult, boolean refresh) {
        // The loading dialog is closed before the null check, so a null result still ends a
        // spinner started by removeMembers. A failed load-more ends the footer's loading, so the
        // page can be pulled for again.
        showLoading(false);
        if (memberResult == null) {
            if (!refresh) refreshLayout.finishLoadMore(false);
            return;
        }

        // Only a refresh replaces the owner and active sections and the count label. The ordinary
        // list is always passed on, with refresh telling setCusData whether to replace or append.
        if (refresh) {
            // 设置房主数据
            setMasData(memberResult);
            // 设置活跃数据
            setActiveData(memberResult);
            setTotalMember(memberResult);
        }
        // 设置一般成员数据
        setCusData(memberResult.circle_users, refresh);

    }

    // 设置圈子中的总人数
    private void setTotalMember(CircleMemberResult memberResult) {
        // The label uses the intent value, not memberResult. If the extra is null or empty, it
        // shows a count of 1.
        if(!TextUtils.isEmpty(mTotal)){
            tvMemberCount.setText("圈内"+mTotal+"位酷友");
        }else{
            tvMemberCount.setText("圈内1位酷友");
        }
    }

    @Override
    public void returnRemoveState(boolean success) {
        // On success, selection state is reset and the reload's returnMembers closes the spinner.
        // On failure the spinner is closed here and the selection is cleared.
        if (success) {
            mIsSelect = false;
            mSelectList.clear();

            BLToast.showToast(this, "操作成功");
            // 刷新今页面
            mPagerNumber = 1;

            // A fresh first page of normal size follows removal. Its returnMembers call closes the
            // loading dialog and rebuilds the three sections.
            mPresenter.getJoinCircleData(mCircleCode, 1, pageSize, true);
        } else {
            BLToast.showToast(this, "操作失败");
            showLoading(false);
            mSelectList.clear();
            for (int i = 0; i < mCusList.size(); i++) {
                mCusList.get(i).isSelected = false;
            }
            for (int i = 0; i < mActiveList.size(); i++) {
                mActiveList.get(i).isSelected = false;
            }
        }
    }

    // 设置房主数据
    private void setMasData(CircleMemberResult memberResult) {
        // The owner title is shown only when at least one owner is returned. Otherwise the section
        // is emptied and its title hidden.
        if (memberResult.master_user != null && memberResult.master_user.size() >= 1) {
            mMasTiAdapter.setShow(true);
            mMasTiAdapter.notifyDataSetChanged();
            mMasList.clear();
            mMasList.addAll(memberResult.master_user);
            mMasAdapter.notifyDataSetChanged();
        } else {
            mMasTiAdapter.setShow(false);
            mMasTiAdapter.notifyDataSetChanged();
            mMasList.clear();
            mMasAdapter.notifyDataSetChanged();
        }
    }

    // 设置活跃数据
    private void setActiveData(CircleMemberResult memberResult) {
        // The list is cleared first, so an empty or null active_user leaves the section empty with
        // a hidden title.
        mActiveList.clear();
        if (memberResult.active_user != null && memberResult.active_user.size() > 0) {
            mActiveTiAdapter.setShow(true);
            mActiveList.addAll(memberResult.active_user);
        } else {
            mActiveTiAdapter.setShow(false);
        }

        mActiveTiAdapter.notifyDataSetChanged();
        mActiveAdapter.notifyDataSetChanged();
    }

    // 设置一般成员数据
    private void setCusData(PageResult<ArrayList<CircleMemberInfo>> memberResult, boolean add) {
        // On a refresh (add is true) with no ordinary members, the section is emptied and its
        // title hidden, and the method returns without touching the footer.
        if (add && (memberResult == null || memberResult.list == null || memberResult.list.size() < 1)) {
            mCusList.clear();
            mCustomTiAdapter.setShow(false);
            mCustomTiAdapter.notifyDataSetChanged();
            mCusAdapter.notifyDataSetChanged();
            return;
        }

        // Non-empty page: a refresh clears the list first and shows the title. A load-more appends
        // and counts the page. The last_page flag decides whether the footer can load again.
        if (memberResult != null && memberResult.list != null && memberResult.list.size() >= 1) {
            if (add) {
                mCusList.clear();
                mCustomTiAdapter.setShow(true);
                mCustomTiAdapter.notifyDataSetChanged();
            }

            mCusList.addAll(memberResult.list);
            mCusAdapter.notifyDataSetChanged();
            if (!add) {
                mPagerNumber++;
            }

            if (memberResult.last_page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            // Reached only on a load-more with an empty page. It stops further loading.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void showLoading(boolean show) {
        // The dialog is created in initView, so this only matters if a call comes before that. The
        // isShowing checks make repeated show or hide calls harmless.
        if (mLoading == null) {
            return;
        }
        if (show) {
            if (!mLoading.isShowing())
                mLoading.show();
        } else {
            if (mLoading.isShowing())
                mLoading.cancel();
        }
    }

    // 确认是否删除用户
    private void confirmDeleteUsers() {
        // Confirming restores the normal title bar before removeMembers resets the button and
        // checkboxes. Cancelling only dismisses the dialog, so selection mode and the picks stay.
        LwAverageDialog averageDialog = new LwAverageDialog.Builder(this)
                .setMessage("确定要从圈子中移除该成员吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                        tvCancel.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvCancel, View.GONE);
                        ivBack.setVisibility(View.VISIBLE);
                        removeMembers();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                }).create();
        averageDialog.show();
        VdsAgent.showDialog((Dialog) averageDialog);
    }
}
