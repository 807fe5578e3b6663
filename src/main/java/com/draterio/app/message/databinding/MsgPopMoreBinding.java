/*
 * Binds the msg_pop_more layout: a FrameLayout root holding three text views and two plain views.
 * inflate builds the tree and passes it to bind. bind resolves the five children by id in a fixed
 * order and throws with the resource name of the first absent one. The returned binding keeps
 * these references in final fields and does no other work.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

/**
 * msg_pop_more
 */
public final class MsgPopMoreBinding implements ViewBinding {

    /**
     * Typed as FrameLayout, so getRoot() returns a FrameLayout and bind's cast fails for any other
     * root type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvAssess;

    @NonNull
    public final TextView tvNtf;

    @NonNull
    public final TextView tvRead;

    /**
     * Declared as plain Views, so bind checks only that these ids exist, not which class they are.
     */
    @NonNull
    public final View viAssess;

    @NonNull
    public final View viNtf;

    private MsgPopMoreBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView tvAssess,
            @NonNull TextView tvNtf,
            @NonNull TextView tvRead,
            @NonNull View viAssess,
            @NonNull View viNtf) {
        this.rootView = rootView;
        this.tvAssess = tvAssess;
        this.tvNtf = tvNtf;
        this.tvRead = tvRead;
        this.viAssess = viAssess;
        this.viNtf = viNtf;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgPopMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not applied until the
        // caller places it in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgPopMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false means attaching happens only through addView below. That call needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.msg_pop_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgPopMoreBinding bind(@NonNull View rootView) {
        // Each lookup writes its id here first, so after a break, id names the missing view.
        int id;
        missingId: {
            id = R.id.tv_assess;
            TextView tvAssess = rootView.findViewById(id);
            if (tvAssess == null) {
                break missingId;
            }

            id = R.id.tv_ntf;
            TextView tvNtf = rootView.findViewById(id);
            if (tvNtf == null) {
                break missingId;
            }

            id = R.id.tv_read;
            TextView tvRead = rootView.findViewById(id);
            if (tvRead == null) {
                break missingId;
            }

            id = R.id.vi_assess;
            View viAssess = rootView.findViewById(id);
            if (viAssess == null) {
                break missingId;
            }

            // This is the last check. If tv_ntf and vi_ntf are both absent, the error names tv_ntf
            // because it is checked earlier.
            id = R.id.vi_ntf;
            View viNtf = rootView.findViewById(id);
            if (viNtf == null) {
                break missingId;
            }

            // The cast runs only after all five lookups succeed. A root of the wrong type then
            // throws ClassCastException rather than the missing-id error.
            return new MsgPopMoreBinding((FrameLayout) rootView, tvAssess, tvNtf, tvRead, viAssess,
                    viNtf);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
