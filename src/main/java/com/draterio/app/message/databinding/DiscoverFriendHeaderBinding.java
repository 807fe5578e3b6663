/*
 * Maps a header layout with a FrameLayout root to typed fields for a picture, a relative layout, a
 * linear layout and two text views. Inflation and binding share one path through bind, which looks
 * each view up by ID and builds the binding only when all five exist.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class DiscoverFriendHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imPic;

  @NonNull
  public final RelativeLayout llStartConcern;

  /**
   * The field types, not their prefixes, fix what bind accepts: rlPhoneFriend must be a
   * LinearLayout and llStartConcern a RelativeLayout, or the lookups in bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rlPhoneFriend;

  @NonNull
  public final TextView tvDiscover;

  @NonNull
  public final TextView tvName;

  private DiscoverFriendHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView imPic,
      @NonNull RelativeLayout llStartConcern, @NonNull LinearLayout rlPhoneFriend,
      @NonNull TextView tvDiscover, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imPic = imPic;
    this.llStartConcern = llStartConcern;
    this.rlPhoneFriend = rlPhoneFriend;
    this.tvDiscover = tvDiscover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverFriendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverFriendHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches parent.addView and throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.discover_friend_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverFriendHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.im_pic;
      ImageView imPic = rootView.findViewById(id);
      if (imPic == null) {
        break missingId;
      }

      id = R.id.ll_start_concern;
      RelativeLayout llStartConcern = rootView.findViewById(id);
      if (llStartConcern == null) {
        break missingId;
      }

      id = R.id.rl_phone_friend;
      LinearLayout rlPhoneFriend = rootView.findViewById(id);
      if (rlPhoneFriend == null) {
        break missingId;
      }

      id = R.id.tv_discover;
      TextView tvDiscover = rootView.findViewById(id);
      if (tvDiscover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casting to FrameLayout requires bind to be given this layout's root; a view of another
      // type throws ClassCastException.
      return new DiscoverFriendHeaderBinding((FrameLayout) rootView, imPic, llStartConcern,
          rlPhoneFriend, tvDiscover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
