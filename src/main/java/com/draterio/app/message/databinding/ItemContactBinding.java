/*
 * Holds typed references to the contact row layout. Its RelativeLayout root doubles as the
 * contractContainer field, alongside an action area, two images, a header and two text views.
 * inflate creates the row and hands it to bind, which resolves each child by id and throws if any
 * one of them is absent.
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

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionContact;

  @NonNull
  public final RelativeLayout contractContainer;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView ivOfficial;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  private ItemContactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionContact, @NonNull RelativeLayout contractContainer,
      @NonNull ImageView imgAvatar, @NonNull ImageView ivOfficial,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvMobile, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.actionContact = actionContact;
    this.contractContainer = contractContainer;
    this.imgAvatar = imgAvatar;
    this.ivOfficial = ivOfficial;
    this.rlHeader = rlHeader;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload is for callers without a container: the row gets no parent layout params and is
   * not attached.
   */
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the row root as the view given to
    // bind. When attachToParent is true, parent must not be null, since it is added to directly.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break out of this block carries the id of the view that
    // was not found into the exception message.
    missingId: {
      id = R.id.action_contact;
      LinearLayout actionContact = (LinearLayout) rootView.findViewById(id);
      if (actionContact == null) {
        break missingId;
      }

      // There is no lookup here because the container is the root itself. contractContainer and
      // getRoot therefore return the same object, and this step cannot fail.
      RelativeLayout contractContainer = (RelativeLayout) rootView;

      id = R.id.img_avatar;
      ImageView imgAvatar = (ImageView) rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.iv_official;
      ImageView ivOfficial = (ImageView) rootView.findViewById(id);
      if (ivOfficial == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = (RelativeLayout) rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = (TextView) rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemContactBinding((RelativeLayout) rootView, actionContact, contractContainer,
          imgAvatar, ivOfficial, rlHeader, tvMobile, tvName);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
