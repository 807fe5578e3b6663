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

    private int height;

    public FixHeightBottomSheetDialog(@NonNull Context context, int height) {
        super(context);
        this.height = height;
    }

    /**
     * Sets the height again (pixels), for the next time the sheet opens and now if it shows.
     */
    public void FixHeightBottomSheetDialog(int height) {
        this.height = height;
        if (isShowing()) {
            applyHeight();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyHeight();
    }

    private void applyHeight() {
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
