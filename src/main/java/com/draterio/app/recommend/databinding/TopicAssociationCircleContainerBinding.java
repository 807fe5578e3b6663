/*
 * Wraps the topic_association_circle_container layout, a LinearLayout root with one required
 * TextView, tv_topic_name. inflate builds the tree and bind checks for that TextView, so creation
 * fails only if tv_topic_name is missing or of another class, or the root is not a LinearLayout.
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

import com.draterio.app.recommend.R;

public final class TopicAssociationCircleContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTopicName;

  private TopicAssociationCircleContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicAssociationCircleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicAssociationCircleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topic_association_circle_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicAssociationCircleContainerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block only serves to share the throwing code below; id is
    // R.id.tv_topic_name whenever the throw runs.
    missingId: {
      id = R.id.tv_topic_name;
      TextView tvTopicName = rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      return new TopicAssociationCircleContainerBinding((LinearLayout) rootView, tvTopicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
