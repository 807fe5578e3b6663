/*
 * Binds a tree inflated from layout_recommend_empty_container, a LinearLayout root holding a retry
 * TextView and an error-message TextView. inflate builds the tree and passes it to bind, which
 * looks up both children by id. bind throws a NullPointerException naming the first child that is
 * missing.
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

public final class LayoutRecommendEmptyContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionRetry;

  /**
   * The same object as the root: bind takes it from the cast root, not from a lookup.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView tvErrMessage;

  private LayoutRecommendEmptyContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionRetry, @NonNull LinearLayout emptyContainer,
      @NonNull TextView tvErrMessage) {
    this.rootView = rootView;
    this.actionRetry = actionRetry;
    this.emptyContainer = emptyContainer;
    this.tvErrMessage = tvErrMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recommend_empty_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendEmptyContainerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_retry;
      TextView actionRetry = (TextView) rootView.findViewById(id);
      if (actionRetry == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot fail the null check; a root that is not a LinearLayout
      // throws ClassCastException here, after action_retry was found.
      LinearLayout emptyContainer = (LinearLayout) rootView;

      id = R.id.tv_err_message;
      TextView tvErrMessage = (TextView) rootView.findViewById(id);
      if (tvErrMessage == null) {
        break missingId;
      }

      return new LayoutRecommendEmptyContainerBinding((LinearLayout) rootView, actionRetry,
          emptyContainer, tvErrMessage);
    }
    // action_retry is checked first: if both views are missing, the break comes before
    // tv_err_message is looked up, so only action_retry is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
