/*
 * Sets up the record screen: a back button, a tab indicator and a ViewPager whose pages come from
 * BoxRecordTabApt. The tab titles come from a string array resource and go to both the pager
 * adapter and the title adapter, so the indicator and the pages stay in step. bindView wires
 * everything together and may jump to a starting tab taken from the JSON parameters; setVpPos
 * later switches tabs and broadcasts a refresh event. The activity must already have its views
 * inflated when this object is built.
 */
package com.draterio.app.boxorder.record.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.card.apt.BoxTabTitleApt;
import com.draterio.app.boxorder.record.BoxRecordAvy;
import com.draterio.app.boxorder.record.parm.BoxOrderPrm;
import com.draterio.app.boxorder.record.parm.BoxRefreshData;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class BoxRecordUi {

    /**
     * Every use calls get() without a check, so calls are valid only while the activity is alive
     * and before onDestroy.
     */
    private WeakReference<BoxRecordAvy> mContext;
    private BoxTabTitleApt mTabTitleApt;
    private BoxRecordTabApt mRecordTabApt;
    private List<String> mTitleData;
    private CommonNavigator mCommonNavigator;
    private BoxOrderPrm mOrderPrm;

    private LinearLayout mLlBack;
    private MagicIndicator mIndicator;
    private ViewPager mVpRecord;

    public BoxRecordUi(BoxRecordAvy mAvy) {
        mContext = new WeakReference<>(mAvy);
        initView();
        initListener();
    }

    private void initView() {
        // Arrays.asList gives a fixed-size list backed by the array; both adapters receive this
        // same list.
        mTitleData = Arrays.asList(mContext.get().getResources().getStringArray(R.array.box_record_tab));

        mLlBack = (LinearLayout) mContext.get().findViewById(R.id.ll_back);
        mIndicator = (MagicIndicator) mContext.get().findViewById(R.id.vi_indicator);
        mVpRecord = (ViewPager) mContext.get().findViewById(R.id.vp_record);
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mContext.get().finish();
            }
        });
    }

    public void bindView(String gsonParm){
        // An empty parameter keeps the previously parsed mOrderPrm, so its last tab position is
        // reused.
        if(!TextUtils.isEmpty(gsonParm)){
            Gson gson = new Gson();
            mOrderPrm = gson.fromJson(gsonParm, BoxOrderPrm.class);
        }
        // The adapters and navigator are created once and reused; repeated calls only attach them
        // again.
        if (mRecordTabApt == null) {
            mRecordTabApt = new BoxRecordTabApt(mContext.get().getSupportFragmentManager());
        }
        mRecordTabApt.setTableInfo(mTitleData);

        if (mTabTitleApt == null) {
            mTabTitleApt = new BoxTabTitleApt(mContext.get());
            mTabTitleApt.setTableInfo(mTitleData);
            mTabTitleApt.setOnTitleClick(new BoxTabTitleApt.OnTitleClickListener() {
                @Override
                public void onClick(int position) {
                    if (mVpRecord != null) {
                        mVpRecord.setCurrentItem(position);
                    }
                }
            });
        }

        if (mCommonNavigator == null) {
            mCommonNavigator = new CommonNavigator(mContext.get());
        }

        mVpRecord.setAdapter(mRecordTabApt);
        // Keeps one page on each side of the current one alive.
        mVpRecord.setOffscreenPageLimit(1);
        // Adjust mode spreads the titles across the indicator's width instead of scrolling them.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(mTabTitleApt);
        mIndicator.setNavigator(mCommonNavigator);
        // Links the indicator to the pager so swiping pages moves the indicator; title taps move
        // the pager through the listener above.
        ViewPagerHelper.bind(mIndicator, mVpRecord);

        if(mOrderPrm != null){
            // mOneTabPos is a page index; e.g. 1 opens the second tab, the receipt page built with
            // status "2".
            mVpRecord.setCurrentItem(mOrderPrm.mOneTabPos);
        }
    }
    /**
     * 定向刷新tab
     */
    public void setVpPos(String gsonParm) {
        if(!TextUtils.isEmpty(gsonParm)){
            Gson gson = new Gson();
            mOrderPrm = gson.fromJson(gsonParm, BoxOrderPrm.class);
        }
        if(mOrderPrm != null){
            mVpRecord.setCurrentItem(mOrderPrm.mOneTabPos);
            // The event is posted only when a tab position is known; subscribers on the default
            // EventBus receive a new BoxRefreshData.
            EventBus.getDefault().post(new BoxRefreshData());
        }
    }

    public void onDestroy(){
        // After this, no method that reads mContext may run, including the back button's listener.
        mContext = null;
    }
}
