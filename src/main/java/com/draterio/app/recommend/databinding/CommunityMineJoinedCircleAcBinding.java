/*
 * Holds typed references to the views of the community_mine_joined_circle_ac layout: a
 * LinearLayout root containing a NeterrorLayout, a SmartRefreshLayout and a RecyclerView. Both
 * inflate overloads build the view tree and end in bind, and bind can also be called directly on a
 * view already inflated from this layout. bind looks up each required child by id and builds an
 * instance only when all three are found; otherwise it throws. The fields are final and set once
 * in the private constructor, so a binding always points at the views of one inflated tree.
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

/**
 * 我加入的圈子页面列表
 */
public final class CommunityMineJoinedCircleAcBinding implements ViewBinding {
  /**
   * Root of the bound tree; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  private CommunityMineJoinedCircleAcBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityMineJoinedCircleAcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityMineJoinedCircleAcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent but leaves
    // attaching to the next step; when attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.community_mine_joined_circle_ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityMineJoinedCircleAcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still holding the id it searched for, so the message
    // below names the first missing view; e.g. if refresh_layout is absent, error_layout was found
    // and rv is never searched.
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

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class makes this
      // throw ClassCastException.
      return new CommunityMineJoinedCircleAcBinding((LinearLayout) rootView, errorLayout,
          refreshLayout, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
