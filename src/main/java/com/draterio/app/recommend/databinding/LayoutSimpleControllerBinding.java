/*
 * Binds a tree inflated from layout_simple_controller, a RelativeLayout root holding a cover
 * ImageView and a start ImageView. inflate builds the tree from the layout and passes it to bind,
 * which looks up the two children by id. bind throws a NullPointerException with the resource name
 * of the first child not found.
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

public final class LayoutSimpleControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself, so this field and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout controllerContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView start;

  private LayoutSimpleControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout controllerContainer, @NonNull ImageView ivCover,
      @NonNull ImageView start) {
    this.rootView = rootView;
    this.controllerContainer = controllerContainer;
    this.ivCover = ivCover;
    this.start = start;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false, so root is the inflated layout; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_simple_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleControllerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup and without a null check; a root that is not a
      // RelativeLayout throws ClassCastException before any child is searched for.
      RelativeLayout controllerContainer = (RelativeLayout) rootView;

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // Checked after iv_cover, so if both are missing the error names iv_cover and start is never
      // looked up.
      id = R.id.start;
      ImageView start = (ImageView) rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      return new LayoutSimpleControllerBinding((RelativeLayout) rootView, controllerContainer,
          ivCover, start);
    }
    // At this point id still holds the lookup that failed, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
