/*
 * Binds the msg_follow_fans_avy layout: a LinearLayout root holding a NeterrorLayout and a
 * RecyclerView. inflate builds the tree detached, optionally adds it to a parent, and then passes
 * it to bind. bind resolves both children by id in a fixed order and throws with the resource name
 * of the first one it cannot find.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.message.R;

/**
 * msg_follow_fans_avy
 */
public final class MsgFollowFansAvyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * This is a custom view from the shared widget library. Because findViewById's result is
     * assigned to this declared type, a view with this id but another class fails with
     * ClassCastException.
     */
    @NonNull
    public final NeterrorLayout errorLayout;

    @NonNull
    public final RecyclerView rvSearch;

    private MsgFollowFansAvyBinding(
            @NonNull LinearLayout rootView,
            @NonNull NeterrorLayout errorLayout,
            @NonNull RecyclerView rvSearch) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.rvSearch = rvSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgFollowFansAvyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is never attached, so the caller adds getRoot() wherever it
        // is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgFollowFansAvyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the attach below happens at most once. A
        // true attachToParent with a null parent fails in addView.
        View root = inflater.inflate(R.layout.msg_follow_fans_avy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgFollowFansAvyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.error_layout;
            NeterrorLayout errorLayout = rootView.findViewById(id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.rv_search;
            // This is checked after errorLayout, so when both views are missing the error names
            // error_layout.
            RecyclerView rvSearch = rootView.findViewById(id);
            if (rvSearch == null) {
                break missingId;
            }

            return new MsgFollowFansAvyBinding((LinearLayout) rootView, errorLayout, rvSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
