/*
 * Binds the topic list layout, whose root is a LinearLayout, to typed references for its back
 * image, error layout, loading image, join button, refresh layout, title bar, list and toolbar
 * title. Both inflate methods end in bind, which checks each required child by id and throws
 * naming the first one missing. Unlike the other children, llLayout is not looked up: it is the
 * root itself, so llLayout and getRoot() return the same object.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityTopicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NeterrorLayout errorLayout;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final Button joinCircle;

  /**
   * Refers to the same object as rootView, so changes made through either reference apply to the
   * root layout.
   */
  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvToolbarName;

  private ActivityTopicListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull NeterrorLayout errorLayout, @NonNull ImageView ivLoading,
      @NonNull Button joinCircle, @NonNull LinearLayout llLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rv, @NonNull TextView tvToolbarName) {
    this.rootView = rootView;
    this.back = back;
    this.errorLayout = errorLayout;
    this.ivLoading = ivLoading;
    this.joinCircle = joinCircle;
    this.llLayout = llLayout;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.rv = rv;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root. The parent, if
    // given, only shapes the root's layout params until the optional addView below.
    View root = inflater.inflate(R.layout.activity_topic_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id still naming the view just searched, and execution
    // falls through to the exception below.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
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

      id = R.id.join_circle;
      Button joinCircle = rootView.findViewById(id);
      if (joinCircle == null) {
        break missingId;
      }

      // No lookup is made for llLayout; the root is cast instead. A root that is not a
      // LinearLayout therefore throws ClassCastException here, before refresh_layout and the later
      // ids are checked.
      LinearLayout llLayout = (LinearLayout) rootView;

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = rootView.findViewById(id);
      if (tvToolbarName == null) {
        break missingId;
      }

      return new ActivityTopicListBinding((LinearLayout) rootView, back, errorLayout, ivLoading,
          joinCircle, llLayout, refreshLayout, rlTitle, rv, tvToolbarName);
    }
    // Reports only the first absent id in lookup order. For example, a layout lacking both
    // join_circle and rv names join_circle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
