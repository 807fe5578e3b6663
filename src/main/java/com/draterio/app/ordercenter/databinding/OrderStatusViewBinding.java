/*
 * Inflates the order_status_view layout, whose top element is a CardView, and holds references to
 * a button RecyclerView, a RoundTextView and a TextView. The root fills two fields, rootView and
 * cvStatusView, so both point at one object. bind checks the three child ids in order and throws
 * naming the first one it cannot find.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.ordercenter.R;

public final class OrderStatusViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind sets it from the root rather than looking it up.
   */
  @NonNull
  public final CardView cvStatusView;

  @NonNull
  public final RecyclerView rvButton;

  @NonNull
  public final RoundTextView tvGiftSend;

  @NonNull
  public final TextView tvSendFriend;

  private OrderStatusViewBinding(@NonNull CardView rootView, @NonNull CardView cvStatusView,
      @NonNull RecyclerView rvButton, @NonNull RoundTextView tvGiftSend,
      @NonNull TextView tvSendFriend) {
    this.rootView = rootView;
    this.cvStatusView = cvStatusView;
    this.rvButton = rvButton;
    this.tvGiftSend = tvGiftSend;
    this.tvSendFriend = tvSendFriend;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the id to report.
    int id;
    missingId: {
      // Taken from the root itself, so it needs no null check; the cast requires the layout root
      // to be a CardView and fails with ClassCastException otherwise.
      CardView cvStatusView = (CardView) rootView;

      id = R.id.rv_button;
      RecyclerView rvButton = rootView.findViewById(id);
      if (rvButton == null) {
        break missingId;
      }

      id = R.id.tv_gift_send;
      // findViewById infers the RoundTextView type from the variable, so a view with this id of a
      // different class throws ClassCastException on assignment.
      RoundTextView tvGiftSend = rootView.findViewById(id);
      if (tvGiftSend == null) {
        break missingId;
      }

      id = R.id.tv_send_friend;
      TextView tvSendFriend = rootView.findViewById(id);
      if (tvSendFriend == null) {
        break missingId;
      }

      return new OrderStatusViewBinding((CardView) rootView, cvStatusView, rvButton, tvGiftSend,
          tvSendFriend);
    }
    // Only reached via break, once one of the three ids has no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
