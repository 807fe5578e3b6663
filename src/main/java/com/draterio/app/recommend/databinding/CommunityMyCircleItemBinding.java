/*
 * Binds one community_my_circle_item view, whose LinearLayout root also serves as the
 * itemContainer field. inflate creates the tree and delegates to bind; bind takes the container
 * from the root itself and then resolves four children by id: an LwImageView, a RoundTextView, a
 * RoundFrameLayout and a TextView. An instance is returned only when all four are found; otherwise
 * a NullPointerException names the first missing id.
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

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class CommunityMyCircleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LwImageView ivImg;

  @NonNull
  public final RoundTextView joinCircle;

  @NonNull
  public final RoundFrameLayout tvHasContent;

  @NonNull
  public final TextView tvTitle;

  private CommunityMyCircleItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull LwImageView ivImg,
      @NonNull RoundTextView joinCircle, @NonNull RoundFrameLayout tvHasContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivImg = ivImg;
    this.joinCircle = joinCircle;
    this.tvHasContent = tvHasContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityMyCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityMyCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.community_my_circle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityMyCircleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup happens here, so this step can never reach the missing-id branch; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.iv_img;
      LwImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.join_circle;
      RoundTextView joinCircle = rootView.findViewById(id);
      if (joinCircle == null) {
        break missingId;
      }

      id = R.id.tv_has_content;
      RoundFrameLayout tvHasContent = rootView.findViewById(id);
      if (tvHasContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once as itemContainer, so both fields refer
      // to the same view.
      return new CommunityMyCircleItemBinding((LinearLayout) rootView, itemContainer, ivImg,
          joinCircle, tvHasContent, tvTitle);
    }
    // id holds the last id that was searched for, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
