/*
 * Gives typed access to the rm_fold_dis_fgt layout: a RelativeLayout root with an ImageView, a
 * RecyclerView, a nested RelativeLayout and two TextViews. Both inflate overloads build the tree
 * and route it to bind, which finds the five children by ID in order. It throws a
 * NullPointerException naming the first missing one, and otherwise returns a binding whose fields
 * are all non-null.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class RmFoldDisFgtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionDismiss;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvTotal;

  private RmFoldDisFgtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionDismiss,
      @NonNull RecyclerView rv, @NonNull RelativeLayout topContainer,
      @NonNull TextView tvEmptyMessage, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.actionDismiss = actionDismiss;
    this.rv = rv;
    this.topContainer = topContainer;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFoldDisFgtBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not turned into layout params; add the root
    // to a container with explicit params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFoldDisFgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned root is the inflated view; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.rm_fold_dis_fgt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFoldDisFgtBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.action_dismiss;
      ImageView actionDismiss = rootView.findViewById(id);
      if (actionDismiss == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.top_container;
      RelativeLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Casting the root is the final step, so a root of another type throws ClassCastException
      // only after every child is found.
      return new RmFoldDisFgtBinding((RelativeLayout) rootView, actionDismiss, rv, topContainer,
          tvEmptyMessage, tvTotal);
    }
    // For example, if top_container and tv_total are both absent, id holds top_container here
    // because it was tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
