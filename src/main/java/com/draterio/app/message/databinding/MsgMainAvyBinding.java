/*
 * Binds the msg_main_avy layout: a LinearLayout root holding a FrameLayout content area, a back
 * image, a back row and a title text. inflate builds the tree and passes it to bind. bind resolves
 * all four children by id in a fixed order and throws with the resource name of the first one it
 * cannot find. The fields are final and are set once, in the private constructor.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

/**
 * msg_main_avy
 */
public final class MsgMainAvyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * This view is found through this module's R.id.content, not android.R.id.content, because the
     * imported R is the module's own.
     */
    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ImageView imBack;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final TextView tvTitle;

    private MsgMainAvyBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout content,
            @NonNull ImageView imBack,
            @NonNull LinearLayout llBack,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.content = content;
        this.imBack = imBack;
        this.llBack = llBack;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgMainAvyBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent with no attaching, so the caller places getRoot() itself, for example
        // as a screen's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgMainAvyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false leaves attaching to the addView below. That call requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.msg_main_avy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgMainAvyBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that the error path can name the view that failed.
        int id;
        missingId: {
            id = R.id.content;
            FrameLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.im_back;
            ImageView imBack = rootView.findViewById(id);
            if (imBack == null) {
                break missingId;
            }

            // The back row is checked after the back image, so if both are absent the error names
            // im_back.
            id = R.id.ll_back;
            LinearLayout llBack = rootView.findViewById(id);
            if (llBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Any root that is not a LinearLayout throws ClassCastException here, but only after
            // all four children have been found.
            return new MsgMainAvyBinding((LinearLayout) rootView, content, imBack, llBack, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
