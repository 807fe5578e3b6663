/*
 * Provides typed access to the activity_single_video layout: a back image, a CardView named
 * cardPermission and a NestedRecyclerView held as rv. Inflation and binding follow one path, from
 * inflate to bind to the private constructor. bind checks each id in order and throws for the
 * first that resolves to null, so no field of a returned binding is null.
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

public final class ActivitySingleVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final CardView cardPermission;

  @NonNull
  public final NestedRecyclerView rv;

  private ActivitySingleVideoBinding(@NonNull RelativeLayout rootView,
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
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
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

      // The cast requires a RelativeLayout root. rootView is stored as that type and returned
      // unchanged by getRoot.
      return new ActivitySingleVideoBinding((RelativeLayout) rootView, actionBack, cardPermission,
          rv);
    }
    // Reached only through a break, when id holds the id whose lookup failed; for example,
    // card_permission when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
