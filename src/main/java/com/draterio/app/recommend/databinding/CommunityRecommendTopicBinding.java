/*
 * Binds the community_recommend_topic layout, a LinearLayout root holding a RecyclerView and a
 * TextView. Both inflate overloads inflate the layout and pass the result to bind, which looks up
 * rv_topic and then show_all and returns the binding once both exist. A missing view ends in a
 * NullPointerException carrying that view's resource name.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class CommunityRecommendTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView showAll;

  private CommunityRecommendTopicBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTopic, @NonNull TextView showAll) {
    this.rootView = rootView;
    this.rvTopic = rvTopic;
    this.showAll = showAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityRecommendTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityRecommendTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.community_recommend_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityRecommendTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If rv_topic is absent, show_all is never searched, and id still holds rv_topic's id when the
    // message is built.
    missingId: {
      id = R.id.rv_topic;
      RecyclerView rvTopic = rootView.findViewById(id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.show_all;
      TextView showAll = rootView.findViewById(id);
      if (showAll == null) {
        break missingId;
      }

      // Both views were found; the cast requires the layout's root to be a LinearLayout.
      return new CommunityRecommendTopicBinding((LinearLayout) rootView, rvTopic, showAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
