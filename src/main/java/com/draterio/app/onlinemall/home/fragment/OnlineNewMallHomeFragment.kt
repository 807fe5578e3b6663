/*
 * Runs a three-level mall browsing screen: a horizontal strip of top categories, a vertical list
 * of the selected category's subcategories, and a paged goods list sorted by one of five orders.
 * The category tree comes from the view model first and seeds the selection; after that, every
 * change of tab, subcategory or sort ends in setSelectOrderUi. That method resets paging and asks
 * the view model for the first page of goods. The goods observer replaces or extends mGoodsList
 * and sets isScrollEnd once the held count matches the server total. Pulling up past that end
 * moves to the next subcategory or tab, and pulling down at the top moves to the previous one. The
 * cart badge and search hint are refreshed on resume, when the fragment is shown again, and on
 * cart events from EventBus.
 */
package com.draterio.app.onlinemall.home.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingAlertDialog
import com.draterio.app.lib.widget.event.OmFreshCountEvent
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshTopHeader
import com.draterio.app.onlinemall.R
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean
import com.draterio.app.onlinemall.bean.MallTypeParamBean
import com.draterio.app.onlinemall.home.adapter.GoodSecondTabTypeAdapter
import com.draterio.app.onlinemall.home.adapter.GoodTabTypeAdapter
import com.draterio.app.onlinemall.home.adapter.GoodTypeListAdapter
import com.draterio.app.onlinemall.home.entity.MallHomeSecondTabEntity
import com.draterio.app.onlinemall.home.entity.MallHomeTableEntity
import com.draterio.app.onlinemall.home.pop.ShowNewAllTypePopup
import com.draterio.app.onlinemall.utils.OmViewUtils
import com.draterio.app.util.track.TraceUtil
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_onlinemall_new_home.*
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.OnlineNewHomeMallViewModel

/**
 * Keeps the whole selection state (tab index, subcategory index, query, sort, paging flags) in
 * fields, because the pull handlers, the click callbacks and the LiveData observers all read and
 * write the same values.
 */
class OnlineNewMallHomeFragment : BaseVmFragment<OnlineNewHomeMallViewModel>() {

    /**
     * Index into mSecondTabList of the highlighted subcategory. It is reset to 0 whenever the top
     * tab changes, and it moves by one when the user pulls past either end of the goods list.
     */
    private var selectSecondPosition: Int = 0
    /**
     * Index into mTabList of the highlighted top category, used both for the tab strip and for
     * moving to the neighbouring tab from the pull handlers.
     */
    private var selectPosition: Int = 0
    private var isRefreshAdapter: Boolean = true
    private var dataSetChanged: Boolean = false
    private var rwScrollY: Int = 0
    private var mTabAdapter: GoodTabTypeAdapter? = null
    private var secondTabAdapter: GoodSecondTabTypeAdapter? = null
    private var goodsListAdapter: GoodTypeListAdapter? = null
    /**
     * True once the current subcategory's goods are fully held, either because the count reached
     * search_count or because a refresh returned nothing. While it is true, the next pull-up
     * changes category instead of requesting another page.
     */
    private var isScrollEnd: Boolean = false
    /**
     * These three lists are handed to the adapters by reference, so every change to them must be
     * followed by a notify call on the matching adapter.
     */
    private val mTabList: ArrayList<MallHomeTableEntity> = arrayListOf()
    private val mSecondTabList: ArrayList<MallHomeSecondTabEntity> = arrayListOf()
    private val mGoodsList: ArrayList<MallGoodsInfoBean> = arrayListOf()
    /**
     * cateName and catIds together form the query passed to getGoodsList. catIds holds at most one
     * id, and it is left empty when a top tab has no children.
     */
    private var cateName: String = ""
    private val catIds: ArrayList<String> = arrayListOf()
    /**
     * Stops onLoadMore from starting a second request while one is in flight; the goods observer
     * clears it when any result arrives.
     */
    private var isLoadingList: Boolean = false
    private var loadingDiaLog: LoadingAlertDialog? = null
    /**
     * Read by the goods observer when the result arrives: true replaces the list, false appends to
     * it. Because of that it must be set before each request is made.
     */
    private var isRefresh: Boolean = true
    /**
     * Sort key sent with each goods request. The price header also reads it to decide which
     * direction to switch to next.
     */
    private var mOrderBy: String = ""
    var activityId: String? = ""
    /**
     * Parsed from the JSON "param" argument. It is passed to the goods adapter and decides where
     * the search box leads.
     */
    private var mParamBean: MallTypeParamBean? = null
    private var onlyOnePage: Boolean = false

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. The subscription is registered in
     * initView and removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardChangeEvent(event: OmFreshCountEvent) {
        if (MemberInfoUtil.isLogin()) {
            mViewModel.queryCartNumber()
        }
    }

    override fun layoutId(): Int = R.layout.fragment_onlinemall_new_home

    /**
     * Registers for events and reads the arguments before the adapters are built, because the
     * goods adapter needs mParamBean when it is constructed.
     */
    override fun initView(savedInstanceState: Bundle?) {
        TraceUtil.fldhPageView("分类导航页")
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (arguments?.getString("activityId") != null) {
            activityId = arguments?.getString("activityId")
        }
        if (arguments?.getString("param") != null) {
            val param = arguments?.getString("param")
            mParamBean = Gson().fromJson(param, MallTypeParamBean::class.java)
            // The status bar spacer is hidden only when a non-empty param was passed.
            if (!TextUtils.isEmpty(param)) {
                vi_status_bar.visibility = View.GONE
            }
        }
        refresh_layout.setRefreshHeader(LwRefreshTopHeader(requireActivity()))

        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tab_recyclerView.layoutManager = layoutManager
        // Taps on the tab that is already selected are ignored, so they do not reload the list.
        mTabAdapter = GoodTabTypeAdapter(requireActivity(), mTabList) { position ->
            if (selectPosition != position) {
                tabPositionChange(position)
            }
        }
        tab_recyclerView.adapter = mTabAdapter

        val layoutManager2 = LinearLayoutManager(requireActivity())
        left_rv.layoutManager = layoutManager2
        // Like the tab strip, a tap on the current subcategory does nothing.
        secondTabAdapter = GoodSecondTabTypeAdapter(requireActivity(), mSecondTabList) { position ->
            if (selectSecondPosition != position) {
                secondPositionChange(position)
            }
        }
        left_rv.adapter = secondTabAdapter

        val layoutManager3 = LinearLayoutManager(requireActivity())
        right_rv.layoutManager = layoutManager3
        goodsListAdapter = GoodTypeListAdapter(requireActivity(), mGoodsList, mParamBean)
        right_rv.adapter = goodsListAdapter

        initViewListener()

        TraceUtil.scPageView("商城页")
    }

    /**
     * Dismisses the loading dialog so it does not outlive the screen, then removes the EventBus
     * subscription made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDiaLog()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * When the fragment is shown again inside a show/hide container, onResume is not called, so
     * the hint and cart count are refreshed here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mViewModel.getSearchKeyDefault()
            if (MemberInfoUtil.isLogin()) {
                mViewModel.queryCartNumber()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (MemberInfoUtil.isLogin()) {
            mViewModel.queryCartNumber()
        }
    }

    /**
     * Sort header indices used throughout: 0 comprehensive, 1 newest, 2 sales, 3 price descending,
     * 4 price ascending.
     */
    fun initViewListener() {
        tv_synthesis.setOnClickListener {
            setSelectOrderUi(0)
        }
        rl_shop.setOnClickListener {
            OmViewUtils.startShop(requireActivity())
        }

        tv_new.setOnClickListener {
            setSelectOrderUi(1)
        }
        tv_sales.setOnClickListener {
            setSelectOrderUi(2)
        }

        rl_search.setOnClickListener {
            if (mParamBean != null) {
                val mCallId = mParamBean?.mCallId ?: ""
                // When the screen was opened with a call id, search replaces this screen: the
                // activity finishes right after the search view is opened.
                if (mCallId.isNotEmpty()) {
                    OmViewUtils.openSearchView(requireActivity(), mCallId, "")
                    requireActivity().finish()
                } else {
                    OmViewUtils.openSearchView(requireActivity(), "", "")
                }
            } else {
                OmViewUtils.openSearchView(requireActivity(), "", "")
            }
        }

        iv_order_center.setOnClickListener {
            if (MemberInfoUtil.isLogin()) {
                LwJumpUtil.startOrderCenter(requireActivity())
            } else {
                LwJumpUtil.startLogin(requireActivity())
            }
        }

        // Price toggles direction. From any other sort, the first tap gives priceDesc (3), the
        // second gives priceAsc (4), and the third gives priceDesc again.
        rl_price.setOnClickListener {
            if (TextUtils.equals(mOrderBy, "priceDesc")) {
                setSelectOrderUi(4)
            } else {
                setSelectOrderUi(3)
            }
        }

        // The popup lists the same mTabList with the current index. Its callback skips the
        // same-position check used by the strip, so picking the current tab reloads it.
        iv_show_all.setOnClickListener {
            XPopup.Builder(requireActivity())
                .atView(at_view)
                .enableDrag(false)
                .asCustom(
                    ShowNewAllTypePopup(
                        requireActivity(),
                        mTabList,
                        selectPosition
                    ) { position ->
                        tabPositionChange(position)
                    })
                .show()
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // A request is already running, so this pull only closes the footer animation and
                // is dropped.
                if (isLoadingList) {
                    refresh_layout.finishLoadMore()
                    return
                }
                // The current subcategory is exhausted, so the list advances instead. Example with
                // 3 subcategories: at index 1 it selects index 2 and loads it; at index 2 it falls
                // through to the next top tab.
                if (isScrollEnd) {
                    isRefresh = true
                    isScrollEnd = false
                    isLoadingList = true
                    // With an empty list, size - 1 is -1 and the first test already fails. The
                    // index arithmetic below relies on selectSecondPosition + 1 being in range.
                    if (selectSecondPosition < mSecondTabList.size - 1 && !mSecondTabList.isNullOrEmpty()) {
                        mSecondTabList[selectSecondPosition].isSelect = false
                        mSecondTabList[selectSecondPosition+1].isSelect = true
                        secondTabAdapter?.notifyDataSetChanged()
                        cateName = mSecondTabList[selectSecondPosition+1].cat_name
                        goodsListAdapter?.setCateName(cateName)
                        catIds.clear()
                        catIds.add(mSecondTabList[selectSecondPosition+1].cat_id)
                        // setSelectOrderUi(0) resets the sort and fires the request. The index is
                        // incremented only afterwards, so the +1 lookups above still refer to the
                        // old position.
                        setSelectOrderUi(0)
                        selectSecondPosition += 1
                    } else {
                        refresh_layout.finishRefresh()
                        refresh_layout.finishLoadMore()
                        // tabPositionChange selects the next tab's first subcategory and loads it
                        // through setSelectOrderUi.
                        if (selectPosition < mTabList.size - 1 && !mTabList.isNullOrEmpty()) {
                            tabPositionChange(selectPosition+1)
                        } else {
                            // Nothing is asked for: the last category stays fully loaded, so the
                            // next pull-up ends here again.
                            isLoadingList = false
                            isScrollEnd = true
                            BLToast.showToast(requireActivity(), "已滑倒最下面一层")
                        }
                    }
                } else {
                    // Normal paging: isRefresh false makes the observer append the next page to
                    // mGoodsList.
                    onlyOnePage = false
                    isRefresh = false
                    isLoadingList = true
                    mViewModel.getGoodsList(isRefresh, mOrderBy, catIds, cateName)
                }
            }

            // Mirrors onLoadMore in the other direction: pulling down at the top selects the
            // previous subcategory, or else the previous tab.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                isScrollEnd = false
                refresh_layout.resetNoMoreData()
                if (selectSecondPosition > 0 && !mSecondTabList.isNullOrEmpty()) {
                    mSecondTabList[selectSecondPosition].isSelect = false
                    // Example: at subcategory 2 this selects 1 and loads it with the comprehensive
                    // sort.
                    mSecondTabList[selectSecondPosition-1].isSelect = true
                    secondTabAdapter?.notifyDataSetChanged()
                    cateName = mSecondTabList[selectSecondPosition-1].cat_name
                    goodsListAdapter?.setCateName(cateName)
                    catIds.clear()
                    catIds.add(mSecondTabList[selectSecondPosition-1].cat_id)
                    setSelectOrderUi(0)
                    selectSecondPosition -= 1
                } else {
                    // The header is closed here at once. Moving to the previous tab lands on that
                    // tab's first subcategory, not its last.
                    refresh_layout.finishRefresh()
                    if (selectPosition > 0 && !mTabList.isNullOrEmpty()) {
                        tabPositionChange(selectPosition-1)
                    } else {
                        // Already at the first tab and first subcategory, so only a toast is shown
                        // and no request is made.
                        BLToast.showToast(requireActivity(), "已滑倒最上一层")
                    }
                }
            }
        })
    }

    /**
     * Seeds the selection from the category tree: the first tab and its first child are selected,
     * then the first page is requested directly, without going through setSelectOrderUi. If the
     * first tab has no children, it returns before any goods request is made.
     */
    fun initTabSelectView() {
        val categorys = mViewModel?.goodTypeData?.value?.categorys
        if (categorys.isNullOrEmpty()) return
        mTabList.clear()
        mTabList.addAll(categorys)
        mTabList[0].isSelect = true
        mTabAdapter?.notifyDataSetChanged()
        // The show-all button appears only when there are more than 5 tabs.
        iv_show_all.visibility = if (mTabList.size > 5) View.VISIBLE else View.GONE
        val child_list = mTabList[0].child_list
        if (child_list.isNullOrEmpty()) return
        mSecondTabList.clear()
        mSecondTabList.addAll(child_list)
        mSecondTabList[0].isSelect = true
        secondTabAdapter?.notifyDataSetChanged()
        cateName = mSecondTabList[0].cat_name
        goodsListAdapter?.setCateName(cateName)
        catIds.clear()
        catIds.add(mSecondTabList[0].cat_id)
        isRefresh = true
        isScrollEnd = false
        refresh_layout.resetNoMoreData()
        mViewModel.getGoodsList(isRefresh, mOrderBy, catIds, cateName)
    }

    /**
     * The loading dialog shown here stays up until the category tree observer fires.
     */
    override fun lazyLoadData() {
        showLoadingDiaLog()
        mViewModel.getGoodTypeList()
        mViewModel.getSearchKeyDefault() // 商城搜索框默认提示
        if (MemberInfoUtil.isLogin()) {
            mViewModel.queryCartNumber() // 购物车
        }
    }

    override fun createObserver() {
        mViewModel?.mallCard?.observe(viewLifecycleOwner, Observer { result ->
            result?.total?.let {
                // The badge counts checked and unchecked items together: 2 + 3 shows "5", and a
                // total of 0 hides it.
                val number = it.item_quantity + it.item_with_uncheck_quantity
                if (number > 0) {
                    tv_red.visibility = View.VISIBLE
                    tv_red.setText(number.toString())
                } else {
                    tv_red.visibility = View.GONE
                }
            }
        })
        mViewModel?.goodTypeData?.observe(viewLifecycleOwner, Observer { result ->
            dismissLoadingDiaLog()
            if (!result?.categorys.isNullOrEmpty()) {
                initTabSelectView()
            }
        })
        mViewModel?.searchKeyDefalut?.observe(viewLifecycleOwner, Observer { result ->
            val title = result?.data?.records?.firstOrNull()?.title
            // The existing hint is kept when no record title arrives.
            if (!title.isNullOrEmpty()) {
                tv_search.hint = title
            }
        })
        mViewModel?.goodsList?.observe(viewLifecycleOwner, Observer { result ->
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            isLoadingList = false
            result ?: return@Observer
            if (isRefresh && result.end == 1) {
                onlyOnePage = true
            }
            if (!result.lists.isNullOrEmpty()) {
                // A refresh replaces the whole list. An appended page notifies only the inserted
                // range; for example, 20 held plus 20 new inserts from 20 with a count of 20.
                if (isRefresh) {
                    mGoodsList.clear()
                    mGoodsList.addAll(result.lists)
                    goodsListAdapter?.notifyDataSetChanged()
                } else {
                    val oldSize = mGoodsList.size
                    mGoodsList.addAll(result.lists)
                    val newSize = mGoodsList.size
                    if (oldSize >= 0 && newSize > oldSize) {
                        goodsListAdapter?.notifyItemRangeInserted(
                            oldSize,
                            newSize - oldSize
                        )
                    }
                }
                // search_count is the total for the query. With a total of 45 and pages of 20, the
                // third page brings the held count to 45 and ends the category; only an exact
                // match sets isScrollEnd.
                val totalCount = result.search_count.toInt()
                if (totalCount == mGoodsList.size) {
                    isScrollEnd = true
                }
            } else {
                // An empty refresh clears the list and marks no more data. An empty appended page
                // changes nothing and leaves isScrollEnd as it was.
                if (isRefresh) {
                    mGoodsList.clear()
                    goodsListAdapter?.notifyDataSetChanged()
                    refresh_layout.finishLoadMoreWithNoMoreData()
                    isScrollEnd = true
                }
            }
        })
        mViewModel?.goodTagsList?.observe(viewLifecycleOwner, Observer { result ->
            result ?: return@Observer
            val tag_list = result.tag_list
            val currentSize = mGoodsList.size
            if (tag_list.isNullOrEmpty() || currentSize == 0) return@Observer
            // Tags are matched against every good held, by item number.
            val startPosition = 0
            try {
                for (i in startPosition until currentSize) {
                    val good = mGoodsList[i]
                    // Every tag is compared, so when several tags share an item number, the last
                    // one in tag_list wins.
                    for (tagBean in tag_list) {
                        val itemNumId = tagBean.item_num_id
                        val defaultItemNumId = good.default_item_num_id
                        if (itemNumId == defaultItemNumId) {
                            good.tagBean = tagBean
                        }
                    }
                }
                // The whole held range is rebounded, because a tag may have matched any row.
                goodsListAdapter?.notifyItemRangeChanged(startPosition, currentSize - startPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    private fun showLoadingDiaLog() {
        // The existing dialog instance is reused while it has not been dismissed.
        if (loadingDiaLog == null) {
            loadingDiaLog = LoadingAlertDialog(requireActivity(), false)
        }
        loadingDiaLog?.show()
    }

    private fun dismissLoadingDiaLog() {
        loadingDiaLog?.let {
            it.dismiss()
            // Cleared so that the next showLoadingDiaLog builds a fresh dialog.
            loadingDiaLog = null
        }
    }

    /**
     * Every branch restyles all four headers so that exactly one is bold with an accent line, then
     * the shared tail reloads the list. An index outside 0..4 changes no style and keeps mOrderBy,
     * but still reloads.
     */
    private fun setSelectOrderUi(index: Int) {
        val colorSelect = ContextCompat.getColor(requireActivity(), R.color.om_on_primary_container)
        val colorUnSelect = ContextCompat.getColor(requireActivity(), R.color.md_on_surface_variant)
        val mallGreyUp = ContextCompat.getDrawable(requireActivity(), R.mipmap.mall_grey_up)
        val mallGreyDown = ContextCompat.getDrawable(requireActivity(), R.mipmap.mall_grey_down)
        if (index == 0) {
            tv_synthesis.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tv_synthesis.setTextColor(colorSelect)
            vi_synthesis_line.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.om_accent
                )
            )
            vi_synthesis_line.visibility = View.VISIBLE

            tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_new.setTextColor(colorUnSelect)
            vi_new_line.visibility = View.INVISIBLE
            tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_sales.setTextColor(colorUnSelect)
            vi_sales_line.visibility = View.INVISIBLE
            tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_price.setTextColor(colorUnSelect)
            vi_price_line.visibility = View.INVISIBLE
            im_up.setImageDrawable(mallGreyUp)
            im_down.setImageDrawable(mallGreyDown)

            // 空=综合排序
            mOrderBy = ""
        } else if (index == 1) {
            tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tv_new.setTextColor(colorSelect)
            vi_new_line.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.om_accent
                )
            )
            vi_new_line.visibility = View.VISIBLE

            tv_synthesis.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_synthesis.setTextColor(colorUnSelect)
            vi_synthesis_line.visibility = View.INVISIBLE
            tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_sales.setTextColor(colorUnSelect)
            vi_sales_line.visibility = View.INVISIBLE
            tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_price.setTextColor(colorUnSelect)
            vi_price_line.visibility = View.INVISIBLE
            im_up.setImageDrawable(mallGreyUp)
            im_down.setImageDrawable(mallGreyDown)

            // 最新
            mOrderBy = "newDesc"
        } else if (index == 2) {
            tv_synthesis.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_synthesis.setTextColor(colorUnSelect)
            vi_synthesis_line.visibility = View.INVISIBLE
            tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_new.setTextColor(colorUnSelect)
            vi_new_line.visibility = View.INVISIBLE

            tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tv_sales.setTextColor(colorSelect)
            vi_sales_line.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.om_accent
                )
            )
            vi_sales_line.visibility = View.VISIBLE
            tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_price.setTextColor(colorUnSelect)
            vi_price_line.visibility = View.INVISIBLE
            im_up.setImageDrawable(mallGreyUp)
            im_down.setImageDrawable(mallGreyDown)

            // 销量
            mOrderBy = "soldQuantityDesc"
        } else if (index == 3) {
            tv_synthesis.setTypeface(Typeface.DEFAULT)
            tv_synthesis.setTextColor(colorUnSelect)
            vi_synthesis_line.visibility = View.INVISIBLE
            tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_new.setTextColor(colorUnSelect)
            vi_new_line.visibility = View.INVISIBLE
            tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_sales.setTextColor(colorUnSelect)
            vi_sales_line.visibility = View.INVISIBLE

            tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tv_price.setTextColor(colorSelect)
            vi_price_line.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.om_accent
                )
            )
            vi_price_line.visibility = View.VISIBLE
            im_up.setImageDrawable(mallGreyUp)
            // Price descending highlights the down arrow; the ascending branch below highlights
            // the up arrow instead.
            im_down.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.mall_back_down))

            // 售价从高到低
            mOrderBy = "priceDesc"
        } else if (index == 4) {
            tv_synthesis.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_synthesis.setTextColor(colorUnSelect)
            vi_synthesis_line.visibility = View.INVISIBLE
            tv_new.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_new.setTextColor(colorUnSelect)
            vi_new_line.visibility = View.INVISIBLE
            tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            tv_sales.setTextColor(colorUnSelect)
            vi_sales_line.visibility = View.INVISIBLE

            tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            tv_price.setTextColor(colorSelect)
            vi_price_line.setBackgroundColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.om_accent
                )
            )
            vi_price_line.visibility = View.VISIBLE
            im_up.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.mall_back_up))
            im_down.setImageDrawable(mallGreyDown)

            // 售价从低到高
            mOrderBy = "priceAsc"
        }

        // Shared tail reached by every tab, subcategory, sort and paging change: the first page is
        // requested with isRefresh true, so the observer replaces the list.
        isRefresh = true
        refresh_layout.resetNoMoreData()
        isScrollEnd = false
        mViewModel.getGoodsList(isRefresh, mOrderBy, catIds, cateName)
        // Scrolls the goods list back to the top so the new first page is visible.
        right_rv.scrollToPosition(0)
    }

    private fun secondPositionChange(position: Int) {
        // Out-of-range positions are ignored. The old highlight is cleared only when its index is
        // still valid.
        if (position < 0 || position >= mSecondTabList.size) return
        if (selectSecondPosition >= 0 && selectSecondPosition < mSecondTabList.size) {
            mSecondTabList[selectSecondPosition].isSelect = false
        }

        mSecondTabList[position].isSelect = true
        secondTabAdapter?.notifyDataSetChanged()

        cateName = mSecondTabList[position].cat_name
        goodsListAdapter?.setCateName(cateName)
        catIds.clear()
        catIds.add(mSecondTabList[position].cat_id)
        // Selecting a subcategory always resets the sort to comprehensive and reloads. The index
        // is stored after the request is made.
        setSelectOrderUi(0)
        selectSecondPosition = position
    }

    private fun tabPositionChange(position: Int) {
        if (position < 0 || position >= mTabList.size) return
        // mSecondTabList holds the same entity objects as the tab's child_list, so the old
        // highlight is cleared before the list is dropped. Otherwise it would reappear when the
        // user returns to that tab.
        if (selectSecondPosition >= 0 && selectSecondPosition < mSecondTabList.size) {
            mSecondTabList[selectSecondPosition].isSelect = false
        }
        if (selectPosition >= 0 && selectPosition < mTabList.size) {
            mTabList[selectPosition].isSelect = false
        }
        mTabList[position].isSelect = true
        dataSetChanged = false
        isRefreshAdapter = false
        mTabAdapter?.notifyDataSetChanged()
        selectPosition = position

        // 空=综合排序
        mOrderBy = ""

        isRefresh = true
        isScrollEnd = false
        refresh_layout.resetNoMoreData()

        // Whichever tab is chosen, the subcategory index restarts at 0 and the list is rebuilt
        // from the new tab's children.
        selectSecondPosition = 0
        mSecondTabList.clear()
        val child_list = mTabList[position].child_list
        if (!child_list.isNullOrEmpty()) {
            mSecondTabList.addAll(child_list)
            mSecondTabList[0].isSelect = true
            cateName = mSecondTabList[0].cat_name
            catIds.clear()
            catIds.add(mSecondTabList[0].cat_id)
        } else {
            // A tab without children is queried by its own name with an empty catIds list.
            cateName = mTabList[position].cat_name
            catIds.clear()
        }
        secondTabAdapter?.notifyDataSetChanged()
        goodsListAdapter?.setCateName(cateName)
        // mOrderBy was already cleared above; setSelectOrderUi(0) resets the header styles and
        // issues the first-page request.
        setSelectOrderUi(0)
    }
}
