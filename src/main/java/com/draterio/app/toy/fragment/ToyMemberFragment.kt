/*
 * Shows one device's companion role and its dialogue history in a single RecyclerView, which
 * vlayout's DelegateAdapter builds from a title section above a list section. initView reads the
 * device id and serial from the arguments, wires both adapters and the date popup, and
 * lazyLoadData then asks the view model for the current role and for the role list. The observers
 * in createObserver do the rest: the current-role result sets curToyData and requests history, the
 * role-list result builds the role popup, and each history result is filtered into mList, which
 * listAdapter shares by reference. curToyData, selectDays and isRefresh are shared state that the
 * history requests and the filter steps read.
 */
package com.draterio.app.toy.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.view.giftcard.BaseGiftCardView
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.toy.adapter.ToyHomeListAdapter
import com.draterio.app.toy.adapter.ToyMemberTitleAdapter
import com.draterio.app.toy.entity.ToyDataListBean
import com.draterio.app.toy.entity.ToyDataResult
import com.draterio.app.toy.pop.LagDetailBottomFragment
import com.draterio.app.toy.pop.SelectDateListPop
import com.draterio.app.toy.pop.SelectRolesListPop
import com.draterio.app.toy.viewmodel.ToyMemberViewModel
import com.draterio.app.util.UnitUtil
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_toy_memenber.*
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil

class ToyMemberFragment : BaseVmFragment<ToyMemberViewModel>() {

    private var titleAdapter: ToyMemberTitleAdapter? = null
    private var listAdapter: ToyHomeListAdapter? = null

    /**
     * Title-row holder passed by the most recent role or date click; the popups use it to swap the
     * arrow icon on tv_type or tv_order, and it stays null until the first click, hence the null
     * checks.
     */
    private var mHolder: ToyMemberTitleAdapter.MyViewHolder? = null

    private var rolesPop: SelectRolesListPop? = null
    private var datePop: SelectDateListPop? = null

    private var delegateAdapter: DelegateAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null

    /**
     * Role whose history is shown; null until homeData delivers a non-empty list or a role is
     * picked from the popup.
     */
    private var curToyData: ToyDataListBean? = null
    /**
     * Sent with every view model request here and handed to the title adapter and the detail
     * sheet.
     */
    private var device_id: String = ""//小秘设备id
    private var device_serial: String = ""//小秘设备序列号

    /**
     * Every non-empty role-list delivery is appended here; the role popup is built around this
     * same list and picks from it by position.
     */
    var mRolesList: ArrayList<ToyDataListBean> = ArrayList()
    /**
     * Rows shown by listAdapter, which holds this list by reference, so it is cleared and refilled
     * in place and then followed by notifyDataSetChanged, never replaced.
     */
    var mList: ArrayList<ToyDataListBean> = ArrayList()
    /**
     * True before a request from first load, a date pick or a role change, false before load-more;
     * the history observer reads it when the result arrives to choose between clearing and
     * appending.
     */
    private var isRefresh = true
    /**
     * Day range sent with each history request and shown in the empty view; starts at 30 until the
     * date popup replaces it.
     */
    var selectDays = 30
    var list: List<BaseGiftCardView> = ArrayList()

    override fun layoutId(): Int {
        return R.layout.fragment_toy_memenber
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Repeated in onHiddenChanged so the status bar turns white again whenever the fragment
        // reappears.
        LwStatusBarUtil.setColor(requireActivity(), ContextCompat.getColor(requireActivity(), R.color.white), 0);
        // A missing key leaves the field at its default.
        if (arguments?.getString("device_id") != null) {
            device_id = arguments?.getString("device_id")!!
        }
        if (arguments?.getString("device_serial") != null) {
            device_serial = arguments?.getString("device_serial")!!
        }
        tv_title.text = "智能玩伴记忆"
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity) as RefreshHeader)
        // Pull-to-refresh is off, so the empty onRefresh below is never used; only load-more
        // reaches the view model from this layout.
        refresh_layout.setEnableRefresh(false)
        // Must exist before initDelegateAdapter, which hands it to the DelegateAdapter.
        layoutManager = VirtualLayoutManager(requireActivity());
        rv?.layoutManager = (layoutManager)
        initDelegateAdapter()
        //返回
        back.setOnClickListener {
            requireActivity().finish()
        }

        //日期筛选
        if (datePop == null) {
            datePop = SelectDateListPop(requireActivity(), object : SelectDateListPop.OnSelectTypeClickListener {
                override fun onclick(days: Int) {
                    // Stored before the request so the request carries the new range; with no role
                    // yet, it is only kept and used later by the homeData request.
                    selectDays = days
                    if (mHolder != null) {
                        UnitUtil.setDrawableRight(requireActivity(), mHolder?.tv_order, R.mipmap.cp_icon_up, UIUtil.dip2px(requireActivity(), 5.0).toInt())
                    }
                    curToyData?.let {
                        isRefresh = true
                        //获取历史对话
                        mViewModel.loadDialogueData(isRefresh, device_id, device_serial, curToyData!!.role_key, selectDays)
                    }
                }

                override fun onDismiss() {
                    if (mHolder == null) return
                    UnitUtil.setDrawableRight(requireActivity(), mHolder?.tv_order, R.mipmap.cp_icon_up_two, UIUtil.dip2px(requireActivity(), 5.0).toInt())
                }
            })
        }
        // curToyData is still null at this point; the homeData observer passes the real role later
        // through setToyDataResult.
        titleAdapter = ToyMemberTitleAdapter(requireActivity(), curToyData, device_id, device_serial, object : ToyMemberTitleAdapter.OnSelectClickListener {
            override fun onRoleSelectClick(holder: ToyMemberTitleAdapter.MyViewHolder?) {
                mHolder = holder
                // Role clicks do nothing until the role list has arrived and created rolesPop.
                if (rolesPop == null) return
                // A second click closes the open popup; otherwise it is shown anchored to the tab
                // row, without drag and with a shadowed background.
                if (rolesPop!!.isShow) {
                    rolesPop!!.toggle()
                } else {
                    rolesPop.let { XPopup.Builder(requireActivity()).atView(holder!!.ll_layout_tab).enableDrag(false).hasShadowBg(true).asCustom(it).show() }
                }
            }

            override fun onDateSelectClick(holder: ToyMemberTitleAdapter.MyViewHolder?) {
                mHolder = holder
                if (datePop == null) return
                if (datePop!!.isShow) {
                    datePop!!.toggle()
                } else {
                    datePop.let { XPopup.Builder(requireActivity()).atView(holder!!.ll_layout_tab).enableDrag(false).hasShadowBg(true).asCustom(it).show() }
                }
            }
        })
        // The order of addAdapter calls sets the section order: the title first, the list below
        // it.
        delegateAdapter?.addAdapter(titleAdapter)
        listAdapter = ToyHomeListAdapter(requireActivity(), mList, object : ToyHomeListAdapter.OnAdapterClickListener {
            override fun onClick() {
                // The detail sheet gets the current role and its role_key.
                LagDetailBottomFragment().showFragment(requireActivity(), childFragmentManager, curToyData, device_id, device_serial, curToyData!!.role_key)
            }

        })
        delegateAdapter?.addAdapter(listAdapter)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // False makes the history observer append the next page instead of clearing mList.
                isRefresh = false
                //获取历史对话
                curToyData?.let { mViewModel.loadDialogueData(isRefresh, device_id, device_serial, curToyData!!.role_key, selectDays) }
            }
        })
    }

    /**
     * 初始化DelegateAdapter
     */
    private fun initDelegateAdapter() {
        //初始化RecycledViewPool
        val recycledViewPool = RecyclerView.RecycledViewPool()
        // The pool is attached before the adapter is set.
        rv.setRecycledViewPool(recycledViewPool)
        //设置pool中可存放View的数量
        recycledViewPool.setMaxRecycledViews(0, 100)
        //初始化DelegateAdapter
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv.adapter = delegateAdapter
    }

    /**
     * Restores the white status bar when the fragment is shown again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            LwStatusBarUtil.setColor(requireActivity(), ContextCompat.getColor(requireActivity(), R.color.white), 0)
        }
    }

    override fun createObserver() {
        mViewModel.apply {
            //获取当前玩伴
            homeData.observe(this@ToyMemberFragment, Observer<ToyDataResult> {
                homeData.value?.let {
                    if (!it.data.isNullOrEmpty()) {
                        // The first entry becomes the current role and triggers a fresh history
                        // request; a null or empty list changes nothing.
                        curToyData = it.data[0]
                        titleAdapter?.setToyDataResult(curToyData)
                        isRefresh = true
                        //获取历史对话
                        curToyData?.let { mViewModel.loadDialogueData(isRefresh, device_id, device_serial, curToyData!!.role_key, selectDays) }
                    }
                }
            })
            //获取角色列表
            roleDataList.observe(this@ToyMemberFragment, Observer<ToyDataResult> {
                roleDataList.value?.let {
                    if (!it.data.isNullOrEmpty()) {
                        // Only the first non-empty delivery creates the popup; later ones just
                        // extend the list it already holds.
                        mRolesList.addAll(it.data)
                        if (rolesPop == null) {
                            rolesPop = SelectRolesListPop(requireActivity(), mRolesList, object : SelectRolesListPop.OnSelectTypeClickListener {
                                override fun onclick(selectPosition: Int) {
                                    // selectPosition indexes mRolesList, the list the popup was
                                    // built with.
                                    curToyData = mRolesList[selectPosition]
                                    if (mHolder != null) {
                                        UnitUtil.setDrawableRight(requireActivity(), mHolder?.tv_type, R.mipmap.cp_icon_up, UIUtil.dip2px(requireActivity(), 5.0).toInt())
                                    }
                                    isRefresh = true
                                    // A role change sends no request; it refilters the last
                                    // history result already in memory, e.g. rows for role A with
                                    // count "3" and role B with count "0" leave mList empty after
                                    // picking B, so the empty view shows.
                                    mList.clear()
                                    historyDataList.value?.let {
                                        for (bean in it.data.orEmpty()) {
                                            if (bean.message_count.isNullOrEmpty()) continue
                                            if (Integer.parseInt(bean.message_count) > 0 && bean.role_key.equals(curToyData?.role_key)) {
                                                mList.add(bean)
                                            }
                                        }
                                        if (mList.isNullOrEmpty()) {
                                            titleAdapter?.setEmptyView(true, curToyData?.name, selectDays)
                                        } else {
                                            titleAdapter?.setEmptyView(false, curToyData?.name, selectDays)
                                        }
                                        listAdapter?.notifyDataSetChanged()
                                    }
                                }

                                // Restores the resting arrow icon on tv_type when the role popup
                                // closes.
                                override fun onDismiss() {
                                    if (mHolder == null) return
                                    UnitUtil.setDrawableRight(requireActivity(), mHolder?.tv_type, R.mipmap.cp_icon_up_two, UIUtil.dip2px(requireActivity(), 5.0).toInt())
                                }
                            })
                        }
                    }
                }
            })
            //获取历史对话
            historyDataList.observe(this@ToyMemberFragment, Observer<ToyDataResult> { data ->
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                historyDataList.value?.let {
                    // A refresh rebuilds the list from its result; a load-more result is appended
                    // to the rows already shown.
                    if (isRefresh) mList.clear()
                    for (bean in it.data.orEmpty()) {
                        if (bean.message_count.isNullOrEmpty()) continue
                        // Keeps rows whose count parses above zero and whose role_key matches the
                        // current role: count "0" is dropped, count "5" for the current role is
                        // kept; empty counts were skipped above before parsing.
                        if (Integer.parseInt(bean.message_count) > 0 && bean.role_key.equals(curToyData?.role_key)) {
                            mList.add(bean)
                        }
                    }
                    // The title section shows or hides its empty view, labelled with the role name
                    // and day range.
                    if (mList.isNullOrEmpty()) {
                        titleAdapter?.setEmptyView(true, curToyData?.name, selectDays)
                    } else {
                        titleAdapter?.setEmptyView(false, curToyData?.name, selectDays)
                    }
                    // A page shorter than the 100 rows asked for is the last one and closes
                    // load-more; a full page opens it again, also after a new filter.
                    if (it.data.orEmpty().size < 100) {
                        refresh_layout.finishLoadMoreWithNoMoreData()
                    } else {
                        refresh_layout.resetNoMoreData()
                    }
                    listAdapter?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Starts both loads; the results arrive in the observers from createObserver, and the history
     * request follows from the homeData result.
     */
    override fun lazyLoadData() {
        mViewModel.loadCurUserData(device_id, device_serial)
        mViewModel.loadDataList(device_id, device_serial)
    }

    /**
     * Both loading hooks are left empty, so no progress UI is shown for these requests.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
