/*
 * Builds the community recommendation home screen: a tab strip over a ViewPager of tag pages, plus
 * a top image, a bottom image and an ad carousel. onViewCreated runs its steps in a fixed order:
 * it creates the presenter, builds the strip and the tab editor popup, seeds the tab list and
 * pager adapter, and only then starts the presenter's loads. The presenter replies through the
 * RecommendHomeView callbacks. The tag callback fills tabTitles and othreTitles, which the
 * navigator, the pager adapter and the popup all share, then notifies the strip and pager. Each ad
 * callback shows its view only when it receives usable entries.
 */
package com.draterio.app.recommend.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.draterio.app.lib.widget.bean.adverist.AdResData
import com.draterio.app.lib.widget.bean.adverist.AdResResult
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.vp.RecommendHomeVpAdapter
import com.draterio.app.recommend.constract.RecommendHomeViewPresenter
import com.draterio.app.recommend.constract.view.RecommendHomeView
import com.draterio.app.recommend.entity.ReTagListBean
import com.draterio.app.recommend.entity.ReTagListResult
import com.draterio.app.recommend.popup.RecommendTabEditorPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView
import com.draterio.app.recommend.widget.banner.KlBannerAdapter
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.GoodsFromPageData
import com.lxj.xpopup.XPopup
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.fragment_recommend_home.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Fragment that acts as the presenter's view and owns the tab lists that the strip, the pager and
 * the editor popup all work from.
 */
class RecommendHomeFragment : Fragment(), RecommendHomeView {
    var commonNavigator: CommonNavigator? = null
    /**
     * Tabs shown in the strip and pager, in display order: the two fixed tabs from initTabs, then
     * the server's selected tags. Other objects hold this same instance, so it is only cleared and
     * refilled, never reassigned.
     */
    var tabTitles: ArrayList<ReTagListBean> = ArrayList()
    /**
     * Tags not currently shown, filled from unselected server records and handed to the popup
     * together with tabTitles.
     */
    var othreTitles: ArrayList<ReTagListBean> = ArrayList()
    var vpAdapter: RecommendHomeVpAdapter? = null
    var mPresenter: RecommendHomeViewPresenter? = null
    var tabPop: RecommendTabEditorPopup? = null

    //广告多页展示
    var urls: MutableList<AdResData> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPst()
        initView()
        initTabs()
        initData()
        initListener()
        // Records a page-view tracking event naming the community page and the recommend tab.
        TraceUtil.sqPageView("社区页", "推荐")
    }

    private fun initPst(){
        mPresenter = RecommendHomeViewPresenter(this)
    }

    private fun initView() {
        commonNavigator = CommonNavigator(context)
        // Every call reads tabTitles directly, so a notifyDataSetChanged after any change to the
        // list is enough to rebuild the strip.
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simple = SimpleTransitionPagerTitleView(context)
                simple.setPadding(UIUtil.dip2px(context, 10.0), 0, UIUtil.dip2px(context, 10.0), 0)
                simple.text = tabTitles[index].label_name
                simple.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_15))//简洁炫酷的渐变过渡滑动
                simple.normalColor = Color.parseColor("#FF999999")
                simple.selectedColor = Color.parseColor("#FF333333")
                // A tap on a title moves the pager, and the binding below carries swipes back to
                // the strip.
                simple.setOnClickListener { vp.currentItem = index }
                return simple
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                // Draws a fixed-width yellow bar, 10dp by 3dp with 1.5dp corners, offset 5.5dp on
                // the vertical axis.
                val indicator = LinePagerIndicator(context);
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 5.5).toFloat()
                indicator.setColors(Color.parseColor("#ffe100"));
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Pager scroll events drive the indicator, although vp gets its adapter only later, in
        // initTabs.
        ViewPagerHelper.bind(magic_indicator, vp)
        // The popup receives the fragment's own lists rather than copies, so its edits show up
        // without re-passing data.
        tabPop = RecommendTabEditorPopup(requireActivity(), tabTitles, othreTitles) {
            // The popup edits tabTitles and othreTitles in place, so the saved list, the navigator
            // and the pager (which copies tabTitles when notified) all read the same edited list.
            mPresenter?.saveTagViewList(tabTitles)
            commonNavigator?.notifyDataSetChanged()
            vpAdapter?.notifyDataSetChanged()
            // Clamps the position returned by the popup when tabs were removed. For example, with
            // 3 tabs left and it = 5, the pager goes to index 2.
            if (it > (tabTitles.size) - 1) {
                vp.currentItem = tabTitles.size - 1
            }else{
                vp.currentItem = it
            }
        }
    }

    fun initTabs() {
        // Both lists are cleared first so the two fixed tabs always lead. This runs before
        // initData, so server tags are appended after them.
        tabTitles.clear()
        othreTitles.clear()
        var bean1 = ReTagListBean()
        bean1.label_name = "热门"
        tabTitles.add(bean1)
        var bean2 = ReTagListBean()
        bean2.label_name = "最新"
        tabTitles.add(bean2)

        vpAdapter = RecommendHomeVpAdapter(tabTitles, childFragmentManager)
        vp.adapter = vpAdapter
        // Keeps one page on each side of the current one alive.
        vp.offscreenPageLimit = 1
        vp.currentItem = 0
        commonNavigator?.notifyDataSetChanged()
        vpAdapter?.notifyDataSetChanged()
    }

    private fun initData(){
        // Starts four separate requests. Each answer comes back through its own callback below and
        // fills only its own part of the screen.
        mPresenter?.getTagListData()
        mPresenter?.loadBannerData()
        mPresenter?.loadBottomPicData()
        mPresenter?.loadTopPicData()
    }

    private fun initListener(){
        tab_show.setOnClickListener {
            // Tells the popup which tab is active; the position its callback later returns goes
            // through the clamp in initView.
            tabPop?.setTabPosition(vp.currentItem)
            // Opens the popup anchored to the app bar, with drag enabled.
            XPopup.Builder(requireActivity()).atView(app_bar)
                .enableDrag(true)
                .asCustom(tabPop)
                .show()
        }
    }

    override fun returnRagListData(data: ReTagListResult?) {
        // On a null or empty result neither list changes, but the strip and pager are still
        // notified below.
        if (null != data && null != data.data && null != data.data!!.records && data.data!!.records.size > 0){
            // Splits records by their selected flag, keeping server order and appending without
            // clearing. For example, A(selected), B, C(selected) gives tabs [fixed, fixed, A, C]
            // and others [B].
            for (i in 0 until data.data!!.records.size){
                if (data.data!!.records[i].selected){
                    tabTitles.add(data.data!!.records[i])
                }else{
                    othreTitles.add(data.data!!.records[i])
                }
            }
        }
        commonNavigator?.notifyDataSetChanged()
        vpAdapter?.notifyDataSetChanged()
    }

    override fun returnTopPicData(data: ArrayList<AdResResult>?) {
        if (null != data && data.isNotEmpty()){
            // Only the first result's first detail entry is used; any further entries are ignored.
            val detail_list = data[0].detail_list
            if (detail_list != null && detail_list.isNotEmpty()) {
                // Loads a compressed URL sized for iv_top, shows a grey colour while loading and
                // on failure, and fades in over 1000 ms.
                Glide.with(requireActivity())
                    .load(ContentInfoUtils.getCompressionUrl(data[0].detail_list[0].advertisement_detail_img_url,iv_top))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(iv_top)
                // The view becomes visible and clickable only after a usable entry arrives.
                iv_top.visibility = View.VISIBLE
                iv_top.setOnClickListener {
                    // Opens the ad's target by its type and URL, using the banner's context and
                    // two empty strings.
                    LwJumpUtil.startLinkType(
                        banner.context,
                        data[0].detail_list[0].advertisement_detail_type,
                        data[0].detail_list[0].advertisement_detail_url,
                        "",
                        ""
                    )
                }
            }
        }
    }

    /**
     * Same flow as returnTopPicData, applied to iv_bottom.
     */
    override fun returnBottomPicData(data: ArrayList<AdResResult>?) {
        if (null != data && data.isNotEmpty()) {
            val detail_list = data[0].detail_list
            if (detail_list != null && detail_list.isNotEmpty()) {
                Glide.with(requireActivity())
                    .load(ContentInfoUtils.getCompressionUrl(data[0].detail_list[0].advertisement_detail_img_url,iv_bottom))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(iv_bottom)
                iv_bottom.visibility = View.VISIBLE
                iv_bottom.setOnClickListener {
                    LwJumpUtil.startLinkType(
                        banner.context,
                        data[0].detail_list[0].advertisement_detail_type,
                        data[0].detail_list[0].advertisement_detail_url,
                        "",
                        ""
                    )
                }
            }
        }
    }

    override fun returnBannerData(datas: ArrayList<AdResResult>?) {
        // Clearing first makes a repeated callback replace the slides instead of adding to them.
        urls.clear()
        datas?.let {
            // Flattens each result's detail entries into one slide list, skipping null lists and
            // null entries. Results holding 2 and 3 entries give 5 slides.
            for (data in datas) {
                val detailList = data.detail_list ?: continue
                for (resInfo in detailList) {
                    resInfo ?: continue
                    urls.add(resInfo)
                }
            }
        }
        // With no slides, nothing below runs and the banner container keeps its current
        // visibility.
        if (urls.size > 0){
            //设置轮播器的数据、适配器、点击事件
            if (urls.isNotEmpty()){
                rl_ad_banner.visibility = View.VISIBLE
            }else{
                rl_ad_banner.visibility = View.GONE
            }
            // The cast supplies the generic types that setAdapter needs for AdResData slides.
            @Suppress("UNCHECKED_CAST")
            (banner as Banner<AdResData, KlBannerAdapter>).setAdapter(KlBannerAdapter(urls))
                .addBannerLifecycleObserver(viewLifecycleOwner) //添加生命周期观察者
                .setIndicator(CircleIndicator(banner.context))
            // Replaces the CircleIndicator with the layout's own indicator view; false keeps that
            // view from being added inside the banner.
            banner.setIndicator(indicator,false)
            banner.setOnBannerListener { data, position ->
                GoodsFromPageData.setTypeGoodAdv()
                GoodsFromPageData.setFromArea("800033")
                LwJumpUtil.startLinkType(
                    banner.context,
                    urls[position]?.advertisement_detail_type,
                    urls[position]?.advertisement_detail_url,
                    "",
                    ""
                )
            }
            // Styles the dots: yellow selected, grey normal, 4dp high, 10.5dp selected and 6dp
            // normal width, 1.75dp radius.
            indicator.indicatorConfig.let {
                it?.selectedColor = Color.parseColor("#FFE100")
                it?.normalColor = Color.parseColor("#999999")
                it?.height = UIUtil.dip2px(context, 4.0)
                it?.selectedWidth = UIUtil.dip2px(context, 10.5)
                it?.normalWidth = UIUtil.dip2px(context, 6.0)
                it?.radius = UIUtil.dip2px(context, 1.75)
            }
        }
    }
}
