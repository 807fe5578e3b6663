/*
 * Inflates or wraps the search_lenovo_user_list tree and keeps references to its cover image, name
 * and count texts, status label and two content containers. The root is exposed both through
 * getRoot and as itemContainer. bind checks friend_count, img_cover, ll_content, rl_content,
 * tv_name and tv_status in that order. It builds the holder only when all six are found. Otherwise
 * it throws a NullPointerException naming the first absent id.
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

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class SearchLenovoUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView friendCount;

  @NonNull
  public final LwImageView imgCover;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView tvStatus;

  private SearchLenovoUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView friendCount, @NonNull LwImageView imgCover,
      @NonNull RelativeLayout itemContainer, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvName,
      @NonNull RoundTextView tvStatus) {
    this.rootView = rootView;
    this.friendCount = friendCount;
    this.imgCover = imgCover;
    this.itemContainer = itemContainer;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLenovoUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters to the inflater, while attaching is left to addView. If
   * attachToParent is true, parent must not be null.
   */
  @NonNull
  public static SearchLenovoUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_lenovo_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLenovoUserListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the most recent lookup, so any break reports the exact failing view. Example: with
    // friend_count and img_cover present but ll_content absent, the message names ll_content, and
    // rl_content, tv_name and tv_status are never searched.
    missingId: {
      id = R.id.friend_count;
      TextView friendCount = rootView.findViewById(id);
      if (friendCount == null) {
        break missingId;
      }

      id = R.id.img_cover;
      // The found view is cast to LwImageView here. If the view carrying img_cover is of another
      // class, ClassCastException is thrown, not the missing-view error.
      LwImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      // The root cast sits between two lookups. A root that is not a RelativeLayout therefore
      // fails with ClassCastException only after friend_count and img_cover have been found.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      // As with imgCover, the view is cast to RoundTextView at this assignment, so a view of
      // another type under tv_status throws ClassCastException.
      RoundTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView and itemContainer receive the same view, so getRoot() and itemContainer are
      // interchangeable.
      return new SearchLenovoUserListBinding((RelativeLayout) rootView, friendCount, imgCover,
          itemContainer, llContent, rlContent, tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
