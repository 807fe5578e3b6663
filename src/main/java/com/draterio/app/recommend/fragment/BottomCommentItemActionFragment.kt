/*
 * Shows a bottom-sheet action menu for one comment and routes the chosen action to a
 * caller-supplied callback. showFragment stores the comment, its list view holder, an optional
 * user profile and the callback, then shows the sheet. onCreateDialog inflates the menu layout and
 * has initListener bind its views, pick which rows are visible and attach click handlers. Each
 * action handler forwards the stored comment to the callback and dismisses the sheet.
 */
package com.draterio.app.recommend.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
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

class BottomCommentItemActionFragment : BottomSheetDialogFragment() {

    /**
     * View references are null until initListener binds them from the inflated layout during
     * onCreateDialog.
     */
    var self_delete: TextView? = null
    var vi_repeat: View? = null
    var comment_repeat: TextView? = null
    var vi_letter: View? = null
    var comment_letter_repeat: TextView? = null
    var vi_report: View? = null
    var comment_report: TextView? = null
    var comment_cancel: TextView? = null

    /**
     * These four fields are set only by showFragment and are not saved to the instance state, so a
     * fragment recreated by the system sees them as null.
     */
    var mCommentItem: MultiItemEntity? = null
    var mHelper:BaseViewHolder? = null
    var mUserInfo: UserInfo? = null


    var mCallBack: CommentItemActionCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The base dialog is reused and its content is replaced with the menu layout, so the sheet
        // behaviour comes from the superclass.
        var dialog = super.onCreateDialog(savedInstanceState)

        val view = View.inflate(context, R.layout.fragment_comment_item_action_one, null)

        // Binding and visibility setup run before the view is attached, using the state that
        // showFragment has already stored.
        initListener(view)

        dialog.setContentView(view)

        val parent = view.parent as View

        val window = dialog.window
        if(window != null){
            // The lookup is null-safe because the window may not contain the bottom sheet
            // container.
            val bottomSheet = window.findViewById<View>(R.id.design_bottom_sheet)
            //去除背景色
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    private fun initListener(view:View?){

        self_delete = view?.findViewById(R.id.self_delete)
        vi_repeat = view?.findViewById(R.id.vi_repeat)
        comment_repeat = view?.findViewById(R.id.comment_repeat)
        vi_letter = view?.findViewById(R.id.vi_letter)
        comment_letter_repeat = view?.findViewById(R.id.comment_letter_repeat)
        vi_report = view?.findViewById(R.id.vi_report)
        comment_report = view?.findViewById(R.id.comment_report)
        comment_cancel = view?.findViewById(R.id.comment_cancel)

        // mComment is null if mCommentItem is missing (e.g. after the fragment is recreated) or is
        // not a CommentItemEntity; the menu then falls back to the report-only layout.
        var mComment = mCommentItem as? CommentItemEntity
        //自己删除
        var mUsrNumId = MemberInfoUtil.getMemberUsrNumId();


        // Picks one of three menus by comparing the current member id. If the profile's user_code
        // matches, delete and vi_letter are shown and report is hidden. Otherwise, if the
        // comment's author matches, only delete is shown. In every other case only report is
        // shown. comment_repeat is never changed here.
        if(mUserInfo != null && mUserInfo?.user_code.equals(mUsrNumId)){
            self_delete!!.visibility = View.VISIBLE
            vi_letter!!.visibility = View.VISIBLE
            comment_letter_repeat!!.visibility = View.GONE
            vi_report!!.visibility = View.GONE
            comment_report!!.visibility = View.GONE
        }else if(mComment != null && mComment.user_code.equals(mUsrNumId)){

            self_delete!!.visibility = View.VISIBLE
            vi_letter!!.visibility = View.GONE
            comment_letter_repeat!!.visibility = View.GONE
            vi_report!!.visibility = View.GONE
            comment_report!!.visibility = View.GONE
        }else{

            self_delete!!.visibility = View.GONE
            vi_letter!!.visibility = View.GONE
            comment_letter_repeat!!.visibility = View.GONE
            vi_report!!.visibility = View.VISIBLE
            comment_report!!.visibility = View.VISIBLE
        }




        // The delete handler asserts that the callback, the comment and the holder are all
        // non-null. The other handlers first check only the comment.
        self_delete!!.setOnClickListener {
            mCallBack!!.onDeleteSelfComment(mCommentItem!!,mHelper!!)
            dismiss()
        }

        comment_repeat!!.setOnClickListener {
            if(mCommentItem != null){
                // The holder is passed through as-is and may be null here, unlike in the delete
                // and letter handlers.
                mCallBack?.onRepeatClick(mCommentItem!!,mHelper)
                dismiss()
            }
        }
        comment_letter_repeat!!.setOnClickListener {
            if(mCommentItem != null){
                mCallBack?.onLetterRepeatClick(mCommentItem!!,mHelper!!)
                dismiss()
            }
        }
        comment_report!!.setOnClickListener {
            if(mCommentItem != null){
                mCallBack?.onReportClick(mCommentItem!!)
                dismiss()
            }
        }
        comment_cancel?.setOnClickListener {
            dismiss()
        }

    }


    /**
     * Use this instead of a bare show() so the fields are set before onCreateDialog reads them. A
     * null manager throws at the assertion.
     */
    fun showFragment(manager: FragmentManager?,commentItem:MultiItemEntity,
                     mUserInfo:UserInfo?, helper: BaseViewHolder, callback:CommentItemActionCallBack){
        this.mUserInfo = mUserInfo;
        mCommentItem = commentItem
        mCallBack = callback
        mHelper = helper
        super.show(manager!!,"BottomCommentItemActionFragment")
    }

}
