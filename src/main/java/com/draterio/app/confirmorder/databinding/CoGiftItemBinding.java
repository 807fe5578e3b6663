/*
 * Binds the co_gift_item layout, whose FrameLayout root holds an LwImageView and a RoundTextView.
 * inflate builds the tree and passes its root to bind. bind finds the two children by ID and stops
 * with a NullPointerException naming the first one absent. Only when both are found does it call
 * the private constructor with the cast root and the two children.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.view.LwImageView;

public final class CoGiftItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LwImageView ivPic;

    @NonNull
    public final RoundTextView tvCount;

    private CoGiftItemBinding(@NonNull FrameLayout rootView, @NonNull LwImageView ivPic,
            @NonNull RoundTextView tvCount) {
        this.rootView = rootView;
        this.ivPic = ivPic;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoGiftItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout's own root as the return value. The optional parent only
        // lends layout params, and attaching happens in the next step.
        View root = inflater.inflate(R.layout.co_gift_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoGiftItemBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.iv_pic;
            LwImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.tv_count;
            RoundTextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            // The root is cast to FrameLayout here, so a layout whose root is another type throws
            // ClassCastException after both lookups succeed.
            return new CoGiftItemBinding((FrameLayout) rootView, ivPic, tvCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
