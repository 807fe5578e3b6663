/*
 * Shows a flash-sale home screen: a banner of ad images, a collapsing header whose title bar fades
 * to white as the user scrolls, and a tab strip with one ViewPager page per sale session. On
 * create it registers with EventBus, builds SpikeHomePresenter and asks it for the session list
 * and the banner data. The presenter answers through returnDataList and returnBannerList, which
 * fill mList and mBannerList and then build the tabs or start the banner. Cart count updates
 * arrive as UpdateCartEvent posts and set the badge until onDestroy drops the EventBus
 * registration.
 */
package com.draterio.app.spike.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.draterio.app.banner.Banner
import com.draterio.app.lib.widget.bean.adverist.AdResData
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.spike.R
import com.draterio.app.spike.adapter.SpikeHomeVpAdapter
import com.draterio.app.spike.entity.SpikeEntity
import com.draterio.app.spike.entity.UpdateCartEvent
import com.draterio.app.spike.presenter.SpikeHomePresenter
import com.draterio.app.spike.util.Util
import com.draterio.app.spike.view.SpikeHomeView
import com.draterio.app.spike.widget.HmImageLoader
import com.draterio.app.util.ColorUtil

import kotlinx.android.synthetic.main.activity_spike_layout.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import androidx.appcompat.app.AppCompatActivity

import kotlin.math.abs

/**
 * Implements SpikeHomeView so the presenter can hand its results back to this screen.
 */
class SpikeHomeActivity : AppCompatActivity(),SpikeHomeView {
    /**
     * Created in initPst and null before that, so the safe calls in initData would do nothing if
     * initData ran first.
     */
    var mPresenter: SpikeHomePresenter? = null
    private var vpAdapter: SpikeHomeVpAdapter?=null
    /**
     * Scroll fraction at or above which the header counts as fully collapsed and is drawn solid
     * white.
     */
    private val KEY_TRANSPARENCY = 1f
    /**
     * Sessions shown as tabs, read by index in the navigator adapter; it must be filled before
     * initIndicator runs because getCount returns its size.
     */
    var mList: ArrayList<SpikeEntity> = ArrayList()
    /**
     * Image URLs given to the banner, in the order the presenter returned them.
     */
    private var mBannerList: ArrayList<String> = ArrayList()
    /**
     * Runs on the main thread because it changes the badge view; events arrive only between the
     * register call in onCreate and the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateShopCartEvent(event: UpdateCartEvent) {
        // A null or empty number hides the badge; any other string is shown as it is, so "0" is
        // still displayed.
        if (event.number == null || event.number!!.isEmpty()) {
            tv_red.visibility = View.GONE
        } else {
            tv_red.visibility = View.VISIBLE
            tv_red.text = event.number
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of the synthetic view properties, which look up their views in
        // this layout.
        setContentView(R.layout.activity_spike_layout)
        EventBus.getDefault().register(this)
        LwUMPushUtil.onAppStart(this)
        // initPst runs before initData, which needs the presenter; initListener runs last and
        // attaches the scroll and click handlers.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = SpikeHomePresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Uses the same page name as onPause, so each visible period is reported as a start and
        // end pair.
        LwUMPushUtil.onResumePageStart(this, "限时秒杀")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "限时秒杀")
    }

    fun initView() {
        // Lets the header image draw behind a transparent status bar.
        LwStatusBarUtil.setTransparentForImageView(this, null)
        LwStatusBarUtil.setLightMode(this)//状态栏文字变成黑色
    }

    fun initData() {
        LwUMPushUtil.onUmengEvent(this,"seckill_page",null)
        // The results come back through returnDataList and returnBannerList, not as return values.
        mPresenter?.getListData()
        mPresenter?.loadBannerData()
    }

    private fun initIndicator() {
        // Builds the pager and the tab strip from mList; it is called from returnDataList once the
        // list is filled.
        vpAdapter = SpikeHomeVpAdapter(mList, supportFragmentManager)
        vp.adapter = vpAdapter
        // Keeps one page on each side of the current one alive.
        vp.offscreenPageLimit = 1
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mList.size
            }

            override fun getTitleView(
                context: Context?,
                index: Int
            ): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(this@SpikeHomeActivity)
                commonPagerTitleView.setContentView(R.layout.spike_tab_view)
                val iv_ta = commonPagerTitleView.findViewById<ImageView>(R.id.tab_iv)
                val tv_time = commonPagerTitleView.findViewById<TextView>(R.id.tv_time)
                val tv_state = commonPagerTitleView.findViewById<TextView>(R.id.tv_state)
                val ll_layout = commonPagerTitleView.findViewById<LinearLayout>(R.id.ll_layout)
                // Status "0" shows only an icon; "1", "2" and "3" show the start hour from
                // sort_date_on_hour with a status label; any other value leaves the layout's
                // default visibility.
                if (TextUtils.equals(mList[index].sort_date_status, "0")) {
                    iv_ta.visibility = View.VISIBLE
                    ll_layout.visibility = View.GONE
                    iv_ta.setImageDrawable(ContextCompat.getDrawable(this@SpikeHomeActivity, R.mipmap.spike_shoping_selected))
                } else if (TextUtils.equals(mList[index].sort_date_status, "1")) {
                    iv_ta.visibility = View.GONE
                    ll_layout.visibility = View.VISIBLE
                    tv_time.text=Util.ChangeHourMin(mList[index].sort_date_on_hour)
                    tv_state.text = "抢购中"
                } else if (TextUtils.equals(mList[index].sort_date_status, "2")) {
                    iv_ta.visibility = View.GONE
                    ll_layout.visibility = View.VISIBLE
                    tv_time.text=Util.ChangeHourMin(mList[index].sort_date_on_hour)
                    tv_state.text = "即将开始"
                }else if (TextUtils.equals(mList[index].sort_date_status, "3")) {
                    iv_ta.visibility = View.GONE
                    ll_layout.visibility = View.VISIBLE
                    tv_time.text=Util.ChangeHourMin(mList[index].sort_date_on_hour)
                    tv_state.text = "明日预告"
                }
                    // The listener captures this tab's index and views, so each tab restyles only
                    // itself when the selection moves; a status "0" tab swaps between the selected
                    // and unselected icons, and the other tabs change their text colors and label
                    // background.
                    commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(position: Int, totalCount: Int) {
                            if (TextUtils.equals(mList[index].sort_date_status, "0")) {
                                iv_ta.visibility = View.VISIBLE
                                ll_layout.visibility = View.GONE
                                iv_ta.setImageDrawable(ContextCompat.getDrawable(this@SpikeHomeActivity, R.mipmap.spike_shoping_selected))
                            } else {
                                iv_ta.visibility = View.GONE
                                ll_layout.visibility = View.VISIBLE
                                tv_time.setTextColor(ContextCompat.getColor(this@SpikeHomeActivity, R.color.c_F5341F))
                                tv_state.setTextColor(ContextCompat.getColor(this@SpikeHomeActivity, R.color.white))
                                tv_state.setBackgroundResource(R.drawable.spike_tab_select_bg)
                            }
                        }

                        // Partial swipe progress is ignored; the styling changes only on full
                        // selection changes.
                        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        }

                        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        }

                        override fun onDeselected(position: Int, totalCount: Int) {
                            if (TextUtils.equals(mList[index].sort_date_status, "0")) {
                                iv_ta.visibility = View.VISIBLE
                                ll_layout.visibility = View.GONE
                                iv_ta.setImageDrawable(ContextCompat.getDrawable(this@SpikeHomeActivity, R.mipmap.spike_shoping_unselect))
                            } else {
                                iv_ta.visibility = View.GONE
                                ll_layout.visibility = View.VISIBLE
                                tv_time.setTextColor(ContextCompat.getColor(this@SpikeHomeActivity, R.color.color_333333))
                                tv_state.setTextColor(ContextCompat.getColor(this@SpikeHomeActivity, R.color.color_999999))
                                tv_state.setBackgroundResource(R.drawable.spike_tab_unselect_bg)
                            }
                        }
                    }
                // Tapping a tab moves the pager, which then triggers onSelected and onDeselected
                // through the binding below.
                commonPagerTitleView.setOnClickListener { vp.currentItem = index }
                return commonPagerTitleView
            }


            override fun getIndicator(context: Context?): IPagerIndicator? {
                // No underline indicator is drawn; the selection is shown only by restyling the
                // title views.
                return null
            }
        }
        commonNavigator.isAdjustMode = true
        magic_indicator.navigator = commonNavigator
        // Forwards the pager's scroll and page selection to the indicator, and this is what drives
        // the title listeners.
        ViewPagerHelper.bind(magic_indicator, vp)
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        // verticalOffset is 0 when the header is fully expanded and falls to minus
        // totalScrollRange when it is collapsed.
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset: Float = 1.0f * verticalOffset
            // Example: with totalScrollRange 300 and verticalOffset -150, percent is 0.5, so the
            // title is half opaque and the bar color comes from 0.5 between transparent and white;
            // at -300 percent reaches 1.0 and the solid-white branch runs.
            val totalScrollRange = appBarLayout.totalScrollRange
            // 变化率
            val percent = abs(abs(offset / totalScrollRange))

            // 设置透明度
            if(verticalOffset >(totalScrollRange/2)){
                tv_title.alpha = percent
            }else{
                tv_title.alpha = percent
            }

            // When fully collapsed, the tab strip loses its rounded corners and the back icon
            // switches to the dark version so it shows on white; otherwise the corners are 12 and
            // the white icon is used over the image.
            if (percent >= KEY_TRANSPARENCY) {
                //修改成黑色
                rl_tab.getDelegate().setCornerRadius(0);
                iv_back.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.br_back))
                title_view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
                ll_tab_layout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_FFFFFF
                    )
                )
            } else {
                //修改成白色
                rl_tab.getDelegate().setCornerRadius(12);
                iv_back.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.br_back_white))
                title_view.setBackgroundColor(
                    ColorUtil.getNewColorByStartEndColor(
                        this,
                        percent,
                        R.color.transparent,
                        R.color.color_FFFFFF
                    )
                )
                // The tab strip stays transparent until the header is fully collapsed, so it does
                // not fade in the way the title bar does.
                ll_tab_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            }
        })

        /**
         * 点击购物车
         */
        rl_shop.setOnClickListener {
            LwJumpUtil.startAppShopLogin(this);
        }
    }

    /**
     * The parameter mList hides the field of the same name; here it means the ad list.
     */
    override fun returnBannerList(mList: List<AdResData>?) {
        if(!mList.isNullOrEmpty()){
            var size=mList.size
            // Covers each index from 0 to size-1; each ad's detail image URL becomes one banner
            // image and is appended to whatever the list already holds.
            for( j in 0..(size-1)){
                mBannerList.add(mList[j].advertisement_detail_img_url)
            }
        }
        // Runs even when no ads came back, so the banner then starts with an empty image list;
        // taps do nothing because the listener is empty.
        banner.setImages(mBannerList)
            .setImageLoader(HmImageLoader())
            .setOnBannerListener {
            }.start()
    }

    override fun returnDataList(list: ArrayList<SpikeEntity>) {
        // An empty result hides the tabs and the pager and shows the empty-state image and text;
        // initIndicator is not called in that case, so vp gets no adapter.
        if(list.isEmpty()){
            magic_indicator.visibility=View.GONE
            vp.visibility=View.GONE
            iv_hot.visibility=View.VISIBLE
            tv_empty.visibility=View.VISIBLE
        }else{
            magic_indicator.visibility=View.VISIBLE
            vp.visibility=View.VISIBLE
            iv_hot.visibility=View.GONE
            tv_empty.visibility=View.GONE
            // Sessions are added to mList before initIndicator so that getCount and the pager
            // adapter see them.
            this.mList.addAll(list)
            initIndicator()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
