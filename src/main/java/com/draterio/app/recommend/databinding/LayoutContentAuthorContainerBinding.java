/*
 * Wraps an inflated author-container layout and exposes its child views as final fields, so
 * callers reach them without repeating lookups. Both inflate overloads inflate the layout resource
 * and pass the root to bind. bind looks up each required child by ID in a fixed order, then either
 * builds the holder or throws, naming the first ID it could not find. The root must be a
 * RelativeLayout, because bind casts it directly.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.baseresource.view.ExpandableTextView;
import com.draterio.app.recommend.R;

public final class LayoutContentAuthorContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout authorContainer;

  @NonNull
  public final ExpandableTextView contentTv;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final RoundLinearLayout layoutGoodInfo;

  @NonNull
  public final LinearLayout llRoleContainer;

  @NonNull
  public final NestedScrollView svContainer;

  /**
   * Refers to the same RelativeLayout object as the root, not to a separate child, because bind
   * fills it by casting the root view instead of looking up an ID.
   */
  @NonNull
  public final RelativeLayout textContainer;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView txAddress;

  private LayoutContentAuthorContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout authorContainer, @NonNull ExpandableTextView contentTv,
      @NonNull ImageView ivRole, @NonNull RoundLinearLayout layoutGoodInfo,
      @NonNull LinearLayout llRoleContainer, @NonNull NestedScrollView svContainer,
      @NonNull RelativeLayout textContainer, @NonNull TextView tvGoodName, @NonNull TextView tvName,
      @NonNull TextView tvRole, @NonNull TextView txAddress) {
    this.rootView = rootView;
    this.authorContainer = authorContainer;
    this.contentTv = contentTv;
    this.ivRole = ivRole;
    this.layoutGoodInfo = layoutGoodInfo;
    this.llRoleContainer = llRoleContainer;
    this.svContainer = svContainer;
    this.textContainer = textContainer;
    this.tvGoodName = tvGoodName;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.txAddress = txAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentAuthorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params
    // and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentAuthorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params suited to
    // that parent while deferring the attachment to the step below.
    View root = inflater.inflate(R.layout.layout_content_author_container, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentAuthorContainerBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the missing view. Lookups
    // stop at the first null: if content_tv is absent, none of the later IDs are searched.
    int id;
    missingId: {
      id = R.id.author_container;
      LinearLayout authorContainer = rootView.findViewById(id);
      if (authorContainer == null) {
        break missingId;
      }

      id = R.id.content_tv;
      ExpandableTextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = rootView.findViewById(id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.layout_good_info;
      RoundLinearLayout layoutGoodInfo = rootView.findViewById(id);
      if (layoutGoodInfo == null) {
        break missingId;
      }

      id = R.id.ll_role_container;
      LinearLayout llRoleContainer = rootView.findViewById(id);
      if (llRoleContainer == null) {
        break missingId;
      }

      id = R.id.sv_container;
      NestedScrollView svContainer = rootView.findViewById(id);
      if (svContainer == null) {
        break missingId;
      }

      // No lookup happens here and id keeps its previous value. If the root is not a
      // RelativeLayout, the result is a ClassCastException rather than the missing-view error.
      RelativeLayout textContainer = (RelativeLayout) rootView;

      id = R.id.tv_good_name;
      TextView tvGoodName = rootView.findViewById(id);
      if (tvGoodName == null) {
        break missingId;
      }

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

      id = R.id.tx_address;
      TextView txAddress = rootView.findViewById(id);
      if (txAddress == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new LayoutContentAuthorContainerBinding((RelativeLayout) rootView, authorContainer,
          contentTv, ivRole, layoutGoodInfo, llRoleContainer, svContainer, textContainer,
          tvGoodName, tvName, tvRole, txAddress);
    }
    // Turns the numeric ID into its full resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
