/*
 * Binds the msg_push_ntfion layout: a RelativeLayout root with a close image, a lock image and
 * three text views. inflate builds the tree, optionally adds it to a parent and passes it to bind.
 * bind resolves each child by id once, in declaration order, and throws with the resource name of
 * the first view it cannot find. The binding returned keeps final, non-null references to all five
 * children and to the root.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

/**
 * msg_push_ntfion
 */
public final class MsgPushNtfionBinding implements ViewBinding {

    /**
     * Typed as RelativeLayout, so getRoot() returns that type and bind fails with
     * ClassCastException for any other root.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imClose;

    @NonNull
    public final ImageView imLock;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvPush;

    @NonNull
    public final TextView tvTitle;

    private MsgPushNtfionBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imClose,
            @NonNull ImageView imLock,
            @NonNull TextView tvDetail,
            @NonNull TextView tvPush,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imClose = imClose;
        this.imLock = imLock;
        this.tvDetail = tvDetail;
        this.tvPush = tvPush;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgPushNtfionBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent and false mean the root stays unattached; the caller must add getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgPushNtfionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. When attachToParent is true, addView below attaches the root,
        // and parent must not be null.
        View root = inflater.inflate(R.layout.msg_push_ntfion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgPushNtfionBinding bind(@NonNull View rootView) {
        // Set before each lookup so that the error path after the block can name the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.im_close;
            ImageView imClose = rootView.findViewById(id);
            if (imClose == null) {
                break missingId;
            }

            id = R.id.im_lock;
            ImageView imLock = rootView.findViewById(id);
            if (imLock == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView tvDetail = rootView.findViewById(id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_push;
            TextView tvPush = rootView.findViewById(id);
            if (tvPush == null) {
                break missingId;
            }

            // This is checked last, so it is reported only when all four earlier views were found.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new MsgPushNtfionBinding((RelativeLayout) rootView, imClose, imLock, tvDetail,
                    tvPush, tvTitle);
        }
        // Reports only the first failure. For example, if im_lock and tv_push are both missing,
        // the message gives im_lock's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
