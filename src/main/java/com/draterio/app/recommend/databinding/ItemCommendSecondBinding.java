/*
 * Binds the item_commend_second layout, a RelativeLayout root with eight required child views, to
 * one object of typed, final references. Both inflate overloads create the view tree from that
 * layout and pass it to bind, which also accepts a view inflated elsewhere. bind looks up the
 * children in a fixed order and throws at the first one that is missing, so the private
 * constructor runs only with every view present. The root is also stored as
 * commentSecondContainer, so the fields cover nine distinct views.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class ItemCommendSecondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLike;

  @NonNull
  public final RelativeLayout commentSecondContainer;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemCommendSecondBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionLike, @NonNull RelativeLayout commentSecondContainer,
      @NonNull ImageView ivFold, @NonNull ImageView ivHeader, @NonNull ImageView ivLike,
      @NonNull TextView tvContent, @NonNull TextView tvLikeCount, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionLike = actionLike;
    this.commentSecondContainer = commentSecondContainer;
    this.ivFold = ivFold;
    this.ivHeader = ivHeader;
    this.ivLike = ivLike;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommendSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommendSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides how the root's layout parameters are built; attachment is done by
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_commend_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommendSecondBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a view is missing the break leaves id at that view's
    // ID and the code after the block names it in the exception.
    missingId: {
      id = R.id.action_like;
      LinearLayout actionLike = rootView.findViewById(id);
      if (actionLike == null) {
        break missingId;
      }
      // commentSecondContainer is the root cast to RelativeLayout, not a searched child, so it and
      // getRoot return one object; a root of another type fails here with ClassCastException.
      RelativeLayout commentSecondContainer = (RelativeLayout) rootView;

      // findViewById searches the root and all of its descendants, so these views may sit at any
      // depth below the root.
      id = R.id.iv_fold;
      ImageView ivFold = rootView.findViewById(id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      // Example: if tv_content is absent, id is R.id.tv_content at the break, the message names
      // it, and tv_like_count, tv_name and tv_time are not searched.
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; three are ImageViews and four
      // are TextViews, so a swap within either group would compile but store the wrong view in a
      // field.
      return new ItemCommendSecondBinding((RelativeLayout) rootView, actionLike,
          commentSecondContainer, ivFold, ivHeader, ivLike, tvContent, tvLikeCount, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This runs only after a break; the full resource name of the missing ID is appended to the
    // fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
