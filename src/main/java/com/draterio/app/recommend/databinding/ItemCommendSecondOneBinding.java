/*
 * Gives typed access to the views of the item_commend_second_one layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through inflate, which hands the new view to
 * bind, or pass an already inflated view straight to bind. bind resolves every child by id in a
 * fixed order and builds the binding only when all of them exist; otherwise it throws, naming the
 * first missing id. The result holds the root plus eleven view fields, one of which is the root
 * itself.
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

public final class ItemCommendSecondOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLike;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an id lookup, so changing
   * its properties changes the root.
   */
  @NonNull
  public final RelativeLayout commentSecondContainer;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMasterTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, after every view has been found and none is null.
   */
  private ItemCommendSecondOneBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionLike, @NonNull RelativeLayout commentSecondContainer,
      @NonNull ImageView ivFold, @NonNull ImageView ivHeader, @NonNull ImageView ivLike,
      @NonNull ImageView ivMasterTag, @NonNull TextView tvContent, @NonNull TextView tvLikeCount,
      @NonNull TextView tvName, @NonNull TextView tvReply, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionLike = actionLike;
    this.commentSecondContainer = commentSecondContainer;
    this.ivFold = ivFold;
    this.ivHeader = ivHeader;
    this.ivLike = ivLike;
    this.ivMasterTag = ivMasterTag;
    this.tvContent = tvContent;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommendSecondOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout params from, so the
    // root's layout_ attributes are not applied and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommendSecondOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so parent only supplies layout params and the
    // returned view is the layout root rather than parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_commend_second_one, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommendSecondOneBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several ids are missing only the first is reported.
      // For example, with iv_fold and tv_time both absent, the exception names iv_fold.
      id = R.id.action_like;
      LinearLayout actionLike = rootView.findViewById(id);
      if (actionLike == null) {
        break missingId;
      }

      RelativeLayout commentSecondContainer = (RelativeLayout) rootView;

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

      id = R.id.iv_master_tag;
      ImageView ivMasterTag = rootView.findViewById(id);
      if (ivMasterTag == null) {
        break missingId;
      }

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

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemCommendSecondOneBinding((RelativeLayout) rootView, actionLike,
          commentSecondContainer, ivFold, ivHeader, ivLike, ivMasterTag, tvContent, tvLikeCount,
          tvName, tvReply, tvTime);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
