/*
 * Binds the R.layout.order_heat_item layout, rooted at a LinearLayout, to three typed view fields.
 * inflate creates the tree and delegates to bind. bind looks up each required id and throws with
 * the id's resource name at the first one it cannot find.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

@SuppressWarnings("All")
public final class OrderHeatItemBinding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout iHeatAndLetterItem;
    @NonNull
    public final TextView tvLetterTitle;
    @NonNull
    public final TextView tvName;

    private OrderHeatItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull RelativeLayout iHeatAndLetterItem,
            @NonNull TextView tvLetterTitle,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.iHeatAndLetterItem = iHeatAndLetterItem;
        this.tvLetterTitle = tvLetterTitle;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderHeatItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderHeatItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take its layout params from parent,
        // while the method still returns the root itself for bind.
        View root = inflater.inflate(R.layout.order_heat_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderHeatItemBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so the error path can name it.
        int id;
        missingId: {
            // Lookup order is i_heat_and_letter_item, tv_letter_title, tv_name; only the first
            // missing one in this order appears in the exception.
            id = R.id.i_heat_and_letter_item;
            // findViewById is generic, so a view under this id that is not a RelativeLayout fails
            // with ClassCastException at this assignment instead of returning null.
            RelativeLayout iHeatAndLetterItem = rootView.findViewById(id);
            if (iHeatAndLetterItem == null) {
                break missingId;
            }

            id = R.id.tv_letter_title;
            TextView tvLetterTitle = rootView.findViewById(id);
            if (tvLetterTitle == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout.
            return new OrderHeatItemBinding((LinearLayout) rootView, iHeatAndLetterItem,
                    tvLetterTitle, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
