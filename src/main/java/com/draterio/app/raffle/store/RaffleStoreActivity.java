/*
 * Shows the prizes the member has received in a two-column grid. onCreate sets up the views and
 * creates the presenter, which requests the list at once, then wires the listeners. The presenter
 * answers through onStoreSuccess or onStoreFailed, and both route to setEmptyData to choose
 * between the network error view, the empty view and the list. Tapping a redeemable prize copies
 * its code to the clipboard and opens a WeChat mini program, only when WeChat is installed. Page
 * enter and leave are reported through LwUMPushUtil in onResume and onPause.
 */
package com.draterio.app.raffle.store;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.store.bean.RaffleStoreInfo;
import com.draterio.app.util.NetUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class RaffleStoreActivity extends AppCompatActivity implements IStoreRqtListener {

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private RecyclerView mRvStore;
    private RaffleStorePresenter mStorePresenter;
    private RaffleStoreAdapter mStoreAdapter;
    private NeterrorLayout mViError;
    private LinearLayout mLlExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raffle_prize_store);
        LwUMPushUtil.onAppStart(this);
        // initListener dereferences mLlBack and mStoreAdapter, and the presenter's callbacks use
        // the views, so initView must run first.
        initView();
        initPresenter();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "奖品库页");
    }

    @Override
    public void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "奖品库页");
    }

    private void initView() {
        mLlBack = findViewById(R.id.ll_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("奖品库");
        mLlBack.setVisibility(View.VISIBLE);

        mRvStore = findViewById(R.id.rv_store);
        mViError = findViewById(R.id.vi_error);
        mLlExplain = findViewById(R.id.ll_explain);

        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size.
        mRvStore.setLayoutManager(new GridLayoutManager(this, 2));
        mStoreAdapter = new RaffleStoreAdapter();
        mRvStore.setHasFixedSize(true);
        mRvStore.setAdapter(mStoreAdapter);
    }

    private void initPresenter() {
        // The presenter is created only once, so a repeated call reuses it and simply repeats the
        // request.
        if (mStorePresenter == null) {
            mStorePresenter = new RaffleStorePresenter(this);
        }
        mStorePresenter.reaPrizeStore();
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           finish();
                                       }
                                   }
        );

        mStoreAdapter.setClickListener(new RaffleStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(RaffleStoreInfo storeIf) {
                startOrder(storeIf);
            }
        });
    }

    /**
     * 复制兑换码并跳转小程序
     */
    public void startOrder(RaffleStoreInfo storeIf) {
        // isWxAppInstalled already shows the toast, so this only returns.
        if (!isWxAppInstalled()) return;
        if (!TextUtils.isEmpty(storeIf.promotion_code)) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // With no clipboard service the copy is skipped, while the toast and the jump still
            // follow.
            if (cm != null) {
                ClipData mClipData = ClipData.newPlainText(null, storeIf.promotion_code);
                cm.setPrimaryClip(mClipData);
            }
            BLToast.showToast(this, "兑换码，复制成功！");
            jumpApplets();
        } else {
            BLToast.showToast(this, "兑换码异常");
        }
    }

    @Override
    public void onStoreSuccess(List<RaffleStoreInfo> storeIfs) {
        if (mStoreAdapter != null) mStoreAdapter.setStoreIfs(storeIfs);
        // The adapter receives the list before setEmptyData decides which of the list, the
        // explanation row and the error view are visible.
        setEmptyData(false);
    }

    @Override
    public void onStoreFailed(String str) {
        // The failure message is not displayed. The page only switches to the empty or
        // network-error state.
        setEmptyData(true);
    }

    /**
     * 没有数据展示缺省图
     */
    private void setEmptyData(boolean isNull) {
        // Network state is checked first, so with no connection the timeout view shows even after
        // a successful load. With a connection, isNull picks either the empty picture, with the
        // list and explanation hidden, or the list with its explanation row.
        if (!NetUtil.checkNet(this)) {
            mLlExplain.setVisibility(View.GONE);
            mViError.onTimeoutError();
            mRvStore.setVisibility(View.VISIBLE);
        } else if (isNull) {
            mViError.onNullWhiteError(getString(R.string.rf_null), R.drawable.lw_icon_empty_two);
            mLlExplain.setVisibility(View.GONE);
            mRvStore.setVisibility(View.GONE);
        } else {
            mViError.onConnected();
            mLlExplain.setVisibility(View.VISIBLE);
            mRvStore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转小程序
     */
    public void jumpApplets() {
        // Each call creates a new IWXAPI and launches the mini program given by its original ID in
        // userName, at the fixed page path.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; /// 填小程序原始ID
        req.path = "pages/common/blank-page/index?weappSharePath=pages%2Fhome%2Ffeature%2Findex%3Falias%3DDvtdlKHIB6%26kdt_id%3D43088219";    ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0; /// 可选打开 开发版，体验版和正式版
        wxApi.sendReq(req);
    }

    /**
     * 检测是否安装微信
     */
    public boolean isWxAppInstalled() {
        // Shows a toast itself when WeChat is missing, so callers only need to return on false.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        boolean result = wxApi.isWXAppInstalled();
        if (!result) {
            BLToast.showToast(this,"应用未安装");
        }
        return result;
    }
}
