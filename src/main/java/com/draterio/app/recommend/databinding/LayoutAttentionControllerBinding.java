/*
 * Wraps the layout_attention_controller layout: a RelativeLayout root that also serves as
 * controllerContainer, plus three ImageViews. inflate builds the tree and calls bind. bind takes
 * the container from the root, then finds iv_cover, shooting_volume and start in order, and throws
 * with the resource name of the first id not found. Because the container comes from the root
 * itself, its lookup cannot fail, and the error path can only name one of the three image ids.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class LayoutAttentionControllerBinding implements ViewBinding {
  /**
   * The same view as controllerContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind takes this from the root itself rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout controllerContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView shootingVolume;

  @NonNull
  public final ImageView start;

  /**
   * Private; every instance comes from bind with all three image views found.
   */
  private LayoutAttentionControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout controllerContainer, @NonNull ImageView ivCover,
      @NonNull ImageView shootingVolume, @NonNull ImageView start) {
    this.rootView = rootView;
    this.controllerContainer = controllerContainer;
    this.ivCover = ivCover;
    this.shootingVolume = shootingVolume;
    this.start = start;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttentionControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root. A non-null parent is needed below
    // only when attachToParent is true.
    View view = inflater.inflate(R.layout.layout_attention_controller, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutAttentionControllerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any break leaves this block for the throw, with id holding the image id that was not found.
    missingId: {
      // This cast comes before any id is assigned. If the root is not a RelativeLayout, it throws
      // ClassCastException, and the throw path that reads id is never reached.
      RelativeLayout controllerContainer = (RelativeLayout) rootView;

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.shooting_volume;
      ImageView shootingVolume = rootView.findViewById(id);
      if (shootingVolume == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      // Both the root and controllerContainer are the same view, cast to RelativeLayout.
      return new LayoutAttentionControllerBinding((RelativeLayout) rootView, controllerContainer,
          ivCover, shootingVolume, start);
    }
    // For example, with iv_cover present and shooting_volume absent, id is R.id.shooting_volume
    // and start is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
