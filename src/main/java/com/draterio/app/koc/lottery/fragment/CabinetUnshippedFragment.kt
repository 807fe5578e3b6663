/*
 * Shows the prize records waiting to be shipped, as a list of rows of up to three, from a view
 * model it shares with its parent fragment. Search, sort, load-more and the ship dialog each set
 * keyword, currentSort and isRefresh, then call loadCabList. The recordData observer reads
 * isRefresh to decide whether the response replaces the rows or is added after them. It then
 * updates the total count, the empty view and the end-of-list state. Select mode switches the
 * bottom bar and lets the adapter collect items for the pack-and-ship dialog.
 */
package com.draterio.app.koc.lottery.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.roundview.RoundTextView
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.activity.LotteryCabinetDetailActivity
import com.draterio.app.koc.lottery.adapter.LotteryCabinetAdapter
import com.draterio.app.koc.lottery.dialog.CabinetConfirmOrderFragment
import com.draterio.app.koc.lottery.entity.LotteryCabinetListDto
import com.draterio.app.koc.lottery.viewmodel.LotteryCabinetViewModel
import com.draterio.app.util.PhoneUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * 抽赏记录-待发货
 */
class CabinetUnshippedFragment : BaseVmFragment<LotteryCabinetViewModel>() {
    /**
     * Built in initRecyclerView and given groupList, which refreshGroupList fills before it calls
     * notifyDataSetChanged.
     */
    private var cabAdapter: LotteryCabinetAdapter? = null
    /**
     * Lets lazyLoadData fetch only once for this fragment's lifetime.
     */
    private var isDataLoaded: Boolean = false
    private var isSelectMode = false
    private var isSortMenuOpen = false
    /**
     * Toggled only by the select-all button, which decides whether the next tap selects or
     * deselects everything.
     */
    private var selectAll = false
    /**
     * Sort key sent with every load, either "default" or "daysSincePriceDesc".
     */
    private var currentSort = "default"
    /**
     * Submitted search text, sent with every load, including load-more, until a new search or the
     * clear button changes it.
     */
    private var keyword = ""
    /**
     * Holds only the records of the latest response.
     */
    private val cabList = ArrayList<LotteryCabinetListDto>()
    /**
     * Rows of up to three records, kept across pages until a refresh clears them.
     */
    private val groupList = ArrayList<List<LotteryCabinetListDto>>()
    /**
     * Read by the observer when a response arrives: true replaces all rows, false adds rows after
     * them. Every caller sets it before calling loadCabList.
     */
    private var isRefresh = true

    override fun layoutId(): Int = R.layout.fragment_cab_unshipped

    override fun initView(savedInstanceState: Bundle?) {
        // Uses the parent's view model instance, so recordData is the one the parent's view model
        // fills. This cast requires the parent to be a LotteryCabinetFragment.
        mViewModel = (parentFragment as com.draterio.app.koc.lottery.fragment.LotteryCabinetFragment).mViewModel
        initRecyclerView()
        initModeClick()
        initSortClick()
        initSearchClick()
        // Hides itself, empties the box and reloads the first page with no filter.
        view!!.findViewById<ImageView>(R.id.iv_search_delete).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.iv_search_delete).visibility =
                View.GONE
            // keyword is reset to empty before loadData runs, so the reload is unfiltered.
            view!!.findViewById<EditText>(R.id.et_search).setText("")
            keyword = ""
            isRefresh = true
            loadData()
        }
        view!!.findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only the clear button follows every edit; keyword changes when a search is
                // submitted, so load-more keeps the submitted filter.
                val text = view!!.findViewById<EditText>(R.id.et_search).text.trim().toString()
                if (text.isEmpty()){
                    view!!.findViewById<ImageView>(R.id.iv_search_delete).setVisibility(View.GONE)
                }else{
                    view!!.findViewById<ImageView>(R.id.iv_search_delete).setVisibility(View.VISIBLE)
                }
            }
        })
        // The IME search action hides the keyboard, stores the trimmed text as keyword and reloads
        // the first page. It returns true only for that action, so other actions keep their
        // default handling.
        view!!.findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                PhoneUtil.hideSoftInputMode(requireActivity(), view!!.findViewById(R.id.et_search))
                keyword = view!!.findViewById<EditText>(R.id.et_search).text.toString().trim()
                isRefresh = true
                loadData()
                true
            } else {
                false
            }
        }
    }

    private fun initRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.rv_cabinet)?.layoutManager =
            LinearLayoutManager(
                requireActivity()
            )
        cabAdapter =
            LotteryCabinetAdapter(requireActivity() as Context, groupList)
        // Opens the detail screen for the tapped record, keyed by its log_id.
        cabAdapter?.onItemClick = {
            var intent = Intent(requireActivity(), LotteryCabinetDetailActivity::class.java)
            intent.putExtra("log_id", it.log_id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        cabAdapter?.onSelectionChanged = {
            updateSelectBottom()
        }
        view?.findViewById<RecyclerView>(R.id.rv_cabinet)?.adapter = cabAdapter
        // Pull-to-refresh is off, so in practice only the load-more gesture calls this listener.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshLoadMoreListener(object :
                OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    isRefresh = isRefresh
                    mViewModel.loadCabList(keyword, currentSort, isRefresh)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // False makes the observer add the next page after the rows already shown.
                    isRefresh = false
                    mViewModel.loadCabList(keyword, currentSort, isRefresh)
                }
            })
    }

    /** Splits the flat list into rows of three items each. */
    private fun refreshGroupList(flatList: List<LotteryCabinetListDto>) {
        // On load-more the old rows stay, and the new page's rows are added after them.
        if (isRefresh) {
            groupList.clear()
        }
        // Each page is chunked on its own. For example, 7 records give i = 0, 3, 6 and rows of
        // sizes 3, 3 and 1. A short last row stays short when the next page arrives.
        for (i in flatList.indices step 3) {
            val end = Math.min(i + 3, flatList.size)
            // Copied because subList is a view of cabList, which the observer clears on the next
            // response.
            groupList.add(ArrayList(flatList.subList(i, end)))
        }
        cabAdapter?.notifyDataSetChanged()
    }

    private fun initModeClick() {
        // The browse icon and the ship button leave select mode, and the select icon enters it.
        view?.findViewById<ImageView>(R.id.tv_mode_browse)?.setOnClickListener { switchMode(false) }
        view?.findViewById<ImageView>(R.id.tv_mode_select)?.setOnClickListener { switchMode(true) }
        view?.findViewById<RoundTextView>(R.id.tv_ship_btn)?.setOnClickListener { switchMode(false) }

        view?.findViewById<RoundTextView>(R.id.tv_select_all)?.setOnClickListener {
            // Switches the label to the opposite action before selectAll flips.
            if (selectAll) {
                cabAdapter?.deselectAll()
                requireView().findViewById<RoundTextView>(R.id.tv_select_all).text = "全选"
            } else {
                cabAdapter?.selectAll()
                requireView().findViewById<RoundTextView>(R.id.tv_select_all).text = "取消全选"
            }
            selectAll = !selectAll
        }
        view?.findViewById<View>(R.id.ll_pack_ship)?.setOnClickListener {
            // Opens the ship dialog only when at least one item is selected.
            if ((cabAdapter?.getSelectedCount() ?: 0) > 0) {
                showShipDialog()
            }
        }
    }

    /**
     * toBrowse true turns select mode off. The matching bottom bar is shown, and the count text is
     * refreshed from the adapter.
     */
    private fun switchMode(toBrowse: Boolean) {
        isSelectMode = !toBrowse
        cabAdapter?.setSelectMode(isSelectMode)
        val rlBrowse = view?.findViewById<RelativeLayout>(R.id.rl_bottom_browse)
        val rlSelect = view?.findViewById<RelativeLayout>(R.id.rl_bottom_select)
        if (isSelectMode) {
            rlBrowse?.visibility = View.GONE
            rlSelect?.visibility = View.VISIBLE
        } else {
            rlBrowse?.visibility = View.VISIBLE
            rlSelect?.visibility = View.GONE
        }
        updateSelectBottom()
    }

    private fun updateSelectBottom() {
        val count = cabAdapter?.getSelectedCount() ?: 0
        view?.findViewById<TextView>(R.id.tv_selected_count)?.text = "已选 $count 件"
    }

    private fun initSortClick() {
        // Each tap opens or closes the sort menu.
        view?.findViewById<LinearLayout>(R.id.ll_sort)?.setOnClickListener {
            isSortMenuOpen = !isSortMenuOpen
            view?.findViewById<LinearLayout>(R.id.ll_sort_menu)?.visibility =
                if (isSortMenuOpen) View.VISIBLE else View.GONE
        }
        // Each sort option stores its key and label, closes the menu and reloads the first page.
        view?.findViewById<TextView>(R.id.tv_sort_default)?.setOnClickListener {
            currentSort = "default"
            view?.findViewById<TextView>(R.id.tv_sort)?.text = "默认排序 ▼"
            isSortMenuOpen = false
            view?.findViewById<LinearLayout>(R.id.ll_sort_menu)?.visibility = View.GONE
            isRefresh = true
            loadData()
        }
        view?.findViewById<TextView>(R.id.tv_sort_expire)?.setOnClickListener {
            currentSort = "daysSincePriceDesc"
            view?.findViewById<TextView>(R.id.tv_sort)?.text = "寄存快到期优先 ▼"
            isSortMenuOpen = false
            view?.findViewById<LinearLayout>(R.id.ll_sort_menu)?.visibility = View.GONE
            isRefresh = true
            loadData()
        }
    }

    private fun initSearchClick() {
        view?.findViewById<TextView>(R.id.tv_search_btn)?.setOnClickListener {
            // Same as the IME search, except that it does not hide the keyboard.
            keyword = requireView().findViewById<EditText>(R.id.et_search).text.toString().trim()
            isRefresh = true
            loadData()
        }
    }

    /**
     * Sends the current keyword, sort and isRefresh, so callers must set these first.
     */
    private fun loadData() {
        mViewModel.loadCabList(keyword, currentSort, isRefresh)
    }

    private fun showShipDialog() {
        // Once the dialog completes, reloads the first page with the end-of-list state cleared, so
        // load-more works again. It also asks the parent to refresh the shipped list.
        CabinetConfirmOrderFragment().showFragment(requireActivity(), childFragmentManager, cabAdapter?.getSelectedItems()) {
            Log.e("lcc","showShipDialog list")
            isRefresh = true
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            loadData()
            val parentFragment = parentFragment
            if (parentFragment is LotteryCabinetFragment) {
                parentFragment.refreshShippedList()
            }
        }
    }

    override fun lazyLoadData() {
        // The flag is set before loading, so calls after the first one do nothing.
        if (!isDataLoaded) {
            isDataLoaded = true
            loadData()
        }
    }

    override fun createObserver() {
        mViewModel.recordData.observe(viewLifecycleOwner, Observer {
            // Both indicators are stopped, because either gesture may have started the request.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            if (isRefresh) {
                // A new first page clears any earlier end-of-list state, so load-more is possible
                // for the new query or sort.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            }
            // A null response leaves the rows and the count as they were.
            if (it != null) {
                // cabList holds only the records of this response. The total count is taken from
                // all rows in groupList, which also holds the earlier pages.
                cabList.clear()
                // Null or empty records still pass through refreshGroupList, so a refresh with no
                // records clears the list.
                if (!it.records.isNullOrEmpty()) {
                    cabList.addAll(it.records)
                }
                refreshGroupList(cabList)
                // Counts every shown record, from all pages loaded since the last refresh.
                view?.findViewById<TextView>(R.id.tv_total_count)?.text =
                    "赏品共${groupList.sumOf { row -> row.size }}个"
                // The empty view appears only when no rows remain at all.
                if (groupList.isNullOrEmpty()) {
                    view?.findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.VISIBLE
                    view?.findViewById<RecyclerView>(R.id.rv_cabinet)?.visibility = View.GONE
                } else {
                    view?.findViewById<RelativeLayout>(R.id.rl_empty)?.visibility = View.GONE
                    view?.findViewById<RecyclerView>(R.id.rv_cabinet)?.visibility = View.VISIBLE
                }
                // Only an explicit false ends paging. A null value leaves load-more enabled.
                if (it.paging_available == false){
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishLoadMoreWithNoMoreData()
                }
            }
        })

    }

    /**
     * Loading and dismiss do nothing here, and the refresh layout's indicators are the only
     * progress shown.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

}
