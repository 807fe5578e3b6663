/*
 * Shows a bottom sheet of actions for one comment: delete, a letter/repeat action, report, or
 * cancel. Callers use showFragment, which stores the comment item, user info, view holder and
 * callback in fields and then shows the sheet. onCreateDialog inflates the layout, and
 * initListener picks the visible rows by comparing the logged-in member id with those stored
 * fields. Each action button passes the stored item to the callback and then dismisses the sheet.
 */
package com.draterio.app.recommend.fragment

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.CommentItemActionCallBack
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.UserInfo

/**
 * 折叠评论弹出框
 */
class RmFoldActionFgt : BottomSheetDialogFragment() {
    /**
     * The view fields stay null until initListener binds them while the dialog is built.
     */
    var self_delete   //删除自己的评论
            : TextView? = null
    var vi_letter: View? = null
    var comment_letter_repeat
            : TextView? = null
    var vi_report: View? = null // 举报
    var comment_report: TextView? = null
    var comment_cancel: TextView? = null

    /*评论item实例*/
    var mCommentItem: MultiItemEntity? = null

    /*用户实例*/
    var mUserInfo: UserInfo? = null

    /*回调*/
    var mCallBack: CommentItemActionCallBack? = null
    /**
     * This holder is passed with the item to the delete and letter/repeat callbacks.
     */
    var mHelper: BaseViewHolder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system recreated was never handed its comment by showFragment, so it closes.
        if (mCommentItem == null) {
            showsDialog = false
            dismiss()
        }
    }

    /**
     * Fields are only set by showFragment before show(); a sheet recreated without them closes in
     * onCreate and never builds its dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val view: View = View.inflate(context, R.layout.rm_fold_action_fgt, null)
        initListener(view)
        // The content has to be attached before view.parent is read on the next line, because the
        // parent is only set once setContentView has run.
        dialog.setContentView(view)
        (view.parent as View)
                .setBackgroundColor(resources.getColor(android.R.color.transparent))
        //设置状态栏透明 可覆盖原生背景色
        if (Build.VERSION.SDK_INT >= 19) {
            val window: Window? = dialog.window
            if (window != null) {
                // This flag makes the status bar translucent, so the sheet's window can draw
                // beneath it.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
        return dialog
    }

    /**
     * 触发监听
     */
    private fun initListener(view: View?) {
        // mCommentItem is cast to CommentItemEntity just below, so showFragment must be given that
        // type.
        self_delete = view?.findViewById(R.id.self_delete)
        vi_letter = view?.findViewById(R.id.vi_letter)
        comment_letter_repeat = view?.findViewById(R.id.comment_letter_repeat)
        vi_report = view?.findViewById(R.id.vi_report)
        comment_report = view?.findViewById(R.id.comment_report)
        comment_cancel = view?.findViewById(R.id.comment_cancel)
        /*评论的item item.getUser_code() 用户编码*/
        val item: CommentItemEntity = mCommentItem as CommentItemEntity
        /*当前登录用户编号*/
        val user_account: String? = MemberInfoUtil.getMemberUsrNumId()
        // The checks run in order. If mUserInfo matches the member, delete and letter/repeat are
        // shown. Otherwise, if the comment's author matches, only delete is shown. Anyone else
        // sees only report. For example, with member "A", mUserInfo.user_code "B" and
        // item.user_code "A", the second branch runs and only delete is shown.
        if (mUserInfo != null && mUserInfo!!.user_code == user_account) {
            self_delete!!.visibility = View.VISIBLE
            vi_letter!!.visibility = View.VISIBLE
            comment_letter_repeat!!.visibility = View.VISIBLE
            vi_report!!.visibility = View.GONE
            comment_report!!.visibility = View.GONE
        } else if (item.user_code == user_account) {
            /*如果评论的item的code和用户的code一致，那么展示删除按钮*/
            self_delete!!.visibility = View.VISIBLE
            vi_letter!!.visibility = View.GONE
            comment_letter_repeat!!.visibility = View.GONE
            vi_report!!.visibility = View.GONE
            comment_report!!.visibility = View.GONE
        } else {
            self_delete!!.visibility = View.GONE
            vi_letter!!.visibility = View.GONE
            comment_letter_repeat!!.visibility = View.GONE
            vi_report!!.visibility = View.VISIBLE
            comment_report!!.visibility = View.VISIBLE
        }
        // Unlike the two handlers below, this one does not null-check the callback or the item.
        self_delete!!.setOnClickListener { v ->
            mCallBack!!.onDeleteSelfComment(mCommentItem!!, mHelper!!)
            dismiss()
        }
        comment_letter_repeat!!.setOnClickListener { v ->
            if (mCommentItem != null) {
                // A null callback still dismisses the sheet as long as an item is present.
                if (mCallBack != null) {
                    mCallBack!!.onLetterRepeatClick(mCommentItem!!, mHelper!!)
                }
                dismiss()
            }
        }
        comment_report!!.setOnClickListener { v ->
            if (mCommentItem != null) {
                if (mCallBack != null) {
                    mCallBack!!.onReportClick(mCommentItem!!)
                }
                dismiss()
            }
        }
        // The cancel listener is only attached when the view was found, and it just dismisses.
        if (comment_cancel != null) {
            comment_cancel!!.setOnClickListener { v -> dismiss() }
        }
    }

    /**
     * 弹出当前的弹出框
     * @param commentItem  需要操作的评论item
     * @param mUserInfo 用户信息类
     * @param callback 回调监听
     */
    fun showFragment(
            manager: FragmentManager?,
            commentItem: MultiItemEntity,
            mUserInfo: UserInfo?,
            helper: BaseViewHolder,
            callback: CommentItemActionCallBack
    ) {
        // Every field is assigned before super.show, because onCreate and onCreateDialog read
        // them. Without mCommentItem, the sheet closes in onCreate.
        this.mUserInfo = mUserInfo
        mCommentItem = commentItem
        mCallBack = callback
        mHelper = helper
        // manager is forced non-null, and the sheet is added under the tag "RmFoldActionFgt".
        super.show(manager!!, "RmFoldActionFgt")
    }
}
