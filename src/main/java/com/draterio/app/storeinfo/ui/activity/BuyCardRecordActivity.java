/*
 * Screen with two tabs of card purchase records. Tab 0 lists its rows through a
 * VirtualLayoutManager and DelegateAdapter; tab 1 uses a plain RecyclerView with a
 * LinearLayoutManager. tabPosition is shared state: onResume, the retry button and the tab clicks
 * read it to choose between mPresenter.getRecords(true) and getSendRecords(). Results arrive
 * through the BuyCardRecordView callbacks returnRecords and returnSendRecords. Each callback shows
 * its own list, hides the other, and either shows an empty state or refills its rows and notifies
 * the adapter.
 */
package com.draterio.app.storeinfo.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.cnetwork.NetworkUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.adapter.BuyCardRecordListAdapter;
import com.draterio.app.storeinfo.adapter.CardRecordsAdapter;
import com.draterio.app.storeinfo.constract.BuyCardRecordPresenter;
import com.draterio.app.storeinfo.constract.view.BuyCardRecordView;
import com.draterio.app.storeinfo.entity.BuyCardRecordData;
import com.draterio.app.storeinfo.entity.BuyCardRecordItem;
import com.draterio.app.storeinfo.entity.BuySendCardRecordData;
import com.draterio.app.storeinfo.entity.OpenCardListEntity;

import java.util.ArrayList;
import java.util.List;

public class BuyCardRecordActivity extends AppCompatActivity implements BuyCardRecordView {

    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private BuyCardRecordListAdapter buyCardRecordAdapter;
    private CardRecordsAdapter buySendCardRecordAdapter;
    private NeterrorLayout neterrorLayout;
    private BuyCardRecordPresenter mPresenter;
    /**
     * Rows for tab 0; handed to BuyCardRecordListAdapter in initData and refilled by
     * returnRecords.
     */
    private List<OpenCardListEntity> mDataList = new ArrayList<>();
    /**
     * Rows for tab 1; handed to CardRecordsAdapter in initView and refilled by returnSendRecords.
     */
    private List<BuyCardRecordItem> mSendDataList = new ArrayList<>();

    private RecyclerView rv_send;
    private TextView tv_tab_wan,tv_tab_send;
    private View vi_wan_line,vi_send_line;

    //0-玩+卡  1-赠送卡
    private int tabPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_card_record);
        // The presenter is created before any view setup, so it exists by the time onResume or a
        // listener asks it to load.
        initPst();

        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF),0);

        // Order matters here. initData needs the layoutManager created in initView, and
        // initListener attaches to views found there.
        initView();
        initData();
        initListener();
    }


    private void initPst(){
        if(mPresenter==null){
            mPresenter = new BuyCardRecordPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Offline, the timeout error appears only when tab 0's list is empty, and this check reads
        // mDataList whichever tab is active. Online, every resume reloads the active tab, so
        // returning from another screen refreshes the records.
        if (!NetworkUtil.isNetworkConnected(this)) {
            if (mDataList.size() == 0) {
                neterrorLayout.onTimeoutError();
            }
        } else {
            if(tabPosition==0){
                mPresenter.getRecords(true);
            }else{
                mPresenter.getSendRecords();
            }
        }
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    private void initView(){
        TextView tvToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tv_tab_wan = (TextView) findViewById(R.id.tv_tab_wan);
        tv_tab_send = (TextView) findViewById(R.id.tv_tab_send);
        vi_wan_line = findViewById(R.id.vi_wan_line);
        vi_send_line = findViewById(R.id.vi_send_line);
        tvToolbarTitle.setText("购卡记录");
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // VirtualLayoutManager drives recyclerView, which initData fills through a
        // DelegateAdapter. rv_send below uses an ordinary LinearLayoutManager.
        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        neterrorLayout = (NeterrorLayout) findViewById(R.id.error_layout);

        rv_send = (RecyclerView) findViewById(R.id.rv_send);
        LinearLayoutManager manager = new LinearLayoutManager(BuyCardRecordActivity.this);
        rv_send.setLayoutManager(manager);
        buySendCardRecordAdapter = new CardRecordsAdapter(BuyCardRecordActivity.this,mSendDataList);
        rv_send.setAdapter(buySendCardRecordAdapter);

    }
    private void initData(){
        // The delegate must be built on the same layoutManager that is set on recyclerView. The
        // record adapter is then added to it as its only sub-adapter.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        buyCardRecordAdapter = new BuyCardRecordListAdapter(BuyCardRecordActivity.this,mDataList);
        delegateAdapter.addAdapter(buyCardRecordAdapter);
    }
    private void initListener(){
        findViewById(R.id.toolbar_left).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });
        // The retry button reloads the records of the current tab.
        neterrorLayout.setOnNetRefresh(() -> {
            // A retry while still offline does nothing, so the error view stays up.
            if (NetworkUtil.isNetworkConnected(BuyCardRecordActivity.this)) {
                if (tabPosition == 0) {
                    mPresenter.getRecords(true);
                } else {
                    mPresenter.getSendRecords();
                }
            }
        });
        tv_tab_wan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vi_wan_line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vi_wan_line, View.VISIBLE);
                vi_send_line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vi_send_line, View.GONE);
                tv_tab_wan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_tab_send.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Tab 1's rows are dropped so they are not shown if that tab is opened again
                // before its own request answers.
                mSendDataList.clear();
                buySendCardRecordAdapter.notifyDataSetChanged();
                // tabPosition is set before the request, so any resume or retry that follows
                // targets this tab.
                tabPosition = 0;
                mPresenter.getRecords(true);
            }
        });
        tv_tab_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vi_wan_line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vi_wan_line, View.GONE);
                vi_send_line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vi_send_line, View.VISIBLE);
                tv_tab_send.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_tab_wan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Mirrors the other tab: tab 0's rows are dropped, tabPosition becomes 1 and the
                // send records are requested.
                mDataList.clear();
                buyCardRecordAdapter.notifyDataSetChanged();
                tabPosition = 1;
                mPresenter.getSendRecords();
            }
        });
    }


    @Override
    public void returnRecords(boolean isRefresh, BuyCardRecordData data) {
        recyclerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
        rv_send.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rv_send, View.GONE);
        if (isRefresh && (data == null || data.data == null || data.data.size() < 1)) {
            neterrorLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(neterrorLayout, View.VISIBLE);
            neterrorLayout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two);
            return;
        }
        neterrorLayout.onConnected();
        neterrorLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(neterrorLayout, View.GONE);
        mDataList.clear();
        mDataList.addAll(data.data);
        buyCardRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnSendRecords(BuySendCardRecordData data) {
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        rv_send.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rv_send, View.VISIBLE);
        if (data == null || data.list == null || data.list.size() < 1) {
            neterrorLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(neterrorLayout, View.VISIBLE);
            neterrorLayout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two);
            return;
        }
        neterrorLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(neterrorLayout, View.GONE);
        mSendDataList.clear();
        // The old rows are cleared first, so repeated loads replace the list rather than append to
        // it.
        mSendDataList.addAll(data.list);
        buySendCardRecordAdapter.notifyDataSetChanged();
    }


}
