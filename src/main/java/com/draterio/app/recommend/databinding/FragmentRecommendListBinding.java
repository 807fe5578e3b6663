/*
 * Wraps the three views of the fragment_recommend_list layout, under a LinearLayout root, in typed
 * final fields. Inflation always ends in bind, which looks up errorLayout, refreshLayout and
 * rvPopup in that order and builds an instance only when all three exist. getRoot returns the root
 * passed to bind.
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

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentRecommendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPopup;

  private FragmentRecommendListBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvPopup) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.refreshLayout = refreshLayout;
    this.rvPopup = rvPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent builds layout params only, since attachToRoot is false. addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If both refresh_layout and rv_popup are absent, the break at refresh_layout leaves id there,
    // and only that name reaches the message.
    missingId: {
      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_popup;
      RecyclerView rvPopup = rootView.findViewById(id);
      if (rvPopup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentRecommendListBinding((LinearLayout) rootView, errorLayout, refreshLayout,
          rvPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
