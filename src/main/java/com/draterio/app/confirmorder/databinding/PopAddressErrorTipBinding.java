/*
 * Binds the pop_address_error_tip layout, whose root is a RoundLinearLayout, to a close icon, two
 * text lines and a RoundTextView. Every inflate call goes through bind, which looks up the four
 * children by id in order and throws an exception naming the first one that is absent.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;

public final class PopAddressErrorTipBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final RoundTextView tvGo;

  @NonNull
  public final TextView tvTop;

  private PopAddressErrorTipBinding(@NonNull RoundLinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvBottom, @NonNull RoundTextView tvGo, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBottom = tvBottom;
    this.tvGo = tvGo;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddressErrorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddressErrorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind gets the layout root, not parent. addView then
    // attaches it on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_address_error_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddressErrorTipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // On any null lookup, control jumps past the return with id set to that child's id. For
    // example, if iv_close and tv_bottom are found but tv_go is not, the message names tv_go.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_go;
      RoundTextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      // Even when all four children exist, the cast throws ClassCastException if the view given to
      // bind is not a RoundLinearLayout.
      return new PopAddressErrorTipBinding((RoundLinearLayout) rootView, ivClose, tvBottom, tvGo,
          tvTop);
    }
    // The id is resolved against the view's own resources to build a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
