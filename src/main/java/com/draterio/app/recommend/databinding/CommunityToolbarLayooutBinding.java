/*
 * Binds the community_toolbar_layoout layout, whose root is a RelativeLayout. It exposes a
 * LinearLayout and two TextViews; inflate creates the tree, and bind resolves the three views by
 * id, returning a binding only when all of them exist and otherwise throwing with the first
 * missing id.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class CommunityToolbarLayooutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout toolbarLeading;

  @NonNull
  public final TextView tvToolbarCenter;

  @NonNull
  public final TextView tvToolbarRight;

  private CommunityToolbarLayooutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout toolbarLeading, @NonNull TextView tvToolbarCenter,
      @NonNull TextView tvToolbarRight) {
    this.rootView = rootView;
    this.toolbarLeading = toolbarLeading;
    this.tvToolbarCenter = tvToolbarCenter;
    this.tvToolbarRight = tvToolbarRight;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers get the concrete root type without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityToolbarLayooutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityToolbarLayooutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.community_toolbar_layoout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityToolbarLayooutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is toolbar_leading, tv_toolbar_center, tv_toolbar_right; the first null result breaks
    // out with id still set to that view's id.
    missingId: {
      id = R.id.toolbar_leading;
      LinearLayout toolbarLeading = rootView.findViewById(id);
      if (toolbarLeading == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_center;
      TextView tvToolbarCenter = rootView.findViewById(id);
      if (tvToolbarCenter == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_right;
      TextView tvToolbarRight = rootView.findViewById(id);
      if (tvToolbarRight == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a layout with any other root class throws
      // ClassCastException here.
      return new CommunityToolbarLayooutBinding((RelativeLayout) rootView, toolbarLeading,
          tvToolbarCenter, tvToolbarRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
