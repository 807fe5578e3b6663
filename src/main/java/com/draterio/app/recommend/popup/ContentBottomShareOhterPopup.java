/*
 * Bottom share sheet with a row of share targets and actions, each wired in initListener. Only the
 * friend-invite entry does real work: it builds share parameters from the member's profile and the
 * group fields, then opens a share dialog. The QR code, download and Weibo entries first require
 * both storage permissions; when either is missing they request it and keep the sheet open. Every
 * other entry just closes the sheet. A separate progress popup can be shown, updated and closed
 * through private helpers, and the back key is consumed.
 */
package com.draterio.app.recommend.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.BottomShareCallBack;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import org.json.JSONObject;

/**
 * 内容详情 底部分享
 * 底部分享 编辑状态
 */
public class ContentBottomShareOhterPopup extends BottomPopupView {

    private TextView actionReport;
    private TextView actionDelete;

    private TextView actionCoolFriend;

    private TextView actionWechat;
    private TextView actionWechatCircle;
    private TextView actionQQZone;
    private TextView actionQQ;
    private TextView actionWeibo;

    private TextView actionDownload;

    private TextView actionQrCode;
    private TextView actionCopyLink;

    /**
     * mGroupCode fills the invite link's usr_num_id and the linkValue. mGroupName is placed inside
     * the invite text, and mImagePath becomes thumbImage in the chat payload.
     */
    private String mGroupCode;
    private String mGroupName;
    private String mImagePath;

    private boolean mShowRD;//是否显示研单
    private String mNumberId;

    /**
     * Created only by showLoadingDialog. The other helpers return early while it is null.
     */
    private DownLoadProgressPopup progressPopup;
    private BottomShareCallBack mCallBack;

    /**
     * mActivity is taken from the popup's context in onCreate. The permission checks and
     * openShareDialog all receive whatever value it holds.
     */
    private Activity mActivity;

    /**
     * Leaves all group and image fields null.
     */
    public ContentBottomShareOhterPopup(Context context) {
        super(context);
    }

    public ContentBottomShareOhterPopup(Context context, boolean showRD, String imagePath,
                                        String groupName, String groupCode) {
        super(context);
        this.mImagePath = imagePath;
        this.mShowRD = showRD;
        this.mGroupName = groupName;
        this.mGroupCode = groupCode;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_share_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // When the context is not an Activity, mActivity stays null.
        if (getContext() instanceof Activity) mActivity = (Activity) getContext();
        initView();
        initListener();
    }

    private void initView() {
        actionCoolFriend = findViewById(R.id.action_cool_friend);

        actionWechat = findViewById(R.id.action_wechat);
        actionWechatCircle = findViewById(R.id.action_wechat_circle);
        actionQQ = findViewById(R.id.action_qq);
        actionQQZone = findViewById(R.id.action_qq_space);
        actionWeibo = findViewById(R.id.action_weibo);

        actionDownload = findViewById(R.id.action_download);
        actionReport = findViewById(R.id.action_report);
        actionCopyLink = findViewById(R.id.action_copy_link);
        actionQrCode = findViewById(R.id.action_qr_code);
        actionDelete = findViewById(R.id.action_delete);

        //显示
        actionCoolFriend.setVisibility(VISIBLE);
        // The friend-invite entry is made visible on every create, so setShowKy only has effect
        // when called afterwards.
        VdsAgent.onSetViewVisibility(actionCoolFriend, VISIBLE);
    }

    /**
     * 是否展示 酷友
     * @param flag
     */
    public void setShowKy(boolean flag)
    {
        // Valid only after onCreate, because actionCoolFriend is looked up there and is null
        // before. GONE also frees the entry's space in the layout.
        int visibility = flag ? View.VISIBLE : View.GONE;
        actionCoolFriend.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(actionCoolFriend, visibility);
    }

    /**
     * 是否展示复制链接
     * @param flag
     */
    public void setShowLink(boolean flag)
    {
        // Same onCreate precondition as setShowKy, applied to actionCopyLink.
        int visibility = flag ? View.VISIBLE : View.GONE;
        actionCopyLink.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(actionCopyLink, visibility);
    }

    private void initListener() {

        actionCoolFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the invite share and then closes this sheet. The sheet is closed on every
                // tap, even when building the share fails.
                openShareDialog();
                dismiss();
            }
        });

        actionReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        //取消
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        //关闭
        findViewById(R.id.iv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        actionQrCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both storage permissions must be granted. If either is missing, a request with
                // code 0 is made, a toast asks for it, and the early return keeps the sheet open
                // so the user can tap again.
                String perms[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, perms)) {
                    PermissionUtils.requestPermissions(mActivity, perms, 0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                    return;
                }

                dismiss();
        }
        });

        actionCopyLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        actionDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //检查权限
                String perms[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Same storage check as the QR entry. Once the check passes, the tap only closes
                // the sheet.
                if (!PermissionUtils.checkPermissionsGroup(mActivity, perms)) {
                    PermissionUtils.requestPermissions(mActivity, perms, 0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                    return;
                }
                dismiss();
            }
        });

        actionWeibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //检查权限
                String perms[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Weibo also passes the storage check before closing.
                if (!PermissionUtils.checkPermissionsGroup(mActivity, perms)) {
                    PermissionUtils.requestPermissions(mActivity, perms, 0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                    return;
                }
                dismiss();
            }
        });

        actionQQZone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        actionQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        actionWechatCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        actionWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        actionDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void dismissLoadingDialog() {
        // Does nothing before showLoadingDialog has run, and only dismisses a popup that is still
        // showing.
        if(null == progressPopup)
        {
            return;
        }
        if(progressPopup.isShow())
        {
            progressPopup.dismiss();
        }
    }

    private void showLoadingDialog() {
        // Each call replaces progressPopup with a new instance. The popup can't be dragged away or
        // closed by an outside touch, so it needs dismissLoadingDialog to close.
        progressPopup = new DownLoadProgressPopup(getContext());
        new XPopup.Builder(getContext())
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .asCustom(progressPopup)
                .show();
    }

    private void setDownLoadProgress(int progress) {
        if(null == progressPopup)
        {
            return;
        }
        // The value is passed straight to the popup; no range is enforced here.
        progressPopup.setProgress(progress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it skips the default handling. Other keys go to
        // the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //打开邀请好友分享
    private void openShareDialog() {
        // Member info is read through mActivity, which is null when the popup's context is not an
        // Activity.
        LoginMemberInfo memberInfo = MemberInfoUtil.getMemberInfo(mActivity);
        try {
            // friend_center is appended directly to the H5 base URL, giving
            // <base>friend_center?usr_num_id=<mGroupCode>, so the base must end with its own
            // separator.
            Uri uri = Uri.parse(NetworkConfig.getH5Url()+"friend_center").buildUpon()
                    .appendQueryParameter( "usr_num_id",mGroupCode)
                    .build();
            LwShareParamInfo paramInfo = new LwShareParamInfo();
            // memberInfo is dereferenced without a check. A null member throws, and the outer
            // catch reports the failure to the user, so no share dialog opens.
            paramInfo.mTitle = "我是" + memberInfo.nick_name;
            // mDetail and the summary below wrap mGroupName in the same fixed text.
            paramInfo.mDetail = "我在酷乐潮玩" + mGroupName + "系列等你哟～";
            // The share image is the member's logo, while the chat payload uses mImagePath as its
            // thumbnail.
            paramInfo.mImagePath = MemberInfoUtil.getMemberLogo();
            paramInfo.mTargetUrl = uri.toString();

            // The chat payload repeats the nickname and text as a JSON string in mShareImData. If
            // building it throws, the inner catch leaves mShareImData unset and the share dialog
            // still opens.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("messageType", "share");

                //内容类型
                jsonObject.put("type", "10");
                //标题
                jsonObject.put("title", memberInfo.nick_name);
                //摘要
                jsonObject.put("summary", "我在酷乐潮玩"+mGroupName+"系列等你哟～");
                //link规则
                jsonObject.put("linkValue", mGroupCode);
                //link类型
                jsonObject.put("linkType", "10");
                //展示图
                jsonObject.put("thumbImage", mImagePath);
                //用户名
                jsonObject.put("nickName", memberInfo.nick_name);
                jsonObject.put("userLogo", memberInfo.logo);

                paramInfo.mShareImData = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //打开分享
            LwShareUtil.startShareDlg(mActivity, paramInfo,null, new ShareEntity("邀请好友", "", ""));
        } catch (Exception e) {
            // The failure is printed and reported with a toast. The click handler still dismisses
            // the sheet after this returns.
            e.printStackTrace();
            BLToast.showToast(getContext(), "分享失败");
        }
    }


    private void setViewData() {
    }
}
