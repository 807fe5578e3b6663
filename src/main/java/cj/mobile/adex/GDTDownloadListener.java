/*
 * Shared download-confirmation listener: each request opens a TencentDownDialog on the given
 * activity and passes the user's choice back to the callback, with cencle mapped to onCancel and
 * sure mapped to onConfirm. The file size and resource URL are not used.
 */
package cj.mobile.adex;

import android.app.Activity;
import android.app.Dialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class GDTDownloadListener {
    public static final DownloadConfirmListener listener = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int fileSize, String resourceURL, final DownloadConfirmCallBack downloadConfirmCallBack) {
            Dialog dialog = new TencentDownDialog(activity, new TencentDownDialogListener() {
                @Override
                public void cencle() {
                    downloadConfirmCallBack.onCancel();
                }

                @Override
                public void sure() {
                    downloadConfirmCallBack.onConfirm();
                }
            });
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    };
}
