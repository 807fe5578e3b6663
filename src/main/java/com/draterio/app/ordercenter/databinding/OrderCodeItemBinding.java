/*
 * Binds the order_code_item layout to typed references. inflate builds the view tree and hands it
 * to bind, which looks up one ImageView and three TextViews by ID under the LinearLayout root. The
 * private constructor stores those views with the root. Both inflate overloads end in bind, so
 * callers get either a complete object or an exception.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderCodeItemBinding implements ViewBinding {
  /**
   * This is the root passed to bind, returned unchanged by getRoot. bind casts it to LinearLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imTwoCode;

  @NonNull
  public final TextView tvTicketThree;

  @NonNull
  public final TextView tvTvTicketOne;

  @NonNull
  public final TextView tvTvTicketTwo;

  private OrderCodeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imTwoCode,
      @NonNull TextView tvTicketThree, @NonNull TextView tvTvTicketOne,
      @NonNull TextView tvTvTicketTwo) {
    this.rootView = rootView;
    this.imTwoCode = imTwoCode;
    this.tvTicketThree = tvTicketThree;
    this.tvTvTicketOne = tvTvTicketOne;
    this.tvTvTicketTwo = tvTvTicketTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent. parent still supplies layout params, and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.order_code_item, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCodeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the block it holds the first ID not
    // found. For example, if tv_ticket_three is absent, the last two lookups are skipped and the
    // message names tv_ticket_three.
    missingId: {
      id = R.id.im_two_code;
      ImageView imTwoCode = rootView.findViewById(id);
      if (imTwoCode == null) {
        break missingId;
      }

      id = R.id.tv_ticket_three;
      TextView tvTicketThree = rootView.findViewById(id);
      if (tvTicketThree == null) {
        break missingId;
      }

      id = R.id.tv_tv_ticket_one;
      TextView tvTvTicketOne = rootView.findViewById(id);
      if (tvTvTicketOne == null) {
        break missingId;
      }

      id = R.id.tv_tv_ticket_two;
      TextView tvTvTicketTwo = rootView.findViewById(id);
      if (tvTvTicketTwo == null) {
        break missingId;
      }

      return new OrderCodeItemBinding((LinearLayout) rootView, imTwoCode, tvTicketThree,
          tvTvTicketOne, tvTvTicketTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
