/*
 * Wraps the web_title_common layout in a typed holder for a RelativeLayout root and four children:
 * the iv_back and right image views, the right_container LinearLayout and the tv_txt text view.
 * The inflate overloads lead to bind, which checks every ID before constructing anything, so a
 * returned instance always holds four non-null final views. The structure matches
 * WebGoodsServiceBinding view for view, so a change to one layout's IDs does not carry over to the
 * other.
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

public final class WebTitleCommonBinding implements ViewBinding {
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

  private WebTitleCommonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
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
  public static WebTitleCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent, so the root is returned detached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebTitleCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps root as the layout root that bind needs;
    // parent.addView below performs the attach.
    View root = inflater.inflate(R.layout.web_title_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebTitleCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored before its lookup, so a break leaves id naming the first absent view. For
    // example, if iv_back resolves but right does not, the message names right.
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

      // This line is reached only when all four lookups succeeded. The root must be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new WebTitleCommonBinding((RelativeLayout) rootView, ivBack, right, rightContainer,
          tvTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
