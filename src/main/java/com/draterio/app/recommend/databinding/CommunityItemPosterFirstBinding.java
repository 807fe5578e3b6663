/*
 * Gives typed access to the eight views of the community_item_poster_first layout, whose root is a
 * NestedScrollView. The inflate overloads create the view tree and hand it to bind. bind runs the
 * required lookups in a fixed order, takes scrollView straight from the root, and either builds
 * the holder or throws an exception naming the missing ID. This layout differs from the second and
 * third poster bindings only in that it also requires ll_content.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CommunityItemPosterFirstBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView ivAuthor;

    @NonNull
    public final LwImageView ivBg;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LwImageView ivQrCode;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Not looked up: bind casts the root into this field, so it is the same object as getRoot
     * returns.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvContent;

    private CommunityItemPosterFirstBinding(@NonNull NestedScrollView rootView,
            @NonNull ImageView ivAuthor, @NonNull LwImageView ivBg, @NonNull ImageView ivCover,
            @NonNull LwImageView ivQrCode, @NonNull LinearLayout llContent,
            @NonNull NestedScrollView scrollView, @NonNull TextView tvAuthor,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivAuthor = ivAuthor;
        this.ivBg = ivBg;
        this.ivCover = ivCover;
        this.ivQrCode = ivQrCode;
        this.llContent = llContent;
        this.scrollView = scrollView;
        this.tvAuthor = tvAuthor;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityItemPosterFirstBinding inflate(@NonNull LayoutInflater inflater) {
        // No container, so no layout params are taken from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityItemPosterFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false. Attaching happens only through the explicit addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.community_item_poster_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityItemPosterFirstBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID first and then searches. findViewById also matches the root
        // itself. If, say, iv_qr_code is missing, the block exits with id equal to
        // R.id.iv_qr_code, and ll_content, tv_author and tv_content are left unchecked.
        missingId: {
            id = R.id.iv_author;
            ImageView ivAuthor = rootView.findViewById(id);
            if (ivAuthor == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            LwImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            LwImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            // No null check is needed because this is a cast of the root. A root of any other type
            // throws ClassCastException here, before tv_author is looked up.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.tv_author;
            TextView tvAuthor = rootView.findViewById(id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. ivAuthor and
            // ivCover share a type, so swapping them would still compile.
            return new CommunityItemPosterFirstBinding((NestedScrollView) rootView, ivAuthor, ivBg,
                    ivCover, ivQrCode, llContent, scrollView, tvAuthor, tvContent);
        }
        // Builds the message from the resource name of the failed ID rather than the bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
