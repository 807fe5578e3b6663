/*
 * Static helpers that show NiceDialog popups and gate the picker behind permissions. Each reports
 * the user's choice through IMiDlgRst.onClickTag as a string tag with null data. Every dialog is
 * shown on the activity's support fragment manager, so the activity passed in must be a
 * FragmentActivity. The camera helper either reports "camera" at once or shows the caller's card
 * and asks the system, leaving the answer to the activity's onRequestPermissionsResult.
 */
package com.draterio.app.mine.utils;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.mine.R;
import com.draterio.app.util.PermissionUtils;

/**
 * 个人中心的弹窗: renewal reminder, sex picker, and the camera permission step before picking an
 * avatar.
 */
public class MiDlgUtil {

    /**
     * Request code of the camera/storage permission asked for by {@link #openCamera}.
     */
    public static final int REQUEST_CODE_CAMERA = 1001;

    /**
     * The check and the request use this same pair, so both permissions must be granted before the
     * picker is reported.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Callback of these dialogs: every call here passes null data, and the tag names the choice.
     */
    public interface IMiDlgRst<T> {
        void onClickTag(T data, String tag);
    }

    /**
     * 会员卡即将到期: shows the days left; "立即续费" reports tag "renewal".
     */
    public static void showRenewalCardDlg(final Activity activity, final String daysInterval, final IMiDlgRst operateRst) {
        // The views are bound inside convertView, which also receives the dialog so that each
        // click can dismiss it.
        NiceDialog.init()
                .setLayoutId(R.layout.mi_renewal_card_dlg)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // daysInterval is placed into the sentence as given; "3" gives the text
                        // with 3 days left.
                        holder.setText(R.id.tv_days, "您的会员卡还有" + daysInterval + "天到期");
                        holder.setOnClickListener(R.id.im_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Closing only dismisses; no tag is reported.
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_renewal_card, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The dialog is dismissed first, then the tag is reported;
                                // operateRst may be null for this dialog.
                                dialog.dismiss();
                                if (operateRst != null) {
                                    operateRst.onClickTag(null, "renewal");
                                }
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(27)
                .show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    /**
     * 选择性别: reports tag "men" or "women".
     */
    public static void openSex(final Activity activity, final IMiDlgRst operateRst) {
        NiceDialog.init()
                .setLayoutId(R.layout.mi_sex_dlg)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_men, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                // Unlike the renewal dialog, operateRst is not checked here, so
                                // callers of openSex must pass one.
                                operateRst.onClickTag(null, "men");
                            }
                        });
                        holder.setOnClickListener(R.id.tv_women, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                operateRst.onClickTag(null, "women");
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Cancel only dismisses and reports nothing.
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .setOutCancel(true)
                .show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    /**
     * 打开相机/相册: with the camera and storage permissions granted the picker opens (tag "camera");
     * otherwise the explanation card shows while the system asks for them (the screen hides it
     * again when the answer comes).
     */
    public static void openCamera(Activity activity, CardView cardPermission, IMiDlgRst operateRst) {
        // When the check passes, the tag is reported at once and the card is left untouched.
        if (PermissionUtils.checkPermissionsGroup(activity, CAMERA_PERMISSIONS)) {
            operateRst.onClickTag(null, "camera");
        } else {
            // The card is optional; with null, only the system request is made.
            if (cardPermission != null) {
                cardPermission.setVisibility(View.VISIBLE);
            }
            // The answer arrives later in the activity's onRequestPermissionsResult with
            // REQUEST_CODE_CAMERA; this method reports no tag on this path.
            PermissionUtils.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
        }
    }
}
