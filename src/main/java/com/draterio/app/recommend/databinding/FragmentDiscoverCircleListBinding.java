/*
 * Binds the fragment_discover_circle_list layout: a RelativeLayout root with a TextView, a
 * NeterrorLayout, a SmartRefreshLayout and two RecyclerViews. inflate builds the tree and hands
 * its root to bind. bind resolves the five children in order and constructs the binding only when
 * each one was found; otherwise it throws with the first missing id.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentDiscoverCircleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCircle;

  @NonNull
  public final RecyclerView rvTab;

  private FragmentDiscoverCircleListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyText, @NonNull NeterrorLayout errorLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCircle,
      @NonNull RecyclerView rvTab) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.errorLayout = errorLayout;
    this.refreshLayout = refreshLayout;
    this.rvCircle = rvCircle;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverCircleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root that bind expects, while parent still shapes
    // its layout params; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover_circle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverCircleListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // The assignment casts the found view to NeterrorLayout, so error_layout must sit on that
      // widget or a subclass, or a ClassCastException is thrown.
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rvCircle and rvTab share a type, so only their distinct ids keep them apart; the two
      // lookups must keep rv_circle and rv_tab matched to the right fields.
      id = R.id.rv_circle;
      RecyclerView rvCircle = rootView.findViewById(id);
      if (rvCircle == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = rootView.findViewById(id);
      if (rvTab == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; the argument order matches the constructor, where
      // the two RecyclerView parameters are adjacent and easy to swap.
      return new FragmentDiscoverCircleListBinding((RelativeLayout) rootView, emptyText, errorLayout,
          refreshLayout, rvCircle, rvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
