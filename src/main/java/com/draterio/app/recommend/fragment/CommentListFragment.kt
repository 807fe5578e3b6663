/*
 * Drives a bottom-sheet list of comments through CommentListPresenter. The fragment asks for
 * pages, the folded count and item actions, and the presenter answers through the CommentListView
 * methods, which update the adapter and the header. The sheet is opened through
 * showCommentFragment, which sets the post code and callbacks that onCreateDialog then reads.
 * Writing, replying and item actions open child sheets, whose callbacks come back here to reload
 * or trim the list. Login is checked before writing, replying and opening a comment's action
 * sheet.
 */
package com.draterio.app.recommend.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.BottomCommentListAdapter
import com.draterio.app.recommend.callback.CommentItemActionCallBack
import com.draterio.app.recommend.callback.ContentCommentCallBack
import com.draterio.app.recommend.callback.RecommendListAdapterCallBack
import com.draterio.app.recommend.callback.RmFoldCallBack
import com.draterio.app.recommend.callback.WriteCommentCallback
import com.draterio.app.recommend.constract.CommentListPresenter
import com.draterio.app.recommend.constract.view.CommentListView
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.RmCommentCount
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.util.PhoneUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 公共模块 评论列表弹框: all comments of a post in a bottom sheet, two levels deep, paged; the
 * user may write a comment or a reply, like, delete, fold and report, and see the folded ones.
 * Changes in the count go back to the post through the ContentCommentCallBack.
 */
class CommentListFragment : BottomSheetDialogFragment(), CommentListView {

    private var tvTotal: TextView? = null
    private var tvEmptyMessage: TextView? = null
    private var foldCount: TextView? = null
    private var rv: RecyclerView? = null
    private var mPresenter: CommentListPresenter? = null
    private var commentListAdapter: BottomCommentListAdapter? = null

    /**
     * Set by showCommentFragment before show. mCommentCount also feeds the header and the local
     * decrement after a delete.
     */
    private var contentCode: String? = ""
    private var commentCode: String? = ""
    private var mCommentCount: String? = ""
    private var mUserInfo: UserInfo? = null
    private var mCallBack: ContentCommentCallBack? = null

    /**
     * @param contentCode     内容CODE
     * @param commentCode     需要定位到的评论CODE，没有时传null
     * @param commentCount    内容上显示的评论数
     * @param userInfo        发表用户信息
     * @param callBack        评论数变化时回调内容页
     */
    fun showCommentFragment(manager: FragmentManager, contentCode: String?, commentCode: String?,
                            commentCount: String?, userInfo: UserInfo?, callBack: ContentCommentCallBack?) {
        this.contentCode = contentCode
        this.commentCode = commentCode
        this.mCommentCount = commentCount
        this.mUserInfo = userInfo
        this.mCallBack = callBack
        show(manager, "CommentListFragment")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is two thirds of the window height, e.g. a 2400 px window gives a 1600 px
        // sheet.
        val view = View.inflate(context, R.layout.fragment_list_comment, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            PhoneUtil.getWindowHeight(requireActivity()) * 2 / 3)
        dialog.setContentView(view)
        // Order matters: initView finds the views, the presenter must exist before initData asks
        // for data, and initListener needs the adapter that initData creates.
        initView(view)
        mPresenter = CommentListPresenter(this)
        initData()
        initListener(view)
        return dialog
    }

    private fun initView(view: View) {
        tvTotal = view.findViewById(R.id.tv_total)
        tvEmptyMessage = view.findViewById(R.id.tv_empty_message)
        foldCount = view.findViewById(R.id.fold_count)
        rv = view.findViewById(R.id.rv)
        rv!!.layoutManager = LinearLayoutManager(context)
        // The count passed in by the post shows until the first page arrives and replaces it with
        // data.total.
        if (!mCommentCount.isNullOrEmpty()) {
            tvTotal!!.text = "评论($mCommentCount)"
        }
    }

    private fun initData() {
        commentListAdapter = BottomCommentListAdapter(adapterCallBack, ArrayList())
        rv!!.adapter = commentListAdapter
        // The comment to jump to is handed over once and then cleared, so a later initData does
        // not point at it again.
        if (!commentCode.isNullOrEmpty()) {
            commentListAdapter!!.setSelectCommentThings(commentCode)
            commentCode = null
        }
        // true loads the first page; the next call fetches the folded count for
        // returnCommentCount.
        mPresenter?.getAllCommentList(requireContext(), contentCode, true)
        mPresenter?.getContentCommentByCodeCount(contentCode, null)
    }

    private fun initListener(view: View) {
        // Reaching the end asks for the next page with refresh false, which returnAllCommentList
        // appends.
        commentListAdapter!!.setOnLoadMoreListener({
            mPresenter?.getAllCommentList(requireContext(), contentCode, false)
        }, rv)
        view.findViewById<ImageView>(R.id.action_dismiss).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.rl_comment).setOnClickListener {
            // When not logged in, the login screen opens instead of the writing sheet.
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(context)
                return@setOnClickListener
            }
            BottomWriteCommentFragment().showWithContent(childFragmentManager, contentCode, writeCallback)
        }
        view.findViewById<ImageView>(R.id.iv_at).setOnClickListener {
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(context)
                return@setOnClickListener
            }
            BottomWriteCommentFragment().showWithContentAtAction(childFragmentManager, contentCode, writeCallback)
        }
        foldCount!!.setOnClickListener {
            // Deletes and folds done in the folded list come back through foldCallBack.
            UserActionUtils.bottomFoldCommentList(childFragmentManager, contentCode, null, mUserInfo, foldCallBack)
        }
    }

    /** A comment or a reply was written: the list is read again and the post counts one more. */
    private val writeCallback = object : WriteCommentCallback {
        override fun insertCommentState(isSuccess: Boolean, message: String?) {
            // A failure shows the server message, or a fixed text when that is empty. A success
            // reloads from the first page so the new comment and the server total both show.
            if (!isSuccess) {
                BLToast.showToast(context, if (message.isNullOrEmpty()) "评论失败" else message)
                return
            }
            mPresenter?.getAllCommentList(requireContext(), contentCode, true)
            mCallBack?.addCommentState(true, message)
            mCallBack?.updateContentCommentsCount(true)
        }
    }

    /** Folded comments that are unfolded or deleted there change this list too. */
    private val foldCallBack = object : RmFoldCallBack {
        override fun deleteCommentState(success: Boolean, msg: String?) {
            // A delete there changes only the folded count.
            mPresenter?.getContentCommentByCodeCount(contentCode, null)
        }

        override fun foldCommentState(success: Boolean, msg: String?) {
            // A fold change can move a comment back into this list, so both the list and the count
            // are read again.
            mPresenter?.getAllCommentList(requireContext(), contentCode, true)
            mPresenter?.getContentCommentByCodeCount(contentCode, null)
        }
    }

    override fun returnAllCommentList(data: CommentData?, refresh: Boolean) {
        // An empty first page clears the list, sets the header to 0 and shows the empty text. An
        // empty later page falls through to the append branch and changes nothing.
        if (refresh && (data?.list == null || data.list!!.isEmpty())) {
            tvTotal!!.text = "评论(0)"
            tvEmptyMessage!!.text = "还没有人评论，快来抢个沙发吧~"
            tvEmptyMessage!!.visibility = View.VISIBLE
            commentListAdapter!!.setNewData(null)
            return
        }
        tvEmptyMessage!!.visibility = View.GONE
        if (refresh) {
            // On every refresh the header follows the server total.
            mCommentCount = data!!.total.toString()
            tvTotal!!.text = "评论($mCommentCount)"
            commentListAdapter!!.setNewData(data.list)
        } else {
            commentListAdapter!!.loadMoreComplete()
            if (data?.list != null) {
                commentListAdapter!!.addData(data.list!!)
            }
        }
        // Second-level replies are shown expanded after each page.
        commentListAdapter!!.expandAll()
        // A missing last_page counts as the last page; loadMoreEnd(false) then stops further
        // load-more requests.
        if (data?.last_page == null || data.last_page!!) {
            commentListAdapter!!.loadMoreEnd(false)
        }
    }

    override fun onFailed(result: CCResult) {
        // The network message shows only while nothing is listed, and rows already shown stay.
        // loadMoreComplete lets a failed page be tried again.
        if (commentListAdapter?.data.isNullOrEmpty()) {
            tvEmptyMessage!!.visibility = View.VISIBLE
            tvEmptyMessage!!.text = "网络无法连接\n请查看网络设置或者稍后再试"
        }
        commentListAdapter?.loadMoreComplete()
    }

    override fun returnCommentCount(commentCount: RmCommentCount?) {
        // Null or 0 hides the folded label.
        if (commentCount != null && commentCount.count > 0) {
            foldCount!!.text = "${commentCount.count}条评论被折叠"
            foldCount!!.visibility = View.VISIBLE
        } else {
            foldCount!!.visibility = View.GONE
        }
    }

    override fun returnLevelTwoMoreComment(commentData: CommentData?, expendItem: CommentItemEntity, helper: BaseViewHolder) {
        val list = commentData?.list ?: return
        // The item may have left the list while its replies were loading; in that case the answer
        // is dropped.
        val expendPosition = commentListAdapter!!.data.indexOf(expendItem)
        if (expendPosition < 0) return
        // Replies are inserted at the item's index, pushing the item down: an item at 7 with 3
        // replies leaves the replies at 7 to 9 and the item at 10.
        commentListAdapter!!.addData(expendPosition, list)
        if (expendItem.addList == null) expendItem.addList = ArrayList()
        // addList records what was inserted, so collapsing can remove exactly those rows.
        expendItem.addList!!.addAll(list)
        // Only an explicit false for last_page keeps more replies to load; null or true ends it.
        expendItem.hasMoreChildComment = commentData.last_page == false
        commentListAdapter!!.notifyDataSetChanged()
    }

    override fun returnDeleteCommentState(helper: BaseViewHolder?, item: CommentItemEntity?) {
        if (helper == null || item == null) return
        BLToast.showToast(context, "删除成功")
        // The row is found by the holder's layout position, so that position must still match the
        // list.
        commentListAdapter!!.remove(helper.layoutPosition)
        try {
            // Local decrement: "12" becomes "11". A null or non-numeric count throws, and the
            // header is left alone.
            mCommentCount = (Integer.parseInt(mCommentCount!!) - 1).toString()
            tvTotal!!.text = "评论($mCommentCount)"
        } catch (e: Exception) {
        }
        mCallBack?.deleteCommentState(true, null)
        mCallBack?.updateContentCommentsCount(true)
        // When the last row goes, a full reload brings back either the empty state or fresh rows.
        if (commentListAdapter!!.data.isEmpty()) {
            mPresenter?.getAllCommentList(requireContext(), contentCode, true)
        }
    }

    override fun returnFoldState(helper: BaseViewHolder?, item: CommentItemEntity?) {
        if (helper == null || item == null) return
        BLToast.showToast(context, "该评论已折叠")
        // A folded row leaves this list. The header count is not changed here; only the folded
        // label is refreshed.
        commentListAdapter!!.remove(helper.layoutPosition)
        mPresenter?.getContentCommentByCodeCount(contentCode, null)
        mCallBack?.updateContentCommentsCount(true)
    }

    override fun returnLikeState(helper: BaseViewHolder, item: CommentItemEntity) {
        // Only this row is redrawn, from the item as it now stands.
        commentListAdapter!!.notifyItemChanged(helper.layoutPosition)
    }

    /**
     * Created when the fragment is built, as writeCallback and itemActionCallBack are, so all of
     * them exist before onCreateDialog hands them out.
     */
    private val adapterCallBack: RecommendListAdapterCallBack = object : RecommendListAdapterCallBack {
        override fun gotoAtNameUserCenter(userCode: String?) {
            UserActionUtils.gotoAtNameUserCenter(context, userCode)
        }

        override fun showAllComment(item: CommentItemEntity) {
        }

        override fun secondExpendOrClose(helper: BaseViewHolder, item: CommentItemEntity) {
            if (item.hasMoreChildComment) {
                // Passes how many replies are already loaded; this is 0 on the first expand.
                mPresenter?.getLevelTwoMoreComment(item.addList?.size ?: 0, item, helper)
            } else {
                // 收起: the replies loaded by expanding leave the list again
                val added = item.addList ?: return
                commentListAdapter!!.data.removeAll(added)
                added.clear()
                // Reset so the next tap fetches the replies again.
                item.hasMoreChildComment = true
                commentListAdapter!!.notifyDataSetChanged()
            }
        }

        override fun firstCommentOtherClick(helper: BaseViewHolder, item: CommentItemEntity) {
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(context)
                return
            }
            BottomCommentItemActionFragment().showFragment(childFragmentManager, item, mUserInfo, helper, itemActionCallBack)
        }

        override fun clickReply(item: CommentItemEntity) {
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(context)
                return
            }
            BottomWriteCommentFragment().showWithComment(childFragmentManager, item, contentCode, mUserInfo, writeCallback)
        }

        override fun clickLiked(helper: BaseViewHolder, item: CommentItemEntity) {
            // Likes on the user's own comment are refused before the presenter is asked.
            if (item.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                BLToast.showToast(context, "自己的评论不能点赞哦")
                return
            }
            mPresenter?.onCommentLikedClick(requireContext(), helper, item)
        }
    }

    private val itemActionCallBack: CommentItemActionCallBack = object : CommentItemActionCallBack {
        override fun onDeleteSelfComment(commentItem: MultiItemEntity, mHelper: BaseViewHolder) {
            // Each handler casts to CommentItemEntity; any other MultiItemEntity would throw
            // ClassCastException.
            mPresenter?.deleteContentCommentByCode(requireContext(), commentItem as CommentItemEntity, mHelper)
        }

        override fun onLetterRepeatClick(commentItem: MultiItemEntity, mHelper: BaseViewHolder) {
            // Asks the presenter to fold the comment; returnFoldState then takes its row away.
            mPresenter?.foldContentCommentByCode(requireContext(), commentItem as CommentItemEntity, mHelper)
        }

        override fun onRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder?) {
            // Goes through clickReply, so the same login check applies.
            adapterCallBack.clickReply(commentItem as CommentItemEntity)
        }

        override fun onReportClick(commentItem: MultiItemEntity) {
            UserActionUtils.gotoReportActivity(context, (commentItem as CommentItemEntity).comment_code)
        }
    }
}
