/*
 * Shows a pull-to-refresh, paged list of like notifications and lets the user open, delete or
 * clear them. The fragment builds a MgLikedPst bound to itself as MessageLikedView and asks it for
 * pages through getLikedList(context, isRefresh). The presenter answers through returnMessageList,
 * deleteMessageState, deleteMessageByIdState or onFailed. The adapter field is shared state:
 * initData creates it before initListener attaches listeners to it, so the call order in
 * onViewCreated matters.
 */
package com.draterio.app.message.message.fgt

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.billy.cc.core.component.CCResult
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.message.R
import com.draterio.app.message.bean.NoticeEvent
import com.draterio.app.message.constant.MsgConstant
import com.draterio.app.message.message.adapter.LikedAdapter
import com.draterio.app.message.message.constract.MgLikedPst
import com.draterio.app.message.message.constract.view.MessageLikedView
import com.draterio.app.message.message.entity.MessageLikedData
import com.draterio.app.message.message.entity.MessageLikedItemEntity
import com.draterio.app.message.utils.MsgJumpUtil
import com.draterio.app.util.NetUtil
import kotlinx.android.synthetic.main.fragment_message_comment.*
import org.greenrobot.eventbus.EventBus

class LikedFragment : Fragment(), MessageLikedView {

    var mPresenter: MgLikedPst? = null
    /**
     * Stays null until initData runs; initListener dereferences it with !!, so calling
     * initListener first would throw a NullPointerException.
     */
    private var liekdAdaper: LikedAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter comes first so that initData and the listeners have something to call.
        initPst();
        initView();
        initData();
        initListener();
    }
    override fun onResume() {
        super.onResume()
        // On every resume, notifications of type "2" are marked as looked at. The first page is
        // then reloaded if a network is available; otherwise the timeout error view is shown.
        if (mPresenter!=null){
            mPresenter!!.updateLookStatusByTypeAndAcceptCode("2");
        }
        context?.apply{
            if (NetUtil.checkNet(this)){
                mPresenter?.getLikedList(context,true)
            }else{
                error_layout.onTimeoutError()
            }
        }

    }

    private fun initPst() {
        mPresenter = MgLikedPst(this)
    }

    private fun initView() {
        refresh_layout.setColorSchemeColors(resources.getColor(R.color.color_FFC832))
        rv.layoutManager = LinearLayoutManager(context)
    }

    private fun initData() {
        // The spinner stays on until returnMessageList or onFailed turns it off.
        refresh_layout.isRefreshing = true
        // The adapter starts empty; rows arrive only through returnMessageList.
        liekdAdaper = LikedAdapter(null)
        rv.adapter = liekdAdaper
        mPresenter?.getLikedList(context,true)
    }

    private fun initListener(){
        // Retry reloads the first page, posts a NoticeEvent with index 3 on the default EventBus
        // and marks type "2" as looked at again.
        error_layout.setOnNetRefresh {
            mPresenter?.getLikedList(context,true)
            EventBus.getDefault().post(NoticeEvent().apply { index = 3 })
            mPresenter?.updateLookStatusByTypeAndAcceptCode("2");
        }
        tv_clear.setOnClickListener {
            val dialog: LwAverageDialog = LwAverageDialog.Builder(context)
                .setMessage("是否要清空点赞列表")
                .setPositiveButton("是",
                    DialogInterface.OnClickListener { dialog, which ->
                        count_container.visibility  = View.GONE
                        // The count row is hidden at once, but rows are cleared only when
                        // deleteMessageState(true) comes back.
                        mPresenter?.deleteNotificationByAcceptCode("2")
                        dialog?.dismiss()
                    }).setNegativeButton("否",
                    DialogInterface.OnClickListener { dialog, which -> dialog?.dismiss() }).create();
            dialog.show()
        }
        refresh_layout.setOnRefreshListener { mPresenter?.getLikedList(context,true) }

        liekdAdaper!!.setOnLoadMoreListener({
            // Passing false makes returnMessageList append the page instead of replacing the list.
            mPresenter?.getLikedList(context,false)
        },rv)


        liekdAdaper!!.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as MessageLikedItemEntity
            // Only the local item's is_look value is changed here, so the row redraws as read.
            if (!TextUtils.equals("1", data.is_look)) {
                data.is_look = "1" //改变是否已经查看
                liekdAdaper?.notifyItemChanged(position)
            }
            // Content marked as deleted opens nothing; the user gets a toast instead.
            if (data.is_delete == "1"){
                BLToast.showToast(requireContext(),"视频已删除")
                liekdAdaper?.notifyItemChanged(position)
                return@setOnItemClickListener
            }
            val content_code = data.content_code
            // A row with no content_code has nowhere to go, so it is only redrawn.
            if (content_code.isNullOrEmpty()) {
                liekdAdaper?.notifyItemChanged(position)
                return@setOnItemClickListener
            }
            val entryType: Int
            // like_type "1" enters with no focus; any other value enters at the comment.
            entryType = if ("1" == data.like_type) {
                //是直接点赞
                MsgConstant.FS_ENTER_TYPE_NOTHING
            } else {
                //点赞的是评论
                MsgConstant.FS_ENTER_TYPE_COMMENT
            }
            // resource_type "1" opens the full-screen video page; any other value opens the
            // image-text page. Both calls pass an empty string as the third argument.
            if (data.resource_type == "1") {
                //视频的话
                MsgJumpUtil.gotoSingleFullVideo(
                    context,
                    content_code,
                    "",
                    entryType
                )
            } else {
                MsgJumpUtil.goSingleImageText(context, content_code, "", entryType)
            }
            liekdAdaper?.notifyItemChanged(position)
        }

        liekdAdaper!!.setOnItemLongClickListener { adapter, view, i ->
            var entity: MessageLikedItemEntity = adapter!!.data[i] as MessageLikedItemEntity
            deleteMessageById(entity, i)
            // Returning true consumes the long click, so no normal click follows it.
            true
        }
    }

    /**
     * 删除一条记录
     */
    private fun deleteMessageById(entity: MessageLikedItemEntity, i: Int) {
        // Confirming throws if notification_code is null. The row index is sent along so that
        // deleteMessageByIdState can remove that same row.
        val dialog: LwAverageDialog = LwAverageDialog.Builder(context)
            .setMessage("确定删除?")
            .setPositiveButton("确定",
                DialogInterface.OnClickListener { dialog, which ->
                    mPresenter?.deleteNotificationById(entity.notification_code!!, i)
                    dialog?.dismiss() }).setNegativeButton("取消",
                DialogInterface.OnClickListener { dialog, which -> dialog?.dismiss() }).create();
        dialog.show()
    }

    override fun returnMessageList(data: MessageLikedData?, isRefresh: Boolean) {
        refresh_layout.isRefreshing = false
        // A refresh with no data or an empty list clears the adapter and shows the empty view;
        // an empty load-more page only ends load-more.
        if (isRefresh && (data == null || data.list.isNullOrEmpty())){
            // For example, a refresh that returns an empty list clears the adapter and shows the
            // empty placeholder.
            liekdAdaper!!.setNewData(null)
            setEmptyViewVisible(true)
            return
        }
        if (data == null || data.list.isNullOrEmpty()){
            liekdAdaper!!.loadMoreEnd(true)
            return
        }
        // This check always passes here, because null and empty data have already returned above.
        if (data != null) {
            if (!data.list.isNullOrEmpty()) {
                //设置数据
                liekdAdaper!!.apply{
                    if (isRefresh){
                        this.setNewData(data.list)
                    }else{
                        this.addData(data.list!!)
                    }
                    //设置是否显示加载更多没有更多数据
                    if (data.last_page) {
                        // On the last page, load-more is turned off and the "no more data" footer
                        // is shown.
                        this.setEnableLoadMore(false)
                        this.loadMoreEnd(true)
                    } else {
                        // Re-arms load-more so that the next scroll to the bottom asks for another
                        // page.
                        this.loadMoreComplete()
                    }
                }
                // Shows the server total, not the loaded row count; a total of 12 reads "共12条".
                tv_message_count.setText("共" + data.total + "条")
                setEmptyViewVisible(false)
            }
        }
    }

    /**
     * true hides the count row and shows the empty placeholder; false shows the count row and the
     * list content.
     */
    private fun setEmptyViewVisible(b: Boolean) {
        if (b){
            count_container.visibility  = View.GONE
            error_layout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
        }else{
            count_container.visibility  = View.VISIBLE
            error_layout.onConnected()
        }
    }

    /**
     * Result of clearing the whole list. On success the adapter is emptied; on failure a retry
     * toast is shown.
     */
    override fun deleteMessageState(b: Boolean) {
        if (b) {
            liekdAdaper!!.setNewData(null)
            setEmptyViewVisible(b)
        } else {
            BLToast.showToast(requireContext(),"请重试")
        }
    }

    override fun deleteMessageByIdState(b: Boolean, i: Int) {
        if (b) {
            // Removes the row at the index captured when the long click happened.
            liekdAdaper!!.remove(i)
            // Removing the last remaining row leaves size 0, so the empty placeholder appears.
            if (liekdAdaper!!.data.size<1){
                setEmptyViewVisible(true)
            }
        }
    }

    override fun onFailed(result: CCResult) {
        // A failure stops the spinner and resets the load-more footer so the user can try again;
        // no message is shown.
        refresh_layout.isRefreshing = false
        liekdAdaper?.loadMoreComplete();
    }
}
