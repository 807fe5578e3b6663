/*
 * Shows a two-pane category browser, with first-level categories in a left list and second-level
 * ones in a three-column right grid, for either the gift or the mall catalogue as chosen by mType
 * in the "param" intent extra. onCreate parses that extra and wires the views, then creates the
 * presenter and requests the first level. The presenter answers through getOneCategory or
 * getOneErrorMsg, and getOneCategory selects index 0, which starts the second-level request
 * answered by getTwoCategory or getTwoErrorMsg. mAssortOneHolders, mOneTabInfo and tableInfoList
 * hold the current selection, and the right-grid and banner taps read them. One loading dialog is
 * shown before each request and cancelled in each of the four callbacks.
 */
package com.draterio.app.onlinemall.assort;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.assort.adapter.MallOneAdapter;
import com.draterio.app.onlinemall.assort.adapter.MallTwoAdapter;
import com.draterio.app.onlinemall.assort.holder.MallBaseAssortHolder;
import com.draterio.app.onlinemall.assort.listener.IAssortRqtListener;
import com.draterio.app.onlinemall.assort.listener.IAssortTabListener;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.utils.OmActivityUtils;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.UnitUtil;

import java.util.List;

/**
 * 分类页面：商城分类 / 礼物分类
 */
public class MallAssortActivity extends AppCompatActivity implements IAssortRqtListener {

    /**
     * Created in initManager; requestLeftData, which the network-error retry also calls, needs it
     * to be non-null.
     */
    private MallAssortPresenter mPresenter;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvSearch;
    private RelativeLayout mRlRecommend;
    private NeterrorLayout mNetError;
    private RecyclerView mLeftRv;
    private RecyclerView mRightRv;
    private NeterrorLayout mViNull;
    private LwImageView mImBanner;
    /**
     * Shared by both request levels; showing it is skipped while it is already visible, so
     * overlapping requests reuse one dialog.
     */
    private LoadingProgressDialog mDialog;
    private LinearLayout mLlData;
    //一级分类适配器
    private MallOneAdapter mOneAdapter;
    //二级分类适配器
    private MallTwoAdapter mTwoAdapter;
    /**
     * Raw "param" intent extra; when it is empty mParamBean holds an empty bean, so initView and
     * requestLeftData read a null mParamBean.mType.
     */
    private String mParam;
    /**
     * Never null after getParams_2; mInfoEntities and mPosition are written into it just before it
     * is serialized for the next screen.
     */
    private MallTypeParamBean mParamBean;
    //一级分类数据
    private List<MallBaseAssortHolder> mAssortOneHolders;
    //二级分类数据
    private List<MallTableInfoEntity> tableInfoList;
    //一级分类的信息
    private MallTableInfoEntity mOneTabInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initManager because the request reads mParamBean.mType.
        setContentView(R.layout.mall_assort_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
        initManager();
        initListener();
    }

    /**
     * umeng统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }

    /**
     * umeng统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }
    /**
     * getParams_2 runs first because the title branch below reads mParamBean.mType.
     */
    private void initView(){
        getParams_2();
        mLlBack = findViewById(R.id.ll_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSearch = findViewById(R.id.tv_search);
        mRlRecommend = findViewById(R.id.rl_recommend);
        mNetError = findViewById(R.id.vi_error);
        mLeftRv = findViewById(R.id.left_rv);
        mRightRv = findViewById(R.id.right_rv);
        mViNull = findViewById(R.id.vi_null);
        mImBanner = findViewById(R.id.im_banner);
        mLlData = findViewById(R.id.ll_data);
        mDialog = LoadingProgressDialog.createDialog(this,"");

        mOneAdapter = new MallOneAdapter();
        mLeftRv.setHasFixedSize(true);
        mLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mLeftRv.setAdapter(mOneAdapter);

        mTwoAdapter = new MallTwoAdapter();
        // Three columns; the adapter position of a tapped cell is the index used into
        // tableInfoList.
        mRightRv.setLayoutManager(new GridLayoutManager(this, 3));
        mRightRv.setHasFixedSize(true);
        mRightRv.setAdapter(mTwoAdapter);

        OmActivityUtils.getInstance().addActivity(this);

        // Only the exact "OnlineMallGiftInfo" type gets the gift title and the recommend row; any
        // other value, including null, gets the goods title.
        if(TextUtils.equals("OnlineMallGiftInfo",mParamBean.mType)){
            mTvTitle.setText("礼物分类");
            mRlRecommend.setVisibility(View.VISIBLE);
        }else {
            mTvTitle.setText("商品分类");
            mRlRecommend.setVisibility(View.GONE);
        }

        OmViewUtils.setStatusBar(this);
    }

    private void initListener(){
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a mCallId was passed in, CC.sendCCResult is given CCResult.error(null)
                // before finishing; onBackPressed does the same for the system back key.
                if(mParamBean != null && !TextUtils.isEmpty(mParamBean.mCallId)){
                    CC.sendCCResult(mParamBean.mCallId, CCResult.error( null));
                }
                finish();
            }
        });

        //礼物推荐搜索
        mRlRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmViewUtils.openNotTitleGoodsList(MallAssortActivity.this);
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the callId to the search screen when present, otherwise an empty
                // string.
                if (mParamBean != null && !TextUtils.isEmpty(mParamBean.mCallId)) {
                    OmViewUtils.openSearchView(MallAssortActivity.this, mParamBean.mCallId, "");
                }else {
                    OmViewUtils.openSearchView(MallAssortActivity.this, "", "");
                }
            }
        });

        mNetError.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                //网络错误 重试请求
                requestLeftData();
            }
        });

        //左侧类别点击事件
        mOneAdapter.setOnItemClickListener(new IAssortTabListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selection mark is set before loading; position indexes mAssortOneHolders,
                // which holds the same holders as the adapter in the same order.
                mOneAdapter.setSelectedEntity(position);
                initRightRecycleView(position);
            }
        });

        //右侧类别点击事件
        mTwoAdapter.setOnItemClickListener(new IAssortTabListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole current second-level list plus the tapped index is serialized, letting
                // the next screen show sibling categories as tabs (after its 全部 tab, hence + 1).
                mParamBean.mInfoEntities = tableInfoList;
                mParamBean.mPosition = position + 1;
                OmViewUtils.openMallTypeInfo(MallAssortActivity.this, new Gson().toJson(mParamBean));
            }
        });

        mImBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商品详情 分类列表
                if(mOneTabInfo != null && !TextUtils.isEmpty(mOneTabInfo.cat_banner_target_id)){
                    if(TextUtils.equals("goods",mOneTabInfo.cat_banner_target_type)){
                        //商品id
                        LwJumpUtil.startGoodsDetailInfo(MallAssortActivity.this, mOneTabInfo.cat_banner_target_id);
                    }else if(TextUtils.equals("cat",mOneTabInfo.cat_banner_target_type)){
                        startOnlineMall();
                    }
                }
            }
        });
    }

    private String getParams_2(){
        // Assigns mParam and tests it in one step; an empty or missing extra gives an empty
        // mParamBean.
        if(TextUtils.isEmpty(mParam = getIntent().getStringExtra("param"))){
            mParamBean = new Gson().fromJson("{}", MallTypeParamBean.class);
            return mParam;
        }
        mParamBean = new Gson().fromJson(mParam, MallTypeParamBean.class);
        return mParam;
    }

    /**
     * The presenter is built once, and the first-level request follows at once.
     */
    private void initManager(){
        if (mPresenter == null) {
            mPresenter = new MallAssortPresenter(this);
        }

        requestLeftData();
    }

    /**
     * 加载左侧一级分类
     */
    private void requestLeftData() {
        // Offline, the data area is hidden and the timeout view is shown; its refresh callback
        // calls this method again.
        if(NetUtil.checkNet(this)){
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }

            mPresenter.requestOneLevee(mParamBean.mType);
        }else{
            mLlData.setVisibility(View.GONE);
            mNetError.onTimeoutError();
        }
    }

    /**
     * 加载右侧二级分类数据
     */
    private void initRightRecycleView(int position) {
        // Guards against an empty first-level list, such as when every category was filtered out,
        // so get(position) is only reached with data.
        if (mAssortOneHolders != null && mAssortOneHolders.size() > 0) {
            MallBaseAssortHolder baseAssortHolder = mAssortOneHolders.get(position);
            mOneTabInfo = baseAssortHolder.mOneTabInfo;
            // Reset so that startOnlineMall, if the banner is tapped before the new second-level
            // answer arrives, matches nothing and falls back to the category-id jump.
            tableInfoList = null;
            // A first-level entry without cat_id sends no request and shows the empty state
            // straight away.
            if (TextUtils.isEmpty(mOneTabInfo.cat_id)) {
                setRightRecycleData(null);
            } else {
                requestRecycleData(mOneTabInfo);
            }

            // The banner is updated at once from the new mOneTabInfo, without waiting for the
            // second-level answer.
            setBanner();
        }
    }

    private void setBanner(){
        //礼物分类无banner
        if(TextUtils.equals("OnlineMallGiftInfo",mParamBean.mType)){
            mImBanner.setVisibility(View.GONE);
            return;
        }

        //商城分类列表 无回调id时显示banner
        if(TextUtils.isEmpty(mParamBean.mCallId)){
            if(mOneTabInfo != null && !TextUtils.isEmpty(mOneTabInfo.cat_banner)){
                OmViewUtils.setImagePic(mImBanner, mOneTabInfo.cat_banner);
                mImBanner.setVisibility(View.VISIBLE);
                mImBanner.setRadius(UnitUtil.dip2px(5.0F));
            }else {
                mImBanner.setVisibility(View.GONE);
            }
        }else {
            mImBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转类表页面
     */
    public void startOnlineMall() {
        // Looks for the banner target among the current second-level entries. For example, cat_ids
        // ["10","11","12"] with target "11" give position 1 and mPosition 2. With no match, or
        // with tableInfoList null, the target id goes to LwJumpUtil.startOnlineMallCateId instead.
        int position = 0;
        boolean startParent = false;
        if (tableInfoList != null) {
            for (int i = 0; i < tableInfoList.size(); i++) {
                MallTableInfoEntity infoEntity = tableInfoList.get(i);
                if (TextUtils.equals(mOneTabInfo.cat_banner_target_id, infoEntity.cat_id)) {
                    position = i;
                    startParent = true;
                    break;
                }
            }
        }

        if(startParent){
            mParamBean.mInfoEntities = tableInfoList;
            // The + 1 matches the right-grid tap handler, so both paths open the next screen the
            // same way.
            mParamBean.mPosition = position + 1;
            OmViewUtils.openMallTypeInfo(this, new Gson().toJson(mParamBean));
        }else {
            LwJumpUtil.startOnlineMallCateId(this,mOneTabInfo.cat_banner_target_id);
        }
    }

    /**
     * 查询按钮右部二级菜单
     *
     * @param mOneTabInfo_
     */
    private void requestRecycleData(MallTableInfoEntity mOneTabInfo_) {
        // Unlike requestLeftData, this path sends the request without checking the network.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        mPresenter.requestTwoLevee(mOneTabInfo_,mParamBean.mType);
    }

    /**
     * 一级分类数据返回
     *
     * @param data
     */
    @Override
    public void getOneCategory(List<MallBaseAssortHolder> data) {
        // Runs only on presenter success; the data may be empty when filtering removed every
        // entry.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        mLlData.setVisibility(View.VISIBLE);
        mNetError.onConnected();
        // Kept alongside the adapter copy so that initRightRecycleView can resolve a position
        // without asking the adapter.
        mAssortOneHolders = data;
        mOneAdapter.getAssortHolders().clear();
        mOneAdapter.getAssortHolders().addAll(data);
        mOneAdapter.notifyDataSetChanged();
        // Loads the first category's children; the presenter already marked index 0 as selected,
        // matching this choice.
        initRightRecycleView(0);
    }

    /**
     * 一级分类请求失败
     *
     * @param errMsg
     */
    @Override
    public void getOneErrorMsg(String errMsg) {
        // errMsg is empty when the response parsed but held no categories, and the transport error
        // text otherwise.
        if (mDialog != null) {
            mDialog.cancel();
        }
        BLToast.showToast(this, errMsg);
        mLlData.setVisibility(View.GONE);
        // The whole data area is replaced by an empty-state view with the mall_null text.
        mNetError.onNullWhiteError(getString(R.string.mall_null), R.drawable.lw_icon_empty_two);
    }

    /**
     * 二级分类数据返回
     *
     * @param data
     */
    @Override
    public void getTwoCategory(List<MallBaseAssortHolder> data, List<MallTableInfoEntity> infoEntities) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        // The raw entity list and the holder list come from the same response in the same order,
        // so a grid position also indexes tableInfoList.
        tableInfoList = infoEntities;
        setRightRecycleData(data);
    }

    /**
     * 二级分类请求失败
     *
     * @param errMsg
     */
    @Override
    public void getTwoErrorMsg(String errMsg) {
        if (mDialog != null) {
            mDialog.cancel();
        }
        BLToast.showToast(this, errMsg);
        // A failure clears the right pane to its empty state, while tableInfoList stays null from
        // initRightRecycleView.
        setRightRecycleData(null);
    }

    /**
     * A null or empty list shows the empty view; otherwise the adapter contents are replaced and
     * the grid scrolls back to the top.
     */
    private void setRightRecycleData(List<MallBaseAssortHolder> data) {
        if (data != null && data.size() > 0) {
            mTwoAdapter.getBaseAssortHolders().clear();
            mTwoAdapter.getBaseAssortHolders().addAll(data);
            mTwoAdapter.notifyDataSetChanged();
            mRightRv.scrollToPosition(0);

            mRightRv.setVisibility(View.VISIBLE);
            mViNull.onConnected();
        } else {
            mRightRv.setVisibility(View.GONE);
            mViNull.onNullWhiteError(getString(R.string.mall_null), R.drawable.lw_icon_empty_two);
        }
    }

    /**
     * Required by IAssortRqtListener; this screen never calls queryCartNumber, and both cart
     * callbacks are empty.
     */
    @Override
    public void getCartNumber(int cart_number) {

    }

    @Override
    public void getCartErrorMsg(String errMsg) {

    }

    /**
     * 系统返回键
     */
    @Override
    public void onBackPressed() {
        // The result is sent after super.onBackPressed has started finishing the activity.
        super.onBackPressed();
        if(mParamBean != null && !TextUtils.isEmpty(mParamBean.mCallId)){
            CC.sendCCResult(mParamBean.mCallId, CCResult.error( null));
        }
    }
}
