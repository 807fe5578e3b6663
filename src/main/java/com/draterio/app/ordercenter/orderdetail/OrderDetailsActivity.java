/*
 * Hosts the order detail screen. It resolves a PreLoader key, builds an OrderInfoPresenter with
 * that key, and shows the presenter's adapter in a vertical RecyclerView. The key comes either
 * from the code query parameter of a VIEW link or from OrderInfoPresenter.preLoad, which is fed
 * the param and isZiti extras. The same key is refreshed on every resume after the first and
 * destroyed in onDestroy. Floor combines call back through IUI, and those calls are forwarded to
 * the presenter.
 */
package com.draterio.app.ordercenter.orderdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.orderdetail.mgr.OrderInfoManagerUi;
import com.draterio.app.ordercenter.orderdetail.pst.OrderInfoPresenter;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderDetailsActivity extends AppCompatActivity implements IUI {

    /**
     * Stays false on the link path, because only the extra path reads it.
     */
    boolean isZiti = false;
    private String params;
    private int mKey;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RelativeLayout mRlTitleView;
    private OrderInfoPresenter mPresenter;
    private OrderInfoManagerUi mManagerUI;
    /**
     * Lets the first onResume skip the refresh, since onCreate has only just set up the key.
     */
    private boolean isFistIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过链接打开时，从 code 参数取预加载的 key
        Intent intent = getIntent();
        // When opened from a link, the preload key comes from the code query parameter. An empty
        // or non-numeric code leaves mKey at 0, and params stays null.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData()
            != null) {
            Uri uri = intent.getData();
            String code = uri.getQueryParameter("code");
            if (!TextUtils.isEmpty(code)) {
                try {
                    mKey = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    mKey = 0;
                }
            }
        } else   {
            isZiti = getIntent().getBooleanExtra("isZiti", false);
            // getParams_2 also stores the extra in params. It must therefore run before
            // initPresenter, so the presenter receives the value.
            mKey = OrderInfoPresenter.preLoad(getParams_2(),isZiti);
        }

        // Must come before initView, which reads the presenter's adapter. On the link path, params
        // is still null at this point.
        initPresenter();
        setContentView(R.layout.order_info_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isFistIn)
            isFistIn = false;
        else
            PreLoader.refresh(mKey);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private String getParams_2() {
        params = getIntent().getStringExtra("param");
        return params;
    }

    /**
     * The presenter is created only once, with the current mKey and params. The activity is bound
     * again on every call.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderInfoPresenter(mKey,params);
        }
        mPresenter.bindActivity(this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_order_view);
        // The adapter belongs to the presenter. The same instance is shared with the manager UI
        // below.
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is told the UI is ready only after the adapter is attached to the
        // RecyclerView.
        mPresenter.onUIReady(this);
        if (mManagerUI == null) {
            mManagerUI = new OrderInfoManagerUi(this, mRecyclerView, mAdapter,mKey);
        }
        // Reads the param extra again, so on the link path this passes whatever the intent
        // carries, possibly null.
        mManagerUI.bindView(getParams_2());
        OrderUtils.setStatusBarColor(this, R.color.color_FFFFFF);
    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine combine) {
        // A combine that has new floors asks for inflation, and the presenter turns that into
        // adapter changes.
        mPresenter.notifyDataChanged(combine);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whatever PreLoader keeps under mKey once the screen is destroyed.
        PreLoader.destroy(mKey);
    }
}
