/*
 * Embeds a short list of a gift card activity's rows in a host screen, together with a count, a
 * link that opens AllListDialog and a create-now button. init binds the views and sets the row and
 * link handlers. observer subscribes to the view model: groupData fills the list and the count,
 * gifiCardInfo supplies the price and arms create-now, and groupDetailData launches the
 * pay-and-join screen with that price. Because observer writes to lateinit views, init must have
 * run before any observed value arrives. close cancels the adapter's timers.
 */
package com.draterio.app.giftcard.view.giftcard

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.activity.GiftCardHomeActivity
import com.draterio.app.giftcard.activity.GiftCardPayJoinActivity
import com.draterio.app.giftcard.adapter.ActivityListAdapter
import com.draterio.app.giftcard.entity.GroupInfo
import com.draterio.app.giftcard.view.AllListDialog
import com.draterio.app.giftcard.view.BuyDialog
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import com.draterio.app.lib.widget.bean.CheckLoginCallback
import com.draterio.app.lib.widget.bean.MemberInfoUtil

class GcActivityListView : BaseGiftCardView {
    var rv_activity_list: RecyclerView? = null
    var tv_create_now: TextView? = null
    lateinit var tv_all: TextView
    var activityAdapter = ActivityListAdapter<GroupInfo.RecordsDTO>()
    lateinit var tv_join_num: TextView

    /**
     * Card amount from the latest gifiCardInfo, sent to the pay screen as "price"; it stays 0.0
     * until card info arrives.
     */
    var price: Double = 0.0

    constructor(
        viewModel: GiftCardHomeViewModel, context: Context, owner: LifecycleOwner,
        marginTop: Int) : super(viewModel, context, owner, marginTop)

    constructor(
        viewModel: GiftCardHomeViewModel,
        context: Context,
        owner: LifecycleOwner
    ) : super(viewModel, context, owner)

    override fun getLayout(): Int {
         return R.layout.layout_activity_list
    }

    override fun init() {
        rv_activity_list = view.findViewById(R.id.rv_activity_list)
        tv_create_now = view.findViewById(R.id.tv_create_now)
        rv_activity_list?.layoutManager = LinearLayoutManager(context)
        rv_activity_list?.adapter = activityAdapter

        tv_join_num = view.findViewById(R.id.tv_join_num)
        tv_all = view.findViewById(R.id.tv_all)


        activityAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                R.id.tv_go_pintuan -> {
                    // This callback receives no login flag, so activity info and data are reloaded
                    // without a login test before the tapped row's group is requested. Clearing
                    // groupDetailData first means the pay screen opens only for the new result.
                    MemberInfoUtil.checkLogin(context, object : CheckLoginCallback {
                        override fun callback() {
                            viewModel.groupDetailData.setValue(null)

                            viewModel.loadActivityInfo()
                            viewModel.loadActivityData()

                            activityAdapter.getItem(position)?.group_code?.let {
                                viewModel.loadGroupInfo(
                                    it, ""
                                )
                            }
                        }
                    })
                }
            }
        }

        tv_all.setOnClickListener {
            // Opens the full list for the model's current activity code, shown through the base
            // view's fragment manager.
            AllListDialog.newInstance(viewModel.activityCode).show(
                fragmentManager,
                "alllist"
            )
        }
    }

    override fun observer() {
        viewModel?.let {
            // Each non-null group starts GiftCardPayJoinActivity with the group, the model's
            // activity code and the last price seen. The null set before each request is ignored.
            it.groupDetailData.observe(owner) { groupItem ->
                groupItem?.let { item ->
                    val intent = Intent(context, GiftCardPayJoinActivity::class.java)
                    intent.putExtra("data", item)
                    intent.putExtra("activityCode", it.activityCode)
                    intent.putExtra("price", price)
                    context.startActivity(intent)
                }
            }

            it.gifiCardInfo.observe(owner) { item ->
                item?.let { t ->
                    price = t.card_amount
                }
            }

            // This second observer on the same data arms create-now only when group_human_qty is
            // positive. A null or non-positive count attaches nothing, so a listener from an
            // earlier emission stays in place. The listener reloads activity data only for a
            // logged-in user, then opens BuyDialog; its last flag is true when the host is not
            // GiftCardHomeActivity.
            it.gifiCardInfo.observe(owner) { t ->
                t?.let { cardInfo ->
                    cardInfo.group_human_qty?.let { qty ->
                        if (qty > 0) {
                            tv_create_now?.setOnClickListener { v ->
                                MemberInfoUtil.checkLogin(view.context) { isLogin ->
                                    if (isLogin) {
                                        it.loadActivityData()
                                        it.loadActivityInfo()
                                    }
                                    BuyDialog.newInstance(
                                        qty,
                                        it.activityCode,
                                        cardInfo.card_amount,
                                        context !is GiftCardHomeActivity
                                    ).show(fragmentManager, "buyDialog")
                                }
                            }
                        }
                    }
                }
            }

            it.groupData.observe(owner) { t ->
                t?.let {
                    // The whole component hides when there are no records and shows again once
                    // some arrive.
                    if (it.records.isNullOrEmpty()) view.visibility = View.GONE
                    else view.visibility = View.VISIBLE
                    activityAdapter.setNewData(it.records)
                    activityAdapter.notifyDataSetChanged()

                    // Counts are shortened with integer division: 12345 shows as 1W+, 1500 as 1K+
                    // and 9999 as 9K+, while 999 or less is shown as is.
                    if (it.record_count > 9999) {
                        tv_join_num.text = "${it.record_count / 10000}W+"
                    } else if (it.record_count > 999) {
                        tv_join_num.text = "${it.record_count / 1000}K+"
                    } else {
                        tv_join_num.text = "${it.record_count}"
                    }
                }
            }
        }
    }

    override fun load() {

    }

    override fun close() {
        // Cancels the timers held by the adapter so they stop once this view closes.
        activityAdapter.cancelAllTimers()
    }
}
