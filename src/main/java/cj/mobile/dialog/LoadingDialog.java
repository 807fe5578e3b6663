package cj.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import cj.mobile.R;

/** A small "loading" dialog the content pages show while a reward video loads. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.CJStyle_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
