/*
 * Binds the msg_null_item layout: a LinearLayout root with a title text and a detail text. inflate
 * builds the tree and hands it to bind. bind resolves the two text views by id, detail first, and
 * throws with the resource name of the first one it cannot find.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

/**
 * msg_null_item
 */
public final class MsgNullItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a TextView, so a view with this id that is not a TextView fails with
     * ClassCastException at the assignment in bind.
     */
    @NonNull
    public final TextView tvNullDetail;

    @NonNull
    public final TextView tvNullTitle;

    private MsgNullItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvNullDetail,
            @NonNull TextView tvNullTitle) {
        this.rootView = rootView;
        this.tvNullDetail = tvNullDetail;
        this.tvNullTitle = tvNullTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgNullItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgNullItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with false. Attaching, when asked for, is done by addView, and that
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.msg_null_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgNullItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up before the title, so when both are absent the error names tv_null_detail.
            id = R.id.tv_null_detail;
            TextView tvNullDetail = rootView.findViewById(id);
            if (tvNullDetail == null) {
                break missingId;
            }

            id = R.id.tv_null_title;
            TextView tvNullTitle = rootView.findViewById(id);
            if (tvNullTitle == null) {
                break missingId;
            }

            return new MsgNullItemBinding((LinearLayout) rootView, tvNullDetail, tvNullTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
