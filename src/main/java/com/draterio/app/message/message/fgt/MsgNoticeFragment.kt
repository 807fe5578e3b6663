/*
 * Shows the signed-in user's notices as a paged list, optionally limited to the notification type
 * passed in the fragment arguments. Every load goes through NoticeViewModel to NoticeRepository,
 * which posts each page into a LiveData, and the observer set up in initData decides whether to
 * replace, append, end load-more or show the empty view. Pull-to-refresh, the error view's retry
 * and onResume reload from page one, while the adapter's load-more callback asks for the next
 * page. initData must run before initListener, because the load-more listener is attached to the
 * adapter that initData creates.
 */
package com.draterio.app.message.message.fgt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.rv.SpaceItemDecoration
import com.draterio.app.message.R
import com.draterio.app.message.bean.NoticeEvent
import com.draterio.app.message.databinding.FragmentMessageCommentBinding
import com.draterio.app.message.message.adapter.NoticeAdapter
import com.draterio.app.message.message.viewmodel.NoticeViewModel
import com.draterio.app.util.NetUtil
import kotlinx.android.synthetic.main.fragment_message_comment.*
import org.greenrobot.eventbus.EventBus

/**
 * 通知消息列表
 */
class MsgNoticeFragment : Fragment() {

    /**
     * Inflated in onCreateView only to supply the root view and cleared in onDestroyView; the
     * views themselves are reached through synthetic ids such as rv and error_layout.
     */
    private var _binding: FragmentMessageCommentBinding? = null

    private var noticeAdapter: NoticeAdapter? = null

    private val noticeModel: NoticeViewModel by viewModels()

    /**
     * Stays null when the argument is missing, in which case the repository leaves
     * notification_type out of the request.
     */
    private var notificationType: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMessageCommentBinding.inflate(inflater, container, false)
        if (arguments?.getString("notification_type") != null) {
            notificationType = arguments?.getString("notification_type")
        }
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        VdsAgent.onFragmentResume(this)
        super.onResume()
        // Marks type "5" notices as looked at on each resume; the view model skips this when
        // nobody is logged in.
        noticeModel.updateLookState("5")
        context?.let { context ->
            if (NetUtil.checkNet(context)) {
                noticeModel.loadNotice(context, true, true, notificationType)
            } else {
                error_layout.onTimeoutError()
            }
        }
    }

    private fun initListener() {
        //网络错误
        error_layout.setOnNetRefresh {
            context?.let { context ->
                noticeModel.loadNotice(context, true, notificationType)
            }
        }
        //下拉刷新
        refresh_layout.setOnRefreshListener {
            context?.let { context ->
                noticeModel.loadNotice(context, true, notificationType)
            }

            // Each pull-to-refresh also posts a NoticeEvent with index 0 on the default EventBus
            // for its subscribers.
            val eventBean = NoticeEvent()
            eventBean.setIndex(0)
            EventBus.getDefault().post(eventBean)

            noticeModel.updateLookState("5")
        }
        //上拉加载
        noticeAdapter?.setOnLoadMoreListener({
            context?.let { context ->
                noticeModel.loadNotice(context, false, notificationType)
            }
        }, rv)
    }

    private fun initData() {
        refresh_layout.isRefreshing = true
        noticeAdapter = NoticeAdapter(null, notificationType)
        rv.adapter = noticeAdapter
        // The count check keeps a second spacing decoration from stacking on the same RecyclerView
        // if this runs again.
        if(rv.itemDecorationCount == 0) {
            rv.addItemDecoration(SpaceItemDecoration(context, 12))
        }
        context?.let { context ->
            noticeModel.loadNotice(context, true, notificationType)
        }

        //通知消息数据
        noticeModel.getNoticeData().observe(viewLifecycleOwner) {
            stopLoad()
            // A failed or refused page (null) lets the load-more footer ask again on the next scroll.
            if (it == null) noticeAdapter?.loadMoreComplete()
            it?.let { data ->
                if(data.list.isNullOrEmpty()) {
                    // An empty later page ends load-more; only an empty first page clears the
                    // list and shows the empty view.
                    if(data.first_page == true) { //第一页为空显示空状态
                        noticeAdapter?.setNewData(null)
                        setEmptyViewVisible(true)
                    } else {
                        noticeAdapter?.loadMoreEnd(true)
                    }
                    return@observe
                }

                // A non-empty first page replaces the list and later pages append; list is known
                // non-null here after the empty check above.
                if(data.first_page == true) {
                    noticeAdapter?.setNewData(data.list)
                } else {
                    noticeAdapter?.addData(data.list!!)
                }

                // On the last page load-more is switched off and the end footer shown; otherwise
                // the footer resets so the next scroll to the bottom loads again.
                if(data.last_page) {
                    noticeAdapter?.setEnableLoadMore(false)
                    noticeAdapter?.loadMoreEnd(true)
                } else {
                    noticeAdapter?.loadMoreComplete()
                }

                setEmptyViewVisible(false)
            }
        }
    }

    /**
     * true shows the empty placeholder text and image, false returns error_layout to its connected
     * state; count_container is hidden either way and each change is reported to VdsAgent.
     */
    private fun setEmptyViewVisible(b: Boolean) {
        if(b) {
            count_container.visibility = View.GONE
            VdsAgent.onSetViewVisibility(count_container, View.GONE)
            error_layout.onNullWhiteError("空空如也~",R.drawable.lw_icon_empty_two)
        } else {
            count_container.visibility = View.GONE
            VdsAgent.onSetViewVisibility(count_container, View.GONE)
            error_layout.onConnected()
        }
    }

    private fun initView() {
        refresh_layout.setColorSchemeColors(resources.getColor(R.color.color_FFC832))
        rv.layoutManager = LinearLayoutManager(context)
    }

    //停止加载刷新
    fun stopLoad() {
        refresh_layout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }
}
