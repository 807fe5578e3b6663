/*
 * Binds the community_item_single_imageview layout, whose root is itself the only bound view, an
 * LwImageView. bind therefore does no child lookups, and imageView and the root returned by
 * getRoot are the same object.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CommunityItemSingleImageviewBinding implements ViewBinding {
    @NonNull
    private final LwImageView rootView;

    @NonNull
    public final LwImageView imageView;

    private CommunityItemSingleImageviewBinding(@NonNull LwImageView rootView,
            @NonNull LwImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public LwImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityItemSingleImageviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the null parent is never touched.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityItemSingleImageviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. addView attaches only when asked and needs a non-null parent then.
        View root = inflater.inflate(R.layout.community_item_single_imageview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityItemSingleImageviewBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" instead of at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type throws ClassCastException here.
        LwImageView imageView = (LwImageView) rootView;

        return new CommunityItemSingleImageviewBinding((LwImageView) rootView, imageView);
    }
}
