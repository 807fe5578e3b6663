/*
 * Bottom sheet asking the user to share location before the store list is shown. showFragment
 * records the caller's listener and shows the sheet unless it is already added, and onCreateDialog
 * then builds the sheet from pop_request_location at a fixed height. The button handlers read the
 * listener field only when tapped, so a later showFragment call on the same instance replaces the
 * listener that the confirm button reaches.
 */
package com.draterio.app.koc.limited.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.util.ScreenUtil;

/**
 * Bottom sheet that asks the user to allow location for the store list of a limited draw. Confirm
 * hands over to the caller's listener; cancel only closes the sheet.
 */
public class LocationPermissFragment extends BottomSheetDialogFragment {
    private MapStoreListener mListener;
    private String[] permissions;
    private Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The height is two thirds of the screen in integer pixels; for example, a 2340 px screen
        // gives 1560.
        FixHeightBottomSheetDialog dialog = new FixHeightBottomSheetDialog(getContext(), ScreenUtil.getScreenHeight(getContext()) * 2 / 3);
        View view = View.inflate(getContext(), R.layout.pop_request_location, null);
        RoundTextView tv_confirm = view.findViewById(R.id.tv_confirm);
        RoundTextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener runs before dismiss, and a null listener still lets the sheet
                // close.
                if (mListener != null) {
                    mListener.click();
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        dialog.setContentView(view);
        // After setContentView the inflated view sits inside the sheet's container, and clearing
        // that container's colour leaves only the layout's own background visible.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    public void showFragment(Context mContext, FragmentManager fragmentManager, String[] permissions, MapStoreListener mListener) {
        this.mListener = mListener;
        this.permissions = permissions;
        this.mContext = mContext;
        // Showing an already added fragment makes FragmentManager throw, so a repeat call while
        // the sheet is up only refreshes the fields.
        if (!isAdded()) {
            show(fragmentManager, "LocationPermissFragment");
            VdsAgent.showDialogFragment(this, fragmentManager, "LocationPermissFragment");
        }
    }

    /** Runs when the user agrees to give the location. */
    public interface MapStoreListener {
        void click();
    }
}
