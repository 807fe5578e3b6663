/*
 * Shows a bottom action sheet for one expanded comment and decides which buttons appear by
 * comparing the logged-in member's id with the owner in info and with the comment's author. Each
 * button passes the item to the optional callback, and delete and letter-repeat also pass the
 * list's BaseViewHolder. Every button then dismisses the sheet. A new dialog is built on each call
 * and shown through the given FragmentManager.
 */
package com.draterio.app.recommend.utils;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.CommentItemActionCallBack;
import com.draterio.app.recommend.entity.CommentItemEntity;
import com.draterio.app.recommend.entity.UserInfo;

/**
 * @desc 评论展开后，列表条目的操作弹窗
 */
public class RmDlgUtil {
    /**
     * 弹出评论条目操作弹窗（删除、回复、举报）
     */
    public static void showFoldDlgView(FragmentManager fragmentManager, CommentItemEntity itemEntity, UserInfo info,
                                       BaseViewHolder viewHolder, CommentItemActionCallBack callBack){
        // All view lookups and listeners are set up inside convertView, which receives the
        // ViewHolder of the inflated rm_fold_action_fgt layout and the dialog that the buttons
        // dismiss.
        NiceDialog.init().setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder viewHolderDlg, BaseNiceDialog dialog) {
                TextView selfDelete = viewHolderDlg.getView(R.id.self_delete);
                View viLetter = viewHolderDlg.getView(R.id.vi_letter);
                TextView commentLetterRepeat = viewHolderDlg.getView(R.id.comment_letter_repeat);
                View viReport = viewHolderDlg.getView(R.id.vi_report);
                TextView commentReport = viewHolderDlg.getView(R.id.comment_report);
                // The member id is read each time the sheet is built, so it matches the account
                // that is logged in at that moment.
                String memberUserCode = MemberInfoUtil.getMemberUsrNumId();
                // The three branches below do not overlap. When info is present and belongs to the
                // current member, delete and letter-repeat show and report is hidden. Each vi view
                // is toggled together with its text button.
                if (info!=null && info.getUser_code().equals(memberUserCode)){
                    selfDelete.setVisibility(View.VISIBLE);
                    viLetter.setVisibility(View.VISIBLE);
                    commentLetterRepeat.setVisibility(View.VISIBLE);
                    viReport.setVisibility(View.GONE);
                    commentReport.setVisibility(View.GONE);
                } else {
                    // info is null or belongs to someone else, so the comment's own author gets
                    // only the delete button.
                    if (itemEntity.getUser_code().equals(memberUserCode)){
                        selfDelete.setVisibility(View.VISIBLE);
                        viLetter.setVisibility(View.GONE);
                        commentLetterRepeat.setVisibility(View.GONE);
                        viReport.setVisibility(View.GONE);
                        commentReport.setVisibility(View.GONE);
                    } else {
                        // Any other member gets only report, so delete appears for another
                        // member's comment only when info matched above.
                        selfDelete.setVisibility(View.GONE);
                        viLetter.setVisibility(View.GONE);
                        commentLetterRepeat.setVisibility(View.GONE);
                        viReport.setVisibility(View.VISIBLE);
                        commentReport.setVisibility(View.VISIBLE);
                    }
                }
                // Each action checks callBack for null before forwarding but dismisses the sheet
                // either way, so a tap on any shown action always closes it.
                selfDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null){
                            callBack.onDeleteSelfComment(itemEntity, viewHolder);
                        }
                        dialog.dismiss();
                    }
                });
                commentLetterRepeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onLetterRepeatClick(itemEntity, viewHolder);
                        }
                        dialog.dismiss();
                    }
                });
                commentReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null){
                            // Report passes only the comment item, without the row's view holder.
                            callBack.onReportClick(itemEntity);
                        }
                        dialog.dismiss();
                    }
                });
                // Cancel only dismisses. Because of setOutCancel(true), a tap outside the sheet
                // also closes it, and no callback runs in either case.
                viewHolderDlg.setOnClickListener(R.id.comment_cancel, view -> dialog.dismiss());
            }
        }).setLayoutId(R.layout.rm_fold_action_fgt).setShowBottom(true).
                setOutCancel(true).setAnimStyle(R.style.popWindow_anim_style).
                show(fragmentManager);
    }
}
