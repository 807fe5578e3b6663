/*
 * Shows the list of reviews for one style. onCreate starts the data request through
 * GoodsPraisePresenter.preLoad before the layout is inflated, and keeps the returned key in mKey.
 * It then builds a presenter with that key and gives the presenter's adapter to the RecyclerView.
 * When a floor combine asks through IUI to be inflated, the request goes to the presenter.
 * onDestroy releases the preloaded data under the same key.
 */
package com.draterio.app.goodsdetails.praise;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

public class GoodsPraiseActivity extends AppCompatActivity implements IUI
{
    private LinearLayout mLBack;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private GoodsPraisePresenter mPresenter;
    private int mKey;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The preload starts first so the network work overlaps with inflating the layout. mKey
        // must be set before initPresenter, because initPresenter passes it to the presenter's
        // constructor.
        mKey = GoodsPraisePresenter.preLoad( getIntentParams() );
        initPresenter();
        setContentView(R.layout.gs_praise_activity);
        LwUMPushUtil.onAppStart( GoodsPraiseActivity.this );
        initView();
        initListener();
    }

    @Override
    protected void onResume(){
        super.onResume();
        LwUMPushUtil.onResumePageStart( GoodsPraiseActivity.this, "" );
    }

    @Override
    protected void onPause(){
        super.onPause();
        LwUMPushUtil.onPausePageEnd( GoodsPraiseActivity.this, "" );
    }

    private String getIntentParams(){
        String styleNumId = getIntent().getStringExtra( "param" );
        // A missing or empty "param" extra becomes "", so the loader always gets a non-null style
        // id.
        return TextUtils.isEmpty( styleNumId )? "" : styleNumId;
    }

    private void initPresenter(){
        // The presenter is built once per activity instance, but bindActivity runs on every call.
        if( mPresenter == null ){
            mPresenter = new GoodsPraisePresenter( mKey );
        }
        mPresenter.bindActivity( this );
    }

    private void initView()
    {
        mLBack = findViewById(R.id.ll_back);

        mRecyclerView = findViewById( R.id.rv_praise_view );
        mRecyclerView.setHasFixedSize( true );
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        mRecyclerView.setAdapter( mAdapter );
        // onUIReady runs only after the layout manager and adapter are set on the list.
        mPresenter.onUIReady( this );

        //修改系统状态栏颜色、设置状态栏透明
        LwStatusBarUtil.setTranslateColor(GoodsPraiseActivity.this, ContextCompat.getColor(
                                        this, R.color.gs_FFFFFF), 0);
    }

    private void initListener()
    {
        mLBack.setOnClickListener(view -> {
            // VdsAgent receives the click before the activity finishes.
            VdsAgent.lambdaOnClick(view);
            finish();
        });
    }

    @Override
    public void onCombineRequestInflateUI( IFloorCombine fcb ) {
        // The presenter owns the adapter, so every floor change from a combine goes through it.
        mPresenter.notifyDataChanged( fcb );
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releases the data preloaded under mKey, the key set in onCreate.
        PreLoader.destroy( mKey );
    }
}
