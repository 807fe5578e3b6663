/*
 * Shows one category tab of the online mall as a single scrolling list. The tab arrives as JSON in
 * the fragment arguments, and its sub-categories and circle code decide what is requested. A
 * vlayout DelegateAdapter stacks five adapters in a fixed order: sub-category chips, hot topics,
 * circle content, goods title with sorting, and goods. Requests go through the view model, and
 * createObserver copies each LiveData result into the lists those adapters share. The flags
 * isRefresh and mOrderBy, along with catIds, must be set before a goods request, because both the
 * request and the goods observer read them.
 */
package com.draterio.app.onlinemall.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.google.gson.Gson
import com.draterio.app.lib.widget.event.OmFreshCountEvent
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.onlinemall.R
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean
import com.draterio.app.onlinemall.home.adapter.GoodTypeCircleListAdapter
import com.draterio.app.onlinemall.home.adapter.HomeContentListAdapter
import com.draterio.app.onlinemall.home.adapter.HomeGoodsListAdapter
import com.draterio.app.onlinemall.home.adapter.HomeGoodsTitleAdapter
import com.draterio.app.onlinemall.home.adapter.HotTopicListAdapter
import com.draterio.app.onlinemall.home.entity.MallHomeSecondTabEntity
import com.draterio.app.onlinemall.home.entity.MallHomeTableEntity
import com.draterio.app.onlinemall.home.entity.MallParamBean
import com.draterio.app.onlinemall.home.entity.TopicVoteAndContentItem
import com.draterio.app.onlinemall.home.entity.VideoContentEntity
import com.draterio.app.onlinemall.utils.OmViewUtils
import com.draterio.promotion.data.TagBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.OnlineMallTypeViewModel

/**
 * Keeps every list the adapters display. The view model only delivers results, which the observers
 * copy into these lists in place.
 */
class OnlineMallTypeFragment : BaseVmFragment<OnlineMallTypeViewModel>() {

    /**
     * Raw tab JSON read from the "mTableInfo" argument. If it stays empty, no tab is parsed,
     * catIds stays empty and no circle requests are made.
     */
    private var mTableInfo: String? = ""
    /**
     * Running sum of vertical scroll deltas. The back-to-top button is shown while it exceeds 250,
     * and only that button's click resets it to 0.
     */
    private var mScrollY: Int = 0
    /**
     * Index into mList of the last tapped sub-category. startGoodsClick sends it on as a one-based
     * position.
     */
    private var mSelectPosition: Int = 0
    private var tabInfo: MallHomeTableEntity? = null
    /**
     * The same list object is handed to GoodTypeCircleListAdapter, so it holds the tab's children
     * in child_list order.
     */
    private val mList: ArrayList<MallHomeSecondTabEntity> = ArrayList()
    /**
     * When this is null or empty, getData skips the topic and content requests.
     */
    private var circleCode: String? = ""
    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var mListAdapter: GoodTypeCircleListAdapter? = null
    private val mTopicList: ArrayList<TopicVoteAndContentItem> = ArrayList()
    private var mTopicListAdapter: HotTopicListAdapter? = null
    private val mContentList: ArrayList<VideoContentEntity> = ArrayList()
    private var mContentListAdapter: HomeContentListAdapter? = null
    private var goodsTitleAdapter: HomeGoodsTitleAdapter? = null
    private var goodsListAdapter: HomeGoodsListAdapter? = null
    private val mGoodsList: ArrayList<MallGoodsInfoBean> = ArrayList()
    /**
     * Sort key chosen in the goods title adapter. Picking a sub-category resets it to empty.
     */
    private var mOrderBy: String = ""
    /**
     * Category ids for goods requests. It starts with every child's cat_id, and after a tap it
     * holds only the tapped child's id.
     */
    private val catIds: ArrayList<String> = ArrayList()
    /**
     * True makes the goods observer replace mGoodsList, and false makes it append. The observer
     * reads the flag when the result arrives, not when the request was sent.
     */
    private var isRefresh = true

    //商城购物车刷新操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardChangeEvent(event: OmFreshCountEvent) {
        // The new count reaches the badge through the getMallCard observer in createObserver.
        mViewModel.queryCartNumber()
    }


    override fun layoutId(): Int {
        return R.layout.fragment_onlinemall_type;
    }

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The existing value is only overwritten when the argument is present.
        if (arguments?.getString("mTableInfo") != null) {
            mTableInfo = arguments?.getString("mTableInfo")
        }
        if (!TextUtils.isEmpty(mTableInfo)) {
            tabInfo = Gson().fromJson(mTableInfo, MallHomeTableEntity::class.java)
            mList.clear()
            catIds.clear()
            //添加分类 进行选择
            if (!tabInfo?.child_list.isNullOrEmpty()) {
                tabInfo?.child_list?.let {
                    mList.addAll(it)
                }
            }
            trackCatId = tabInfo?.cat_id.toString()
            circleCode = tabInfo?.xdl_circle
            // getCatIds appends without clearing, which is why catIds was cleared above.
            getCatIds()
        }
        val mRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        mRefreshLayout.setRefreshHeader(LwRefreshHeader(activity))
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Turns off item animations for the frequent notify calls on the shared lists.
        mRecyclerView.itemAnimator = null
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            layoutManager
        // Needs layoutManager to be set first, because the DelegateAdapter is built from it.
        initDelegateAdapter()

        mListAdapter =
            GoodTypeCircleListAdapter(requireActivity(), mList, fun(po: Int) {
                mSelectPosition = po
                catIds.clear()
                if (!tabInfo?.child_list.isNullOrEmpty()) {
                    trackCatId = tabInfo?.child_list!!.get(po).cat_id
                    goodsTitleAdapter?.setCatId(trackCatId)
                    catIds.add(tabInfo?.child_list!!.get(po).cat_id)
                }
                //判断当前点击如果没有圈子code直接隐藏布局
                circleCode = mList.get(mSelectPosition).xdl_circle
                // getData will not ask for topics or content without a circle code, so the old
                // items are cleared here or they would stay on screen.
                if (circleCode.isNullOrEmpty()) {
                    mTopicList.clear()
                    mContentList.clear()
                    mTopicListAdapter?.notifyDataSetChanged()
                    mContentListAdapter?.notifyDataSetChanged()
                }
                mOrderBy = ""
                goodsTitleAdapter?.setCurrectPosition(0)
                //重新加载数据
                isRefresh = true
                getData()
            });
        // The order of addAdapter calls is the top-to-bottom order of the sections.
        delegateAdapter?.addAdapter(mListAdapter)

        mTopicListAdapter = HotTopicListAdapter(requireActivity(), mTopicList)
        delegateAdapter?.addAdapter(mTopicListAdapter)

        mContentListAdapter = HomeContentListAdapter(requireActivity(), mContentList)
        delegateAdapter?.addAdapter(mContentListAdapter)

        goodsTitleAdapter =
            HomeGoodsTitleAdapter(requireActivity(), object: HomeGoodsTitleAdapter.OnGoodsOrderListener {
                override fun onOrder(order: String) {
                    mOrderBy = order
                    isRefresh = true
                    // Changing the sort reloads only the goods, not the topics or content.
                    mViewModel.getGoodsList(isRefresh, mOrderBy, catIds)
                }

                override fun onShowMore() {
                    startGoodsClick()
                }
            }, trackCatId)
        delegateAdapter?.addAdapter(goodsTitleAdapter)

        goodsListAdapter = HomeGoodsListAdapter(requireActivity(), mGoodsList)
        delegateAdapter?.addAdapter(goodsListAdapter)
        // First load, using the catIds and circleCode taken from the tab.
        getData()
        initViewListener()
    }

    /**
     * Always requests goods. Topics and content are requested only when the current circle code is
     * non-empty.
     */
    fun getData() {
        mViewModel.getGoodsList(isRefresh, mOrderBy, catIds)
        if (!circleCode.isNullOrEmpty()) {
            mViewModel.getCircleTopics(circleCode!!)
            mViewModel.getContentByCircle(circleCode!!)
        }
    }

    /**
     * Current category id for the title adapter. It is initialised at construction, so it has a
     * value before initView reads or writes it.
     */
    private var trackCatId = ""

    fun getCatIds() {
        if (!tabInfo?.child_list.isNullOrEmpty()) {
            for (i in tabInfo?.child_list!!.indices) {
                catIds.add(tabInfo?.child_list!!.get(i).cat_id)
            }
        }
    }

    fun initViewListener() {
        // Back to top: jumps to position 0, zeroes the scroll sum and hides the button.
        requireView().findViewById<ImageView>(R.id.im_box_res).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            mScrollY = 0
            requireView().findViewById<ImageView>(R.id.im_box_res).visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_shop).setOnClickListener {
            OmViewUtils.startShop(activity)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                // Pull-to-refresh reloads goods from the start, plus topics and content when a
                // circle code is set.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    isRefresh = true
                    getData()
                }

                // Load-more asks only for further goods with the current sort and categories.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    isRefresh = false
                    mViewModel.getGoodsList(isRefresh, mOrderBy, catIds)
                }
            },
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //向上滑动 dy大于0
                mScrollY += dy
                if (mScrollY > 250) {
                    requireView().findViewById<ImageView>(R.id.im_box_res).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.im_box_res).visibility = View.GONE
                }
            }
        })
    }

    private fun initDelegateAdapter() {
        // A pool shared through setRecycledViewPool. Only view type 0 gets a raised limit of 100
        // cached views.
        val viewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = delegateAdapter
    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    /**
     * Only the cart count is loaded here, since initView already starts the list requests.
     */
    override fun lazyLoadData() {
        mViewModel.queryCartNumber()
    }

    private fun startGoodsClick() {
        val bean = MallParamBean()
        bean.mInfoEntities = tabInfo?.child_list
        // Example: with the first chip selected, mSelectPosition is 0 and the detail screen
        // receives 1.
        bean.mPosition = mSelectPosition + 1
        bean.mCatName = tabInfo?.cat_name
        OmViewUtils.openMallTypeInfo(requireActivity(), Gson().toJson(bean))
    }

    override fun createObserver() {
        mViewModel.getTopicList().observe(viewLifecycleOwner) {
            mTopicList.clear()
            // Topics are replaced as a whole, and an empty result clears the section.
            if (!mViewModel.getTopicList().value!!.isNullOrEmpty()) {
                mTopicList.addAll(mViewModel.getTopicList().value!!)
            }
            mTopicListAdapter?.notifyDataSetChanged()
        }

        mViewModel.getContentList().observe(viewLifecycleOwner) {
            mContentList.clear()
            if (mViewModel.getContentList().value != null) {
                val list = mViewModel.getContentList().value!!
                // The total is passed on even when the list itself is empty.
                mContentListAdapter?.setTotalCount(list.total)
                if (!list.list.isNullOrEmpty()) {
                    mContentList.addAll(list.list)
                }
            }
            mContentListAdapter?.notifyDataSetChanged()
        }

        mViewModel.getMallCard().observe(viewLifecycleOwner) {
            val shopCartQtyResult = mViewModel.getMallCard().value
            if (shopCartQtyResult == null) {
                return@observe
            }
            // The badge shows checked plus unchecked quantities. For example, 2 and 3 show "5",
            // and 0 hides the badge.
            val qty = shopCartQtyResult.total.item_quantity + shopCartQtyResult.total.item_with_uncheck_quantity
            if (qty > 0) {
                requireView().findViewById<TextView>(R.id.tv_red).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_red).text = qty.toString()
            } else {
                requireView().findViewById<TextView>(R.id.tv_red).visibility = View.GONE
            }
        }

        mViewModel.getGoodsList().observe(viewLifecycleOwner) {
            // Both spinners are stopped first, so they stop whichever branch below runs.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishLoadMore()
            val goodsList = mViewModel.getGoodsList().value
            if (goodsList == null || goodsList.lists.isNullOrEmpty()) {
                // An empty refresh empties the goods and stops load-more. An empty load-more
                // leaves the held goods untouched.
                if (isRefresh) {
                    //取消所有倒计时
                    goodsListAdapter?.cancelAllTimers()
                    mGoodsList.clear()
                    goodsListAdapter?.notifyDataSetChanged()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishLoadMoreWithNoMoreData()
                }
                return@observe
            }
            if (isRefresh) {
                //取消所有倒计时
                goodsListAdapter?.cancelAllTimers()
                mGoodsList.clear()
                mGoodsList.addAll(goodsList.lists)
                // A refresh that returns fewer than 18 goods is treated as the last page.
                if (goodsList.lists.size < 18) requireView().findViewById<SmartRefreshLayout>(
                    R.id.refresh_layout,
                ).finishLoadMoreWithNoMoreData()
                goodsListAdapter?.notifyDataSetChanged()
            } else {
                // Example: with 18 held and 18 new, items 18 to 35 are reported as inserted.
                val startPosition = mGoodsList.size
                mGoodsList.addAll(goodsList.lists)
                //加载更多
                goodsListAdapter?.notifyItemRangeInserted(
                    startPosition,
                    mGoodsList.size - startPosition,
                )
            }
            // Load-more stops once the held count equals search_count, for example 36 of 36.
            if (Integer.parseInt(goodsList.search_count) == mGoodsList.size) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    .finishLoadMoreWithNoMoreData()
            }
        }
        //商品标签
        mViewModel.getGoodTagsList().observe(viewLifecycleOwner) {
            // Tags apply only to goods already held when they arrive.
            val tags = mViewModel.getGoodTagsList().value
            if (tags != null && !tags.tag_list.isNullOrEmpty()) {
                val tagList: List<TagBean> = tags.tag_list as List<TagBean>
                try {
                    // Tags are matched against every good held, by item number.
                    val startPosition = 0
                    // The catch below swallows any failure and leaves the tags unapplied.
                    if (startPosition < mGoodsList.size) {
                        for (pos in startPosition until mGoodsList.size) {
                            val bean = mGoodsList[pos]
                            tagList.forEach { tv ->
                                if (tv.item_num_id == bean.default_item_num_id) {
                                    bean.tagBean = tv
                                }
                            }
                        }
                        // Every held row is redrawn, not only the rows whose tag changed.
                        goodsListAdapter?.notifyItemRangeChanged(startPosition, mGoodsList.size - startPosition)
                    }
                } catch (e: Exception) {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Countdown timers are cancelled and the EventBus subscription from initView is released.
        goodsListAdapter?.cancelAllTimers()
        EventBus.getDefault().unregister(this)
    }
}
