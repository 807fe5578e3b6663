/*
 * Gives typed access to a layout with a back image, a loading image, a recycler view and a toolbar
 * title under a root linear layout. Inflating passes through bind, which checks the four views in
 * field order. It builds the binding only if all four are found, and otherwise throws with the
 * absent view's resource name.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class ActivityContractFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityContractFriendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionBack, @NonNull ImageView ivLoading, @NonNull RecyclerView rv,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.ivLoading = ivLoading;
    this.rv = rv;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive layout params from it without
    // adding the view. The addView below attaches only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contract_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractFriendBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null, so if both action_back and rv are
    // absent, the message names only action_back.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityContractFriendBinding((LinearLayout) rootView, actionBack, ivLoading, rv,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
