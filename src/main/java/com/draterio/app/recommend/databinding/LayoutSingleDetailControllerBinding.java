/*
 * Binds a tree inflated from layout_single_detail_controller, a RelativeLayout root holding cover,
 * full-screen and start ImageViews. inflate builds the tree and passes it to bind, which checks
 * the children in the order iv_cover, out_full_screen, start. The first child missing in that
 * order is named in a NullPointerException. The controllerContainer field is the root itself, not
 * a child.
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

public final class LayoutSingleDetailControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the private root returned by getRoot, taken in bind from a cast rather than
   * a lookup.
   */
  @NonNull
  public final RelativeLayout controllerContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView outFullScreen;

  @NonNull
  public final ImageView start;

  private LayoutSingleDetailControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout controllerContainer, @NonNull ImageView ivCover,
      @NonNull ImageView outFullScreen, @NonNull ImageView start) {
    this.rootView = rootView;
    this.controllerContainer = controllerContainer;
    this.ivCover = ivCover;
    this.outFullScreen = outFullScreen;
    this.start = start;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleDetailControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleDetailControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_single_detail_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleDetailControllerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      // The root cast runs first and cannot break out of the block; it throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout controllerContainer = (RelativeLayout) rootView;

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // Looked up second: if iv_cover is present but out_full_screen is absent, the break leaves
      // id at R.id.out_full_screen and start is never checked.
      id = R.id.out_full_screen;
      ImageView outFullScreen = (ImageView) rootView.findViewById(id);
      if (outFullScreen == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = (ImageView) rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      return new LayoutSingleDetailControllerBinding((RelativeLayout) rootView, controllerContainer,
          ivCover, outFullScreen, start);
    }
    // Turns the failing id into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
