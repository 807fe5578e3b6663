/*
 * Shows the user's address list in a RecyclerView whose adapter comes from AddressPresenter. A
 * JSON "param" intent extra is parsed into AddressParam, and its raw string seeds a PreLoader task
 * whose key mKey ties together the presenter, retry, refresh, the data listener and cleanup in
 * onDestroy. When records arrive, the listener shows either the list or an empty or timeout state
 * and caches the records. On leaving, onSetResult answers the CC caller named by mCallId according
 * to whether the passed address id is still in that cached list.
 */
package com.draterio.app.address.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.bean.AddressListResult;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.address.presenter.AddressPresenter;
import com.draterio.app.address.utils.AddressJumpUtil;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.NetUtil;

import java.util.List;

/**
 * 地址列表
 */
public class AddressActivity extends AppCompatActivity implements IUI {

    private TextView mBtAddress;
    private LinearLayout mLlBack;
    private RecyclerView mRecyclerView;
    private AddressPresenter mPresenter;

    /**
     * Preloader key returned by preLoad; the same key must be used for refresh, listenData and
     * destroy so they all address one task.
     */
    private int mKey;
    private String mParams;
    private RecyclerView.Adapter mAdapter;
    private NeterrorLayout mViError;
    private boolean isFistIn = true;
    /**
     * Last records delivered by the listener; stays null until data arrives, and onSetResult reads
     * it.
     */
    private List<AddressInfoNewBean> mAddressList;
    /**
     * Stays null when the param extra is missing or empty, in which case onSetResult sends no
     * result at all.
     */
    private AddressParam mAddressParam;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 预加载数据
        mKey = AddressPresenter.preLoad(getParams_2());
        initPresenter();
        setContentView(R.layout.as_main_activity);

        //友盟统计
        LwUMPushUtil.onAppStart(this);


        initView();
        initListener();
    }

    //获取参数
    private String getParams_2() {
        // A missing extra leaves mParams null; only the returned value is normalised to "", so the
        // presenter still receives null.
        mParams = getIntent().getStringExtra("param");
        if (!TextUtils.isEmpty(mParams)) {
            mAddressParam = new Gson().fromJson(mParams, AddressParam.class);
        }
        return TextUtils.isEmpty(mParams) ? "" : mParams;
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new AddressPresenter(mKey, mParams);
        }

        mPresenter.bindActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate, whose preload already fetches the list, so refreshing
        // here would load twice. Later resumes, such as returning from the add-address screen,
        // reload the list. The page-start stat is recorded on every resume, pairing the page end
        // that onPause records.
        if (isFistIn) {
            isFistIn = false;
            LwUMPushUtil.onResumePageStart(this, "地址管理页");
            return;
        }
        if (mPresenter != null) {
            mPresenter.refresh(mKey, true, this);
        }
        LwUMPushUtil.onResumePageStart(this, "地址管理页");
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "地址管理页");
    }

    private void initView() {
        mTvTitle = getView(R.id.tv_title);
        mBtAddress = getView(R.id.bt_address);
        mLlBack = getView(R.id.ll_back);
        mRecyclerView = getView(R.id.rv_view);
        mViError = getView(R.id.vi_error);
        // The presenter owns the adapter, so it is fetched here and attached before onUIReady
        // tells the presenter the views exist.
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.onUIReady(this);
        AddressJumpUtil.setStatusBar(this);

        // Adding an address is offered only to logged-in members.
        if (MemberInfoUtil.isLogin()) {
            mBtAddress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mBtAddress, View.VISIBLE);
        } else {
            mBtAddress.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mBtAddress, View.GONE);
        }

    }

    private void initListener() {
        mTvTitle.setText(getString(R.string.as_address_list));
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The result is sent before finish so the caller hears back on this exit path as
                // well.
                onSetResult();
                finish();
            }
        });

        mBtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AddressJumpUtil.startAddAddressActivity(AddressActivity.this);
            }
        });

        mViError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retry reruns the preload task under the same key; its outcome reaches the
                // listener registered below.
                PreLoader.refresh(mKey);
            }
        });
        PreLoader.listenData(mKey, new GroupedDataListener<AddressListResult>() {
            @Override
            public void onDataArrived(AddressListResult value) {
                // Connectivity is checked when data arrives, so offline shows the timeout state
                // even if records came through, and mAddressList keeps its earlier value.
                if (!NetUtil.checkNet(AddressActivity.this)) {
                    mViError.onTimeoutError();
                    mRecyclerView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                } else {
                    // Null data, null records and an empty list all fall to the empty state, so at
                    // least one record is needed to show the list.
                    if (value.data != null && value.data.records != null && value.data.records.size() != 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                        mViError.onConnected();
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                        mViError.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two);
                    }
                    // Cached even when empty, so onSetResult sees the latest online answer.
                    mAddressList = value.data != null ? value.data.records : null;
                }
            }

            @Override
            public String keyInGroup() {
                // Selects which loader of the grouped preload task delivers to this listener.
                return "AddressDataLoader";
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first; the result is still sent
        // afterwards.
        super.onBackPressed();
        onSetResult();
    }

    //回传结果：传入的地址仍在列表中时回传 error，否则回传 success
    public void onSetResult() {
        //有 rewardIds 时不回传结果
        if (mAddressParam != null && mAddressParam.rewardIds != null && mAddressParam.rewardIds.size() > 0) {
            return;
        }

        if (mAddressParam != null && !TextUtils.isEmpty(mAddressParam.mCallId)) {
            // With nothing cached there is no match to find, so success is reported.
            if (mAddressList == null || mAddressList.size() == 0) {
                CC.sendCCResult(mAddressParam.mCallId, CCResult.success("data", ""));
                return;
            }

            // The loop converts each numeric id to text before comparing, e.g. mAdrNumId "15"
            // matches a record whose adr_num_id is 15, which leads to an error result.
            boolean isTrue = false;
            for (AddressInfoNewBean addressList : mAddressList) {
                if (TextUtils.equals(mAddressParam.mAdrNumId, String.valueOf(addressList.adr_num_id))) {
                    isTrue = true;
                    break;
                }
            }

            if (isTrue) {
                CC.sendCCResult(mAddressParam.mCallId, CCResult.error(null));
            } else {
                CC.sendCCResult(mAddressParam.mCallId, CCResult.success("data", ""));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preload task and its listener for this key once the screen is gone.
        PreLoader.destroy(mKey);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine floorCombine) {
        // Called when a floor combination asks for its UI; the presenter pushes the change into
        // its adapter.
        mPresenter.notifyDataChanged(floorCombine);
    }


    /**
     * Generic wrapper so the target type is inferred from the assignment, avoiding casts in
     * initView.
     */
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }
}
