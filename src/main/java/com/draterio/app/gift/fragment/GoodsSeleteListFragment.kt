/*
 * Shows a two-column grid of goods for one category and lets the user sort it by the hot tab or by
 * price, loading further pages when the list is pulled up. The category id is read from the
 * fragment arguments. initView then builds the grid and asks the presenter for the first page, and
 * initListener wires item taps and the two sort tabs. Every request goes through
 * presenter.getGoodsList, and results come back through returnDataList, which either replaces the
 * list or appends a page depending on its flag. The sort state in priceOrder and priceIsDesc
 * persists between calls, so later load-more requests keep the order last chosen.
 */
package com.draterio.app.gift.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hannesdorfmann.mosby3.mvp.MvpFragment
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.GoodsSeleteListAdapter
import com.draterio.app.gift.entity.GoodsInfoEntity
import com.draterio.app.gift.presenter.GoodsSeleteListPresenter
import com.draterio.app.gift.view.GoodsSelectListView
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class GoodsSeleteListFragment : MvpFragment<GoodsSelectListView, GoodsSeleteListPresenter>(),
    GoodsSelectListView {
    // The layout's views by id: the synthetic properties reach only AndroidX fragments, this is a
    // support-library one.
    private val rv: RecyclerView get() = view!!.findViewById(R.id.rv)
    private val refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_layout)
    private val tv_hot_order: TextView get() = view!!.findViewById(R.id.tv_hot_order)
    private val tv_price_order: TextView get() = view!!.findViewById(R.id.tv_price_order)
    private val price_up: ImageView get() = view!!.findViewById(R.id.price_up)
    private val price_down: ImageView get() = view!!.findViewById(R.id.price_down)
    private val tv_err_message: TextView get() = view!!.findViewById(R.id.tv_err_message)
    private val empty_container: View get() = view!!.findViewById(R.id.empty_container)
    /**
     * Stays empty when the arguments carry no cat_id, and is sent with every request.
     */
    private var catId: String = ""
    /**
     * Empty until the price tab is first tapped, so the first load sends an empty order.
     */
    private var priceOrder: String = ""
    /**
     * Flipped before it is used, so the first tap on the price tab gives "asc" and the second
     * gives "desc".
     */
    private var priceIsDesc: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goods_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toString runs only after the null check, so the text "null" never lands in catId.
        if(arguments?.getString("cat_id") != null){
            catId = arguments?.getString("cat_id").toString()
        }
        // initView must run first, because initListener registers the item click on mAdapter,
        // which initView creates; with the order reversed, the safe call would skip that
        // registration without any error.
        initView()
        initListener()
    }

    override fun createPresenter(): GoodsSeleteListPresenter {
        return GoodsSeleteListPresenter()
    }

    private var mAdapter: GoodsSeleteListAdapter? = null

    fun initView(){
        val layoutManager = GridLayoutManager(activity,2)
        rv.apply { this?.layoutManager = layoutManager }

        // Starts with no rows; rows arrive only through returnDataList.
        mAdapter = GoodsSeleteListAdapter(null)
        rv?.adapter = mAdapter

        presenter.getGoodsList(priceOrder,true,catId,true)

        // Pull-down refresh is disabled, which is why onRefresh is empty; only pull-up load-more
        // sends requests from here.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Reuses the current priceOrder and catId, so each following page keeps the sort
                // last chosen.
                presenter.getGoodsList(priceOrder,false,catId,false)
            }
        })
    }

    fun initListener(){
        mAdapter?.setOnItemClickListener { _, _, position ->
            val goodsDetailInfo = mAdapter?.data!![position]
            LwJumpUtil.startGoodsDetailInfo(activity, goodsDetailInfo!!.activity_gift_goods_item_num_id)
        }

        // The hot tab greys the price text and both arrows but leaves priceOrder as it is.
        tv_hot_order.setOnClickListener {
            tv_hot_order.setTextColor(activity!!.resources.getColor(R.color.black, null))
            tv_price_order.setTextColor(activity!!.resources.getColor(R.color.gray_0x88, null))
            price_up.setImageDrawable(ContextCompat.getDrawable(activity!!,R.mipmap.icon_grey_up))
            price_down.setImageDrawable(ContextCompat.getDrawable(activity!!,R.mipmap.icon_grey_down))
            presenter.getGoodsList(priceOrder,true,catId,true)
        }

        tv_price_order.setOnClickListener {
            // After the toggle, "desc" darkens the down arrow and "asc" darkens the up arrow.
            priceIsDesc = !priceIsDesc
            if(priceIsDesc){
                priceOrder = "desc"
                price_up.setImageDrawable(ContextCompat.getDrawable(activity!!,R.mipmap.icon_grey_up))
                price_down.setImageDrawable(ContextCompat.getDrawable(activity!!,R.mipmap.icon_black_down))
            }else{
                priceOrder = "asc"
                price_up.setImageDrawable(ContextCompat.getDrawable(activity!!,R.mipmap.icon_black_up))
                price_down.setImageDrawable(ContextCompat.getDrawable(activity!!,R.mipmap.icon_grey_down))
            }
            tv_price_order.setTextColor(activity!!.resources.getColor(R.color.black, null))
            tv_hot_order.setTextColor(activity!!.resources.getColor(R.color.gray_0x88, null))

            presenter.getGoodsList(priceOrder,false,catId,true)
        }
    }


    override fun returnDataList(data: GoodsInfoEntity?,isRefresh: Boolean) {
        refresh_layout.finishRefresh()
        // On the refresh path, a null or empty list shows the empty container with its message,
        // clears the adapter and stops further load-more.
        if(isRefresh){
            if(data?.list == null || data.list!!.isEmpty()){
                tv_err_message.text = "空空如也"
                empty_container.visibility = View.VISIBLE
                refresh_layout.finishLoadMoreWithNoMoreData()
                mAdapter?.setNewData(null)
                return
            }
            // Old rows are cleared and the no-more-data flag is reset, so paging can resume after
            // an earlier last page; only then are the new rows added.
            mAdapter!!.data.clear()
            refresh_layout.resetNoMoreData()
            mAdapter!!.addData(data.list!!)
            // When last_page is true, load-more stops at once instead of sending another request.
            if(data.last_page!!){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            empty_container.visibility = View.GONE
            mAdapter?.setEnableLoadMore(true)
        }else{
            // On the load-more path a null page only ends the animation.
            refresh_layout.finishLoadMore(100)
            // The elvis return leaves before last_page is read, so a null list never reaches the
            // check below.
            mAdapter!!.addData(data?.list ?: return)
            if(data.last_page!!){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }
    }


}
