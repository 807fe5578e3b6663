/*
 * Shows a pull-to-refresh list of bound toys under a header row and lets the user unbind a toy.
 * initView stacks a title adapter and a list adapter in one DelegateAdapter on a
 * VirtualLayoutManager. The list loads on resume and on pull, and unbind clicks from the list
 * adapter go to the view model. createObserver handles three LiveData results: the toy list fills
 * mList, an unbind result either reloads the list or shows a toast, and ad data fills the header.
 * loadbingDeviceData sends a bind request through NetworkHelperUtil, not through the view model.
 */
package com.draterio.app.toy.fragment

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.view.giftcard.BaseGiftCardView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.toy.adapter.ToyManagerListAdapter
import com.draterio.app.toy.adapter.ToyManagerTitleAdapter
import com.draterio.app.toy.entity.ToyDataListBean
import com.draterio.app.toy.entity.ToyDataResult
import com.draterio.app.toy.entity.ToyModelListBean
import com.draterio.app.toy.viewmodel.ToyManagerViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.json.JSONException
import org.json.JSONObject

class ToyManagerFragment : BaseVmFragment<ToyManagerViewModel>() {

    private var delegateAdapter: DelegateAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var titleAdapter: ToyManagerTitleAdapter? = null
    private var listAdapter: ToyManagerListAdapter? = null
    private var curToyData: ToyDataListBean? = null // 当前正在的绑定玩具
    private var isRefresh: Boolean = true
    var list: List<BaseGiftCardView> = ArrayList()
    /**
     * Backing list handed to listAdapter in initView; createObserver empties and refills it on
     * each list emission, so a reload replaces rows instead of appending.
     */
    private val mList = ArrayList<ToyModelListBean>()
    override fun layoutId() = R.layout.fragment_toy_manager
    override fun initView(savedInstanceState: Bundle?) {
        // Only pull-to-refresh is used; load-more is turned off on the next line.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(activity))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        // layoutManager must exist before initDelegateAdapter runs, because the DelegateAdapter is
        // built with it.
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager
        initDelegateAdapter()
        titleAdapter = ToyManagerTitleAdapter(requireActivity())
        // The title adapter is added before the list adapter so its row sits above the toy rows.
        delegateAdapter?.addAdapter(titleAdapter)
        listAdapter = ToyManagerListAdapter(requireActivity(), mList,
            object : ToyManagerListAdapter.OnAdapterClickListener {
            override fun unBindClick(device_id: String, device_serial: String) {
                // The unbind outcome comes back through unbindResult in createObserver.
                mViewModel.unbindToyData(device_id, device_serial)
            }
        })
        delegateAdapter?.addAdapter(listAdapter)
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().finish()
        }
        // A pull reloads the list; the spinner is stopped in the dataList observer.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mViewModel.loadToyListData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment comes back to the foreground.
        mViewModel.loadToyListData()
    }

    private fun initDelegateAdapter() {
        val recycledViewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(recycledViewPool)
        // Lets the pool shared by rv keep up to 100 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter
    }

    override fun createObserver() {
        mViewModel.dataList.observe(this, { listResult ->
            mList.clear()
            // Stops the refresh spinner on every emission, including empty results.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            // Reads the LiveData's current value rather than listResult; a null value, a null
            // model_list or an empty one all take the empty-view branch.
            if ((mViewModel.dataList.value != null) && mViewModel.dataList.value!!.model_list != null && mViewModel.dataList.value!!.model_list
                    .isNotEmpty()
            ) {
                titleAdapter?.setEmptyView(false)
                mList.addAll(mViewModel.dataList.value!!.model_list)
                listAdapter?.notifyDataSetChanged()
            } else {
                // Notifies after the clear so old rows disappear before the empty view is shown.
                listAdapter?.notifyDataSetChanged()
                titleAdapter?.setEmptyView(true)
            }
        })

        mViewModel.unbindResult.observe(this) { resResult ->
            if (mViewModel.unbindResult.value != null && mViewModel.unbindResult.value!!.code == 0) {
                // Code 0 reloads the list; any other code or a null result shows the offline
                // failure toast.
                mViewModel.loadToyListData()

            } else BLToast.showToast(requireActivity(), "设备已离线，解除绑定失败")
        }

        mViewModel.adResResult.observe(this) { resResult ->
            if (mViewModel.adResResult.value != null && mViewModel.adResResult.value!!.detail_list != null &&
                    mViewModel.adResResult.value!!.detail_list.isNotEmpty()
            ) {
                // Only the first detail_list entry goes to the header; a null or empty list leaves
                // the header as it was.
                titleAdapter?.setAdResData(mViewModel.adResResult.value!!.detail_list[0])
            }
        }

    }

    override fun lazyLoadData() {
        // Ad data loads here, while the toy list loads in onResume.
        mViewModel.getAdData()
    }

    fun loadbingDeviceData() {
        // Builds the request body; usr_num_id is added only when a member is logged in.
        val params = JSONObject()
        try {
            params.put("device_id", "BriviZo_983DAE941914")
            params.put("device_serial", "TQ_09B5C970DD7A4275")
            params.put("network_identification", "klcw-wifi")
            if (MemberInfoUtil.isLogin()) {
                params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            params.put("method_type", "addToy")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.e("licc", "loadbingDeviceData pararm=$params")
        // Posts the JSON string; the reply is parsed in onSuccess.
        NetworkHelperUtil.queryKLCWApi(
            "xdl.third.app.aiToy.execute", params.toString(), "post",
            object : NetworkCallback<String?>() {

                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "loadbingDeviceData=$convertedResult")
                    val msgData: ToyDataResult =
                        JsonConvertUtils.jsonToObject<ToyDataResult>(
                            convertedResult,
                            object : TypeToken<ToyDataResult?>() {}.type
                        )
                    // Code 0 means bound, but the list is not reloaded here; any other code shows
                    // the failure toast.
                    if (msgData.code == 0) {
                        //  绑定成功
                    } else BLToast.showToast(activity, "设备绑定失败")

                }

                // A failed call shows the same toast as a non-zero code.
                override fun onFailed(result: CCResult) {
                    BLToast.showToast(activity, "设备绑定失败")
                }
                override fun onFinally(result: CCResult) {}
            })

    }

    /**
     * Empty overrides, so loading calls from the base class show nothing.
     */
    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

}
