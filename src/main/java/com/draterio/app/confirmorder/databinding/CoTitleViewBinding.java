/*
 * Binds the co_title_view layout, a RelativeLayout root, to its back container, three text views
 * and the root itself. bind resolves the children by id in order and throws on the first absent
 * one; rlTitleView is filled with the root, so it and getRoot return the same object.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;

public final class CoTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Same instance as the root; setting visibility or background through it changes the whole
   * layout.
   */
  @NonNull
  public final RelativeLayout rlTitleView;

  @NonNull
  public final RoundTextView tvExchange;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private CoTitleViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBack,
      @NonNull RelativeLayout rlTitleView, @NonNull RoundTextView tvExchange,
      @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.rlTitleView = rlTitleView;
    this.tvExchange = tvExchange;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_ attributes resolve for it; attaching is left to
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.co_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoTitleViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break jumps to the throw after this block.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = (LinearLayout) rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      // No lookup: the root fills this field, and id is left as R.id.ll_back since nothing can
      // fail here.
      RelativeLayout rlTitleView = (RelativeLayout) rootView;

      id = R.id.tv_exchange;
      // RoundTextView comes from the flyco roundview library; the view under tv_exchange must be
      // that class or a subclass for the cast to succeed.
      RoundTextView tvExchange = (RoundTextView) rootView.findViewById(id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = (TextView) rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CoTitleViewBinding((RelativeLayout) rootView, llBack, rlTitleView, tvExchange,
          tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
