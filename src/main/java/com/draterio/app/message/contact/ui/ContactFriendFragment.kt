/*
 * Shows the followed-friends list as a fragment, with the same indexable layout and presenter
 * callback as the activity. The inflated view is cached in rootView, while onViewCreated sets up
 * the presenter, loading dialog, adapter and listeners. The list is requested on every onResume
 * and from the error layout's refresh action. When the network check fails, a timeout error is
 * shown instead. A null or empty result hides the list and shows an empty message, and a later
 * non-empty result brings the list back.
 */
package com.draterio.app.message.contact.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.adapter.ContactAdapter
import com.draterio.app.message.contact.constract.ContractPresenter
import com.draterio.app.message.contact.constract.view.ContractView
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.util.NetUtil

import java.util.ArrayList

import me.yokeyword.indexablerv.IndexableLayout

/**
 * 通讯录好友fragment
 */
class ContactFriendFragment : Fragment(), ContractView {

    var rootView: View? = null
    private var mPresenter: ContractPresenter? = null
    var contactAdapter: ContactAdapter? = null
    private var mLoading: LoadingProgressDialog? = null
    var contractList = ArrayList<UserEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Later calls return the cached hierarchy. onViewCreated still runs each time, so the
        // presenter and adapter are rebuilt and the listeners are attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_contac_friend, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = ContractPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // With no network, the presenter is not called, so no callback will dismiss the dialog. It
        // is cancelled here instead.
        if (!NetUtil.checkNet(context)) {
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
            if (mLoading != null) {
                mLoading!!.cancel()
            }
            return
        }
        if (mPresenter != null) {
            mPresenter!!.getUserConcernLists("")
        }

    }

    private fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener {
            // Users who are not logged in are sent to login instead of the search screen.
            if (!MemberInfoUtil.isLogin()) {
                LwJumpUtil.startLogin(context)
                return@setOnClickListener
            }
            val intent = Intent(activity, SearchHadFriendActivity::class.java)
            intent.putExtra("isContact",true)
            // For the shared-element animation to run, the transition name must match one set on a
            // view in the started activity.
            val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!,
                requireView().findViewById(R.id.ll_search), "search_friend_transition")
            activity!!.startActivity(intent, activityOptions.toBundle())
        }
        // Retrying from the error layout requests the list again without showing the loading
        // dialog.
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).setOnNetRefresh {
            if (mPresenter != null) {
                mPresenter!!.getUserConcernLists("")
            }
        }
    }

    /**
     * The dialog is shown here, but onResume also calls the presenter; returnConcernLists, or
     * onResume when there is no network, cancels it.
     */
    private fun initView() {
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(context, "")
        }
        if (mLoading != null) {
            mLoading!!.show()
        }
// 使用indexableLayout
        requireView().findViewById<IndexableLayout>(R.id.index_layout).setLayoutManager(LinearLayoutManager(activity))
    }

    private fun initData() {
        // The adapter is built with two empty strings and bound to contractList, which
        // returnConcernLists later refills.
        contactAdapter = ContactAdapter(requireContext(), "", "")
        requireView().findViewById<IndexableLayout>(R.id.index_layout).setAdapter(contactAdapter)
        contactAdapter!!.setDatas(contractList)
        requireView().findViewById<IndexableLayout>(R.id.index_layout).setOverlayStyle_MaterialDesign(Color.RED)
        requireView().findViewById<IndexableLayout>(R.id.index_layout).setCompareMode(1)
        contactAdapter!!.setOnItemContentClickListener { _, _, _, _ ->

        }
    }

    /**
     * Both branches set index_layout's visibility and the error layout's state explicitly. An
     * earlier empty result therefore does not keep the list hidden once data arrives.
     */
    override fun returnConcernLists(list: ArrayList<UserEntity>?) {
        if (mLoading != null) {
            mLoading!!.cancel()
        }
        if (list == null || list.isEmpty()) {
            requireView().findViewById<IndexableLayout>(R.id.index_layout).visibility = View.GONE
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError(requireContext().getString(R.string.mg_null_contact), R.drawable.lw_icon_empty_two)
            return
        }
        requireView().findViewById<IndexableLayout>(R.id.index_layout).visibility = View.VISIBLE
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
        // The list is refilled in place, because the adapter holds this exact instance from
        // initData.
        contractList.clear()
        contractList.addAll(list)
        contactAdapter!!.notifyDataSetChanged()
    }
}
