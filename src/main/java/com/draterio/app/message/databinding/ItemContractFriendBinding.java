/*
 * Wraps the friend row layout with a RelativeLayout root, giving typed access to an action
 * TextView, an avatar, a nickname, a header container and a name. inflate builds the row and
 * passes it to bind. bind checks the five children in a fixed order and either returns a fully
 * populated holder or throws for the first id it could not resolve.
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

public final class ItemContractFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionAttention;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvName;

  private ItemContractFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionAttention, @NonNull ImageView imgAvatar, @NonNull TextView nickName,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.actionAttention = actionAttention;
    this.imgAvatar = imgAvatar;
    this.nickName = nickName;
    this.rlHeader = rlHeader;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContractFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the row has no parent layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContractFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root itself. Attachment is done
    // manually afterwards, and calling with attachToParent true and a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.item_contract_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContractFriendBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, which is the value the code after this block reads
    // when a lookup breaks out on null.
    missingId: {
      id = R.id.action_attention;
      TextView actionAttention = (TextView) rootView.findViewById(id);
      if (actionAttention == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = (ImageView) rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = (TextView) rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = (RelativeLayout) rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded. The root cast fails with
      // ClassCastException if the tree is not rooted in a RelativeLayout.
      return new ItemContractFriendBinding((RelativeLayout) rootView, actionAttention, imgAvatar,
          nickName, rlHeader, tvName);
    }
    // A missing child ends in a NullPointerException whose message names the id's resource entry,
    // for example the action_attention entry if that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
