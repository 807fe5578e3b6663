/*
 * Shows the full list of an activity's rows in a floating dialog and opens the pay-and-join screen
 * when a row's join button is tapped. newInstance stores the activity code. onViewCreated gets the
 * view model shared with the hosting activity, gives it that code, asks it to load the list and
 * fills the adapter from groupData. A tap checks login, clears groupDetailData and then requests
 * the tapped row's group; the groupDetailData observer turns the loaded group into a
 * GiftCardPayJoinActivity launch. onStart sizes the window relative to the screen.
 */
package com.draterio.app.giftcard.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.activity.GiftCardPayJoinActivity
import com.draterio.app.giftcard.adapter.ActivityListAdapter
import com.draterio.app.giftcard.entity.GroupInfo
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.util.ScreenUtil

class AllListDialog : DialogFragment() {
    var viewModel: GiftCardHomeViewModel? = null
    var activityCode: String = ""
    var activityAdapter = ActivityListAdapter<GroupInfo.RecordsDTO>()

    companion object {
        // Sets activityCode as a plain field before the dialog is shown; both the model setup and
        // the pay-screen launch read it later.
        fun newInstance(activityCode: String): AllListDialog {
            val chooseDialog = AllListDialog()
            chooseDialog.activityCode = activityCode
            return chooseDialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves the inflated layout as the only visible part of
        // the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.all_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shared with the hosting activity; the viewModel property is left untouched
        val viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(GiftCardHomeViewModel::class.java)

        // Gives the code to the shared model before any of the load calls below are made on it.
        viewModel.activityCode = activityCode

        requireView().findViewById<RecyclerView>(R.id.rv_activity_list)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_activity_list)?.adapter = activityAdapter

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        activityAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                R.id.tv_go_pintuan -> {
                    // Clearing groupDetailData sends null, which the observer skips. Activity info
                    // and data are reloaded only for a logged-in user, but the tapped row's group
                    // is requested whatever the login result.
                    MemberInfoUtil.checkLogin(context) { isLogin ->
                        viewModel.groupDetailData.setValue(null)
                        if (isLogin) {
                            viewModel.loadActivityInfo()
                            viewModel.loadActivityData()
                        }
                        activityAdapter.getItem(position)?.group_code?.let {
                            viewModel.loadGroupInfo(
                                it, ""
                            )
                        }
                    }
                }
            }
        }

        viewModel?.let {
            it.loadActivityList()
            // A group picked in an earlier opening is dropped first, so observing does not replay
            // it and open the pay screen unasked.
            it.groupDetailData.value = null
            // Tied to the view's lifecycle, so launches stop once the dialog view is destroyed.
            // Each non-null group starts GiftCardPayJoinActivity with the group and this dialog's
            // activityCode.
            it.groupDetailData.observe(viewLifecycleOwner) { groupItem ->
                groupItem?.let { item ->
                    val intent = Intent(context, GiftCardPayJoinActivity::class.java)
                    intent.putExtra("data", item)
                    intent.putExtra("activityCode", activityCode)
                    context?.startActivity(intent)
                }
            }

            // Replaces the whole adapter list with the loaded records; a null value leaves the
            // current rows in place.
            it.groupData.observe(viewLifecycleOwner) { t ->
                t?.let {
                    activityAdapter.setNewData(it.records)
                    activityAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onStart() {
        // The window takes 95% of the screen width and 60% of its height, truncated to whole
        // pixels: a 1080 by 2340 screen gives 1026 by 1404.
        dialog!!.window!!.attributes.apply {
            width = (ScreenUtil.getScreenWidth(activity) * 0.95).toInt()
            height = (ScreenUtil.getScreenHeight(activity) * 0.6).toInt()
            dialog!!.window!!.attributes = this
        }
        super.onStart()
    }
}
