/*
 * Shows one circle's box goods as a paged list with pull-to-refresh and load-more. onCreate reads
 * circleCode from the intent, sets up a VirtualLayoutManager whose DelegateAdapter hosts a
 * BoxListInCircleAdapter bound to boxGoodsList, then requests the first page. Each refresh or
 * load-more gesture sets pageNum and isRefresh, then calls getBoxGoods. Its callback uses
 * isRefresh to choose between replacing and appending rows, and to decide whether to roll pageNum
 * back on failure, so both fields must be set before each request.
 */
package com.draterio.app.recommend.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.BoxListInCircleAdapter
import com.draterio.app.recommend.entity.IpGoodsListItemEntity
import com.draterio.app.recommend.entity.IpGoodsListResultEntity
import com.draterio.app.recommend.entity.XEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_cirlce_home_all_box.*

class CircleHomeBoxAllActivity : AppCompatActivity() {
    // Stays null when the intent has no "circleCode" extra; Gson's addProperty then sends
    // circle_code as JSON null.
    private var circleCode: String? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var boxAdapter : BoxListInCircleAdapter? = null
    private var delegateAdapter: DelegateAdapter? = null
    // Handed to BoxListInCircleAdapter in initView and only ever mutated in place, followed by
    // notifyDataSetChanged.
    private val boxGoodsList = ArrayList<IpGoodsListItemEntity>()
    // 1-based page index sent as page_num.
    private var pageNum = 1
    // True for the first load and for pull-to-refresh, which replace the list; false for
    // load-more, which appends.
    private var isRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cirlce_home_all_box)
        if (intent.getStringExtra("circleCode") != null) {
            circleCode = intent.getStringExtra("circleCode")
        }
        initView()
        initListener()
        getBoxGoods()
    }

    private fun initView() {
        refresh_layout.setRefreshHeader(LwRefreshHeader(this) )
        layoutManager = VirtualLayoutManager(this)
        rv?.layoutManager = layoutManager
        // Must come after layoutManager is created, because the DelegateAdapter is constructed
        // with it.
        initDelegateAdapter()
        boxAdapter = BoxListInCircleAdapter(this,boxGoodsList)
        delegateAdapter?.addAdapter(boxAdapter)
    }
    fun initListener() {
        action_back.setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after page 2 has loaded, this requests page 3; if that fails, onFailed
                // lowers pageNum back to 2, so the next load-more asks for page 3 again.
                pageNum++
                isRefresh = false
                getBoxGoods()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                isRefresh = true
                getBoxGoods()
            }
        })
    }

    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool()
        rv.setRecycledViewPool(viewPool)
        // Lets up to 100 views of view type 0 be kept for reuse.
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv.adapter = delegateAdapter
    }

    fun getBoxGoods(){
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code",circleCode)
            jsonObject.addProperty("page_num",pageNum)
            // Fixed page size of 10 items.
            jsonObject.addProperty("page_size",10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.listCircleBoxGroup",jsonObject.toString(),"post",object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<IpGoodsListResultEntity>>(str,object:
                    TypeToken<XEntity<IpGoodsListResultEntity>>(){}.type
                )
                // Both indicators are stopped whatever gesture started the request, so whichever
                // one is showing ends.
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                if(entity.code ==0){
                    // An empty or null page leaves the list untouched, on refresh as well as on
                    // load-more.
                    if (entity.data.list.isNullOrEmpty()){
                        return
                    }
                    if (isRefresh){
                        boxGoodsList.clear()
                        boxGoodsList.addAll(entity.data.list)

                    }else{
                        boxGoodsList.addAll(entity.data.list)
                    }
                    // Rebinds every row, since rows may have been replaced or appended.
                    boxAdapter?.notifyDataSetChanged()
                    // On the last page, load-more is switched off.
                    if (entity.data.last_page){
                        refresh_layout.finishLoadMoreWithNoMoreData()
                    }
                }
            }

            override fun onFailed(result: CCResult) {
                // Only a failed load-more rolls back; a refresh already set pageNum to 1.
                if (!isRefresh) {
                    pageNum--
                }
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }
}
