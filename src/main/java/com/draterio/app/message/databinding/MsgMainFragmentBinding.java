/*
 * Binds the msg_main_fragment layout: a LinearLayout root holding a spacer view and a ViewPager.
 * inflate builds the tree and passes it to bind. bind resolves both children by id and throws with
 * the resource name of the first absent one.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.message.R;

/**
 * msg_main_fragment
 */
public final class MsgMainFragmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a plain View, so bind checks only that a view with this id exists.
     */
    @NonNull
    public final View space;

    @NonNull
    public final ViewPager vpNotice;

    private MsgMainFragmentBinding(
            @NonNull LinearLayout rootView,
            @NonNull View space,
            @NonNull ViewPager vpNotice) {
        this.rootView = rootView;
        this.space = space;
        this.vpNotice = vpNotice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is not attached and its layout_ attributes
        // are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. Attaching is left to addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.msg_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgMainFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.space;
            View space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            // This is checked after space, so if both are missing the error names space.
            id = R.id.vp_notice;
            ViewPager vpNotice = rootView.findViewById(id);
            if (vpNotice == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a LinearLayout throws
            // ClassCastException once both children are found.
            return new MsgMainFragmentBinding((LinearLayout) rootView, space, vpNotice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
