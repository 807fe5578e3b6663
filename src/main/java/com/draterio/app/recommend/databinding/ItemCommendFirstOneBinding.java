/*
 * Binds the item_commend_first_one layout, a RelativeLayout root with fourteen required child
 * views, to one object of typed, final references. Each inflate overload inflates that layout and
 * hands it to bind, and bind also accepts a view inflated elsewhere. bind searches for the
 * children in a fixed order and leaves at the first one that is missing, so the private
 * constructor only ever receives a complete set. The root is also stored as commentFirstContainer,
 * so fifteen distinct views fill sixteen fields.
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

public final class ItemCommendFirstOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLike;

  @NonNull
  public final RelativeLayout commentFirstContainer;

  @NonNull
  public final TextView isAuthorTag;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMasterTag;

  @NonNull
  public final ImageView ivTopRecomment;

  @NonNull
  public final LinearLayout llAuthor;

  @NonNull
  public final LinearLayout rlBottom;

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

  private ItemCommendFirstOneBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionLike, @NonNull RelativeLayout commentFirstContainer,
      @NonNull TextView isAuthorTag, @NonNull ImageView ivFold, @NonNull ImageView ivHeader,
      @NonNull ImageView ivLike, @NonNull ImageView ivMasterTag,
      @NonNull ImageView ivTopRecomment, @NonNull LinearLayout llAuthor,
      @NonNull LinearLayout rlBottom, @NonNull TextView tvContent, @NonNull TextView tvLikeCount,
      @NonNull TextView tvName, @NonNull TextView tvReply, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionLike = actionLike;
    this.commentFirstContainer = commentFirstContainer;
    this.isAuthorTag = isAuthorTag;
    this.ivFold = ivFold;
    this.ivHeader = ivHeader;
    this.ivLike = ivLike;
    this.ivMasterTag = ivMasterTag;
    this.ivTopRecomment = ivTopRecomment;
    this.llAuthor = llAuthor;
    this.rlBottom = rlBottom;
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
  public static ItemCommendFirstOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommendFirstOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built against it; attachment is
    // left to the addView call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_commend_first_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommendFirstOneBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before the search, so a break leaves id naming the first
    // missing view; every lookup after that one is skipped.
    missingId: {
      id = R.id.action_like;
      LinearLayout actionLike = rootView.findViewById(id);
      if (actionLike == null) {
        break missingId;
      }
      // commentFirstContainer is the root cast to RelativeLayout rather than a child lookup, so it
      // and getRoot refer to one object.
      RelativeLayout commentFirstContainer = (RelativeLayout) rootView;

      id = R.id.is_author_tag;
      TextView isAuthorTag = rootView.findViewById(id);
      if (isAuthorTag == null) {
        break missingId;
      }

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

      // Example: if iv_master_tag is absent, the break happens with id equal to
      // R.id.iv_master_tag, and the exception names it even if iv_top_recomment and the other
      // later views are also absent.
      id = R.id.iv_master_tag;
      ImageView ivMasterTag = rootView.findViewById(id);
      if (ivMasterTag == null) {
        break missingId;
      }

      id = R.id.iv_top_recomment;
      ImageView ivTopRecomment = rootView.findViewById(id);
      if (ivTopRecomment == null) {
        break missingId;
      }

      id = R.id.ll_author;
      LinearLayout llAuthor = rootView.findViewById(id);
      if (llAuthor == null) {
        break missingId;
      }

      // The view with ID rl_bottom must be a LinearLayout; findViewById infers the type from this
      // variable, so a view of another type fails with ClassCastException instead of the
      // missing-view exception.
      id = R.id.rl_bottom;
      LinearLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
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

      // The arguments must follow the constructor's parameter order; many share ImageView,
      // LinearLayout or TextView, so a swap would compile but store the wrong view in a field.
      return new ItemCommendFirstOneBinding((RelativeLayout) rootView, actionLike,
          commentFirstContainer, isAuthorTag, ivFold, ivHeader, ivLike, ivMasterTag, ivTopRecomment,
          llAuthor, rlBottom, tvContent, tvLikeCount, tvName, tvReply, tvTime);
    }
    // Reached only through a break; the resource name of the ID left in id goes into the message
    // of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
