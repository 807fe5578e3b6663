/*
 * Wraps the web_goods_service layout in a typed holder for two image views, a LinearLayout and a
 * text view under a RelativeLayout root. Callers inflate the layout or bind an existing root, then
 * read the final public fields. bind either returns an object with all four views present or
 * throws, so no field is ever null. It uses the same view IDs and types as WebTitleCommonBinding
 * and differs only in the layout it inflates.
 */
package com.draterio.app.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.webview.R;

public final class WebGoodsServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView right;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView tvTxt;

  private WebGoodsServiceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView right, @NonNull LinearLayout rightContainer, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.right = right;
    this.rightContainer = rightContainer;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebGoodsServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebGoodsServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; when attaching is requested, it
    // happens on the next lines.
    View root = inflater.inflate(R.layout.web_goods_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebGoodsServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order iv_back, right, right_container, tv_txt and stop at the first null.
    // id still holds that view's ID, so if right is missing, for example, the message names right
    // and the last two IDs are never searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView tvTxt = rootView.findViewById(id);
      if (tvTxt == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new WebGoodsServiceBinding((RelativeLayout) rootView, ivBack, right, rightContainer,
          tvTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
