/*
 * Wraps the liked-message row layout, whose RelativeLayout root is also exposed as
 * likedMessageContainer, with two images, a message LinearLayout, three text views and an unread
 * dot. inflate passes the new row to bind. bind resolves each child by id in field order and
 * throws on the first one missing, so a returned holder always has all eight references set.
 */
package com.draterio.app.message.databinding;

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

import com.draterio.app.message.R;

public final class ItemMessageLikedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivLiked;

  @NonNull
  public final RelativeLayout likedMessageContainer;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * This is typed as a plain View, so callers can change its visibility or background but no
   * widget-specific API.
   */
  @NonNull
  public final View vUnreadDot;

  private ItemMessageLikedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHeader,
      @NonNull ImageView ivLiked, @NonNull RelativeLayout likedMessageContainer,
      @NonNull LinearLayout llMessageContainer, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull View vUnreadDot) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivLiked = ivLiked;
    this.likedMessageContainer = likedMessageContainer;
    this.llMessageContainer = llMessageContainer;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vUnreadDot = vUnreadDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageLikedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is what bind receives. A non-null parent still
    // supplies layout params, and attachToParent true requires one.
    View root = inflater.inflate(R.layout.item_message_liked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLikedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so on a null result the break hands the exception the
    // id that failed.
    missingId: {
      id = R.id.iv_header;
      ImageView ivHeader = (ImageView) rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_liked;
      ImageView ivLiked = (ImageView) rootView.findViewById(id);
      if (ivLiked == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself, so likedMessageContainer and
      // getRoot refer to one object and this step cannot trigger the failure path.
      RelativeLayout likedMessageContainer = (RelativeLayout) rootView;

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = (LinearLayout) rootView.findViewById(id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_unread_dot;
      // No cast here, matching the plain View field type, so any view class with this id satisfies
      // the check.
      View vUnreadDot = rootView.findViewById(id);
      if (vUnreadDot == null) {
        break missingId;
      }

      // Every required child was found. The root is cast to RelativeLayout, so any other root type
      // throws ClassCastException.
      return new ItemMessageLikedBinding((RelativeLayout) rootView, ivHeader, ivLiked,
          likedMessageContainer, llMessageContainer, tvContent, tvName, tvTime, vUnreadDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
