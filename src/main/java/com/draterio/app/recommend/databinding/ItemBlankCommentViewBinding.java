/*
 * Wraps the item_blank_comment_view layout and keeps typed references to its views, so callers
 * look each view up only once. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated view to bind. Both paths end in bind, which checks that
 * the required child exists before the private constructor stores the references. The stored views
 * are final and never reassigned.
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

public final class ItemBlankCommentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout blankCommentContainer;

  @NonNull
  public final ImageView iv;

  private ItemBlankCommentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blankCommentContainer, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.blankCommentContainer = blankCommentContainer;
    this.iv = iv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlankCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlankCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it; attaching
    // happens separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_blank_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlankCommentViewBinding bind(@NonNull View rootView) {
    // The container field is the root itself, so getRoot and blankCommentContainer return one
    // object; a root that is not a RelativeLayout fails here with ClassCastException.
    RelativeLayout blankCommentContainer = (RelativeLayout) rootView;

    int id = R.id.iv;
    ImageView iv = rootView.findViewById(id);
    if (iv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemBlankCommentViewBinding((RelativeLayout) rootView, blankCommentContainer, iv);
  }
}
