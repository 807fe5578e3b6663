/*
 * Gives typed access to the rm_content_view layout: a RelativeLayout root holding a
 * NeterrorLayout, an ImageView, a SmartRefreshLayout and a RecyclerView. inflate builds the tree
 * and passes it to bind, which looks the four children up in order. It throws a
 * NullPointerException naming the first one missing, so a returned binding always has every field
 * set.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RmContentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  private RmContentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull ImageView ivLoading,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.ivLoading = ivLoading;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; with no parent the root's layout_ attributes are not applied, so
    // the caller supplies params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind always receives the inflated root; attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.rm_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmContentViewBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      // A view found under this ID that is not an ImageView fails with ClassCastException at this
      // assignment, not at the null check.
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The root cast is the last step, so a root that is not a RelativeLayout is reported only
      // once all four children are found.
      return new RmContentViewBinding((RelativeLayout) rootView, errorLayout, ivLoading,
          refreshLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
