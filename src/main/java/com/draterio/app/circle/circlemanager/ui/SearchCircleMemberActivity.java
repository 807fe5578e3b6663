/*
 * Searches one circle's members by keyword and lists the matches. The circle code comes from the
 * "code" extra and goes both to CircleMemberAdapter, built in search mode, and to
 * SearchCircleMemberPresenter with each query. A search starts only from the keyboard's search
 * action and opens the loading dialog. It ends when the presenter calls reMemberList, which hides
 * the dialog and either shows the empty state or replaces the listed rows.
 */
package com.draterio.app.circle.circlemanager.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleMemberInfo;
import com.draterio.app.circle.circlemanager.adapter.CircleMemberAdapter;
import com.draterio.app.circle.circlemanager.contract.SearchCircleMemberPresenter;
import com.draterio.app.circle.circlemanager.contract.view.SearchCircleMemberView;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

import java.util.ArrayList;

/**
 * 查询圈子成员
 */
public class SearchCircleMemberActivity extends AppCompatActivity implements SearchCircleMemberView {
    private EditText etInput;
    private RecyclerView recyclerView;
    private VirtualLayoutManager mLayoutManager;
    private DelegateAdapter mDelegateAdapter;
    /**
     * Never reassigned; reMemberList only clears and refills this same instance, the one handed to
     * CircleMemberAdapter.
     */
    private ArrayList<CircleMemberInfo> mCusList = new ArrayList<>();
    private CircleMemberAdapter memberAdapter;
    private ImageView inputClear;
    private NeterrorLayout error_layout; //异常
    private LoadingProgressDialog mLoading;
    private SearchCircleMemberPresenter mPresenter;
    private String mCircleCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_search_circle_member_ac);
        LwUMPushUtil.onAppStart(this);
        initPst();
        // getIntentData runs before initData so mCircleCode is already set when the adapter is
        // built with it.
        getIntentData();
        initView();
        initData();
        initListener();
    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new SearchCircleMemberPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void getIntentData() {
        mCircleCode = getIntent().getStringExtra("code");
    }

    private void initView() {
        etInput = findViewById(R.id.search_input);
        recyclerView = findViewById(R.id.rv);
        inputClear = findViewById(R.id.input_clear);
        error_layout = findViewById(R.id.error_layout);
        mLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "");
        }
        etInput.requestFocus();
    }

    private void initData() {
        mDelegateAdapter = new DelegateAdapter(mLayoutManager);
        recyclerView.setAdapter(mDelegateAdapter);

        memberAdapter = new CircleMemberAdapter(this, mCusList, mCircleCode);
        memberAdapter.setSearchShow(true);
        mDelegateAdapter.addAdapter(memberAdapter);
    }

    private void initListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text. Clearing through the icon
                // empties the text, which hides the icon again here.
                if (s.length() > 0) {
                    inputClear.setVisibility(View.VISIBLE);
                } else {
                    inputClear.setVisibility(View.GONE);
                }
            }
        });

        inputClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                etInput.setText("");
            }
        });

        // Only the IME search action starts a query, and returning false leaves the event
        // unconsumed.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFriendAction();
            }
            return false;
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // finishAfterTransition needs API 21; older versions simply finish.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition();
            } else {
                finish();
            }
        });
    }

    private void searchFriendAction() {
        // A blank or whitespace-only keyword shows a hint toast and sends nothing. A valid keyword
        // is sent untrimmed, e.g. " ann " goes exactly as typed.
        if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
            BLToast.showToast(SearchCircleMemberActivity.this, getResources().getString(R.string.cl_search_member_hint));
            return;
        }
        showLoading(true);
        mPresenter.searchMember(mCircleCode, etInput.getText().toString());
    }

    @Override
    public void reMemberList(ArrayList<CircleMemberInfo> beanlist) {
        showLoading(false);
        if (beanlist == null) {
            error_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) error_layout, View.VISIBLE);
            error_layout.onNullColorError("没有找到搜索内容~", R.drawable.lw_icon_empty_two, R.color.cl_F7F7F7);
            return;
        }

        error_layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) error_layout, View.GONE);
        mCusList.clear();
        mCusList.addAll(beanlist);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * The isShowing checks keep show and cancel from repeating, so two calls with the same flag
     * leave the dialog as after one.
     */
    private void showLoading(boolean is) {
        if (mLoading == null) {
            return;
        }

        if (is) {
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        } else {
            if (mLoading.isShowing()) {
                mLoading.cancel();
            }
        }
    }
}
