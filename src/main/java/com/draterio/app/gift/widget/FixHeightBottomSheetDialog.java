/*
 * Sets a bottom-sheet dialog's peek height to the full measured height of its content, and pins
 * the sheet to the top and centers it horizontally. Both setContentView overloads remember the
 * view passed in. onStart then measures that view and applies the height and placement to its
 * parent through the parent's BottomSheetBehavior.
 */
package com.draterio.app.gift.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class FixHeightBottomSheetDialog extends BottomSheetDialog {
    public FixHeightBottomSheetDialog(Context context) {
        super (context);
    }

    public FixHeightBottomSheetDialog(Context context, int theme) {
        super (context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart ();
        // Runs on every start, so a dialog that is shown again is measured again.
        fixHeight ();
    }

    /**
     * This is the last view given to either setContentView overload. It stays null until one is
     * called, and then fixHeight returns without changing anything.
     */
    private View mContentView;

    @Override
    public void setContentView(View view) {
        super.setContentView (view);
        mContentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView (view, params);
        mContentView = view;
    }

    private void fixHeight() {
        if( null == mContentView )
        {
            return;
        }

        // The direct parent is the sheet view that owns the BottomSheetBehavior.
        // BottomSheetBehavior.from throws if that view has none.
        View parent = (View) mContentView.getParent ();
        BottomSheetBehavior behavior = BottomSheetBehavior.from (parent);

        // An UNSPECIFIED spec of size 0 sets no limit, so a view whose content needs 900px
        // measures 900px even on a shorter screen.
        int measureSpec = View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED );
        mContentView.measure(measureSpec, measureSpec);

        // Making the peek height equal to the measured height lets the sheet open with all of its
        // content visible at once.
        behavior.setPeekHeight (mContentView.getMeasuredHeight ());
        // 内容区固定在顶部并水平居中
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams ();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams (layoutParams);
    }
}
