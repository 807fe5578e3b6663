/*
 * Shows a screen for choosing a toy's role, with a title section for the current role stacked
 * above a list of selectable roles in one RecyclerView through a vlayout DelegateAdapter. The
 * device id and serial come from the fragment arguments and go with every view-model request.
 * Loading runs as a chain: lazyLoadData asks for the current data, and each homeData result sets
 * the title and requests the role list. A successful selection update reloads the current data,
 * which restarts that chain. The current role's role_key decides which list items are marked
 * selected.
 */
package com.draterio.app.toy.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.view.giftcard.BaseGiftCardView
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.toy.adapter.ToyRoleListAdapter
import com.draterio.app.toy.adapter.ToyRoleTitleAdapter
import com.draterio.app.toy.entity.ToyDataListBean
import com.draterio.app.toy.viewmodel.ToyRoleViewModel
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

class ToyRoleFragment : BaseVmFragment<ToyRoleViewModel>() {

    private var titleAdapter: ToyRoleTitleAdapter? = null
    private var listAdapter : ToyRoleListAdapter? = null
    /**
     * The current role. It is set from homeData's first entry or from a click, and matched by
     * role_key whenever the list refreshes.
     */
    private var curToyDataListBean:ToyDataListBean? = null
    private var device_id = ""
    private var device_serial = ""

    /**
     * Shared with listAdapter and refilled in place, so the adapter must keep this same instance.
     */
    private val mList = ArrayList<ToyDataListBean>()

    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter : DelegateAdapter ? = null

    var list: List<BaseGiftCardView> = arrayListOf()

    override fun layoutId(): Int {
        return R.layout.fragment_toy_role
    }

    override fun initView(savedInstanceState: Bundle?) {
        LwStatusBarUtil.setColor(requireActivity(),
            ContextCompat.getColor(requireActivity(),R.color.white), 0)
        // Missing arguments leave the ids as empty strings, which are still sent with each
        // request.
        if (arguments?.getString("device_id")!= null){
            device_id = arguments?.getString("device_id")!!
        }
        if (arguments?.getString("device_serial")!= null){
            device_serial = arguments?.getString("device_serial")!!
        }
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager
        // Must follow the layoutManager setup, since the DelegateAdapter is built with it. The
        // addAdapter calls below need the DelegateAdapter to exist.
        initDelegateAdapter()
        // curToyDataListBean is still null here, so the title gets its bean later through
        // setResultData.
        titleAdapter = ToyRoleTitleAdapter(requireActivity(),curToyDataListBean)
        delegateAdapter?.addAdapter(titleAdapter)

        listAdapter = ToyRoleListAdapter(requireActivity(),mList,object :ToyRoleListAdapter.OnSelectClickListener{
            override fun onSelectClick(lag: String, bean: ToyDataListBean) {
                // Stored before the request so that the next list rebuild marks this role as
                // selected.
                curToyDataListBean = bean
                mViewModel.updateCurToy(device_id,device_serial,bean.role_key,lag)
            }
        })
        delegateAdapter?.addAdapter(listAdapter)

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener { requireActivity().finish() }
    }

    /**
     * Restores the white status bar each time the fragment is shown again, since initView sets it
     * only once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            LwStatusBarUtil.setColor(requireActivity(),
                ContextCompat.getColor(requireActivity(),R.color.white), 0)
        }
    }


    private fun initDelegateAdapter(){
        val recycledViewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(recycledViewPool)
        // Lets the pool keep up to 100 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter
    }

    override fun dismissLoading() {

    }

    override fun showLoading(message: String) {
    }

    override fun createObserver() {
        // The role list is requested on every emission, before the value is checked. data[0]
        // expects at least one entry.
        mViewModel.homeData.observe(this,{ resultState ->
            mViewModel.loadDataList(device_id,device_serial)
            if (mViewModel.homeData.value != null){
                val bean = mViewModel.homeData.value!!.data[0]
                curToyDataListBean = bean
                titleAdapter?.setResultData(bean)
            }
        })

        mViewModel.updateData.observe(this,{ resultState ->
            if (mViewModel.updateData.value != null && mViewModel.updateData.value!!.code == 0){
                mViewModel.loadCurUserData(device_id,device_serial)
            }
        })

        mViewModel.roleDataList.observe(this,{ resultState ->
            if (mViewModel.roleDataList.value != null){
                mList.clear()
                val result = mViewModel.roleDataList.value
                mList.addAll(result!!.data)

                for (bean in mList){
                    if (bean.role_key == curToyDataListBean?.role_key){
                        bean.is_select = true
                    }
                }
                // pad with an empty item so the list always has an even count
                if (mList.size%2==1){
                    // For example, 5 roles become 6 items, while 4 roles stay at 4.
                    mList.add(ToyDataListBean())
                }
                listAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * This is the only direct load. Every later request comes from the observers above.
     */
    override fun lazyLoadData() {
        mViewModel.loadCurUserData(device_id,device_serial)
    }
}
