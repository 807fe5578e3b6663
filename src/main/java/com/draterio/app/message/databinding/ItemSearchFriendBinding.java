/*
 * Wraps the item_search_friend layout so callers reach its seven child views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind. bind looks up every view
 * by ID in a fixed order and builds the instance through the private constructor, so an instance
 * exists only once all lookups have succeeded. getRoot hands back the RelativeLayout that bind
 * received.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class ItemSearchFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionAttention;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView ivOfficial;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  private ItemSearchFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionAttention, @NonNull ImageView imgAvatar,
      @NonNull ImageView ivOfficial, @NonNull ImageView ivSend, @NonNull RelativeLayout rlHeader,
      @NonNull TextView tvLabel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.actionAttention = actionAttention;
    this.imgAvatar = imgAvatar;
    this.ivOfficial = ivOfficial;
    this.ivSend = ivSend;
    this.rlHeader = rlHeader;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the layout's root-level layout_ attributes are not turned
    // into layout parameters, and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that match it.
    // Attaching is always false here and done separately below, so root is the layout's own root
    // view, never the parent.
    View root = inflater.inflate(R.layout.item_search_friend, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFriendBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the ID that
    // failed, so the code after the block can name it. Only a complete set of views reaches the
    // return inside.
    missingId: {
      id = R.id.action_attention;
      // findViewById matches rootView itself as well as its descendants. A view found under this
      // ID but of another type fails here with ClassCastException, not with the
      // NullPointerException below.
      TextView actionAttention = rootView.findViewById(id);
      if (actionAttention == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.iv_official;
      ImageView ivOfficial = rootView.findViewById(id);
      if (ivOfficial == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout. Any other root throws
      // ClassCastException here, even after all seven lookups succeeded.
      return new ItemSearchFriendBinding((RelativeLayout) rootView, actionAttention, imgAvatar,
          ivOfficial, ivSend, rlHeader, tvLabel, tvName);
    }
    // Example: if iv_official is absent, the action_attention and img_avatar lookups pass and the
    // break leaves id = R.id.iv_official. getResourceName then gives its full resource name, and
    // the message names iv_official even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
