package com.draterio.app.circle.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher of the circle forms: hands the field's whole text to the form after every edit.
 */
public class CircleCustomText implements TextWatcher {

    private final IOperateRst mOperateRst;

    public CircleCustomText(IOperateRst operateRst) {
        this.mOperateRst = operateRst;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mOperateRst != null) {
            mOperateRst.inputResult(s == null ? "" : s.toString());
        }
    }

    /**
     * 输入结果
     */
    public interface IOperateRst {
        void inputResult(String result);
    }
}
