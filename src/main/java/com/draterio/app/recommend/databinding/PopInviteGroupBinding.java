/*
 * Binds a tree inflated from pop_invite_group, a RelativeLayout root holding two group TextViews,
 * a close ImageView, a rounded content container, a rounded join text view and a title. inflate
 * builds the tree and passes it to bind. bind looks up the six children in a fixed order and
 * passes them with the root to the private constructor. The first child missing in that order is
 * named in a NullPointerException.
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

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public final class PopInviteGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView ivClose;

  /**
   * Must be a RoundLinearLayout from the roundview library, not a plain LinearLayout, or the cast
   * in bind fails.
   */
  @NonNull
  public final RoundLinearLayout llContent;

  @NonNull
  public final RoundTextView tvJoin;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all six children were found, so none of the fields is null.
   */
  private PopInviteGroupBinding(@NonNull RelativeLayout rootView, @NonNull TextView groupCount,
      @NonNull TextView groupName, @NonNull ImageView ivClose,
      @NonNull RoundLinearLayout llContent, @NonNull RoundTextView tvJoin,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.groupCount = groupCount;
    this.groupName = groupName;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvJoin = tvJoin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopInviteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopInviteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_invite_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopInviteGroupBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // Lookups run in the order group_count, group_name, iv_close, ll_content, tv_join, tv_title;
    // if both iv_close and tv_title are missing, id is R.id.iv_close at the break and only that
    // name is reported.
    missingId: {
      id = R.id.group_count;
      TextView groupCount = (TextView) rootView.findViewById(id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = (TextView) rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RoundLinearLayout llContent = (RoundLinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_join;
      // The view with this id must be a RoundTextView; a plain TextView passes findViewById but
      // throws ClassCastException here.
      RoundTextView tvJoin = (RoundTextView) rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, after every child was found; a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new PopInviteGroupBinding((RelativeLayout) rootView, groupCount, groupName, ivClose,
          llContent, tvJoin, tvTitle);
    }
    // Maps the failing id to its resource name so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
