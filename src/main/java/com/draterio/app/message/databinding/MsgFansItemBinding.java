/*
 * Holds typed references to the views of the msg_fans_item layout: a RelativeLayout root with an
 * avatar image, a title row, four text views and an unread-dot view. Callers either call inflate,
 * which builds the tree and hands it to bind, or pass an existing tree straight to bind. bind
 * looks up each child by id exactly once, in a fixed order. It stops at the first view it cannot
 * find and reports that view's resource name, so a binding that is returned has all fields set and
 * none of them null.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

/**
 * msg_fans_item
 */
public final class MsgFansItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final LinearLayout llTitle;

    /**
     * Not looked up by id: bind casts the root itself to RelativeLayout and stores it here.
     */
    @NonNull
    public final RelativeLayout rlFanItem;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTime;

    /**
     * Declared as a plain View, so callers get only View methods unless they cast it.
     */
    @NonNull
    public final View vUnreadDot;

    private MsgFansItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivHeader,
            @NonNull LinearLayout llTitle,
            @NonNull RelativeLayout rlFanItem,
            @NonNull TextView tvDetail,
            @NonNull TextView tvName,
            @NonNull TextView tvStatus,
            @NonNull TextView tvTime,
            @NonNull View vUnreadDot) {
        this.rootView = rootView;
        this.ivHeader = ivHeader;
        this.llTitle = llTitle;
        this.rlFanItem = rlFanItem;
        this.tvDetail = tvDetail;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.vUnreadDot = vUnreadDot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgFansItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not resolved against any
        // container, and nothing is attached; the caller must add getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgFansItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with false, so the parent is used only to build the root's layout
        // params. Attaching is done separately below. Passing attachToParent true requires a
        // non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.msg_fans_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgFansItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching, so a break leaves id naming the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.iv_header;
            ImageView ivHeader = rootView.findViewById(id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            // A root of any other type throws ClassCastException here instead of the missing-id
            // error.
            RelativeLayout rlFanItem = (RelativeLayout) rootView;

            id = R.id.tv_detail;
            TextView tvDetail = rootView.findViewById(id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.v_unread_dot;
            View vUnreadDot = rootView.findViewById(id);
            if (vUnreadDot == null) {
                break missingId;
            }

            return new MsgFansItemBinding((RelativeLayout) rootView, ivHeader, llTitle, rlFanItem,
                    tvDetail, tvName, tvStatus, tvTime, vUnreadDot);
        }
        // Only the first missing view in lookup order is reported. For example, if both tv_name
        // and tv_time are absent, the message names tv_name, and getResourceName gives its full
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
