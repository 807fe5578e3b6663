/*
 * Builds the mall home screen: a row of category tabs bound to a ViewPager of category pages.
 * lazyLoadData and the error view's refresh both show a loading dialog and request the category
 * list from the view model. The observer in createObserver closes the dialog, then either builds
 * the tabs through initIndicator or shows a timeout error when the list is empty. Both adapters
 * are created once and keep the first category list they receive. The navigator is recreated
 * whenever it is not attached to the current indicator. The page view and each page selection are
 * reported through TraceUtil.
 */
package com.draterio.app.onlinemall.home.fragment

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingAlertDialog
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.onlinemall.R
import com.draterio.app.onlinemall.home.entity.MallHomeTableEntity
import com.draterio.app.onlinemall.home.tab.OmFgtHomeAdapter
import com.draterio.app.onlinemall.home.tab.OmTitleHomeAdapter
import com.draterio.app.onlinemall.utils.OmViewUtils
import com.draterio.app.util.track.TraceUtil

import kotlinx.android.synthetic.main.fragment_onlinemall_home.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import unnamed.OnlineMallViewModel

/**
 * 商城首页
 */
class OnlineMallHomeFragment : BaseVmFragment<OnlineMallViewModel>() {

    /**
     * Updated by title clicks in initIndicator.
     */
    private var tabPosition = 0
    private var mCommonNavigator: CommonNavigator? = null
    private var mFragmentAdapter: OmFgtHomeAdapter? = null
    private var mTableAdapter: OmTitleHomeAdapter? = null
    private var loadingDiaLog: LoadingAlertDialog? = null
    /**
     * Stays an empty string unless the "activityId" argument is present.
     */
    var activityId: String? = ""

    override fun layoutId(): Int {
        return R.layout.fragment_onlinemall_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (arguments?.getString("activityId") != null) {
            activityId = arguments?.getString("activityId")
        }
        initViewListener()
        TraceUtil.scPageView("商城页")
    }

    fun initViewListener() {
        // Hides the error view before retrying. The result arrives through the observer registered
        // in createObserver.
        error_layout.setOnNetRefresh {
            error_layout.visibility = View.GONE
            showLoadingDiaLog()
            mViewModel.getGoodTypeList()
        }

//        搜索 
        rl_search.setOnClickListener {
            OmViewUtils.openSearchView(activity,"","")
        }

        im_levee.setOnClickListener {
            LwJumpUtil.startOnlineMall(activity)
        }

        iv_order_center.setOnClickListener {
            // Opening the order center requires a login; otherwise the login screen opens.
            if (MemberInfoUtil.isLogin()) {
                LwJumpUtil.startOrderCenter(activity)
            } else {
                LwJumpUtil.startLogin(activity)
            }
        }

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Tracking uses 1-based positions, so page 0 is reported as "1".
                val strPosition = "${position + 1}"
                // Category id and name come from the fragment adapter's tableInfo at the selected
                // index. This relies on initIndicator having set that adapter before pages can be
                // selected.
                TraceUtil.scClick(
                    "一级导航", strPosition, "",
                    mFragmentAdapter?.tableInfo!![position].cat_id,
                    mFragmentAdapter?.tableInfo!![position].cat_name
                )
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * Sends the same request as the error-view refresh.
     */
    override fun lazyLoadData() {
        showLoadingDiaLog()
        mViewModel.getGoodTypeList()
    }

    override fun createObserver() {
        mViewModel.getGoodTypeData().observe(viewLifecycleOwner) {
            // The dialog closes on every emission, whether the list is empty or not.
            dismissLoadingDiaLog()

            // A null or empty category list counts as a failure and shows the timeout error.
            if (!mViewModel.getGoodTypeData().value!!.categorys.isNullOrEmpty()) {
                initIndicator(mViewModel.getGoodTypeData().value!!.categorys)
            } else {
                error_layout.onTimeoutError()
            }
        }
    }

    /**
     * 顶部标签显示与适配器，ViewPager赋值
     */
    fun initIndicator(categorys: List<MallHomeTableEntity>) {
        // tab fragment
        if (mFragmentAdapter == null) {
            // Created only on the first call. A later emission with different categories does not
            // update either adapter's table info.
            mFragmentAdapter = OmFgtHomeAdapter(childFragmentManager)
            mFragmentAdapter?.setTableInfo(categorys)
        }

        //tab tilte
        if (mTableAdapter == null) {
            mTableAdapter = OmTitleHomeAdapter(context)
            mTableAdapter?.setTableInfo(categorys)
            // A title click switches the page. The binding made by ViewPagerHelper.bind keeps the
            // tab highlight in step with the page.
            mTableAdapter!!.setOnTitleClick { position ->
                tabPosition = position
                vp.setCurrentItem(position)
            }
        }

        // 顶部tab
        if (mCommonNavigator == null || mCommonNavigator?.parent !== indicator) {
            // A new navigator is made when none exists or when its parent is not the current
            // indicator view.
            mCommonNavigator = CommonNavigator(context)
        }

        vp.adapter = mFragmentAdapter
        mCommonNavigator?.setAdjustMode(false)
        mCommonNavigator?.adapter = mTableAdapter
        indicator.navigator = mCommonNavigator
        // Forwards ViewPager scroll and selection events to the indicator, so swipes move the tab
        // highlight.
        ViewPagerHelper.bind(indicator, vp)
        // Every rebuild resets to the first category.
        vp.setCurrentItem(0)
        // Keeps two pages on each side of the current one alive.
        vp.offscreenPageLimit = 2
    }

    /**
     * 显示界面加载动画
     */
    private fun showLoadingDiaLog() {
        if (loadingDiaLog == null) {
            // Created lazily. dismissLoadingDiaLog clears it, so the next show builds a fresh
            // dialog.
            loadingDiaLog = LoadingAlertDialog(requireActivity(), false)
        }
        loadingDiaLog?.show()
    }

    /**
     * 关闭界面加载动画
     */
    private fun dismissLoadingDiaLog() {
        if (loadingDiaLog != null) {
            loadingDiaLog?.dismiss()
            // Dropping the reference makes the next showLoadingDiaLog create a new dialog.
            loadingDiaLog = null
        }
    }

    /**
     * The base-class loading hooks do nothing here; loading feedback comes only from the private
     * dialog methods.
     */
    override fun dismissLoading() {}

    override fun showLoading(message: String) {}
}
