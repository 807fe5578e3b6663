// Plain stand-in for the GDT ad SDK (com.qq.e.comm), written from the calls of cj.mobile.adex: the download
// confirmation hooks the SDK would call before an app download (no ad is loaded, so none is called).
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
