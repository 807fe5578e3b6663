/*
 * Drives the blind-box list screen: finds the title bar, tab indicator and view pager in the
 * activity, then builds tabs once product classes arrive. preLoad starts OmPdtLeveeLoad through
 * PreLoader and returns an id; bindView takes that id to listen for the result, which setLeveeTab
 * turns into pager pages and tab titles. The activity is held weakly, and onDestroy drops the
 * reference.
 */
package com.draterio.app.boxorder.product.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.card.apt.BoxTabPicApt;
import com.draterio.app.boxorder.data.BoxProductResult;
import com.draterio.app.boxorder.product.BoxProductAvy;
import com.draterio.app.boxorder.product.load.OmPdtLeveeLoad;

import java.lang.ref.WeakReference;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BoxProductUi {

    //页面跟标签id
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private MagicIndicator mIndicator;

    private ViewPager mVpRecord;
    private BoxProductTabApt mRecordTabApt;
    private BoxTabPicApt mTabTitleApt;
    private CommonNavigator mCommonNavigator;

    /**
     * Weak so this helper does not keep the activity alive; every view lookup and the fragment
     * manager come through it.
     */
    private WeakReference<BoxProductAvy> mContext;

    public BoxProductUi(BoxProductAvy context) {
        this.mContext = new WeakReference<>(context);
        initView();
        initListener();
    }

    public static int preLoad() {
        OmPdtLeveeLoad loader = new OmPdtLeveeLoad();
        // Returns PreLoader's id for this load, which the caller later passes to bindView.
        return PreLoader.preLoad(loader);
    }

    private void initView() {
        mLlBack = mContext.get().findViewById(R.id.ll_back);
        mTvTitle = mContext.get().findViewById(R.id.tv_title);
        mTvTitle.setText("盲盒列表");
        mIndicator = mContext.get().findViewById(R.id.vi_indicator);
        mVpRecord = mContext.get().findViewById(R.id.vp_record);
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mContext.get().finish();
            }
        });
    }

    public void bindView(int showIndex) {
        // The listener's key must equal OmPdtLeveeLoad's keyInGroup for this group to deliver its
        // data.
        PreLoader.listenData(showIndex, new GroupedDataListener<BoxProductResult>() {
            @Override
            public String keyInGroup() {
                return OmPdtLeveeLoad.OM_PDT_LEVEE_LOAD;
            }

            @Override
            public void onDataArrived(BoxProductResult data) {
                setLeveeTab(data);
            }
        });
    }

    public void setLeveeTab(BoxProductResult result) {
        // A null or empty result leaves the pager and tabs as they are.
        if(result == null || result.records == null || result.records.size() <= 0) {
            return;
        }
        // Adapters and navigator are created once and reused; the pager adapter gets the new
        // records on every call, while the title adapter keeps the records from the call that
        // created it.
        if (mRecordTabApt == null) {
            mRecordTabApt = new BoxProductTabApt(mContext.get().getSupportFragmentManager());
        }
        mRecordTabApt.setTableInfo(result.records);
        if (mTabTitleApt == null) {
            mTabTitleApt = new BoxTabPicApt(mContext.get());
            mTabTitleApt.setTableInfo(result.records);
            mTabTitleApt.setOnTitleClick(new BoxTabPicApt.OnTitleClickListener() {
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
        mCommonNavigator.setAdapter(mTabTitleApt);
        mIndicator.setNavigator(mCommonNavigator);
        // Linking indicator and pager makes swipes move the indicator; title taps move the pager
        // through the click listener set above.
        ViewPagerHelper.bind(mIndicator, mVpRecord);
    }

    public void onDestroy() {
        mContext = null;
    }
}
