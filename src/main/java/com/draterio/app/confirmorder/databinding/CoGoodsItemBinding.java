/*
 * Binds the co_goods_item layout: a RelativeLayout root with one ImageView and four TextViews.
 * Either inflate overload inflates the layout and sends the root to bind. bind resolves im_pic,
 * tv_name, tv_number, tv_price and tv_spec in that order and hands them, with the root cast to
 * RelativeLayout, to the private constructor. If a lookup returns null, bind skips construction
 * and throws a NullPointerException carrying that view's resource name, so every field of a
 * returned binding is set.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class CoGoodsItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imPic;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSpec;

    /**
     * Private, so the only way to get an instance is through bind and its null checks. It just
     * stores each reference.
     */
    private CoGoodsItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imPic,
            @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvPrice,
            @NonNull TextView tvSpec) {
        this.rootView = rootView;
        this.imPic = imPic;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvPrice = tvPrice;
        this.tvSpec = tvSpec;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the RelativeLayout root itself, not the
        // parent, so bind searches the right tree.
        View root = inflater.inflate(R.layout.co_goods_item, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoGoodsItemBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block and is reported by its resource name.
        int id;
        // findViewById searches the root and all its descendants, so these views may sit at any
        // depth. The first null stops the chain and leaves later IDs unchecked.
        missingId: {
            id = R.id.im_pic;
            ImageView imPic = rootView.findViewById(id);
            if (imPic == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_spec;
            TextView tvSpec = rootView.findViewById(id);
            if (tvSpec == null) {
                break missingId;
            }

            return new CoGoodsItemBinding((RelativeLayout) rootView, imPic, tvName, tvNumber,
                    tvPrice, tvSpec);
        }
        // Runs only after a break. getResourceName resolves the held id, so a missing tv_price,
        // for example, yields its package-qualified ID name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
