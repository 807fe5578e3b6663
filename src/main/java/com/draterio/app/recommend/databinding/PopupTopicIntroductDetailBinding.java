/*
 * Binds the popup_topic_introduct_detail layout, whose root is a RoundLinearLayout holding an
 * ImageView and a TextView. inflate creates the tree, and bind resolves iv_dismiss and then
 * tv_detail. It returns a binding only when both exist and the root casts to RoundLinearLayout,
 * and throws otherwise.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.recommend.R;

public final class PopupTopicIntroductDetailBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final TextView tvDetail;

  private PopupTopicIntroductDetailBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView ivDismiss, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    // Returns the RoundLinearLayout type rather than plain View, so callers can use that class's
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static PopupTopicIntroductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTopicIntroductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call and is done below with addView. A true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_topic_introduct_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTopicIntroductDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // With iv_dismiss present but tv_detail absent, id ends as R.id.tv_detail and the exception
    // names that id.
    missingId: {
      id = R.id.iv_dismiss;
      ImageView ivDismiss = rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      return new PopupTopicIntroductDetailBinding((RoundLinearLayout) rootView, ivDismiss,
          tvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
