package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet of a fixed height in pixels, opened to its full height at once.
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    private final int height;

    public FixHeightBottomSheetDialog(@NonNull Context context, int height) {
        super(context);
        this.height = height;
    }

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        lp.height = height;
        sheet.setLayoutParams(lp);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(height);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
