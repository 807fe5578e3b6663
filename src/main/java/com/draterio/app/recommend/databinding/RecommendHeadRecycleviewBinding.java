/*
 * Binds the recommend_head_recycleview layout, a LinearLayout root with one RecyclerView child.
 * inflate builds the tree, and bind looks up rv and wraps the root and rv in the binding.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class RecommendHeadRecycleviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  private RecommendHeadRecycleviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendHeadRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendHeadRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.recommend_head_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendHeadRecycleviewBinding bind(@NonNull View rootView) {
    // With only one required view, no labelled block is needed, and the check and throw sit
    // inline.
    int id = R.id.rv;
    RecyclerView rv = rootView.findViewById(id);
    if (rv == null) {
      // Produces the same message form as the multi-view bindings, naming rv by its
      // package:id/entry resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast is applied only after rv is found, so a root that is not a LinearLayout throws
    // ClassCastException here.
    return new RecommendHeadRecycleviewBinding((LinearLayout) rootView, rv);
  }
}
