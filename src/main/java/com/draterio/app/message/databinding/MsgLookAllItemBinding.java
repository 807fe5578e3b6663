/*
 * Binds the msg_look_all_item layout: a LinearLayout root with a detail view and a title text
 * view. inflate builds the tree and passes it to bind. bind resolves the two children by id and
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
 * msg_look_all_item
 */
public final class MsgLookAllItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the root itself, cast in bind, so it is the same object that getRoot() returns.
     */
    @NonNull
    public final LinearLayout llLookAll;

    /**
     * Declared as a plain View rather than a TextView, so setting text on it needs a cast.
     */
    @NonNull
    public final View tvNullDetail;

    @NonNull
    public final TextView tvNullTitle;

    private MsgLookAllItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout llLookAll,
            @NonNull View tvNullDetail,
            @NonNull TextView tvNullTitle) {
        this.rootView = rootView;
        this.llLookAll = llLookAll;
        this.tvNullDetail = tvNullDetail;
        this.tvNullTitle = tvNullTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgLookAllItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgLookAllItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. The addView below does that only when asked, and it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.msg_look_all_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgLookAllItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any id is assigned, so a wrong root type fails with
            // ClassCastException rather than through the missing-id path.
            LinearLayout llLookAll = (LinearLayout) rootView;

            id = R.id.tv_null_detail;
            View tvNullDetail = rootView.findViewById(id);
            if (tvNullDetail == null) {
                break missingId;
            }

            id = R.id.tv_null_title;
            TextView tvNullTitle = rootView.findViewById(id);
            if (tvNullTitle == null) {
                break missingId;
            }

            return new MsgLookAllItemBinding((LinearLayout) rootView, llLookAll, tvNullDetail,
                    tvNullTitle);
        }
        // Only reached by a break, and each break follows an id assignment, so id always names the
        // view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
