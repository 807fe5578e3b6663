/*
 * Offers actions for a long-pressed comment in a bottom popup. A delete button appears when the
 * comment's user code matches MemberInfoUtil.getMemberUsrNumId(); otherwise the repeat and report
 * buttons appear. Each action button dismisses the popup and then reports its TYPE_ value through
 * the ItemClickCallBack given to setItemCallBack, while cancel only dismisses.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CommentLongClickPopup extends BottomPopupView {

    /**
     * Values passed to itemClick to say which action was chosen.
     */
    public static int TYPE_REPEAT = 1;
    public static int TYPE_REPORT = 2;
    public static int TYPE_DELETE = 3;

    /**
     * TextUtils.equals treats two nulls as equal, so a null code matches a null member id and
     * shows the delete button.
     */
    private String mUserCode;
    private ItemClickCallBack mCallBack;
    private TextView commentRepeat, commentReport, commentCancel, selfDelete;
    private LinearLayout othersActionContainer;

    public CommentLongClickPopup(Context context, String code) {
        super(context);
        this.mUserCode = code;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_comment_item_action;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {
        commentRepeat = findViewById(R.id.comment_repeat);
        commentReport = findViewById(R.id.comment_report);
        commentCancel = findViewById(R.id.comment_cancel);

        othersActionContainer = findViewById(R.id.others_action_container);
        selfDelete = findViewById(R.id.self_delete);


        //判断是否是自己的评论，显示不同的按钮内容
        if (TextUtils.equals(mUserCode, MemberInfoUtil.getMemberUsrNumId())){
            selfDelete.setVisibility(View.VISIBLE);
            othersActionContainer.setVisibility(View.GONE);
        }else{
            selfDelete.setVisibility(View.GONE);
            othersActionContainer.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {

        commentRepeat.setOnClickListener(v -> {
            // With no callback set, the click is ignored and the popup stays open; the callback is
            // read at click time, so it may be set any time before.
            if (mCallBack != null) {
                dismiss();
                mCallBack.itemClick(TYPE_REPEAT);
            }
        });

        commentReport.setOnClickListener(v -> {
            if (mCallBack != null) {
                dismiss();
                mCallBack.itemClick(TYPE_REPORT);
            }
        });

        // Cancel closes the popup whether or not a callback is set.
        commentCancel.setOnClickListener(v -> dismiss());

        selfDelete.setOnClickListener(v -> {
            if (mCallBack != null) {
                dismiss();
                mCallBack.itemClick(TYPE_DELETE);
            }
        });
    }

    /**
     * Replaces any earlier callback, so each popup reports to one callback.
     */
    public void setItemCallBack(ItemClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface ItemClickCallBack {
        void itemClick(int type);
    }

}
