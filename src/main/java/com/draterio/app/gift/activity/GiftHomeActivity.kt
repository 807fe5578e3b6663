/*
 * Builds the gift home screen: a banner carousel and a row of category tabs over a ViewPager, plus
 * buttons that open other gift screens. initView only asks GiftHomePresenter for banner and tab
 * data, and the presenter answers through returnBannerList and returnTabList, which fill the
 * views. initListener wires the back, gift manager, gift list and select_type buttons. The gift
 * manager entry first requires a login through the CC login component when MemberInfoUtil reports
 * no login. onResume and onPause report page start and end under the same page name string.
 */
package com.draterio.app.gift.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.banner.Transformer
import com.draterio.app.banner.listener.OnBannerListener
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.GiftHomeVpAdapter
import com.draterio.app.gift.entity.BannerEntity
import com.draterio.app.gift.entity.OneLevelLabelEntity
import com.draterio.app.gift.presenter.GiftHomePresenter
import com.draterio.app.gift.view.GiftHomeView
import com.draterio.app.gift.widget.HomeImageLoader
import com.draterio.app.gift.widget.SimpleTransitionPagerTitleView
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.util.UnitUtil

import kotlinx.android.synthetic.main.activity_gift_home.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class GiftHomeActivity : MvpActivity<GiftHomeView, GiftHomePresenter>(), GiftHomeView {

    private var vpAdapter: GiftHomeVpAdapter? = null

    override fun createPresenter(): GiftHomePresenter {
        return GiftHomePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this,"礼物广场")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"礼物广场")
    }

    /**
     * Only triggers the two presenter requests; the banner and the tabs are built later, in the
     * return callbacks.
     */
    fun initView(){
        presenter.getBannerData()
        presenter.getTabList()
    }

    private fun initListener() {
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        card_gift_manager.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A logged-out user goes through the login component first. Its result arrives on
                // the main thread, and GiftManagerActivity opens only when the login succeeds, so
                // a cancelled or failed login leaves the user on this screen.
                if (!MemberInfoUtil.isLogin()) {
                    CC.obtainBuilder("loginComponent")
                            .setContext(this@GiftHomeActivity)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(object : IComponentCallback{
                                override fun onResult(cc: CC?, result: CCResult) {
                                    if(result.isSuccess) {

                                        val intent = Intent(this@GiftHomeActivity, GiftManagerActivity::class.java)
                                        this@GiftHomeActivity.startActivity(intent)
                                    }
                                }
                            })
                } else {
                    val intent = Intent(this@GiftHomeActivity, GiftManagerActivity::class.java)
                    this@GiftHomeActivity.startActivity(intent)
                }
            }
        })

        card_gift_list.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@GiftHomeActivity, GiftListActivity::class.java)
                this@GiftHomeActivity.startActivity(intent)
            }
        })

        select_type.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Calls the OnlineMallGiftInfo action of another component asynchronously, without
                // waiting for or handling a result.
                CC.obtainBuilder("OnlineMallComponent")
                        .setContext(this@GiftHomeActivity)
                        .setActionName("OnlineMallGiftInfo")
                        .build()
                        .callAsync()
            }
        })
    }

    override fun returnBannerList(mList: ArrayList<BannerEntity>?) {
        // A null or empty list hides the banner. Only the first banner entity is used; if its
        // detail list is null or empty the banner is hidden.
        if(mList == null || mList.isEmpty() || mList[0].detail_list.isNullOrEmpty()){
            banner.visibility = View.GONE
            return
        }

        // mList is non-null and non-empty below.
        val urls = arrayListOf<String>()
        banner.visibility = View.VISIBLE

        // urls is filled in detail_list order, so a banner position equals a detail_list index; a
        // null entry or a null image URL throws here because of the non-null assertions.
        for (entity in mList[0].detail_list!!){
            urls.add(entity!!.advertisement_detail_img_url!!)
        }
        // Sets a page margin of 20, three offscreen pages, a 180 dp page height, and margins of 23
        // dp on each side and 10 dp on top, with each dp value converted to pixels by
        // UnitUtil.dip2px.
        banner?.setPageMargin(20)
                ?.setOffscreenPageLimit(3)
                ?.setViewPageHeight(UnitUtil.dip2px(180f))
                ?.setViewPageMargin(UnitUtil.dip2px(23f), UnitUtil.dip2px(10f),
                UnitUtil.dip2px(23f), UnitUtil.dip2px(0f))
                ?.setImages(urls)?.setImageLoader(HomeImageLoader())
                ?.setBannerAnimation(Transformer.ScaleIn)
                ?.setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position : Int) {
                        // A click looks up the entity at the same position. For example, tapping
                        // the third banner uses detail_list[2], and nothing happens if its
                        // advertisement_detail_type is null.
                        if (mList[0].detail_list!![position]!!.
                                        advertisement_detail_type != null && urls != null){
                            LwJumpUtil.startLinkType(this@GiftHomeActivity,
                                    mList[0].detail_list!![position]!!.advertisement_detail_type,
                                    mList[0].detail_list!![position]!!.advertisement_detail_url )
                        }

                    }
                })
                ?.start()
    }

    override  fun returnTabList( list: ArrayList<OneLevelLabelEntity>) {
        // A locally built entity with a fixed title is inserted at index 0 of the received list
        // itself. Four categories from the presenter therefore become five tabs and five pages,
        // with the inserted one first.
        val oneLevelLabelEntity = OneLevelLabelEntity()
        oneLevelLabelEntity.cat_name = "推荐"
        list.add(0,oneLevelLabelEntity)
        // The adapter and the navigator share this list, so a tab index and a page index refer to
        // the same entry.
        vpAdapter = GiftHomeVpAdapter(list,supportFragmentManager)
        viewpager.adapter = vpAdapter
        // Keeps one page on each side of the current page alive.
        viewpager.offscreenPageLimit = 1;

        magic_indicator.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = SimpleTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 16.0), 0, UIUtil.dip2px(context, 16.0), 0)
                // Each title shows the cat_name of the entry at its index, including the inserted
                // first entry.
                simplePagerTitleView.setText(list[index].cat_name)
                simplePagerTitleView.setTextSize(15F)
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF444444"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF000000"))
                // Tapping a title moves the pager to that index; ViewPagerHelper.bind covers the
                // reverse, moving the title selection when the page is swiped.
                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewpager.currentItem = index
                    }
                })

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null draws no indicator under the titles, so only the title colors
                // mark the selected tab.
                return null
            }
        }
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, viewpager)
    }

}
