/*
 * Binds the image-text list layout to a back ImageView, a SmartRefreshLayout, a RecyclerView and a
 * RelativeLayout named toolbar, under a RelativeLayout root. inflate creates the views and defers
 * to bind, which checks each id in turn and returns a populated binding or throws
 * NullPointerException with the first missing id's name.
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

import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 图文列表
 *
 */
public final class ActivityImageTextListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final ImageView actionBack;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView rv;
  /**
   * A plain RelativeLayout, so the layout's toolbar element must be that type or a subclass.
   */
  @NonNull
  public final RelativeLayout toolbar;

  private ActivityImageTextListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBack, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageTextListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_image_text_list, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageTextListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookup order decides which id is reported; if rv and toolbar are both missing, only rv is
    // named.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = rootView.findViewById(id);
      if (actionBack == null) {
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

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityImageTextListBinding((RelativeLayout) rootView, actionBack, refreshLayout,
          rv, toolbar);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
