package com.draterio.app.lib.widget.dialogfragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A {@link BaseNiceDialog} set up in code: NiceDialog.init().setLayoutId(..).setConvertListener(..)
 * ... .show(fragmentManager). Made again by the system (after a process restart) it has no
 * listener and closes itself.
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (convertListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    /** Same as the base setter, but keeps the NiceDialog type so setConvertListener can follow. */
    @Override
    public NiceDialog setShowBottom(boolean showBottom) {
        super.setShowBottom(showBottom);
        return this;
    }
}
