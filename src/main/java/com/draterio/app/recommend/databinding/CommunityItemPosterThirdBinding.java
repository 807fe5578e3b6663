/*
 * Gives typed access to the seven views of the community_item_poster_third layout, whose root is a
 * NestedScrollView. It requires the same IDs, in the same order, as the second poster binding. The
 * two inflate overloads create the tree and delegate to bind. bind either returns a holder with
 * all fields set or throws an exception naming the first ID it could not find.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CommunityItemPosterThirdBinding implements ViewBinding {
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

    /**
     * Same object as the root: bind fills it by casting rather than searching.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvContent;

    private CommunityItemPosterThirdBinding(@NonNull NestedScrollView rootView,
            @NonNull ImageView ivAuthor, @NonNull LwImageView ivBg, @NonNull ImageView ivCover,
            @NonNull LwImageView ivQrCode, @NonNull NestedScrollView scrollView,
            @NonNull TextView tvAuthor, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivAuthor = ivAuthor;
        this.ivBg = ivBg;
        this.ivCover = ivCover;
        this.ivQrCode = ivQrCode;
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
    public static CommunityItemPosterThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attach off, so no container is involved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityItemPosterThirdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps inflation from adding the view. The following addView does so
        // only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.community_item_poster_third, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityItemPosterThirdBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it identifies the failed one. For
        // example, a missing iv_bg ends the search with id equal to R.id.iv_bg, and iv_cover
        // onward is skipped.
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

            // The cast replaces a lookup for the root field. A root of another type throws
            // ClassCastException here.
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

            // The root is cast once more for the private root field, so rootView and scrollView
            // end up as one object.
            return new CommunityItemPosterThirdBinding((NestedScrollView) rootView, ivAuthor, ivBg,
                    ivCover, ivQrCode, scrollView, tvAuthor, tvContent);
        }
        // Only reachable through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
