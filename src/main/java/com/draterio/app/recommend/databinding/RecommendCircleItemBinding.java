/*
 * Binds the recommend_circle_item layout, whose LinearLayout root also serves as the itemContainer
 * field. inflate creates the tree, and bind takes the root as itemContainer, then resolves iv_pic,
 * tv_content and tv_title in that order and builds the binding. If any of those three is missing,
 * bind throws.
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

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class RecommendCircleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the private root, so getRoot() and itemContainer return the same
   * view.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LwImageView ivPic;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private RecommendCircleItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull LwImageView ivPic, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivPic = ivPic;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens through addView below. That
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_circle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendCircleItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No lookup is done here because the root itself is the container. The cast runs before any
      // id check, so a root that is not a LinearLayout throws ClassCastException before a missing
      // child could be reported.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.iv_pic;
      LwImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object, so the root and itemContainer passed
      // to the constructor are identical.
      return new RecommendCircleItemBinding((LinearLayout) rootView, itemContainer, ivPic,
          tvContent, tvTitle);
    }
    // Reports the first missing of iv_pic, tv_content and tv_title by resource name. For example,
    // if only tv_title is absent, the message ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
