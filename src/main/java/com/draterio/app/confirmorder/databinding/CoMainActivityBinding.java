/*
 * Binds the co_main_activity layout, rooted at a RelativeLayout, to four typed child fields that a
 * screen can use directly after inflating. inflate builds the tree and delegates to bind. bind
 * resolves iv_close, ll_layout_content, ll_notice and rv_view in that order and stops at the first
 * one that is absent.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;

public final class CoMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The layout must use a RoundLinearLayout here. bind narrows to that class, so a plain
   * LinearLayout under ll_layout_content throws ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout llLayoutContent;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final RecyclerView rvView;

  private CoMainActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RoundLinearLayout llLayoutContent, @NonNull LinearLayout llNotice,
      @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llLayoutContent = llLayoutContent;
    this.llNotice = llNotice;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done by addView, so the return
    // value is always the inflated root.
    View root = inflater.inflate(R.layout.co_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoMainActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. For example, with both ll_notice and rv_view absent, the first
    // two succeed and the exception names ll_notice only.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_layout_content;
      RoundLinearLayout llLayoutContent = rootView.findViewById(id);
      if (llLayoutContent == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      return new CoMainActivityBinding((RelativeLayout) rootView, ivClose, llLayoutContent,
          llNotice, rvView);
    }
    // Converts the numeric id left by the failed lookup to its resource name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
