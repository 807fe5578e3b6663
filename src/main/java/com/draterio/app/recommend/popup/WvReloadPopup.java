/*
 * Bottom sheet of actions for a comment item. onCreate binds the views and then picks which
 * actions to show. When the given user code equals the current member id, only the delete action
 * is visible; otherwise the repeat and report group is shown, with the report button relabelled.
 * Each action click closes the sheet and passes its TYPE_ constant to the registered
 * ItemClickCallBack.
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

public class WvReloadPopup extends BottomPopupView {

    private String mUserCode;
    private TextView commentRepeat;
    private TextView commentReport;
    private TextView commentCancel;
    private TextView selfDelete;
    private LinearLayout othersActionContainer;
    private ItemClickCallBack mCallBack;

    public static int TYPE_REPEAT = 1;
    public static int TYPE_REPORT = 2;
    public static int TYPE_DELETE = 3;

    public WvReloadPopup(Context context, String user_code) {
        super(context);
        mUserCode = user_code;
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
        commentReport.setText("重新进入游戏");

        othersActionContainer = findViewById(R.id.others_action_container);
        selfDelete = findViewById(R.id.self_delete);
        // TextUtils.equals treats two nulls as equal, so a null user code with no member id also
        // shows delete.
        if (TextUtils.equals(mUserCode, MemberInfoUtil.getMemberUsrNumId())) {
            selfDelete.setVisibility(View.VISIBLE);
            othersActionContainer.setVisibility(View.GONE);
        } else {
            selfDelete.setVisibility(View.GONE);
            othersActionContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        commentRepeat.setOnClickListener(view -> {
            // With no callback registered, the repeat, report and delete buttons neither dismiss
            // nor report anything. Only cancel still closes the sheet.
            if (mCallBack!=null){
                dismiss();
                mCallBack.itemClick(TYPE_REPEAT);
            }
        });
        commentReport.setOnClickListener(view -> {
            if (mCallBack!=null){
                dismiss();
                mCallBack.itemClick(TYPE_REPORT);
            }
        });
        commentCancel.setOnClickListener(view -> dismiss());
        selfDelete.setOnClickListener(view -> {
            if (mCallBack!=null){
                dismiss();
                mCallBack.itemClick(TYPE_DELETE);
            }
        });
    }

    /**
     * The callback is read at click time, so it may be set before or after the sheet is shown.
     */
    public void setItemCallBack(ItemClickCallBack callBack){
        mCallBack = callBack;
    }

    public interface ItemClickCallBack{
        void itemClick(int type);
    }
}
