/*
 * Screen for after-sales (return) detail. onCreate starts the preload from the intent's "param"
 * extra before inflating the layout. It then builds the presenter on the returned key and fills
 * the RecyclerView with the presenter's adapter. OrderReturnManagerUi takes over the title bar and
 * action buttons. The same key is refreshed on later resumes and destroyed in onDestroy.
 */
package com.draterio.app.ordercenter.afterdetail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;

public class OrderReturnActivity extends AppCompatActivity implements IUI {

    private  String mParam;
    private  int mKey;
    private boolean isFistIn = true;
    private OrderReturnPresenter mPresenter;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private OrderReturnManagerUi mManagerUI;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParams_2 also stores mParam, and initPresenter reads mParam, so this line must run
        // first. Starting the preload before setContentView lets the request overlap layout
        // inflation.
        mKey = OrderReturnPresenter.preLoad( getParams_2() );
        initPresenter();
        setContentView(R.layout.order_return_activity);
        LwUMPushUtil.onAppStart( this ); //推送启动
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume comes right after onCreate's preload, so refreshing there would
        // repeat the request. The page-start tracking call is skipped on that first pass as well.
        // Every later resume, such as returning from the logistics page, reloads the data.
        if( isFistIn ){
            isFistIn = false;
            return;
        }
        PreLoader.refresh( mKey );
        LwUMPushUtil.onResumePageStart( this, "" );
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd( this, "" );
    }

    private String getParams_2( ) {
        mParam = getIntent( ).getStringExtra( "param" );
        // With no extra, mParam stays null while "" goes to preLoad. The presenter and the manager
        // UI therefore receive null, not "".
        if( TextUtils.isEmpty( mParam ) ){
            return "";
        }
        return mParam;
    }

    private void initPresenter() {
        if( mPresenter == null ){
            mPresenter = new OrderReturnPresenter( mKey , mParam );
        }
        mPresenter.bindActivity( this );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preload task held under mKey, so later refresh or listen calls for this
        // page must not happen after this point.
        PreLoader.destroy( mKey );
    }

    private void initView(){
        mRecyclerView = (RecyclerView) findViewById( R.id.rv_order_view);
        mAdapter = mPresenter.getAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager( this );
        mRecyclerView.setLayoutManager( layoutManager );
        mRecyclerView.setAdapter( mAdapter );
        mPresenter.onUIReady( this );

        mManagerUI = new OrderReturnManagerUi( this, mKey );
        mManagerUI.bindView( mParam );

        //设置沉浸式
        OrderUtils.setStatusBarColor( OrderReturnActivity.this, R.color.color_FFFFFF );
    }

    @Override
    public void onCombineRequestInflateUI( IFloorCombine combine ) {
        mPresenter.notifyDataChanged( combine );
    }
}
