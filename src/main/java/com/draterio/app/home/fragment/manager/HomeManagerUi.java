/*
 * Manages the page header and the pull-to-refresh setup. The constructor looks up the header
 * views, creates a refresh header, applies an asset font to the name label, and wires the back,
 * scan, search and name clicks. bindView parses the JSON params and listens on the preload key:
 * "HomeTempleLoad" sets the title and "HomeResInfoLoad" triggers a component call at most once a
 * day. It also picks the header layout: on the home tag it shows the title bar and attaches the
 * refresh header, and elsewhere it shows the other title view and turns pull refresh off. Scanning
 * first asks the "member" component for camera permission and opens the scanner only when it is
 * granted.
 */
package com.draterio.app.home.fragment.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmResData;
import com.draterio.app.home.bean.HmResResult;
import com.draterio.app.home.bean.HomeInstanceInfo;
import com.draterio.app.home.bean.HomeInstanceResult;
import com.draterio.app.home.bean.HomeParams;
import com.draterio.app.home.util.HomeViewUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.util.SharedPreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI 管理
 */

public class HomeManagerUi {
    /**
     * Held weakly so the header does not keep the activity alive. The back handler casts it to
     * Activity, so the root view's context must be one.
     */
    private WeakReference<Context> mContext;
    private View mRootView;
    private HomeParams mParams;
    private LinearLayout mLlBack;
    private LinearLayout mRlTitle;
    private TextView mTvName;
    private ImageView mImScanning;
    private TextView mTvTitle;
    private ImageView mImSearch;


    //下拉刷新头部
    private LwRefreshHeader mRefreshHeader;
    //下拉刷新
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRlTitleView;

    /**
     * The root view must already contain every header id, since initView uses the views right
     * away.
     */
    public HomeManagerUi(View mRootView) {
        this.mRootView = mRootView;
        mContext = new WeakReference<>(mRootView.getContext());
        initView();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mImSearch = getView(R.id.im_search);
        mRefreshLayout = getView(R.id.refresh_view);
        mTvName = getView(R.id.tv_login_name);
        mImScanning = getView(R.id.im_scanning);
        mLlBack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mRlTitleView = getView(R.id.rl_title_view);
        mRlTitle = getView(R.id.rl_title);
        // Created here but attached to the refresh layout only in bindView, and only on the home
        // tag.
        mRefreshHeader = new LwRefreshHeader(mContext.get());
        // The font is loaded from the app's assets by file name each time a manager is built; if
        // the asset is missing, Typeface.createFromAsset throws and construction fails.
        mTvName.setTypeface(Typeface.createFromAsset(mContext.get().getAssets(), "community_text.TTF"));
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        //回退
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext.get()).finish();
            }
        });

        //扫描
        mImScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onScanningView();
            }
        });

        //搜索
        mImSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens search with an empty query, then reports the tap under the key
                // "home_top_scarch".
                LwJumpUtil.startSearchView(mContext.get(), "");
                LwJumpUtil.onUmengEvent(mContext.get(), "home_top_scarch", null);
            }
        });

        //配置
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingView();
            }
        });
    }


    /**
     * 绑定view
     *
     * @param key    预加载key
     * @param params 参数
     */
    public void bindView(int key, String params) {
        if (!TextUtils.isEmpty(params)) {
            Gson gson = new Gson();
            mParams = gson.fromJson(params, HomeParams.class);
        }

        // A missing or empty title clears the text instead of keeping an older one, and only a
        // non-empty title is reported.
        PreLoader.listenData(key, new GroupedDataListener<HomeInstanceResult>() {
            @Override
            public void onDataArrived(HomeInstanceResult data) {
                if (data == null) {
                    return;
                }

                HomeInstanceInfo inst_data = data.instance;
                if (inst_data != null && !TextUtils.isEmpty(inst_data.tmpl_title)) {
                    mTvTitle.setText(inst_data.tmpl_title);
                    //统计页面标题
                    LwJumpUtil.onUmengEventTitle(mContext.get(), "home_detail_page", inst_data.tmpl_title);
                } else {
                    mTvTitle.setText("");
                }
            }

            @Override
            public String keyInGroup() {
                return "HomeTempleLoad";
            }
        });

        PreLoader.listenData(key, new GroupedDataListener<HmResResult>() {
            @Override
            public void onDataArrived(HmResResult data) {
                if (data == null) {
                    return;
                }
                List<HmResData> detail_list = data.detail_list;
                // Only the first item of the list is used, and only on the home tag; a null or
                // empty list does nothing.
                if (detail_list != null && detail_list.size() != 0) {
                    if (isHomeTag()) {
                        //显示零元购
                        showZeroDlg(detail_list.get(0));
                    }
                }
            }

            @Override
            public String keyInGroup() {
                return "HomeResInfoLoad";
            }
        });

        // Checked once at bind time, so the header layout follows the params passed to this call.
        if (isHomeTag()) {
            mRlTitle.setVisibility(View.VISIBLE);
            mRlTitleView.setVisibility(View.GONE);
            mRefreshLayout.setRefreshHeader(mRefreshHeader);
        } else {
            mRlTitle.setVisibility(View.GONE);
            mRlTitleView.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * 显示零元购
     *
     * @param data 数据
     */
    private void showZeroDlg(HmResData data) {
        // The stored value is the millisecond timestamp written below. If it was written earlier
        // today, isToday is true and nothing happens; an empty value or a timestamp from an
        // earlier day makes the call and overwrites the value with the current time.
        String zero_status = SharedPreferenceUtil.getStringValueFromSP(mContext.get(),
                "zero", "zeroStatus");
        //每天只弹一次
        if (TextUtils.isEmpty(zero_status) || !HomeViewUtil.isToday(Long.valueOf(zero_status))) {
            CC.obtainBuilder("raffleComponent")
                    .setContext(mContext.get())
                    .setActionName("openZeroLottery")
                    .addParam("param", new Gson().toJson(data))
                    .build()
                    .call();
            // Written right after the synchronous call whatever its result, so even a call that
            // fails counts as today's showing.
            SharedPreferenceUtil.setStringDataIntoSP(mContext.get(), "zero", "zeroStatus", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * 判断页面类型
     *
     * @return
     */
    public boolean isHomeTag() {
        // Same rule as in the bottom-bar manager: true only for parsed params whose mType equals
        // "HomeTag".
        if (mParams == null) {
            return false;
        }

        if (!TextUtils.equals("HomeTag", mParams.mType)) {
            return false;
        }
        return true;
    }

    /**
     * 扫描页面
     */

    private void onScanningView() {
        LwJumpUtil.onUmengEvent(mContext.get(), "home_top_scan", null);
        CC.obtainBuilder("member")
                .setContext(mContext.get())
                .setActionName("requestCameraPermission")
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // A missing data item returns early, and data that is not JSON ends in the
                        // JSONException catch; either way the scanner is not opened.
                        String data = result.getDataItem("data");
                        if (data == null) {
                            return;
                        }
                        try {
                            JSONObject data_object = new JSONObject(data);
                            // If the isAllowCamera key is missing, null or false, the scanner
                            // stays closed. optBoolean also reads the string "true" as true.
                            if (!data_object.isNull("isAllowCamera")) {
                                boolean isAllowCamera = data_object.optBoolean("isAllowCamera");
                                if (isAllowCamera) {
                                    LwJumpUtil.startScannActivity(mContext.get());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示设置view
     */

    private void showSettingView() {
        // An asynchronous call with no callback, so nothing on this page reacts to its result.
        CC.obtainBuilder("member")
                .setContext(mContext.get())
                .setActionName("settingNetWork")
                .build()
                .callAsync();
    }

    /**
     * Looks the id up under the root view, with T fixed by the caller's assignment.
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }
}
