/*
 * A centered XPopup dialog, inflated from pop_group_enter, that asks whether to enter a group. The
 * constructor keeps the context, group id and invite id, and onCreate wires the two buttons.
 * Cancel just dismisses the popup, while confirm passes the stored ids to LwJumpUtil's group share
 * jump before dismissing. Each click first reports to the GrowingIO agent.
 */
package com.draterio.app.member.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.member.R;
import com.lxj.xpopup.core.CenterPopupView;

public class EnterGroupPopup extends CenterPopupView {

    private Context mContext;
    private String mGroupId;
    private String mInviteId;

    /**
     * The ids are kept as given and are read only when confirm is tapped.
     */
    public EnterGroupPopup(Context context, String sGroupId, String sInviteId) {
        super(context);
        mContext = context;
        mGroupId = sGroupId;
        mInviteId = sInviteId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The jump uses mContext, the context given at construction, and then closes the
                // popup whether or not the jump opened anything.
                LwJumpUtil.jumpShareGroupBottom(mContext, mGroupId, mInviteId);

                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_group_enter;
    }
}
