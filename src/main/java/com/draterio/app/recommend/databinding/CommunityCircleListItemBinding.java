/*
 * Binds the community_circle_list_item layout, whose root is a LinearLayout, to six typed child
 * views. Callers either inflate through one of the two inflate overloads or pass an already
 * inflated view to bind. In both cases bind checks each required ID in a fixed order and either
 * returns a holder with every field set or throws. All fields are final and assigned once in the
 * private constructor, so a holder that exists never has a null view.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CommunityCircleListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final RoundLinearLayout itemContainer;

    @NonNull
    public final LwImageView ivPic;

    @NonNull
    public final TextView title;

    @NonNull
    public final RoundTextView tvContainTopic;

    @NonNull
    public final TextView tvGoCircleList;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has
     * succeeded.
     */
    private CommunityCircleListItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView content, @NonNull RoundLinearLayout itemContainer,
            @NonNull LwImageView ivPic, @NonNull TextView title,
            @NonNull RoundTextView tvContainTopic, @NonNull TextView tvGoCircleList) {
        this.rootView = rootView;
        this.content = content;
        this.itemContainer = itemContainer;
        this.ivPic = ivPic;
        this.title = title;
        this.tvContainTopic = tvContainTopic;
        this.tvGoCircleList = tvGoCircleList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityCircleListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the null parent is never dereferenced on
        // this path.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityCircleListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, and the explicit addView below is the only attach step.
        // Passing attachToParent as true with a null parent fails there.
        View root = inflater.inflate(R.layout.community_circle_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityCircleListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null. For example, if iv_pic is absent, id still holds
        // R.id.iv_pic when the block is left, and title, tv_contain_topic and tv_go_circle_list
        // are never checked.
        missingId: {
            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.item_container;
            RoundLinearLayout itemContainer = rootView.findViewById(id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            LwImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_contain_topic;
            RoundTextView tvContainTopic = rootView.findViewById(id);
            if (tvContainTopic == null) {
                break missingId;
            }

            id = R.id.tv_go_circle_list;
            TextView tvGoCircleList = rootView.findViewById(id);
            if (tvGoCircleList == null) {
                break missingId;
            }

            // This cast throws ClassCastException when the given root is not a LinearLayout, even
            // if every child was found.
            return new CommunityCircleListItemBinding((LinearLayout) rootView, content,
                    itemContainer, ivPic, title, tvContainTopic, tvGoCircleList);
        }
        // Reached only through a break, so id names the one lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
