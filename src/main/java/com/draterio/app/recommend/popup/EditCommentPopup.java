/*
 * Declares a bottom popup that only passes its context to the base class.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class EditCommentPopup extends BottomPopupView {

    public EditCommentPopup(Context context) {
        super(context);
    }
}
