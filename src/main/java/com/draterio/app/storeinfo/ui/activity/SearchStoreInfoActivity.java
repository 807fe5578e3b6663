/*
 * Searches stores by keyword and lists the results. The user types in etSearch and presses the
 * keyboard's search action, and doSearch picks one of three presenter queries based on the
 * "isOnline" and "is_new_list" extras. The presenter returns results through returnStoreInfoList,
 * which fills storeInfoList; StoreInfoAdapter shows that list inside a DelegateAdapter on a
 * VirtualLayoutManager. neterrorLayout shows the offline and empty states, and its retry runs
 * doSearch again. The activity registers with JumpUtils while it is alive, and the toolbar back
 * button closes every activity JumpUtils holds.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.StoreInfoAdapter;
import com.draterio.app.storeinfo.constract.StoreInfoPresenter;
import com.draterio.app.storeinfo.constract.view.StoreInfoView;
import com.draterio.app.storeinfo.entity.ResponseData;
import com.draterio.app.storeinfo.entity.StoreInfoEntity;
import com.draterio.app.storeinfo.utils.JumpUtils;
import com.draterio.app.util.NetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class SearchStoreInfoActivity extends AppCompatActivity implements StoreInfoView {

    private ImageView toolbarLeft;
    private TextView toolbarTitle;
    private EditText etSearch;
    private TextView actionCancel;
    private ImageView ivEtClear;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout refreshLayout;
    private StoreInfoAdapter storeInfoAdapter;//门店信息列表适配器
    private StoreInfoPresenter mPresenter;
    /**
     * The same list instance is given to storeInfoAdapter, so returnStoreInfoList changes it in
     * place and then notifies the adapter.
     */
    private ArrayList<StoreInfoEntity> storeInfoList = new ArrayList<>();//门店信息列表
    /**
     * Passed to the adapter only when it is non-empty.
     */
    private String mCallId;
    //是否有配置的门店信息，0-没有,1-有
    private int is_new_list = 0;
    //商品ID
    private String itemNumId;
    private String mSelectOnLine = "1";//1 商城下单 0 线下购买
    /**
     * Used only by the offline-purchase query in doSearch.
     */
    private String exchangeId;
    private NeterrorLayout neterrorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallId = getIntent().getStringExtra("callId");
        // Extras that are missing leave the defaults: is_new_list 0, mSelectOnLine "1", and
        // itemNumId and exchangeId null.
        is_new_list = getIntent().getIntExtra("is_new_list", 0);
        if (getIntent().getStringExtra("itemNumId") != null) {
            itemNumId = getIntent().getStringExtra("itemNumId");
        }

        if (getIntent().getStringExtra("isOnline") != null) {
            mSelectOnLine = getIntent().getStringExtra("isOnline");
        }

        if (getIntent().getStringExtra("exchangeId") != null) {
            exchangeId = getIntent().getStringExtra("exchangeId");
        }

        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);
        setContentView(R.layout.activity_search_store_info);
        initPst();
        LwUMPushUtil.onAppStart(this);
        // Registration lets JumpUtils.finishAllActivity close this screen; onDestroy removes it
        // again.
        JumpUtils.addActivity(this);
        initView();
        initData();
        initListener();
    }

    private void initPst() {
        if (mPresenter == null) {
            mPresenter = new StoreInfoPresenter(this);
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

    private void initView() {
        toolbarLeft = findViewById(R.id.toolbar_left);
        toolbarTitle = findViewById(R.id.toolbar_title);
        ivEtClear = findViewById(R.id.iv_et_clear);
        etSearch = findViewById(R.id.et_search);
        actionCancel = findViewById(R.id.action_cancel);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);

        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new LwRefreshHeader(this));
        neterrorLayout = findViewById(R.id.error_layout);
        toolbarTitle.setText("门店信息");
    }

    private void initData() {
        // Being offline at start only shows the timeout state; the adapters are still built so
        // that a retry can fill them.
        if (!NetUtil.checkNet(this)) {
            neterrorLayout.onTimeoutError();
        }
        // The search field takes focus and the keyboard opens as soon as the screen appears.
        showSoftInputFromWindow(this, etSearch);
        initDelegateAdapter();
        initStoreInfoAdapter();
        delegateAdapter.notifyDataSetChanged();
    }

    private void initDelegateAdapter() {
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void initStoreInfoAdapter() {
        // The adapter gets is_new_list and itemNumId along with the shared list, so each row can
        // act on the same store mode that the queries use.
        storeInfoAdapter = new StoreInfoAdapter(this, new LinearLayoutHelper(), storeInfoList, is_new_list, itemNumId);
        if (!TextUtils.isEmpty(mCallId)) {
            storeInfoAdapter.setCallId(mCallId);
        }
        delegateAdapter.addAdapter(storeInfoAdapter);
    }

    private void doSearch() {
        // When offline the search returns before any query and before the adapter keyword is
        // updated.
        if (!NetUtil.checkNet(this)) {
            neterrorLayout.onTimeoutError();
            return;
        }

        // "0" means offline purchase and searches coupon stores for exchangeId. Otherwise
        // is_new_list 0 searches stores by name, and any other value searches the configured
        // stores for itemNumId. Every branch passes the trimmed keyword.
        if (TextUtils.equals(mSelectOnLine, "0")) {//线下购买
            mPresenter.getCouponStoreInfoByPosition("", "", exchangeId, 0, 0, 0, etSearch.getText().toString().trim(), true);
        } else {
            if (is_new_list == 0) {
                mPresenter.getStoreInfoByStoreName(etSearch.getText().toString().trim(), true);
            } else {
                mPresenter.getConfigStoreInfo(etSearch.getText().toString().trim(), itemNumId);
            }
        }
        // The adapter gets the same trimmed keyword used in the query, after the request has been
        // issued.
        storeInfoAdapter.setKeyword(etSearch.getText().toString().trim());
    }

    private void initListener() {
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Finishes this screen and then every activity registered with JumpUtils, not only
                // this one.
                SearchStoreInfoActivity.this.finish();
                JumpUtils.finishAllActivity();
            }
        });
        actionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the transition finishes, so it does not stay
                // open over the previous screen.
                inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                supportFinishAfterTransition();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; any other action returns false so the default
                // editor handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field has text, including text made only
                // of spaces.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    ivEtClear.setVisibility(View.GONE);
                } else {
                    ivEtClear.setVisibility(View.VISIBLE);
                }
            }
        });

        ivEtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Emptying the field fires the text watcher, which hides the clear icon; it does
                // not start a new search.
                etSearch.setText("");
            }
        });

        //网络异常
        neterrorLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry repeats the search with whatever is in the field at that moment.
                doSearch();
            }
        });
    }

    /**
     * 弹出软键盘，并使EditText获取焦点
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field is made focusable and focused before the window's soft-input mode asks for the
        // keyboard to be kept visible.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void returnStoreInfoList(ResponseData responseData, boolean refresh) {
        // An empty or null result clears the list and shows the empty state only on a refresh. A
        // load-more result is appended directly.
        if (refresh && (responseData == null || responseData.getList() == null || responseData.getList().size() == 0)) {
            storeInfoList.clear();
            storeInfoAdapter.notifyDataSetChanged();
            neterrorLayout.onNullWhiteError("没有搜索到您想要的门店\n换个门店试试哈", R.drawable.lw_icon_empty_two);
            return;
        }
        // Any non-empty result, and any load-more result, hides the error or empty layout.
        neterrorLayout.onConnected();
        // A refresh replaces the list; a load-more appends. For example, a refresh that returns 10
        // items leaves exactly those 10.
        if (refresh)
            storeInfoList.clear();
        // A last page tells SmartRefreshLayout there is no more data, which stops further
        // load-more; otherwise it only ends the current load.
        if (responseData.isLast_page()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        storeInfoList.addAll(responseData.getList());
        storeInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back leaves with the exit transition and closes only this screen, unlike the toolbar
        // back button.
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from JumpUtils so finishAllActivity no longer reaches a destroyed
        // screen.
        JumpUtils.removeActivity(this);
    }
}
