/*
 * Binds the cirlce_home_all_box_layout layout, whose root is a RoundRelativeLayout holding a
 * RecyclerView. bind makes one ID lookup, for recyclerView, and reuses the root as rlContent.
 * inflate creates the tree and calls bind.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.recommend.R;

public final class CirlceHomeAllBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundRelativeLayout rlContent;

  private CirlceHomeAllBoxLayoutBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RoundRelativeLayout rlContent) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirlceHomeAllBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirlceHomeAllBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root stays the layout's own top view. It is attached with
    // addView below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cirlce_home_all_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirlceHomeAllBoxLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so recyclerView is the only ID the error message below can ever name.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // rlContent is the root cast to RoundRelativeLayout, the same object getRoot returns; a root
      // of another class throws ClassCastException here.
      RoundRelativeLayout rlContent = (RoundRelativeLayout) rootView;

      return new CirlceHomeAllBoxLayoutBinding((RoundRelativeLayout) rootView, recyclerView,
          rlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
