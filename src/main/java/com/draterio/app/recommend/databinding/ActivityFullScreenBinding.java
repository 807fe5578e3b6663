/*
 * Binds the full-screen layout: a RelativeLayout root holding a back ImageView, a CardView and the
 * module's own NestedRecyclerView. inflate builds the hierarchy and passes its root to bind, which
 * finds the three views by id and throws on the first absent one.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.NestedRecyclerView;

/**
 * 全屏页面
 *
 */
public final class ActivityFullScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final ImageView actionBack;
  @NonNull
  public final CardView cardPermission;
  /**
   * Declared as NestedRecyclerView, so the layout's rv element must be that class or a subclass; a
   * plain RecyclerView there would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final NestedRecyclerView rv;

  private ActivityFullScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBack, @NonNull CardView cardPermission,
      @NonNull NestedRecyclerView rv) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.cardPermission = cardPermission;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so it is not attached and its root layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is done below if asked.
    View root = inflater.inflate(R.layout.activity_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup stores its id first, so after a break id names the view that was not found.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.card_permission;
      CardView cardPermission = rootView.findViewById(id);
      if (cardPermission == null) {
        break missingId;
      }

      id = R.id.rv;
      NestedRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a RelativeLayout.
      return new ActivityFullScreenBinding((RelativeLayout) rootView, actionBack, cardPermission,
          rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
