package com.draterio.app.recommend.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.RmFoldDisApt
import com.draterio.app.recommend.callback.CommentItemActionCallBack
import com.draterio.app.recommend.callback.RecommendListAdapterCallBack
import com.draterio.app.recommend.callback.RmFoldCallBack
import com.draterio.app.recommend.constract.RmFoldDisPst
import com.draterio.app.recommend.constract.RmFoldDisView
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.util.PhoneUtil

/**
 * 公共模块  评论类弹框
 */
class RmFoldDiscussFgt : BottomSheetDialogFragment(), RmFoldDisView {

    /**
     * These views are looked up in initView. They stay null until onCreateDialog runs, so the !!
     * uses in the result callbacks need the dialog to have been built first.
     */
    var action_dismiss: ImageView? = null
    var tv_empty_message: TextView? = null
    var tv_total: TextView? = null
    var rv: RecyclerView? = null
    var mPresenter: RmFoldDisPst? = null
    /**
     * Set by showCommentFragment before show(). It is sent with every getAllCommentList request,
     * both the first page and each load-more.
     */
    private var contentCode: String? = ""    // 内容code
    /**
     * Optional target comment. initData passes it to the adapter once and then sets it to null, so
     * building the dialog again does not select it a second time.
     */
    var commentCode: String? = ""    //评论code
    private var commentListAdapter: RmFoldDisApt? = null
    /**
     * The total is kept as text. The delete and fold handlers parse it, subtract one and redraw
     * the header, so "12" becomes "11". If it cannot be parsed, the exception is swallowed and the
     * header keeps its old value.
     */
    var mCommentCount: String? = ""; //评论总数

    /**
     * A new instance is made on each first-level comment action click.
     */
    private var itemActionFragment: RmFoldActionFgt? = null
    private var mUserInfo: UserInfo? = null
    /**
     * Told when a delete or fold succeeds, so the caller's list can follow. It is used with !!, so
     * it must be non-null by then.
     */
    private var mFoldCallBack: RmFoldCallBack? = null

    /**
     * Builds the sheet by hand. It inflates the layout, sizes it to two thirds of the window
     * height (1920 px gives 1280 px), binds the views, then sets up the presenter, data and
     * listeners. This order matters: initData needs mPresenter from initPst, and it also creates
     * the adapter that initListener dereferences.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = View.inflate(context, R.layout.rm_fold_dis_fgt, null)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtil.getWindowHeight(requireActivity()) * 2 / 3)
        view.layoutParams = layoutParams

        initView(view)
        dialog.setContentView(view)
        this.onViewCreated(view, savedInstanceState)

        // ADJUST_NOTHING is set on both the activity window and the dialog window, so neither
        // resizes when the keyboard opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        (view.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
        initPst()
        initData()
        initListener(view)

        return dialog
    }

    private fun initPst() {
        mPresenter = RmFoldDisPst(this)
    }

    /**
     * @param contentCode     内容CODE
     * @param userInfo        发表用户信息
     * @param rmFoldCallBack  折叠后用于修改主页数据的回调
     * @param commentCode     评论CODE：需要跳转到指定评论，传过来这个字段，没有跳超链接不需要传
     */
    fun showCommentFragment(manager: FragmentManager, contentCode: String?, commentCode: String?,
                            userInfo: UserInfo, rmFoldCallBack: RmFoldCallBack?) {
        // These fields must be set before show(), because onCreateDialog reads them while building
        // the dialog.
        this.contentCode = contentCode
        this.mFoldCallBack = rmFoldCallBack
        this.commentCode = commentCode
        this.mUserInfo = userInfo
        show(manager, "CommentFragment")
    }

    private fun initView(view: View) {
        action_dismiss = view.findViewById(R.id.action_dismiss)

        tv_empty_message = view.findViewById(R.id.tv_empty_message)
        tv_total = view.findViewById(R.id.tv_total)
        rv = view.findViewById(R.id.rv)
        rv!!.layoutManager = LinearLayoutManager(context)
    }


    private fun initListener(view: View) {
        // Load-more asks for the next page with refresh=false. The presenter's answer arrives in
        // returnAllCommentList, which appends the rows.
        commentListAdapter!!.setOnLoadMoreListener({
            mPresenter?.getAllCommentList(requireContext(), contentCode, false)
        }, rv);

        // 关闭页面
        action_dismiss!!.setOnClickListener{ dismiss() }

    }

    private fun initData() {
        if (commentCode.isNullOrEmpty()) {
            mPresenter?.getAllCommentList(requireContext(), contentCode, true)
        } else {
            mPresenter?.getAllCommentList(requireContext(), contentCode, true)
        }

        commentListAdapter = RmFoldDisApt(recommendListAdapterCallBack, null)
        rv!!.adapter = commentListAdapter

        // Any child click only redraws the whole list.
        commentListAdapter!!.setOnItemChildClickListener { adapter, _, _ ->
            adapter.notifyDataSetChanged()
        }

        // The target comment code is handed to the adapter right after it is attached to the
        // RecyclerView.
        if (!commentCode.isNullOrEmpty()) {
            commentListAdapter!!.setSelectCommentThings(commentCode)
            commentCode = null
        }

    }

    //评论列表回调
    override fun returnAllCommentList(data: CommentData?, refresh: Boolean) {
        // A refresh that returns a null or empty list resets the header to zero, clears the
        // adapter and shows the empty-state message.
        if (refresh && (data?.list == null || data.list!!.isEmpty())) {
            tv_total!!.text = "评论(0)"
            tv_empty_message?.text = "还没有人评论，快来抢个沙发吧~"
            commentListAdapter!!.setNewData(null)
            tv_empty_message!!.visibility = View.VISIBLE
            return
        }
        tv_empty_message!!.visibility = View.GONE
        if (refresh) {
            // A refresh replaces the rows and takes the total from the server. A load-more ends
            // the loading state and appends. Both call expandAll so that nested replies show.
            mCommentCount = data!!.total.toString()
            tv_total!!.text = "评论($mCommentCount)"
            commentListAdapter!!.setNewData(data!!.list!!)
            commentListAdapter!!.expandAll()
        } else {
            commentListAdapter!!.loadMoreComplete()
            commentListAdapter!!.addData(data!!.list!!)
            commentListAdapter!!.expandAll()
        }
        // A null last_page counts as the last page. loadMoreEnd(false) keeps the end footer
        // visible instead of hiding it.
        if (data!!.last_page == null || data.last_page!!) {
            commentListAdapter!!.loadMoreEnd(false)
        }
    }

    //接口请求失败回调
    override fun onFailed(result: CCResult) {
        // The error text shows only when the list is empty, so a failed load-more keeps the rows
        // already shown. A load-more that is still running is marked as failed so it can be
        // retried.
        if (commentListAdapter?.data.isNullOrEmpty()) {
            tv_empty_message!!.visibility = View.VISIBLE
            tv_empty_message?.text = "网络无法连接\n请查看网络设置或者稍后再试"
        }
        if (commentListAdapter?.isLoading == true) {
            commentListAdapter?.loadMoreFail()
        }
        return
    }

    /**
     * 删除评论结果回调
     */
    override fun returnDeleteCommentState(helper: BaseViewHolder?, item: CommentItemEntity?) {
        // A null item means the delete did not succeed. The row removal, the count update and the
        // caller notice happen only for a non-null item.
        if (item != null) {
            BLToast.showToast(requireContext(), "删除成功")
            item.is_delete = "1"
            commentListAdapter!!.remove(helper!!.layoutPosition) //全部评论列表也要remove
            try {
                mCommentCount = (Integer.parseInt(mCommentCount!!) - 1).toString()
                tv_total!!.text = "评论($mCommentCount)"
            } catch (e: java.lang.Exception) {
            }
            mFoldCallBack!!.deleteCommentState(true, null)
        }
        // The emptiness check runs whatever the result. An empty list triggers a full refresh,
        // which either shows the empty message or brings in newer comments.
        if (commentListAdapter?.data == null || commentListAdapter?.data?.size!! <= 0) {
            mPresenter?.getAllCommentList(requireContext(), contentCode, true)
        }
    }

    /**
     * 评论：点赞状态回调
     */
    override fun returnLikeState(helper: BaseViewHolder, item: CommentItemEntity) {
        // is_like is a string parsed as a boolean. Only "true", in any letter case, shows the
        // liked icon. Anything else, including null, shows the not-liked icon.
        if (java.lang.Boolean.parseBoolean(item.is_like)) {
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like)
        } else {
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like_no)
        }
        // The count comes straight from the item, so the presenter must update likes before
        // calling back.
        helper.getView<TextView>(R.id.tv_like_count).text = item.likes.toString()
    }


    /**
     * 折叠状态
     */
    override fun returnFoldState(helper: BaseViewHolder?, item: CommentItemEntity?) {
        if (item == null) {
            return
        }
        BLToast.showToast(requireContext(), "该评论已取消折叠")
        // This repeats the delete steps, but it marks is_fold instead of is_delete and notifies
        // the caller through foldCommentState.
        item.is_fold = "1"
        commentListAdapter!!.remove(helper!!.layoutPosition) //全部评论列表也要remove
        try {
            mCommentCount = (Integer.parseInt(mCommentCount!!) - 1).toString()
            tv_total!!.text = "评论($mCommentCount)"
        } catch (e: java.lang.Exception) {
        }
        mFoldCallBack!!.foldCommentState(true, null)
        // If folding emptied the list, it is reloaded from the first page.
        if (commentListAdapter?.data == null || commentListAdapter?.data?.size!! <= 0) {
            mPresenter?.getAllCommentList(requireContext(), contentCode, true)
        }
    }

    /**
     * 内容：回调相关监听
     */
    private val recommendListAdapterCallBack: RecommendListAdapterCallBack = object : RecommendListAdapterCallBack {
        /**
         * 内容：显示所有评论
         */
        override fun showAllComment(item: CommentItemEntity) {
            TODO("Not yet implemented")
        }

        /**
         * 内容评论：编辑一级评论列表
         * @param helper
         * @param item
         */
        override fun firstCommentOtherClick(helper: BaseViewHolder, item: CommentItemEntity) {
            // Users who are not logged in are sent to login, and the action sheet does not open.
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(context)
                return
            }
            itemActionFragment = RmFoldActionFgt()
            // The clicked row's holder is passed along. The action sheet's callbacks return it to
            // the presenter, and the result handlers later remove that row by its layoutPosition.
            itemActionFragment?.showFragment(childFragmentManager, item, mUserInfo, helper, commentItemActionCallBack)
        }

        /**
         * 内容评论：回复
         */
        override fun clickReply(item: CommentItemEntity) {

        }

        /**
         * 内容评论：查看评论和收起
         * @param helper
         * @param item
         */
        override fun secondExpendOrClose(helper: BaseViewHolder, item: CommentItemEntity) {

        }

        /**
         * 内容评论：点赞
         * @param helper
         * @param item
         */
        override fun clickLiked(helper: BaseViewHolder, item: CommentItemEntity) {
            // A user cannot like their own comment. This compares the comment's user_code with the
            // current member id.
            if (item.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                BLToast.showToast(context!!, "自己的评论不能点赞哦")
                return
            }
            // The presenter reports the new state through returnLikeState, which redraws the icon
            // and the count in this same holder.
            mPresenter?.onCommentLikedClick(context!!, helper, item)
        }

        /**
         * 跳转至@用户的个人
         * @param userCode
         */
        override fun gotoAtNameUserCenter(userCode: String?) {
            UserActionUtils.gotoAtNameUserCenter(context, userCode)
        }

    }

    /**
     * Receives the actions picked in RmFoldActionFgt. Delete, report and fold cast the item to
     * CommentItemEntity and hand it to the presenter. The delete and fold results come back
     * through returnDeleteCommentState and returnFoldState.
     */
    private val commentItemActionCallBack: CommentItemActionCallBack = object : CommentItemActionCallBack {

        //删除自己的评论
        override fun onDeleteSelfComment(commentItem: MultiItemEntity, helper: BaseViewHolder) {
            mPresenter?.deleteContentCommentByCode(context!!, commentItem as CommentItemEntity, helper)
        }

        // 举报
        override fun onReportClick(commentItem: MultiItemEntity) {
            mPresenter?.gotoReportActivity(context!!, commentItem as CommentItemEntity)
        }

        //折叠
        override fun onLetterRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder) {
            mPresenter?.foldContentCommentByCode(context!!, commentItem as CommentItemEntity, helper)
        }

        //回复他人的评论
        override fun onRepeatClick(commentItem: MultiItemEntity, helper: BaseViewHolder?) {
            // A reply does nothing in this sheet.
            return
        }
    }
}
