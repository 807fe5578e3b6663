/*
 * Binds the R.layout.order_info_title_view layout to typed fields for its RelativeLayout root and
 * three descendants. bind looks up im_back, ll_black and tv_title. It takes rlTitleView from the
 * root itself without any lookup, so rlTitleView and getRoot return the same object.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

@SuppressWarnings("All")
public final class OrderInfoTitleViewBinding implements ViewBinding {

    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final ImageView imBack;
    /**
     * Typed FrameLayout: the view under R.id.ll_black must be a FrameLayout, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout llBlack;
    /**
     * The same reference as rootView, assigned in bind from a cast rather than a lookup.
     */
    @NonNull
    public final RelativeLayout rlTitleView;
    @NonNull
    public final TextView tvTitle;

    private OrderInfoTitleViewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imBack,
            @NonNull FrameLayout llBlack,
            @NonNull RelativeLayout rlTitleView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imBack = imBack;
        this.llBlack = llBlack;
        this.rlTitleView = rlTitleView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderInfoTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderInfoTitleViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_info_title_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderInfoTitleViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.im_back;
            ImageView imBack = rootView.findViewById(id);
            if (imBack == null) {
                break missingId;
            }

            id = R.id.ll_black;
            FrameLayout llBlack = rootView.findViewById(id);
            if (llBlack == null) {
                break missingId;
            }

            // No id is set here because the root needs no search. The cast runs before tv_title is
            // checked, so a root of another class throws ClassCastException even when tv_title is
            // missing.
            RelativeLayout rlTitleView = (RelativeLayout) rootView;

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as rlTitleView.
            return new OrderInfoTitleViewBinding((RelativeLayout) rootView, imBack, llBlack,
                    rlTitleView, tvTitle);
        }
        // Only im_back, ll_black or tv_title can be named here, since id is never set for the
        // root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
