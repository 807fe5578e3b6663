/*
 * Binds the item_commend_first layout, a RelativeLayout root holding eleven required child views,
 * to one object of typed, final references. Both inflate overloads create the view tree from that
 * layout and pass it to bind; bind can also be called on a view inflated elsewhere. bind looks up
 * the children in a fixed order and throws at the first one missing, so the private constructor
 * runs only with a full set. The root also serves as commentFirstContainer, so the binding holds
 * twelve distinct views across thirteen fields.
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

public final class ItemCommendFirstBinding implements ViewBinding {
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
  public final LinearLayout llAuthor;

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

  private ItemCommendFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionLike, @NonNull RelativeLayout commentFirstContainer,
      @NonNull TextView isAuthorTag, @NonNull ImageView ivFold, @NonNull ImageView ivHeader,
      @NonNull ImageView ivLike, @NonNull LinearLayout llAuthor, @NonNull TextView tvContent,
      @NonNull TextView tvLikeCount, @NonNull TextView tvName, @NonNull TextView tvReply,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionLike = actionLike;
    this.commentFirstContainer = commentFirstContainer;
    this.isAuthorTag = isAuthorTag;
    this.ivFold = ivFold;
    this.ivHeader = ivHeader;
    this.ivLike = ivLike;
    this.llAuthor = llAuthor;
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
  public static ItemCommendFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommendFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides how the root's layout parameters are built; it is attached by the
    // addView call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_commend_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommendFirstBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // first view that was not found, and the code after the block turns that ID into the
    // exception.
    missingId: {
      id = R.id.action_like;
      LinearLayout actionLike = rootView.findViewById(id);
      if (actionLike == null) {
        break missingId;
      }
      // commentFirstContainer is the root cast to RelativeLayout, not a child, so it and getRoot
      // return one object; a root of another type fails here with ClassCastException.
      RelativeLayout commentFirstContainer = (RelativeLayout) rootView;

      // findViewById searches the root and all of its descendants, so nesting depth does not
      // matter, only that the ID is present somewhere under the root.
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

      id = R.id.ll_author;
      LinearLayout llAuthor = rootView.findViewById(id);
      if (llAuthor == null) {
        break missingId;
      }

      // Example: if tv_content is absent, id is R.id.tv_content when the break happens, the
      // message names it, and tv_like_count, tv_name, tv_reply and tv_time are never searched.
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

      // The argument order must match the constructor's parameter order; several arguments share
      // the type ImageView or TextView, so swapping two of them would still compile but store the
      // wrong view in a field.
      return new ItemCommendFirstBinding((RelativeLayout) rootView, actionLike, commentFirstContainer,
          isAuthorTag, ivFold, ivHeader, ivLike, llAuthor, tvContent, tvLikeCount, tvName, tvReply,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This line runs only after a break; getResourceName supplies the full resource name that is
    // appended to the fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
