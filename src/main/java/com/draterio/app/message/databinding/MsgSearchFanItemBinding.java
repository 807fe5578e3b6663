/*
 * Wraps one inflated list-item layout holding an image and three text views, giving callers typed,
 * final references to them. Both inflate overloads end in bind, which looks up each child by ID in
 * a fixed order and builds the instance only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class MsgSearchFanItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by ID: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final ImageView sivPic;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTalent;

  private MsgSearchFanItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull ImageView sivPic, @NonNull TextView tvName,
      @NonNull TextView tvStatus, @NonNull TextView tvTalent) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.sivPic = sivPic;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTalent = tvTalent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgSearchFanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgSearchFanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attachment is
    // always false here and is done by addView below, so attachToParent true with a null parent
    // fails on that call.
    View root = inflater.inflate(R.layout.msg_search_fan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgSearchFanItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-ID error.
      RelativeLayout rlContent = (RelativeLayout) rootView;
      id = R.id.siv_pic;
      ImageView sivPic = rootView.findViewById(id);
      if (sivPic == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.tv_talent;
      TextView tvTalent = rootView.findViewById(id);
      if (tvTalent == null) {
        break missingId;
      }

      return new MsgSearchFanItemBinding((RelativeLayout) rootView, rlContent, sivPic, tvName,
          tvStatus, tvTalent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
