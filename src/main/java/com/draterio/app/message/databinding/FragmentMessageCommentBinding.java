/*
 * Binds a fragment layout with a RelativeLayout root to seven views: a container linear layout, a
 * count container, an error layout, a SwipeRefreshLayout, a recycler view, and clear and
 * message-count text views. As in the other bindings here, both inflate methods end in bind, which
 * resolves each ID in order and throws a NullPointerException naming the first absent one.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.message.R;

public final class FragmentMessageCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout countContainer;

  @NonNull
  public final NeterrorLayout errorLayout;

  /**
   * This refresh layout is the androidx SwipeRefreshLayout, not the SmartRefreshLayout used by the
   * search and discover bindings, so their refresh APIs differ.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvMessageCount;

  private FragmentMessageCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout countContainer,
      @NonNull NeterrorLayout errorLayout, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull TextView tvClear, @NonNull TextView tvMessageCount) {
    this.rootView = rootView;
    this.container = container;
    this.countContainer = countContainer;
    this.errorLayout = errorLayout;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.tvClear = tvClear;
    this.tvMessageCount = tvMessageCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException; with a
    // parent, the root is added once, after inflation.
    View root = inflater.inflate(R.layout.fragment_message_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup leaves id at the ID just tried, so the message can name any one of the
      // seven views: the earliest absent one in this order.
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count_container;
      RelativeLayout countContainer = rootView.findViewById(id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = rootView.findViewById(id);
      if (tvMessageCount == null) {
        break missingId;
      }

      // The cast to RelativeLayout must match the layout's root; binding a view of another type
      // throws ClassCastException before the constructor runs.
      return new FragmentMessageCommentBinding((RelativeLayout) rootView, container, countContainer,
          errorLayout, refreshLayout, rv, tvClear, tvMessageCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
