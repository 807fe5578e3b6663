/*
 * Shows a bottom sheet of actions for one piece of video content: sharing to several targets,
 * copying a link, a QR code, report or delete, and downloading the video. onCreate binds the
 * layout's action rows, sets their visibility from mShowRD, the owner id and the content's
 * resource type, then wires click listeners. Most share rows hand the content, a numeric code and
 * a label to the BottomShareCallBack and close the sheet, while copy-link builds the URL itself
 * and writes it to the clipboard. Download checks storage permission and opens a separate progress
 * popup that is fed download progress. When the download finishes, the code records the save,
 * refreshes the media store and asks the short-video component to add a watermark.
 */
package com.draterio.app.recommend.popup;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.svideo.base.downloadmanager.FileDownloaderCallback;
import com.aliyun.svideo.base.music.DownLoader;
import com.aliyun.svideo.base.utils.PermissionUtils;
import com.billy.cc.core.component.CC;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.RequestPermissionShowEvents;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.BottomShareCallBack;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.util.MediaStoreUtils;
import com.draterio.app.util.SdcardUtils;
import com.draterio.app.util.track.TraceUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Because onKeyDown consumes the back key, the back button does not close this sheet; the cancel
 * buttons and the dismiss() calls in the click handlers close it.
 */
public class ContentBottomSharePopup extends BottomPopupView {
    private LinearLayout actionCoolFriend;
    private LinearLayout actionWechat;
    private LinearLayout actionWechatCircle;
    private LinearLayout actionQQ;
    private LinearLayout actionQQZone;
    private LinearLayout actionWeibo;
    private LinearLayout actionDownload;
    private LinearLayout actionReport;
    private LinearLayout actionCopyLink;
    private LinearLayout actionQrCode;
    private LinearLayout actionDelete;
    private LinearLayout actionDingDing;
    private LinearLayout actionWW;
    private VideoContentEntity mContent;
    private BottomShareCallBack mCallBack;
    private Activity mActivity;
    /**
     * A new instance is created by each showLoadingDialog call. It stays null until a download
     * starts, which is why the progress and dismiss helpers check it first.
     */
    private DownLoadProgressPopup progressPopup;
    /**
     * Enables the report/delete pair. When false, both rows stay hidden whoever owns the content.
     */
    private boolean mShowRD;
    /**
     * Owner id compared with the signed-in member's number id. Only the six-argument constructor
     * sets it.
     */
    private String mUserId;
    private String mNumberId;
    /**
     * Carried in the RequestPermissionShowEvents posted before a storage permission request.
     * Constructors that don't take it leave it at 0.
     */
    private int mPermissionType;

    /**
     * Leaves mContent and mCallBack null, so initView and initListener return at once and no view
     * is bound or wired.
     */
    public ContentBottomSharePopup(Context context) {
        super(context);
    }

    public ContentBottomSharePopup(Activity activity, VideoContentEntity content,
                                   BottomShareCallBack callback, boolean showRD) {
        super(activity);
        mActivity = activity;
        mContent = content;
        mCallBack = callback;
        mShowRD = showRD;
    }

    public ContentBottomSharePopup(Activity activity, VideoContentEntity content,
                                   BottomShareCallBack callback, boolean showRD, String userId,
                                   int permissionType) {
        super(activity);
        mActivity = activity;
        mContent = content;
        mCallBack = callback;
        mShowRD = showRD;
        mUserId = userId;
        mPermissionType = permissionType;
    }

    public ContentBottomSharePopup(Activity activity, VideoContentEntity content,
                                   BottomShareCallBack callback, boolean showRD, int permissionType) {
        super(activity);
        mActivity = activity;
        mContent = content;
        mCallBack = callback;
        mShowRD = showRD;
        mPermissionType = permissionType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_share_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mNumberId = MemberInfoUtil.getMemberUsrNumId();
        // initView must run before initListener, because the listeners are attached to the fields
        // it fills.
        initView();
        initListener();
    }

    private void initView() {
        // With no content, no view field is bound, so setShowKy and setShowLink would then hit
        // null fields.
        if (mContent == null) {
            return;
        }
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
        actionDingDing = findViewById(R.id.action_dingding);
        actionWW = findViewById(R.id.action_ww_api);

        setViewData();
    }

    private void setViewData(){
        if (mShowRD) {
            // If mUserId was never supplied it is null, and TextUtils.equals then matches only
            // when the member id is null too. Otherwise the sheet falls through to showing report.
            if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), mUserId)) {
                actionReport.setVisibility(View.GONE);
                actionDelete.setVisibility(View.VISIBLE);
            } else {
                actionReport.setVisibility(View.VISIBLE);
                actionDelete.setVisibility(View.GONE);
            }
        } else {
            actionDelete.setVisibility(View.GONE);
            actionReport.setVisibility(View.GONE);
        }

        // The download row appears only for resource type "1". The same value selects the URL form
        // in doCopyLink.
        if (!TextUtils.equals("1", mContent.getResource_type())) {
            actionDownload.setVisibility(View.GONE);
        }

    }

    /**
     * Valid only after onCreate has bound the views; before that actionCoolFriend is null.
     */
    public void setShowKy(boolean show) {
        actionCoolFriend.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowLink(boolean show) {
        actionCopyLink.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        // Both content and callback are needed. If either is missing, no row is wired, including
        // the two cancel buttons.
        if (mContent == null || mCallBack == null)
            return;

        actionCoolFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share row passes a fixed number and a label to the callback, and the
                // receiver tells the targets apart by them. The same pattern repeats for the rows
                // below.
                mCallBack.onShareClick(mContent, 57, "酷友");
                ContentBottomSharePopup.this.dismiss();
            }
        });

        actionReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onReportClick(mContent.getContent_code());
                ContentBottomSharePopup.this.dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentBottomSharePopup.this.dismiss();
            }
        });

        findViewById(R.id.iv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentBottomSharePopup.this.dismiss();
            }
        });

        actionQrCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] perList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // When permission is missing, the host is told through an event carrying
                // mPermissionType, the system request goes out with request code 0, and a toast
                // asks the user to grant storage access. The sheet stays open, so the user can tap
                // again once access is granted.
                if (!PermissionUtils.checkPermissionsGroup(mActivity, perList)) {
                    EventBus.getDefault().post(new RequestPermissionShowEvents(mPermissionType));
                    PermissionUtils.requestPermissions(mActivity, perList, 0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                } else {
                    mCallBack.onQRCodeClick(mContent);
                    ContentBottomSharePopup.this.dismiss();
                }
            }
        });

        actionCopyLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                doCopyLink();
                ContentBottomSharePopup.this.dismiss();
            }
        });

        actionDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] perList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, perList)) {
                    EventBus.getDefault().post(new RequestPermissionShowEvents(mPermissionType));
                    PermissionUtils.requestPermissions(mActivity, perList, 0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                } else {
                    // The sheet closes at once. Progress then shows in the separate progress
                    // popup, whose callbacks still use this object's fields.
                    downLoadVideo();
                    ContentBottomSharePopup.this.dismiss();
                }
            }
        });

        actionWeibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] perList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Unlike the QR and download rows, no RequestPermissionShowEvents is posted here
                // before the request.
                if (!PermissionUtils.checkPermissionsGroup(mActivity, perList)) {
                    PermissionUtils.requestPermissions(mActivity, perList, 0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                } else {
                    mCallBack.onShareClick(mContent, 54, "微博");
                    ContentBottomSharePopup.this.dismiss();
                }
            }
        });

        actionQQZone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onShareClick(mContent, 50, "QQ空间");
                ContentBottomSharePopup.this.dismiss();
            }
        });

        actionQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onShareClick(mContent, 49, "QQ好友");
                ContentBottomSharePopup.this.dismiss();
            }
        });

        actionWechatCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onShareClick(mContent, 52, "朋友圈");
                ContentBottomSharePopup.this.dismiss();
            }
        });

        actionWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onShareClick(mContent, 55, "微信好友");
                ContentBottomSharePopup.this.dismiss();
            }
        });
        actionDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onDeleteClick(mContent);
                ContentBottomSharePopup.this.dismiss();
            }
        });

        // Neither this row nor the actionWW row dismisses the sheet after calling back.
        actionDingDing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDingDing();
            }
        });

        actionWW.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onShareClick(mContent, 71, "企业微信");
            }
        });
    }

    private void shareDingDing() {
        mCallBack.onShareClick(mContent, 56, "钉钉");
    }

    private void doCopyLink() {
        // The URL is the H5 base plus a path chosen by resource type. For example, type "1", code
        // abc and logged-in member 42 give base + "?content_code=abc&usr_num_id=42". Any other
        // type gives base + "share-details?content_code=abc" plus the same suffix.
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConfig.getH5Url());
        if (TextUtils.equals("1", mContent.getResource_type())) {
            builder.append("?content_code=");
            builder.append(mContent.getContent_code());
        } else {
            builder.append("share-details?content_code=");
            builder.append(mContent.getContent_code());
        }

        // The member parameter is appended only when someone is logged in, so anonymous links
        // carry just the content code.
        if (MemberInfoUtil.isLogin()) {
            builder.append("&usr_num_id=");
            builder.append(MemberInfoUtil.getMemberUsrNumId());
        }

        // The share is recorded as successful before the clipboard write and the confirmation
        // toast.
        TraceUtil.shareSuccess("复制链接", "内容详情", mContent.getContent_code(), mContent.getContent());
        ClipboardManager clipboardManager = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(builder.toString());
        BLToast.showToast(getContext(), "链接已复制,快去分享吧");
    }

    private void downLoadVideo() {
        final String[] perList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Repeats the click handler's permission check. On failure it requests permission and
        // returns before any popup or download starts.
        if (!PermissionUtils.checkPermissionsGroup(getContext(), perList)) {
            PermissionUtils.requestPermissions(mActivity, perList, 0);
            BLToast.showToast(getContext(), "请开启读取储存卡权限");
            return;
        }
        String playPath = ContentInfoUtils.getVideoPlayPath(mContent);
        // An empty play path means nothing is downloaded and no progress popup is shown.
        if (TextUtils.isEmpty(playPath)) {
            return;
        }
        showLoadingDialog();
        DownLoader downloader = new DownLoader(getContext(), 4);
        downloader.downloadVideo(mActivity, playPath,
                mContent.getContent_code(), new FileDownloaderCallback() {
                    @Override
                    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed,
                                           int progress) {
                        super.onProgress(taskId, soFarBytes, totalBytes, speed, progress);
                        // The progress value is forwarded unchanged to the progress popup.
                        setDownLoadProgress(progress);
                    }

                    @Override
                    public void onFinish(int taskId, String targetPath) {
                        super.onFinish(taskId, targetPath);
                        // downloadFinish runs first, so the toast, the watermark request and the
                        // dismissal are all issued before the media store insert below.
                        downloadFinish();
                        if (Build.VERSION.SDK_INT > 29) {//高于android10时，将视频文件插入媒体数据库
                            MediaStoreUtils.saveVideoToAlbumAfterQ(mActivity, targetPath);
                        }
                    }

                    @Override
                    public void onError(BaseDownloadTask task, Throwable e) {
                        super.onError(task, e);
                        // On error, only the progress popup is closed. No toast, tracking or
                        // callback is issued.
                        dismissLoadingDialog();
                    }
                });
    }

    private void downloadFinish() {
        if (mContent != null) {
            TraceUtil.shareSuccess("保存相册", "内容详情", mContent.getContent_code(), mContent.getContent());
        }
        dismissLoadingDialog();
        // The path is rebuilt from the video directory and the content code rather than taken from
        // the callback's targetPath. For example, code abc gives the video directory + "/abc.mp4".
        String filePath = SdcardUtils.getVideoFile() + File.separator + mContent.getContent_code() + ".mp4";
        SdcardUtils.updateMedia(getContext(), filePath);
        BLToast.showToast(getContext(), "下载完成");

        //调用短视频组件加水印
        CC.obtainBuilder("shortVideoComponent")
                .setContext(getContext())
                .setActionName("addWater")
                .addParam("context", getContext())
                .addParam("path", filePath)
                .build().callAsync();

        // The click handler already dismissed the sheet, and this call dismisses it again.
        dismiss();
    }

    private void dismissLoadingDialog() {
        if (progressPopup == null) {
            return;
        }
        // The isShow check skips popups that have already closed, for example after a finish that
        // follows the user leaving the screen.
        if (progressPopup.isShow()) {
            progressPopup.dismiss();
        }
    }

    private void showLoadingDialog() {
        // Replaces any earlier reference, so later progress and dismiss calls act only on the
        // newest popup. Dragging and outside touches cannot close it.
        progressPopup = new DownLoadProgressPopup(getContext());
        new XPopup.Builder(getContext())
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .asCustom(progressPopup)
                .show();
    }

    private void setDownLoadProgress(int progress) {
        if (progressPopup == null) {
            return;
        }
        progressPopup.setProgress(progress);
    }

    /**
     * 拦截返回键，不关闭弹窗
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key before the base popup can handle it, while other
        // keys still reach the parent implementation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
