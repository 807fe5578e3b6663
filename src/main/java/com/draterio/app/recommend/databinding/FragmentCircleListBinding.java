/*
 * Binds the fragment_circle_list layout, with a RelativeLayout root, to five typed views, among
 * them a SmartRefreshLayout, a RecyclerView and a NeterrorLayout. inflate builds and optionally
 * attaches the tree, then bind resolves each ID in a fixed order. bind either returns a holder of
 * final references or throws for the first ID that is missing. Here the refresh layout is an
 * ordinary child found by ID, so it too must be present.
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

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentCircleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCircle;

  /**
   * Private; instances come only from bind, after all five views are known to be non-null.
   */
  private FragmentCircleListBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyText,
      @NonNull NeterrorLayout errorLayout, @NonNull ImageView ivLoading,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCircle) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.errorLayout = errorLayout;
    this.ivLoading = ivLoading;
    this.refreshLayout = refreshLayout;
    this.rvCircle = rvCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the return value the layout's own
    // root whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_circle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircleListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      // Resolved by ID rather than taken from the root, so a missing refresh_layout fails the
      // binding like any other view.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_circle;
      RecyclerView rvCircle = rootView.findViewById(id);
      if (rvCircle == null) {
        break missingId;
      }

      return new FragmentCircleListBinding((RelativeLayout) rootView, emptyText, errorLayout,
          ivLoading, refreshLayout, rvCircle);
    }
    // If iv_loading is missing, for example, empty_text and error_layout pass, id remains
    // R.id.iv_loading, and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
