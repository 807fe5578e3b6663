/*
 * Shows a pull-to-refresh, paged list of SpikeItemEntity rows for one selectHour, fetched through
 * SpikeFragmentPresenter, and lets the user add an item to the cart. onViewCreated reads the
 * arguments, then builds the presenter, the RecyclerView and its adapter, requests page 1 and
 * wires the listeners, in that order because later steps use what earlier ones create. The
 * presenter answers through the SpikeFragmentView callbacks: returnDataList fills or extends
 * mList, returnAddShop asks for the cart count again, and returnShopNumber broadcasts that count
 * over EventBus. mPageNumber is shared by the refresh, load-more and result paths, and decides
 * whether a response replaces or extends the list.
 */
package com.draterio.app.spike.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.spike.R
import com.draterio.app.spike.adapter.SpikeItemAdapter
import com.draterio.app.spike.entity.MallCardEntity
import com.draterio.app.spike.entity.SpikeEntity
import com.draterio.app.spike.entity.SpikeItemEntity
import com.draterio.app.spike.entity.UpdateCartEvent
import com.draterio.app.spike.presenter.SpikeFragmentPresenter
import com.draterio.app.spike.view.SpikeFragmentView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_spike_layout.*
import org.greenrobot.eventbus.EventBus

class SpikeHomeFragment : Fragment(), SpikeFragmentView {

    private lateinit var layoutManager: VirtualLayoutManager
    /**
     * Created in initDelegateAdapter and null before it, so the addAdapter call in initView
     * silently does nothing if the two calls are swapped.
     */
    private var delegateAdapter: DelegateAdapter? = null

    /**
     * 数据列表 mList
     */
    private val mList = ArrayList<SpikeItemEntity>()

    /**
     * item 适配器
     */
    private var mAdapter: SpikeItemAdapter? = null

    /**
     * 当前页码
     */
    private var mPageNumber = 1

    /**
     * 接收的时间 Hour
     */
    private var selectHour: String? = null

    /**
     * Optional "type" argument, passed unchanged to SpikeItemAdapter.
     */
    private var type: String? = null

    /**
     * Created in initPst; every use goes through ?., so a call made before onViewCreated does
     * nothing.
     */
    var mPresenter: SpikeFragmentPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_spike_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle; a missing key just
        // leaves the field null.
        if (requireArguments().getString("selectHour") != null) {
            selectHour = requireArguments().getString("selectHour")
        }
        if (requireArguments().getString("type") != null) {
            type = requireArguments().getString("type")
        }
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = SpikeFragmentPresenter(this)
    }

    override fun onResume() {
        // VdsAgent is told of the resume before super.onResume, while onPause reports only after
        // super.
        VdsAgent.onFragmentResume(this)
        super.onResume()
        // Refreshes the cart count each time the screen resumes; the answer comes back through
        // returnShopNumber.
        mPresenter?.queryCartNumber()
    }

    fun initView() {
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))

        // Must be assigned before initDelegateAdapter, which hands this lateinit field to
        // DelegateAdapter.
        layoutManager = VirtualLayoutManager(requireActivity())
        rv?.layoutManager = layoutManager

        initDelegateAdapter()

        val linearLayoutHelper = LinearLayoutHelper()
        mAdapter = SpikeItemAdapter(requireActivity(), linearLayoutHelper, mList, type)
        // initListener and returnDataList reach mList through this adapter, so every change to
        // mList needs a notify call afterwards.
        delegateAdapter?.addAdapter(mAdapter!!)
    }

    private fun initDelegateAdapter() {
        val pool = RecyclerView.RecycledViewPool()
        rv.setRecycledViewPool(pool)
        // Keeps up to 10 recycled views of view type 0 in a pool that belongs to this list.
        pool.setMaxRecycledViews(0, 10)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv.adapter = delegateAdapter
    }

    fun initData() {
        // Requests whatever page mPageNumber holds, which is 1 when the view is first created.
        mPresenter?.getListData(mPageNumber, selectHour)
    }

    private fun initListener() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //上拉加载
                mPageNumber += 1
                // The page is advanced before the request, and returnDataList reads the new value
                // to know it is appending.
                mPresenter?.getListData(mPageNumber, selectHour)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                //下拉刷新
                mPageNumber = 1
                // Resetting to 1 makes returnDataList clear mList before it adds the fresh items.
                mPresenter?.getListData(mPageNumber, selectHour)
            }

        })

        // The id is converted to a String before it reaches the presenter.
        mAdapter?.setAddShopListener { allSellSaleSysno ->
            //添加购物车的点击事件
            if (MemberInfoUtil.isLogin()) {
                mPresenter?.addShop(requireActivity(), allSellSaleSysno.toString())
            } else {
                // When the user is not logged in, the login component runs asynchronously and
                // reports on the main thread; the add is retried only if login succeeds, so a
                // failed or cancelled login drops the click.
                CC.obtainBuilder("loginComponent")
                        .setContext(requireActivity())
                        .setActionName("actionLoginForResult")
                        .build()
                        .callAsyncCallbackOnMainThread(object : IComponentCallback {
                            override fun onResult(cc: CC?, result: CCResult) {
                                if (result.isSuccess) {
                                    //登录成功，调用添加商品到购物车
                                    mPresenter?.addShop(requireActivity(), allSellSaleSysno.toString())
                                }
                            }
                        })
            }
        }
    }

    override fun returnDataList(spikeEntity: SpikeEntity) {
        // Both are stopped because this one callback serves refresh and load-more alike.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        tv_empty.visibility = View.GONE
        VdsAgent.onSetViewVisibility(tv_empty, View.GONE)
        // sort_date_status goes to the adapter on every response, including empty ones.
        mAdapter?.setDataDetail(spikeEntity.sort_date_status)
        if (mPageNumber == 1) {
            // An empty first page clears the old rows, shows tv_empty and turns off further
            // loading.
            if (spikeEntity.items.isNullOrEmpty()) {
                mList.clear()
                mAdapter?.notifyDataSetChanged()
                tv_empty.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tv_empty, View.VISIBLE)
                refresh_layout.finishLoadMoreWithNoMoreData()
                return
            }
        }

        // A later page that has no items leaves mList unchanged and only stops the spinner.
        if (!spikeEntity.items.isNullOrEmpty()) {
            if (mPageNumber == 1) {//第一次需要清空数据
                mList.clear()
            }
            mList.addAll(spikeEntity.items!!)
            mAdapter!!.notifyDataSetChanged()

            //按每页10条计算总页数，到最后一页时不再加载更多
            var pageCount = spikeEntity.count / 10
            // Rounds up: count 25 gives 25/10 = 2, plus 1 for the remainder 5, so 3 pages and
            // load-more stops once page 3 arrives; count 20 gives exactly 2.
            if (spikeEntity.count % 10 > 0) {
                pageCount += 1
            }
            // Uses ==, so it matches only when the page just loaded is the last one.
            if (mPageNumber == pageCount) {
                refresh_layout.finishLoadMoreWithNoMoreData()

            }
        }
    }

    override fun returnShopNumber(number: String?) {
        // Posts the count as an UpdateCartEvent for any EventBus subscriber.
        EventBus.getDefault().post(UpdateCartEvent(number))
    }

    override fun noSpike() {
        TODO("Not yet implemented")
    }

    override fun returnAddShop(bean: MallCardEntity) {
        // Code 0 counts as success; any other code shows the server's message instead.
        if (bean.code == 0) {
            BLToast.showToast(requireActivity(), "添加成功")
            //添加成功 更新数量
            mPresenter?.queryCartNumber()
        } else {
            BLToast.showToast(requireActivity(), bean.message)
        }
    }

    // GrowingIO 埋点回调
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden and visible changes are passed to VdsAgent after the framework has handled them.
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }
}
