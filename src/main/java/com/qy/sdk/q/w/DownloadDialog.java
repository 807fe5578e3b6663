/*
 * Shows a bottom-anchored app download dialog built from QYApkInfo metadata and keeps its action
 * button in step with the download's state. show inflates and fills the layout, then starts a
 * one-second Timer whose task posts message 'C' to a ProgressHandler.
 * ProgressHandler.handleMessage reads the DownloadInfo status and relabels the button. A button
 * click launches the installed app, asks for confirmation when off Wi-Fi and confirmNonWifi is
 * nonzero, or else calls DownloadStarter. The context, dialog and handler fields are set by show
 * and cleared by dismiss, which also stops the timer and unregisters from QYAdLifecycleHelper.
 */
package com.qy.sdk.q.w;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cj.mobile.wm.appsdkdex.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qy.sdk.ads.compliance.QYApkInfo;
import com.qy.sdk.core.lifecycle.QYAdLifecycleHelper;
import com.qy.sdk.core.listener.ActivityLifecycleListener;
import com.qy.sdk.core.net.NetworkUtils;
import com.qy.sdk.download.dl.DownloadInfo;
import com.qy.sdk.util.ViewIdHelper;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadDialog implements ActivityLifecycleListener {
    /**
     * Set by show and cleared by dismiss; the click handlers and ProgressHandler test it for null
     * to tell whether the dialog is still live.
     */
    public Context context;
    /**
     * Non-null from the start of show until dismiss; show returns at once while it is set, so one
     * instance shows at most one dialog at a time.
     */
    public Dialog dialog;
    /**
     * Receives the timer's poll messages; dismiss sets it to null, so the TimerTask stops posting
     * even if it fires once more.
     */
    public ProgressHandler handler;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * The download whose id and package name the poll and the button click use; dismiss does not
     * clear it.
     */
    public DownloadInfo downloadInfo;
    public QYProgressButton progressButton;

    /**
     * Asks the user to confirm a download over a non-Wi-Fi connection; the positive button starts
     * it and the negative button only closes this alert. Any Error or Exception while building or
     * showing the alert is swallowed, so no confirmation appears.
     */
    private void showNonWifiDialog(final DownloadInfo downloadInfo) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context, android.R.style.Theme_DeviceDefault_Light_Dialog);
            alertDialog.setIcon((Drawable) null);
            alertDialog.setTitle("当前非wifi,继续下载");
            alertDialog.setMessage("点击确定");
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // The context is read again at click time rather than captured, so confirming
                    // after the download dialog was dismissed (context null) starts nothing.
                    if (downloadInfo != null && getContext(DownloadDialog.this) != null) {
                        DownloadStarter.start(getContext(DownloadDialog.this), downloadInfo);
                    }

                }
            });
            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Cancelling closes only this confirmation alert; the download dialog
                    // underneath stays open.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });
            AlertDialog mAlertDialog = alertDialog.show();
            VdsAgent.showAlertDialogBuilder(alertDialog, mAlertDialog);
        } catch (Error var4) {
        } catch (Exception var5) {
        }

    }

    public DownloadDialog() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * Every destroyed activity reported by the lifecycle helper closes a showing dialog, whichever
     * activity it was, so it does not outlive its window.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dismiss();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Does nothing if a dialog already exists or if downloadInfo, info or context is null.
     * confirmNonWifi acts as a flag (any nonzero value turns on the Wi-Fi check), and linkType is
     * passed unchanged to ViewIdHelper.openUrl for the privacy and description links.
     */
    public void show(final Context context, final QYApkInfo info, final DownloadInfo downloadInfo, String buttonText, final int confirmNonWifi, final int linkType) {
        if (this.dialog == null) {
            if (!isShowing()) {
                if (downloadInfo != null && info != null && context != null) {
                    // Any failure while building or showing the dialog is swallowed, and dismiss
                    // then stops a timer already started and clears the dialog field.
                    try {
                        this.context = context;
                        this.dialog = new Dialog(this.context, R.style.QYDownloadDialogStyle);
                        // Created on the calling thread, so its messages are handled on that
                        // thread's Looper.
                        this.handler = new ProgressHandler(this);
                        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.qy_download_dialog, (ViewGroup) null);
                        final View appNameInfoView = dialogView.findViewById(R.id.appname_info);
                        final View descInfoView = dialogView.findViewById(R.id.desc_info);
                        final View sizeInfoView = dialogView.findViewById(R.id.size_info);
                        final View versionInfoView = dialogView.findViewById(R.id.version_info);
                        final View devInfoView = dialogView.findViewById(R.id.dev_info);
                        final View updateInfoView = dialogView.findViewById(R.id.update_info);
                        final View privacyView = dialogView.findViewById(R.id.privatey);
                        final View descView = dialogView.findViewById(R.id.description);
                        View closeView = dialogView.findViewById(R.id.close);
                        // The button and download must be stored before startTimer, because the
                        // first poll runs with no delay and reads both.
                        this.progressButton = (QYProgressButton) dialogView.findViewById(R.id.download);
                        this.downloadInfo = downloadInfo;
                        this.startTimer();
                        // Routes dismissals that bypass this class, such as the back key, through
                        // dismiss so the timer, handler and lifecycle registration are released.
                        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                DownloadDialog.this.dismiss();
                            }
                        });
                        this.progressButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (downloadInfo != null && getContext(DownloadDialog.this) != null) {
                                    String pkgName = downloadInfo.getPkgname();
                                    // An installed package wins over any download state: with
                                    // pkgName installed, a click only launches it.
                                    if (!TextUtils.isEmpty(pkgName) && ViewIdHelper.isAppInstalled(getContext(DownloadDialog.this), pkgName)) {
                                        ViewIdHelper.launchApp(getContext(DownloadDialog.this), pkgName);
                                    } else if (confirmNonWifi != 0 && !NetworkUtils.isWifiConnected(getContext(DownloadDialog.this))) {
                                        // Reached only when confirmNonWifi is nonzero and Wi-Fi is
                                        // not connected; for example confirmNonWifi = 1 on mobile
                                        // data opens the confirmation alert instead of
                                        // downloading.
                                        DownloadDialog.startDownload(DownloadDialog.this, downloadInfo);
                                    } else {
                                        // Reached when confirmNonWifi is 0 or Wi-Fi is connected,
                                        // so the download starts without asking.
                                        DownloadStarter.start(getContext(DownloadDialog.this), downloadInfo);
                                    }

                                }
                            }
                        });
                        // Closing goes through dismiss rather than Dialog.dismiss alone, so the
                        // fields are cleared and the timer stops.
                        closeView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (getDialog(DownloadDialog.this) != null) {
                                    DownloadDialog.this.dismiss();
                                }

                            }
                        });
                        // Opens a link only when info supplies a non-empty URL; otherwise the tap
                        // does nothing.
                        privacyView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (getContext(DownloadDialog.this) != null && !TextUtils.isEmpty(info.privacyAgreementUrl)) {
                                    ViewIdHelper.openUrl(getContext(DownloadDialog.this), info.privacyAgreementUrl, linkType);
                                }

                            }
                        });
                        descView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (getContext(DownloadDialog.this) != null && !TextUtils.isEmpty(info.descriptionUrl)) {
                                    ViewIdHelper.openUrl(getContext(DownloadDialog.this), info.descriptionUrl, linkType);
                                }

                            }
                        });
                        View authorityView = dialogView.findViewById(R.id.authority);
                        final View authContainer = dialogView.findViewById(R.id.auth_container);
                        TextView authText = (TextView) dialogView.findViewById(R.id.auth_text);
                        authorityView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Toggles between GONE and VISIBLE; any other state, INVISIBLE
                                // included, becomes GONE on the first tap.
                                int visibility = authContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
                                authContainer.setVisibility(visibility);
                                VdsAgent.onSetViewVisibility(authContainer, visibility);
                            }
                        });
                        // A fixed text listing twelve permissions and then their purposes in the
                        // same order; it does not depend on info.
                        StringBuilder sb = new StringBuilder("此应用程序需要访问一下内容：");
                        sb.append("\n");
                        sb.append("1.修改存储卡中的内容");
                        sb.append("\n");
                        sb.append("2.录制音频");
                        sb.append("\n");
                        sb.append("3.显示在其他应用上面");
                        sb.append("\n");
                        sb.append("4.读取通话状态和移动网络");
                        sb.append("\n");
                        sb.append("5.新建/修改/删除日历");
                        sb.append("\n");
                        sb.append("6.访问地理位置信息");
                        sb.append("\n");
                        sb.append("7.读取联系人");
                        sb.append("\n");
                        sb.append("8.访问大致位置");
                        sb.append("\n");
                        sb.append("9.修改系统配置");
                        sb.append("\n");
                        sb.append("10.读取电话号码");
                        sb.append("\n");
                        sb.append("11.相机");
                        sb.append("\n");
                        sb.append("12.读取存储卡的内容");
                        sb.append("\n");
                        sb.append("权限用途说明：");
                        sb.append("\n");
                        sb.append("1.允许应用修改存储卡中的内容：例如文件");
                        sb.append("\n");
                        sb.append("2.允许应用录制音频");
                        sb.append("\n");
                        sb.append("3.在其他应用的上层显示弹框或者界面");
                        sb.append("\n");
                        sb.append("4.允许获取本机号码，通话状态");
                        sb.append("\n");
                        sb.append("5.允许新建，修改联系人");
                        sb.append("\n");
                        sb.append("6.允许基于gps等资源获取位置信息，可能会增加耗电");
                        sb.append("\n");
                        sb.append("7.允许读取，保存联系人相关信息");
                        sb.append("\n");
                        sb.append("8.允许基于基站等资源获取位置信息");
                        sb.append("\n");
                        sb.append("9.允许修改系统设置");
                        sb.append("\n");
                        sb.append("10.允许访问设备上的电话号码");
                        sb.append("\n");
                        sb.append("11.允许拍照片和视频");
                        sb.append("\n");
                        sb.append("12.允许读取存储卡上的内容：例如文件");
                        authText.setText(sb.toString());
                        // ScrollingMovementMethod lets the long permission text scroll inside its
                        // TextView instead of being cut off.
                        authText.setMovementMethod(ScrollingMovementMethod.getInstance());
                        TextView appNameView = (TextView) dialogView.findViewById(R.id.appname);
                        TextView descTextView = (TextView) dialogView.findViewById(R.id.desc);
                        TextView sizeTextView = (TextView) dialogView.findViewById(R.id.size);
                        TextView versionTextView = (TextView) dialogView.findViewById(R.id.version);
                        TextView developerTextView = (TextView) dialogView.findViewById(R.id.developer);
                        TextView updateTextView = (TextView) dialogView.findViewById(R.id.update);
                        // Each metadata row is hidden when its value is missing: an empty app
                        // name, version or author, or a size or publish time of 0 or less.
                        if (!TextUtils.isEmpty(info.appName)) {
                            appNameView.setText(info.appName);
                        } else {
                            appNameInfoView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(appNameInfoView, View.GONE);
                        }

                        // buttonText fills the description line, not the button; when it is null
                        // or empty the fixed text "Great content, don't miss it!" is shown.
                        descTextView.setText(TextUtils.isEmpty(buttonText) ? "精彩内容，不要错过！" : buttonText);
                        // file size in megabytes
                        long fileSize = info.fileSize >> 20;
                        // The right shift by 20 gives whole mebibytes, rounded down: 5,242,880
                        // bytes shows "5M" and 1,048,575 bytes shows "0M", while only 0 or a
                        // negative size hides the row.
                        String fs = String.valueOf(fileSize);
                        if (info.fileSize > 0L) {
                            sizeTextView.setText(fs + "M");
                        } else {
                            sizeInfoView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(sizeInfoView, View.GONE);
                        }

                        if (!TextUtils.isEmpty(info.versionName)) {
                            versionTextView.setText(info.versionName);
                        } else {
                            versionInfoView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(versionInfoView, View.GONE);
                        }

                        if (!TextUtils.isEmpty(info.authorName)) {
                            developerTextView.setText(info.authorName);
                        } else {
                            devInfoView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(devInfoView, View.GONE);
                        }

                        if (info.apkPublishTime > 0L) {
                            updateTextView.setText(ViewIdHelper.formatTime(info.apkPublishTime));
                        } else {
                            updateInfoView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(updateInfoView, View.GONE);
                        }

                        Window dialogWindow = this.dialog.getWindow();
                        // Anchors the dialog to the bottom of the screen; with bottom gravity, y =
                        // 10 lifts it 10 pixels above the edge.
                        dialogWindow.setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                        layoutParams.y = 10;
                        dialogWindow.setAttributes(layoutParams);
                        this.dialog.setContentView(dialogView);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
                        // full width and is as tall as its content.
                        this.dialog.getWindow().setLayout(-1, -2);
                        // A transparent window background lets the layout's own background and
                        // corners show.
                        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        this.dialog.show();
                        VdsAgent.showDialog(this.dialog);
                        // Registration comes last, after show succeeded; dismiss unregisters it.
                        QYAdLifecycleHelper.getInstance().register(this);
                    } catch (Error var21) {
                        // Runs only if show threw after dialog was assigned, so dismiss finds a
                        // dialog, stops the timer already started and unregisters.
                        this.dismiss();
                    } catch (Exception var22) {
                        this.dismiss();
                    }

                }
            }
        }
    }

    /**
     * Safe to call repeatedly; a cancelled Timer cannot schedule again, so both fields go back to
     * null and startTimer builds new ones.
     */
    public void cancelTimers() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

    }

    // Polls the download state once a second through the handler.
    public void startTimer() {
        // Cancelling first leaves both fields null, so each call replaces any earlier timer rather
        // than adding a second poller.
        this.cancelTimers();
        if (this.timer == null) {
            this.timer = new Timer();
        }

        if (this.timerTask == null) {
            this.timerTask = new TimerTask() {
                public void run() {
                    // The task runs on the Timer's own thread; it only posts a message, and the
                    // button is updated on the handler's thread.
                    ProgressHandler progressHandler = getHandler(DownloadDialog.this);
                    if (progressHandler != null) {
                        // 'C' is the message code 67 that handleMessage switches on; a null
                        // handler after dismiss means nothing is posted.
                        progressHandler.sendEmptyMessage('C');
                    }

                }
            };
        }

        // First run with no delay, then every 1000 ms, so the button reflects the current status
        // as soon as the dialog opens.
        this.timer.schedule(this.timerTask, 0L, 1000L);
    }

    /**
     * The only cleanup path; it does nothing when dialog is already null, so repeated calls from
     * the close button, the dismiss listener and activity destruction are harmless.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
            // With context null, later click handlers and any poll that still arrives see no
            // context and do nothing.
            this.context = null;
            this.cancelTimers();
            if (this.handler != null) {
                // Drops polls already queued, so none runs against the cleared state.
                this.handler.removeMessages('C');
                this.handler = null;
            }

            QYAdLifecycleHelper.getInstance().unregister(this);
        }

    }

    /**
     * False both after dismiss and before show, and also while a dialog object exists but is not
     * on screen.
     */
    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Static accessors used by the anonymous listeners, the TimerTask and ProgressHandler to read
     * the current fields at call time rather than values captured earlier.
     */
    public static Context getContext(DownloadDialog downloadDialog) {
        return downloadDialog.context;
    }

    public static DownloadInfo getDownloadInfo(DownloadDialog downloadDialog) {
        return downloadDialog.downloadInfo;
    }

    public static QYProgressButton getProgressButton(DownloadDialog downloadDialog) {
        return downloadDialog.progressButton;
    }

    public static Dialog getDialog(DownloadDialog downloadDialog) {
        return downloadDialog.dialog;
    }

    public static ProgressHandler getHandler(DownloadDialog downloadDialog) {
        return downloadDialog.handler;
    }

    /**
     * Entry point for the button click when the network is not Wi-Fi; it only shows the
     * confirmation alert.
     */
    public static void startDownload(DownloadDialog downloadDialog, DownloadInfo downloadInfo) {
        downloadDialog.showNonWifiDialog(downloadInfo);
    }

    /**
     * Holds its DownloadDialog weakly, so queued poll messages do not keep the dialog object
     * reachable; once collected, messages are ignored.
     */
    public static final class ProgressHandler extends Handler {
        public final WeakReference<DownloadDialog> ownerRef;

        public ProgressHandler(DownloadDialog owner) {
            this.ownerRef = new WeakReference(owner);
        }

        // Updates the button to match the current download status.
        public void handleMessage(Message msg) {
            if (this.ownerRef != null) {
                DownloadDialog owner = (DownloadDialog) this.ownerRef.get();
                if (owner != null) {
                    // Messages that arrive after dismiss find the context null and do nothing.
                    if (DownloadDialog.getDownloadInfo(owner) != null && DownloadDialog.getContext(owner) != null) {
                        int var3 = msg.what;
                        switch(var3) {
                            // 67 is the value of 'C', the only code the timer posts; any other
                            // what value is ignored.
                            case 67:
                                // The status is read fresh from DownloadInfo each poll; each value
                                // below sets the button label and style, and 2, 64 and unlisted
                                // values leave it unchanged.
                                int status = DownloadInfo.getStatus(DownloadDialog.getContext(owner), DownloadDialog.getDownloadInfo(owner).getId());
                                switch(status) {
                                    // Status 0 shows "Download" (下载) with the download background.
                                    case 0:
                                        if (DownloadDialog.getProgressButton(owner) == null) {
                                            return;
                                        }

                                        DownloadDialog.getProgressButton(owner).text("下载").background(R.drawable.qy_m_b_dl_s_bg).apply();
                                        return;
                                    case 1:
                                        // For status 1 the label comes from the device, not the
                                        // download: "Launch" (启动) if the package is installed,
                                        // "Install" (安装) highlighted if an APK file path exists,
                                        // otherwise "Download" again.
                                        if (!ViewIdHelper.isAppInstalled(DownloadDialog.getContext(owner), DownloadDialog.getDownloadInfo(owner).getPkgname())) {
                                            if (TextUtils.isEmpty(ViewIdHelper.getApkFilePath(DownloadDialog.getContext(owner), DownloadDialog.getDownloadInfo(owner).getPkgname()))) {
                                                if (DownloadDialog.getProgressButton(owner) == null) {
                                                    return;
                                                }

                                                DownloadDialog.getProgressButton(owner).text("下载").background(R.drawable.qy_m_b_dl_s_bg).apply();
                                                return;
                                            }

                                            if (DownloadDialog.getProgressButton(owner) == null) {
                                                return;
                                            }

                                            DownloadDialog.getProgressButton(owner).text("安装").highlight().apply();
                                            return;
                                        }

                                        if (DownloadDialog.getProgressButton(owner) == null) {
                                            return;
                                        }

                                        DownloadDialog.getProgressButton(owner).text("启动").apply();
                                        return;
                                    case 2:
                                    case 64:
                                    default:
                                        return;
                                    case 4:
                                        if (DownloadDialog.getProgressButton(owner) == null) {
                                            return;
                                        }

                                        // Status 4 shows progress; the value is read twice, once
                                        // for the bar and once for the percentage text, for
                                        // example 42 gives a bar at 42 and the label "42%".
                                        DownloadDialog.getProgressButton(owner).progress(DownloadInfo.getProgress(DownloadDialog.getContext(owner), DownloadDialog.getDownloadInfo(owner).getId())).apply();
                                        DownloadDialog.getProgressButton(owner).text(DownloadInfo.getProgress(DownloadDialog.getContext(owner), DownloadDialog.getDownloadInfo(owner).getId()) + "%").apply();
                                        return;
                                    // Status 8 chooses among the same three labels as status 1, in
                                    // the same order of checks: installed gives Launch, a
                                    // non-empty APK path gives Install, otherwise Download.
                                    case 8:
                                        if (!ViewIdHelper.isAppInstalled(DownloadDialog.getContext(owner), DownloadDialog.getDownloadInfo(owner).getPkgname())) {
                                            if (TextUtils.isEmpty(ViewIdHelper.getApkFilePath(DownloadDialog.getContext(owner), DownloadDialog.getDownloadInfo(owner).getPkgname()))) {
                                                if (DownloadDialog.getProgressButton(owner) == null) {
                                                    return;
                                                }

                                                DownloadDialog.getProgressButton(owner).text("下载").background(R.drawable.qy_m_b_dl_s_bg).apply();
                                                return;
                                            }

                                            if (DownloadDialog.getProgressButton(owner) == null) {
                                                return;
                                            }
                                        } else {
                                            if (DownloadDialog.getProgressButton(owner) == null) {
                                                return;
                                            }

                                            DownloadDialog.getProgressButton(owner).text("启动").apply();
                                            return;
                                        }

                                        DownloadDialog.getProgressButton(owner).text("安装").highlight().apply();
                                        return;
                                    // Status 16 resets the button to "Download" with the download
                                    // background.
                                    case 16:
                                        if (DownloadDialog.getProgressButton(owner) == null) {
                                            return;
                                        }

                                        DownloadDialog.getProgressButton(owner).text("下载").background(R.drawable.qy_m_b_dl_s_bg).apply();
                                        return;
                                    // Status 32 shows "Continue" (继续) with the download
                                    // background.
                                    case 32:
                                        if (DownloadDialog.getProgressButton(owner) == null) {
                                            return;
                                        }

                                        DownloadDialog.getProgressButton(owner).text("继续").background(R.drawable.qy_m_b_dl_s_bg).apply();
                                }
                            // After the status 32 branch, control falls into this empty case and
                            // the method ends with no further change.
                            default:
                        }
                    }
                }
            }
        }
    }
}
