/*
 * Binds the msg_find_item layout, a LinearLayout root holding a single text view, tvFind. inflate
 * builds the tree and passes it to bind. bind throws with the resource name of tv_find if that
 * view is absent.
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
 * msg_find_item
 */
public final class MsgFindItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvFind;

    private MsgFindItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvFind) {
        this.rootView = rootView;
        this.tvFind = tvFind;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgFindItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgFindItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens through addView when it
        // is asked for, and that step needs a non-null parent.
        View root = inflater.inflate(R.layout.msg_find_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgFindItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_find;
            TextView tvFind = rootView.findViewById(id);
            if (tvFind == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-id error.
            return new MsgFindItemBinding((LinearLayout) rootView, tvFind);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
