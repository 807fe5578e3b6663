/*
 * Gives typed access to msg_fans_fgt: a LinearLayout root holding a SmartRefreshLayout and a
 * RecyclerView. bind finds refresh_view and then rv_view, and constructs the binding only when
 * both are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MsgFansFgtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The pull-to-refresh container from the SmartRefreshLayout library, found under refresh_view.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvView;

  private MsgFansFgtBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshView, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgFansFgtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgFansFgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so root is the layout's own root; the parent only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.msg_fans_fgt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the fresh tree, so a layout without either ID fails during inflate.
    return bind(root);
  }

  @NonNull
  public static MsgFansFgtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before rv_view: if both are absent, only refresh_view is reported.
      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here after both
      // lookups succeed.
      return new MsgFansFgtBinding((LinearLayout) rootView, refreshView, rvView);
    }
    // Example: with refresh_view present and rv_view absent, id is R.id.rv_view and the message
    // names rv_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
