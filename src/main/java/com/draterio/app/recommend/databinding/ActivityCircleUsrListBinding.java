/*
 * Binds the user's circle list layout to five views: a back image, a title, an error layout, a
 * SmartRefreshLayout and a RecyclerView. bind looks each up under the root and throws
 * NullPointerException naming the first missing id; otherwise it builds an instance whose fields
 * are all non-null.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 用户的圈子列表
 *
 */
public final class ActivityCircleUsrListBinding implements ViewBinding {
  /**
   * Root LinearLayout; bind's cast requires the layout's top element to be one.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView back;
  @NonNull
  public final TextView circleTitle;
  @NonNull
  public final NeterrorLayout errorLayout;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView rvCircle;

  /**
   * Only bind calls this, so each argument has already been checked for null.
   */
  private ActivityCircleUsrListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView circleTitle, @NonNull NeterrorLayout errorLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCircle) {
    this.rootView = rootView;
    this.back = back;
    this.circleTitle = circleTitle;
    this.errorLayout = errorLayout;
    this.refreshLayout = refreshLayout;
    this.rvCircle = rvCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleUsrListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleUsrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflating so the returned view is always the layout root, never the
    // parent.
    View root = inflater.inflate(R.layout.activity_circle_usr_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleUsrListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order and the first absent id wins the error message; with error_layout
    // and rv_circle both gone, only error_layout is named.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.circle_title;
      TextView circleTitle = rootView.findViewById(id);
      if (circleTitle == null) {
        break missingId;
      }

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

      id = R.id.rv_circle;
      RecyclerView rvCircle = rootView.findViewById(id);
      if (rvCircle == null) {
        break missingId;
      }

      return new ActivityCircleUsrListBinding((LinearLayout) rootView, back, circleTitle,
          errorLayout, refreshLayout, rvCircle);
    }
    // getResourceName gives the package-qualified name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
