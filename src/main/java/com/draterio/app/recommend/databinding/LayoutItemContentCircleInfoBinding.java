/*
 * Binds the circle info item layout, keeping its text views, circle image, group image and
 * container as final fields. Both inflate overloads inflate layout_item_content_circle_info and
 * delegate to bind. bind finds five children by ID in order and treats the root itself as the info
 * container. It throws with the first missing ID's resource name if any lookup returns null.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class LayoutItemContentCircleInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView circleContent;

  /**
   * Refers to the root view itself, because bind fills it by casting the root rather than finding
   * a child.
   */
  @NonNull
  public final RelativeLayout circleInfoContainer;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final TextView goCircle;

  @NonNull
  public final LwImageView ivCircle;

  @NonNull
  public final ImageView ivGroup;

  private LayoutItemContentCircleInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView circleContent, @NonNull RelativeLayout circleInfoContainer,
      @NonNull TextView circleName, @NonNull TextView goCircle, @NonNull LwImageView ivCircle,
      @NonNull ImageView ivGroup) {
    this.rootView = rootView;
    this.circleContent = circleContent;
    this.circleInfoContainer = circleInfoContainer;
    this.circleName = circleName;
    this.goCircle = goCircle;
    this.ivCircle = ivCircle;
    this.ivGroup = ivGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemContentCircleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemContentCircleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout-param creation. The explicit attach step follows.
    View root = inflater.inflate(R.layout.layout_item_content_circle_info, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemContentCircleInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so after a break it names the first view that was absent.
    int id;
    missingId: {
      id = R.id.circle_content;
      TextView circleContent = rootView.findViewById(id);
      if (circleContent == null) {
        break missingId;
      }

      // No lookup happens here, and id still holds circle_content's ID. A root that is not a
      // RelativeLayout raises a ClassCastException.
      RelativeLayout circleInfoContainer = (RelativeLayout) rootView;

      id = R.id.circle_name;
      TextView circleName = rootView.findViewById(id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.go_circle;
      TextView goCircle = rootView.findViewById(id);
      if (goCircle == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      LwImageView ivCircle = rootView.findViewById(id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_group;
      ImageView ivGroup = rootView.findViewById(id);
      if (ivGroup == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new LayoutItemContentCircleInfoBinding((RelativeLayout) rootView, circleContent,
          circleInfoContainer, circleName, goCircle, ivCircle, ivGroup);
    }
    // Turns the numeric ID into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
