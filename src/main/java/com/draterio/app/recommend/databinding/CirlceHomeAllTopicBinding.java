/*
 * Holds typed references to the views of the cirlce_home_all_topic layout so that callers never
 * look them up by hand. Both inflate overloads end in bind, which looks up the required child IDs
 * in a fixed order, casts the root and either builds the holder or throws an exception naming the
 * first absent ID. The root RoundLinearLayout is stored twice, as the private root returned by
 * getRoot and as rllCircleTopic.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.recommend.R;

public final class CirlceHomeAllTopicBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerviewTopic;

    @NonNull
    public final RoundLinearLayout rllCircleTopic;

    @NonNull
    public final TextView showAllTopic;

    private CirlceHomeAllTopicBinding(@NonNull RoundLinearLayout rootView,
            @NonNull RecyclerView recyclerviewTopic, @NonNull RoundLinearLayout rllCircleTopic,
            @NonNull TextView showAllTopic) {
        this.rootView = rootView;
        this.recyclerviewTopic = recyclerviewTopic;
        this.rllCircleTopic = rllCircleTopic;
        this.showAllTopic = showAllTopic;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CirlceHomeAllTopicBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated view gets no layout params from a container and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CirlceHomeAllTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params. The view is added in
        // the next step, and only when asked, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.cirlce_home_all_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CirlceHomeAllTopicBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the most recent lookup, so when a lookup returns null and
        // breaks out, the code after the block reports exactly that ID.
        missingId: {
            id = R.id.recyclerview_topic;
            RecyclerView recyclerviewTopic = rootView.findViewById(id);
            if (recyclerviewTopic == null) {
                break missingId;
            }

            RoundLinearLayout rllCircleTopic = (RoundLinearLayout) rootView;

            id = R.id.show_all_topic;
            TextView showAllTopic = rootView.findViewById(id);
            if (showAllTopic == null) {
                break missingId;
            }

            return new CirlceHomeAllTopicBinding((RoundLinearLayout) rootView, recyclerviewTopic,
                    rllCircleTopic, showAllTopic);
        }
        // getResourceName turns the int ID into its full package:type/entry form, which makes the
        // error message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
