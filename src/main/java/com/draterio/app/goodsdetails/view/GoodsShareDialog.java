package com.draterio.app.goodsdetails.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet that holds the goods spec picker (GoodsBottomBuilder sets its content view and
 * shows or dismisses it).
 */
public class GoodsShareDialog extends BottomSheetDialog {

    public GoodsShareDialog(@NonNull Context context) {
        super(context);
    }
}
