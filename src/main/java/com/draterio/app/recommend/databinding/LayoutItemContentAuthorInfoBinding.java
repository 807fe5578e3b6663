/*
 * Holds the views of the content author info item, covering avatar, tag and action images, role
 * views, name and time text, and containers, as final fields. Both inflate overloads inflate
 * layout_item_content_author_info and pass the root to bind. bind searches twelve child IDs in a
 * fixed order and uses the root itself as the user layout. It throws on the first ID that cannot
 * be found, and otherwise builds the holder from all the found views.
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

public final class LayoutItemContentAuthorInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAttention;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivMasterTag;

  @NonNull
  public final ImageView ivOwnerAction;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final ImageView ivUserSex;

  @NonNull
  public final LinearLayout llRoleContainer;

  @NonNull
  public final LinearLayout rContainer;

  /**
   * The same object as the root, since bind assigns it by casting the root view rather than
   * searching for an ID.
   */
  @NonNull
  public final RelativeLayout rlUserLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout userContainer;

  private LayoutItemContentAuthorInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAttention, @NonNull ImageView ivHeader, @NonNull ImageView ivMasterTag,
      @NonNull ImageView ivOwnerAction, @NonNull ImageView ivRole, @NonNull ImageView ivUserSex,
      @NonNull LinearLayout llRoleContainer, @NonNull LinearLayout rContainer,
      @NonNull RelativeLayout rlUserLayout, @NonNull TextView tvName, @NonNull TextView tvRole,
      @NonNull TextView tvTime, @NonNull LinearLayout userContainer) {
    this.rootView = rootView;
    this.btnAttention = btnAttention;
    this.ivHeader = ivHeader;
    this.ivMasterTag = ivMasterTag;
    this.ivOwnerAction = ivOwnerAction;
    this.ivRole = ivRole;
    this.ivUserSex = ivUserSex;
    this.llRoleContainer = llRoleContainer;
    this.rContainer = rContainer;
    this.rlUserLayout = rlUserLayout;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvTime = tvTime;
    this.userContainer = userContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemContentAuthorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemContentAuthorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout-param creation here. Attaching happens
    // separately, so the same path serves both attach modes.
    View root = inflater.inflate(R.layout.layout_item_content_author_info, parent, false);
    // Calling this with a null parent and attachToParent true fails in addView, so a parent is
    // required for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemContentAuthorInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the first view that
    // findViewById could not locate in the root or its descendants.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If iv_role is absent, for instance,
      // the six IDs after it are never searched.
      id = R.id.btn_attention;
      TextView btnAttention = rootView.findViewById(id);
      if (btnAttention == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_master_tag;
      ImageView ivMasterTag = rootView.findViewById(id);
      if (ivMasterTag == null) {
        break missingId;
      }

      id = R.id.iv_owner_action;
      ImageView ivOwnerAction = rootView.findViewById(id);
      if (ivOwnerAction == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = rootView.findViewById(id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.iv_user_sex;
      ImageView ivUserSex = rootView.findViewById(id);
      if (ivUserSex == null) {
        break missingId;
      }

      id = R.id.ll_role_container;
      LinearLayout llRoleContainer = rootView.findViewById(id);
      if (llRoleContainer == null) {
        break missingId;
      }

      id = R.id.r_container;
      LinearLayout rContainer = rootView.findViewById(id);
      if (rContainer == null) {
        break missingId;
      }

      // No lookup is made here, so id still holds r_container's ID. A root of another type throws
      // a ClassCastException instead of the missing-view error.
      RelativeLayout rlUserLayout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayout userContainer = rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast again for the private
      // field.
      return new LayoutItemContentAuthorInfoBinding((RelativeLayout) rootView, btnAttention, ivHeader,
          ivMasterTag, ivOwnerAction, ivRole, ivUserSex, llRoleContainer, rContainer, rlUserLayout,
          tvName, tvRole, tvTime, userContainer);
    }
    // Converts the ID to its resource name so the NullPointerException message names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
