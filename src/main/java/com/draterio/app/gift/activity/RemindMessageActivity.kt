/*
 * Shows one gift reminder's details above a two-column grid of goods, and lets the user delete or
 * edit that reminder. The reminder code comes from the launch intent's extra or, for a VIEW
 * intent, from the link's query. initView asks the presenter for the first goods page and for the
 * reminder details, and the presenter reports back through the RemindMessageView callbacks.
 * remindItemEntity holds the most recently loaded details, which both delete and edit use. The
 * activity stays registered on the default EventBus from onCreate to onDestroy, and a successful
 * delete posts the same UpdateRemindEvent that this activity listens for.
 */
package com.draterio.app.gift.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.billy.cc.core.component.CC
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.GoodsSeleteListAdapter
import com.draterio.app.gift.entity.GoodsInfoEntity
import com.draterio.app.gift.entity.RemindItemEntity
import com.draterio.app.gift.event.UpdateRemindEvent
import com.draterio.app.gift.presenter.RemindMessagePresenter
import com.draterio.app.gift.view.RemindMessageView
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_remind_message.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemindMessageActivity : MvpActivity<RemindMessageView,RemindMessagePresenter>(), RemindMessageView{
    /**
     * Stays null until returnRemindDetail first runs. Delete checks for that, but edit sends every
     * extra as null while it is still null.
     */
    var remindItemEntity : RemindItemEntity? = null
    private var remindCode = ""
    private var mAdapter: GoodsSeleteListAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind_message)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and holding, a finished activity.
        EventBus.getDefault().register(this)
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    override fun createPresenter(): RemindMessagePresenter {
        return RemindMessagePresenter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemindChange(event: UpdateRemindEvent) {
        // Any UpdateRemindEvent, including one posted after an edit, reloads the detail using the
        // code taken from the launch intent or its link.
        presenter.getremindData(remindCode)
    }
    fun initView() {
        // Without the extra or a link's remindCode, remindCode stays empty and that empty code is
        // still passed to getremindData.
        if (intent.getStringExtra("remind_gift_code") != null) {
            remindCode = intent.getStringExtra("remind_gift_code")
        }
        val action = intent.action
        // This runs after the extra is read, so a link's remindCode overrides the extra when both
        // are present.
        if (Intent.ACTION_VIEW == action) {
            val uri = intent.data
            if (uri != null) {
                // The link's reminder code, when present, selects the reminder to load.
                uri.getQueryParameter("remindCode")?.let { remindCode = it }


            }
        }
        // Span count 2 lays the goods out two per row.
        val gridLayoutManager = GridLayoutManager(
            this,
            2
        )
        rv?.setLayoutManager(gridLayoutManager)
        mAdapter = GoodsSeleteListAdapter(null)
        rv?.setAdapter(mAdapter)
        // true asks for a fresh first page and false for the next page, matching onRefresh and
        // onLoadMore below.
        presenter.getGoodsList(true)
        presenter.getremindData(remindCode)

        refresh_layout.setRefreshHeader(LwRefreshHeader(this))
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.getGoodsList(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.getGoodsList(false)
            }
        })
    }

    /**
     * Inflates the header layout with no parent and attaches it above the adapter's items.
     */
    private fun initHeadView() {
        val headerView =
            layoutInflater.inflate(R.layout.remind_header_view, null)
        val name = headerView?.findViewById<TextView>(R.id.name)
        val birthday = headerView?.findViewById<TextView>(R.id.birthday)
        val calnder = headerView?.findViewById<TextView>(R.id.tv_calendar)
        val date = headerView?.findViewById<TextView>(R.id.tv_date)
        val days = headerView?.findViewById<TextView>(R.id.count_down)
        val remark = headerView?.findViewById<TextView>(R.id.tv_note)
        val more = headerView?.findViewById<ImageView>(R.id.more)
        mAdapter?.addHeaderView(headerView)
    }


    private fun initListener() {
        back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               finish()
            }
        })
        //删除好友提醒
        iv_delete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The positive button only dismisses the dialog; the negative button is the one
                // that deletes.
                LwAverageDialog.Builder(this@RemindMessageActivity)
                    .setMessage("是否删除该条提醒？")
                    .setPositiveButton("取消", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                        }
                    })
                    .setNegativeButton("确定", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            // friend_code is force-unwrapped, so a loaded entity whose friend_code
                            // is null throws here instead of showing the toast.
                            if (remindItemEntity != null) {
                                //删除提醒
                                presenter.deleteFriends(remindItemEntity?.friend_code!!)
                            } else {
                                BLToast.showToast(this@RemindMessageActivity, "改提醒为空！")
                            }
                        }
                    }).create().show()
            }
        })
        //跳转修改提醒
        iv_editor.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Copies every field of the current reminder into extras for the editor.
                var intent = Intent(this@RemindMessageActivity,EditorRemindActivity::class.java)
                intent.putExtra("remindReason",remindItemEntity?.remind_reason_name)
                intent.putExtra("gift_solar_date",remindItemEntity?.gift_solar_date)
                intent.putExtra("gift_lunar_date",remindItemEntity?.gift_lunar_date)
                intent.putExtra("remindDays",remindItemEntity?.remind_days)
                intent.putExtra("remindRemark",remindItemEntity?.remind_remark)
                intent.putExtra("isShowLunar",remindItemEntity?.is_show_lunar)
                intent.putExtra("friendCode",remindItemEntity?.friend_code)
                intent.putExtra("friendName",remindItemEntity?.friend_name)
                intent.putExtra("remindReasonCode",remindItemEntity?.remind_reason_code)
                intent.putExtra("remind_gift_code",remindItemEntity?.remind_gift_code)
                intent.putExtra("device_calendar_code",remindItemEntity?.device_calendar_code)
                intent.putExtra("friendRelationship",remindItemEntity?.friend_relation_name)
                startActivity(intent)
            }

        })
        //跳转在线商城礼物攻略
        more_type.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Runs the OnlineMallComponent's OnlineMallGiftInfo action asynchronously through
                // CC, with this activity as the context, and ignores any result.
                CC.obtainBuilder("OnlineMallComponent")
                    .setContext(this@RemindMessageActivity)
                    .setActionName("OnlineMallGiftInfo")
                    .build().callAsync()
            }
        })
    }

    override fun returnDataList(data: GoodsInfoEntity?, isRefresh: Boolean) {
        // Called for both refresh and load-more results, so a pull-to-refresh animation always
        // ends.
        refresh_layout.finishRefresh()
        if(isRefresh){
            // A refresh with no items clears the grid and shows the empty view, then returns
            // without changing the no-more-data state.
            if (null == data || data.list == null || data.list!!.isEmpty()){
                tv_err_message.text = "空空如也~"
                empty_container.visibility = View.VISIBLE
                mAdapter?.setNewData(null)
                return
            }
            // Clearing before adding replaces the list, so a refresh never appends to old items.
            mAdapter!!.data.clear()
            mAdapter!!.notifyDataSetChanged()
            mAdapter!!.addData(data!!.list!!)
            // Only a true last_page disables further load-more; a null last_page throws.
            if (data.last_page!!){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            //隐藏空布局
            empty_container.visibility = View.GONE
        }else{
            // A null data or list on load-more only ends the animation; last_page must be
            // non-null in both branches.
            refresh_layout.finishLoadMore(100)
            mAdapter!!.addData(data?.list ?: return)
            if (data.last_page!!){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * The posted event also reaches this activity, which triggers one more getremindData call
     * before finish takes effect.
     */
    override fun returnDeleteSuccess() {
        BLToast.showToast(this, "删除成功！")
        EventBus.getDefault().post(UpdateRemindEvent())
        finish()
    }

    override fun returnRemindDetail(item: RemindItemEntity) {
        remindItemEntity = item
        tv_friendName.text = item.friend_name
        // Kotlin string concatenation turns a null relation or reason name into the text "null".
        tv_friendRelation.text =item.friend_relation_name + " " +item.remind_reason_name
        //是否显示农历
        if(item.is_show_lunar.equals("1")){//农历不显示年
            // substring(5) drops the first five characters, so a value shaped like yyyy-MM-dd
            // shows as MM-dd; a string shorter than five characters throws.
            tv_date.text = item.gift_lunar_date!!.substring(5, item.gift_lunar_date!!.length)
            tv_calendar.background = ContextCompat.getDrawable(this,R.drawable.bg_lunar_shape)
            tv_calendar.text = "农历"
        }else{//阳历不显示年
            tv_date.text = item.gift_solar_date!!.substring(5, item.gift_solar_date!!.length)
            tv_calendar.background =ContextCompat.getDrawable(this,R.drawable.bg_gregorian_shape)
            tv_calendar.text = "阳历"
        }
        //倒计时 大于0显示天数，小于0已过期，等于0今天
        if(item.overdue!!.toInt() > 0){
            time_count.text = "倒计时："+item.overdue +"天"
        }else if(item.overdue!!.toInt() <0){
            time_count.text = "倒计时：已过期"
        }else {
            time_count.text = "倒计时：今天"
        }
        //备注
        if(!item.remind_remark.isNullOrEmpty()){
            tv_remark.text = "备注：" + item.remind_remark
        }else{
            tv_remark.text = ""
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy still stops events from reaching this destroyed
        // instance.
        EventBus.getDefault().unregister(this)
    }
}
