package cj.mobile.adex;

/** The two buttons of the download confirmation dialog. */
public interface TencentDownDialogListener {
    void cencle();

    void sure();
}
