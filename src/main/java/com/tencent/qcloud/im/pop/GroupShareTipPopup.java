/*
 * Centered popup that builds an invite text for one group and hands it to an external chat app.
 * onCreate forms clipStr from the group name, the group id and the current member's number id,
 * then shows the group avatar and name. On confirm, the text is copied to the clipboard and the
 * app for shareType is launched. The popup is dismissed whether or not that launch works.
 */
package com.tencent.qcloud.im.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

/**
 * 分享群提示
 */
public class GroupShareTipPopup extends CenterPopupView {

    private Context mContext;
    private V2TIMGroupInfo mGroupInfo;
    //分享平台 1微信 2企业微信
    private int shareType;

    private LwImageView iv_pic; //群头像
    private TextView group_name; //群名称
    private ImageView iv_close; //关闭
    private RoundTextView tv_confirm; //确认
    private TextView tv_content; //内容
    /**
     * Built once in onCreate; the confirm handler copies exactly this text.
     */
    private String clipStr;

    public GroupShareTipPopup(Context context, V2TIMGroupInfo groupInfo, int type) {
        super(context);
        mContext = context;
        mGroupInfo = groupInfo;
        shareType = type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share_tip_group;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_pic = findViewById(R.id.iv_pic);
        group_name = findViewById(R.id.group_name);
        iv_close = findViewById(R.id.iv_close);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_content = findViewById(R.id.tv_content);
        // The member number id sits between the ":/#" and ":)#" markers; e.g. name "Ride", id
        // "g1", member 100 gives "...群聊Ride群IDg1:/#100:)#".
        clipStr = "[长按复制这条邀请码消息，打开示例应用APP即可加入]群聊" + mGroupInfo.getGroupName() + "群ID" + mGroupInfo.getGroupID() + ":/#" + MemberInfoUtil.getMemberUsrNumId() + ":)#";
        //图片
        Glide.with(mContext)
                .load(mGroupInfo.getFaceUrl())
                .error(R.color.c_F7F7F7)
                .into(iv_pic);
        //群名称
        group_name.setText(mGroupInfo.getGroupName());
        tv_content.setText(clipStr);
        // Any type other than 1 gets the second label, and this text replaces the one set on the
        // previous line.
        if (shareType == 1) {
            tv_content.setText("粘贴给微信好友");
        } else {
            tv_content.setText("粘贴给企微好友");
        }
        initListener();
    }

    private void initListener() {
        iv_close.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制邀请码到剪切板
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is copied before the launch attempt, so it stays on the clipboard even
                // if no app opens.
                ClipData clip = ClipData.newPlainText("simple text copy", clipStr);
                clipboard.setPrimaryClip(clip);

                //选择微信，应用平台
                try {
                    Intent intent;
                    if (shareType == 1) {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed; the getComponent call below then throws, and the catch shows
                        // the install toast.
                        intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    } else {
                        intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.wework");
                    }
                    // A fresh MAIN/LAUNCHER intent takes only the component, and
                    // FLAG_ACTIVITY_NEW_TASK lets it start from a context that may not be an
                    // Activity.
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.setComponent(intent.getComponent());
                    mContext.startActivity(mainIntent);

                } catch (Exception e) {
                    BLToast.showToast(mContext, "您没有安装此应用,请先前往应用商店下载");
                }
                // Runs after both success and failure, so the popup always closes on confirm.
                dismiss();
            }
        });
    }


}
