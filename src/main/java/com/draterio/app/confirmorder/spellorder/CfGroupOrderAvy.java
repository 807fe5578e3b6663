/*
 * Hosts the group-order confirmation screen. It starts a preload from the intent's "param" extra
 * and keeps the returned key in mKey. It passes that key and param to a presenter, which supplies
 * the RecyclerView adapter, and to the title and payment managers. Floor combines ask to be drawn
 * through IUI, and the presenter then refreshes the list. On destroy the preload under that key is
 * destroyed and the stored request parameters are cleared.
 */
package com.draterio.app.confirmorder.spellorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.spellorder.mgr.CfGroupPayMgr;
import com.draterio.app.confirmorder.spellorder.mgr.CfGroupTitleMgr;
import com.draterio.app.confirmorder.spellorder.pst.CfGroupOrderPst;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

public class CfGroupOrderAvy extends AppCompatActivity implements IUI {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private CfGroupPayMgr mPaymentManager;

    private CfGroupOrderPst mPresenter;

    private CfGroupTitleMgr mUiManager;

    private String mParam;

    /**
     * Preload key returned by CfGroupOrderPst.preLoad; shared with the presenter and both managers
     * and released in onDestroy.
     */
    private int mKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getParams runs as the argument here and fills mParam, so initPresenter below already
        // sees the intent param; the preload starts before the layout is even set.
        mKey = CfGroupOrderPst.preLoad(getParams(),this);
        initPresenter();
        setContentView(R.layout.co_main_activity);

        /** 友盟日志 */
        LwUMPushUtil.onAppStart(this);

        initView();

        initUiManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        /** 友盟日志 */
        LwUMPushUtil.onResumePageStart(this,"订单确认");
    }

    @Override
    public void onPause() {
        super.onPause();
        /** 友盟日志 */
        LwUMPushUtil.onPausePageEnd(this,"订单确认");
    }

    /**
     * The presenter is created only once, but this activity is bound to it on every call.
     */
    private void initPresenter(){
        if (mPresenter == null) {
            mPresenter = new CfGroupOrderPst(mKey,mParam);
        }
        mPresenter.bindActivity(this);
    }

    /**
     * Stores the raw "param" extra in mParam as a side effect and returns "" when it is null or
     * empty; in the null case mParam itself stays null.
     */
    private String getParams(){
        Intent intent = getIntent();
        mParam = intent.getStringExtra("param");
        if (TextUtils.isEmpty(mParam)) {
            return "";
        }
        return mParam;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.rv_view);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Called only after the presenter's adapter is attached to the RecyclerView.
        mPresenter.onUIReady(this);
    }

    private void initUiManager(){
        mUiManager = new CfGroupTitleMgr(this);
        mUiManager.bindView(mKey,mParam);

        mPaymentManager = new CfGroupPayMgr(this);
        mPaymentManager.bindView(mKey,mParam);

        CoUtils.setCoStatusBar(this);
    }
    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        mPresenter.notifyDataChanged(combine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preload group created in onCreate under the same key.
        PreLoader.destroy(mKey);
        CoReqParUtils.getInstance().cleanRequestParam(this);
    }
}
