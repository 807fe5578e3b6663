/*
 * Inflates or wraps the search_lenovo_topic_list tree and keeps the root, exposed again as
 * itemContainer, along with a name TextView and a RoundTextView. bind finds tv_name and then
 * tv_topic. It builds the holder only when both exist. Otherwise it throws, naming the first
 * missing id.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public final class SearchLenovoTopicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView tvTopic;

  private SearchLenovoTopicListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemContainer, @NonNull TextView tvName,
      @NonNull RoundTextView tvTopic) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.tvName = tvName;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLenovoTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent by addView only when attachToParent is true.
   * In that case a null parent throws NullPointerException.
   */
  @NonNull
  public static SearchLenovoTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_lenovo_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLenovoTopicListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root before any lookup means a wrong root type surfaces as ClassCastException,
      // not as a missing-view error.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      // The result of findViewById is cast to RoundTextView at this assignment. If the view with
      // tv_topic is some other class, ClassCastException is thrown instead of the missing-view
      // message.
      RoundTextView tvTopic = rootView.findViewById(id);
      if (tvTopic == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as itemContainer, so both fields share one view.
      return new SearchLenovoTopicListBinding((RelativeLayout) rootView, itemContainer, tvName,
          tvTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
