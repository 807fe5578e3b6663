/*
 * Wraps the recommended-friend row layout under a LinearLayout root, exposing an avatar, two
 * content containers and six text views. Both inflate overloads end in bind. bind runs nine id
 * lookups in a fixed order and either builds a holder with every field set or throws on the first
 * missing child, so no partially bound object is ever returned.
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

public final class ItemRecommendContractFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a TextView found by the id named address. bind gives it no other meaning.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView friendCount;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTalent;

  private ItemRecommendContractFriendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull TextView friendCount, @NonNull ImageView imgAvatar,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlContent, @NonNull TextView tvName,
      @NonNull TextView tvRecommend, @NonNull TextView tvStatus, @NonNull TextView tvTalent) {
    this.rootView = rootView;
    this.address = address;
    this.friendCount = friendCount;
    this.imgAvatar = imgAvatar;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.tvName = tvName;
    this.tvRecommend = tvRecommend;
    this.tvStatus = tvStatus;
    this.tvTalent = tvTalent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendContractFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendContractFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false. If attachToParent is
    // true, parent must be non-null because it is added to by hand.
    View root = inflater.inflate(R.layout.item_recommend_contract_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendContractFriendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. If both address and tv_status were missing, only
    // address would be reported, because it is checked first.
    missingId: {
      id = R.id.address;
      TextView address = (TextView) rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.friend_count;
      TextView friendCount = (TextView) rootView.findViewById(id);
      if (friendCount == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = (ImageView) rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = (RelativeLayout) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = (TextView) rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_talent;
      TextView tvTalent = (TextView) rootView.findViewById(id);
      if (tvTalent == null) {
        break missingId;
      }

      // This is reached only after all nine lookups return non-null. The root is cast to
      // LinearLayout, so any other root type throws ClassCastException.
      return new ItemRecommendContractFriendBinding((LinearLayout) rootView, address, friendCount,
          imgAvatar, llContent, rlContent, tvName, tvRecommend, tvStatus, tvTalent);
    }
    // The numeric id is turned into its resource name, so the NullPointerException message
    // identifies the missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
