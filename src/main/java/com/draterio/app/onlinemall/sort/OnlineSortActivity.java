/*
 * Shows the mall category page as a full screen, with a left and a right list. A JSON "param"
 * extra is parsed into MallTypeParamBean. A presenter is created with this activity as its
 * ISortRqtListener, and requestData asks it for first-level categories, cart count and box
 * resource code. The presenter answers through the callback methods, which close the loading
 * dialog and switch between the lists and the error layout. The cart count and the default search
 * keyword are refreshed again on each resume.
 */
package com.draterio.app.onlinemall.sort;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.SearchKeyWordResult;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.bean.OmResData;
import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;
import com.draterio.app.onlinemall.sort.manager.OnlineActivityUi;
import com.draterio.app.onlinemall.sort.presenter.ISortRqtListener;
import com.draterio.app.onlinemall.sort.presenter.OnlineSortPresenter;
import com.draterio.app.onlinemall.utils.OmActivityUtils;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.NetUtil;

import java.util.List;

/**
 * 商城分类整合
 */

public class OnlineSortActivity extends AppCompatActivity implements ISortRqtListener{

    private String mParam;
    private MallTypeParamBean mParamBean;
    private RecyclerView mLeftRv;
    private RecyclerView mRightRv;
    private OnlineSortPresenter mPresenter;
    private OnlineActivityUi mManagerUi;
    private NeterrorLayout mViNull;
    private LoadingProgressDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.om_sort_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
        initListener();
    }

    private void initView() {
        // This must run before bindView and requestData because it fills mParam and mParamBean. If
        // the extra is missing or empty, mParamBean stays null and null is passed to
        // requestOneLevee.
        getParams_2();

        mLeftRv =findViewById(R.id.left_rv);
        mRightRv =findViewById(R.id.right_rv);
        mViNull = findViewById(R.id.vi_null);
        // The presenter reports back only through the ISortRqtListener methods below, so results
        // land on this activity.
        mPresenter = new OnlineSortPresenter(this);
        mDialog = LoadingProgressDialog.createDialog(this, "");
        mManagerUi = new OnlineActivityUi(this);
        mManagerUi.bindView(mParam);

        OmViewUtils.setStatusBar(this);
        OmActivityUtils.getInstance().addActivity(this);
        // requestData runs last, so every view, the dialog and mManagerUi exist before any
        // callback can touch them.
        requestData();
    }



     @Override
        public void onResume() {
            super.onResume();
            // onResume also follows onCreate, so on first start the cart number is requested
            // twice: once here and once in requestData.
            if(mPresenter!=null){
                mPresenter.queryCartNumber();
                mPresenter.getSearchKeyDefault();
            }
            //友盟统计
            LwUMPushUtil.onResumePageStart(this, "商城");

    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟统计
        LwUMPushUtil.onPausePageEnd(this, "商城");
    }

    private void requestData() {
        // When offline, both lists are hidden and the timeout state is shown, and its refresh
        // action calls requestData again.
        if(NetUtil.checkNet(this)){
            showDialog();
            mPresenter.requestOneLevee(mParamBean);
            mPresenter.queryCartNumber();
            mPresenter.queryBoxResCode();
        }else{
            mLeftRv.setVisibility(View.GONE);
            mRightRv.setVisibility(View.GONE);
            mViNull.onTimeoutError();
        }
    }

    private void initListener() {
        // The refresh action on the error layout re-checks the network and repeats the whole
        // request.
        mViNull.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                requestData();
            }
        });
    }

    /**
     * 获取参数
     */
    private String getParams_2() {
        mParam = getIntent().getStringExtra("param");
        if(!TextUtils.isEmpty(mParam)){
            // Gson throws JsonSyntaxException on malformed JSON. Only a non-empty string is
            // parsed.
            mParamBean = new Gson().fromJson(mParam,MallTypeParamBean.class);
        }
        return mParam;
    }


    @Override
    public void getOneCategory(List<OnlineBaseHolder> leftLists, List<OnlineBaseHolder> rightLists) {
        // On success the dialog is dismissed, both lists are shown again and onConnected resets
        // the error layout, which undoes either failure path.
        cancelDialog();
        mLeftRv.setVisibility(View.VISIBLE);
        mRightRv.setVisibility(View.VISIBLE);
        mViNull.onConnected();
        if(mManagerUi!=null){
           mManagerUi.setOneCategory(leftLists,rightLists);
        }
    }

    @Override
    public void getOneErrorMsg(String msg) {
        // On a category failure the message is toasted and the lists are replaced by an
        // empty-state view.
        cancelDialog();
        BLToast.showToast(this,msg);
        mLeftRv.setVisibility(View.GONE);
        mRightRv.setVisibility(View.GONE);
        mViNull.onNullWhiteError(getString(R.string.mall_null),R.drawable.lw_icon_empty_two);
    }

    @Override
    public void getCartNumber(int cartNum) {
      if(mManagerUi!=null){
            mManagerUi.updateCartSuccess(cartNum);
        }
    }

    @Override
    public void getCartErrorMsg(String msg) {
        if(mManagerUi!=null){
            mManagerUi.updateCartError(msg);
        }
    }

    @Override
    public void getBoxCode(OmResData omResData) {
        if(mManagerUi!=null){
            mManagerUi.updateBoxRes(omResData);
        }
    }

    @Override
    public void returnSearchDefault(SearchKeyWordResult searchKeyWordResult) {
        // searchKeyWordResult itself must not be null. Only the first record's title is used, and
        // null data or an empty list leaves the keyword unchanged.
        if(searchKeyWordResult.data != null && searchKeyWordResult.data.records!= null){
            if(searchKeyWordResult.data.records.size()>0){
                if(mManagerUi!=null){
                    mManagerUi.setDefaultKeyword(searchKeyWordResult.data.records.get(0).title);
                }
            }
        }
    }

    public void showDialog() {
        // These guards make repeated showDialog or cancelDialog calls harmless when the dialog is
        // already in that state.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the activity is finished, a caller that passed a CC call id gets
        // CCResult.error(null), so its pending call still receives a result.
        if(mParamBean != null && !TextUtils.isEmpty(mParamBean.mCallId)){
            CC.sendCCResult(mParamBean.mCallId,  CCResult.error(null));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mManagerUi != null){
            mManagerUi.onDestroy();
        }
    }
}
