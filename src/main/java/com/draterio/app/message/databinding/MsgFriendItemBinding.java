/*
 * Holds typed references to the views of the msg_friend_item layout: a LinearLayout root with a
 * head image, a title row and five text views. inflate builds the tree and passes it to bind. bind
 * resolves each child by id once, in declaration order, and throws with the resource name of the
 * first absent view. A binding that is returned therefore has every field filled in.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

/**
 * msg_friend_item
 */
public final class MsgFriendItemBinding implements ViewBinding {

    /**
     * bind passes the root here and also as llRcmView, so the two references point at the same
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imHead;

    @NonNull
    public final LinearLayout llRcmTitle;

    /**
     * No id lookup is made for this view: bind stores the cast root here, so it is identical to
     * what getRoot() returns.
     */
    @NonNull
    public final LinearLayout llRcmView;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTalent;

    private MsgFriendItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imHead,
            @NonNull LinearLayout llRcmTitle,
            @NonNull LinearLayout llRcmView,
            @NonNull TextView tvAddress,
            @NonNull TextView tvCount,
            @NonNull TextView tvName,
            @NonNull TextView tvStatus,
            @NonNull TextView tvTalent) {
        this.rootView = rootView;
        this.imHead = imHead;
        this.llRcmTitle = llRcmTitle;
        this.llRcmView = llRcmView;
        this.tvAddress = tvAddress;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvTalent = tvTalent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent and false mean the root is neither attached nor given parent-based
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgFriendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. When attachToParent is true, addView below does the attaching,
        // and the parent must not be null.
        View root = inflater.inflate(R.layout.msg_friend_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgFriendItemBinding bind(@NonNull View rootView) {
        // Set before each findViewById, so after a break it holds the id of the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.im_head;
            ImageView imHead = rootView.findViewById(id);
            if (imHead == null) {
                break missingId;
            }

            id = R.id.ll_rcm_title;
            LinearLayout llRcmTitle = rootView.findViewById(id);
            if (llRcmTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, before the
            // remaining text views are checked.
            LinearLayout llRcmView = (LinearLayout) rootView;

            id = R.id.tv_address;
            TextView tvAddress = rootView.findViewById(id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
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

            id = R.id.tv_talent;
            TextView tvTalent = rootView.findViewById(id);
            if (tvTalent == null) {
                break missingId;
            }

            return new MsgFriendItemBinding((LinearLayout) rootView, imHead, llRcmTitle, llRcmView,
                    tvAddress, tvCount, tvName, tvStatus, tvTalent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first missing view in lookup order. For example, with tv_count and
        // tv_talent both absent, the message names tv_count by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
