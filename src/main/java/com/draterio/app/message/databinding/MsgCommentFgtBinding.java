/*
 * Wraps msg_comment_fgt, a LinearLayout-rooted layout holding a NeterrorLayout, a nested
 * LinearLayout, a SmartRefreshLayout and a RecyclerView. bind resolves them by ID in the order
 * error_layout, ll_comment, refresh_view, rv_view. The binding is created only after all four are
 * found, so none of its fields is null.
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

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.message.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MsgCommentFgtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final LinearLayout llComment;

  /**
   * The pull-to-refresh container from the SmartRefreshLayout library, located by the refresh_view
   * ID.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvView;

  private MsgCommentFgtBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull LinearLayout llComment,
      @NonNull SmartRefreshLayout refreshView, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.llComment = llComment;
    this.refreshView = refreshView;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgCommentFgtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgCommentFgtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters; attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.msg_comment_fgt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required ID, so a layout that does not match
    // this class fails at inflate time.
    return bind(root);
  }

  @NonNull
  public static MsgCommentFgtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // error_layout comes first in the order, so when it is missing it is reported ahead of any
      // other absent view.
      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      // A view under refresh_view that is not a SmartRefreshLayout fails at this assignment with
      // ClassCastException instead of being reported as missing.
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all the
      // lookups have passed.
      return new MsgCommentFgtBinding((LinearLayout) rootView, errorLayout, llComment, refreshView,
          rvView);
    }
    // Example: with error_layout and ll_comment present but refresh_view absent, id is
    // R.id.refresh_view here and the message names it; rv_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
