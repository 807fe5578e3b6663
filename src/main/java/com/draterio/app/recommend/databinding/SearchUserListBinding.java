/*
 * Binds the search_user_list layout to typed final fields. inflate builds the view tree and passes
 * it to bind, which finds each required child by id and hands them all to the private constructor.
 * Callers then read views from the returned object instead of searching the tree again. A binding
 * is only created when every required view is present; otherwise bind throws before any instance
 * exists.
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

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class SearchUserListBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView friendCount;

  @NonNull
  public final LwImageView imgCover;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Not found by id: bind sets it to the root view itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RoundLinearLayout roundLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView tvStatus;

  private SearchUserListBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView friendCount,
      @NonNull LwImageView imgCover, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlContent, @NonNull RoundLinearLayout roundLayout,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull RoundTextView tvStatus) {
    this.rootView = rootView;
    this.friendCount = friendCount;
    this.imgCover = imgCover;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.roundLayout = roundLayout;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root and not the parent. The parent only
    // supplies LayoutParams, and attaching is done below. attachToParent may only be true with a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.search_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // On success the block ends with a return, so the code after it only runs after a break, with
    // id still holding the failed lookup's id.
    missingId: {
      id = R.id.friend_count;
      TextView friendCount = rootView.findViewById(id);
      if (friendCount == null) {
        break missingId;
      }

      id = R.id.img_cover;
      LwImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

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

      // This is a cast and not a lookup. It throws ClassCastException if the root is not a
      // RoundLinearLayout, but only after the four lookups above have succeeded.
      RoundLinearLayout roundLayout = (RoundLinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      RoundTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new SearchUserListBinding((RoundLinearLayout) rootView, friendCount, imgCover,
          llContent, rlContent, roundLayout, tvContent, tvName, tvStatus);
    }
    // Example: if tv_name is absent, id was set to R.id.tv_name just before the lookup returned
    // null. The message then ends with that id's full package:id/tv_name resource name. Only the
    // first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
