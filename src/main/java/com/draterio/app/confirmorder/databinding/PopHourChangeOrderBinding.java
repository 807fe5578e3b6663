/*
 * Binds pop_hour_change_order, a LinearLayout root that holds a RoundTextView confirm button and
 * text views for the content, the title and tvTimeDown. The two inflate overloads differ only in
 * parent and attachment. Both end in bind, which looks up the four children and returns a binding
 * only when all of them exist.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;

public final class PopHourChangeOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundTextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTimeDown;

  @NonNull
  public final TextView tvTitle;

  private PopHourChangeOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvTimeDown,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTimeDown = tvTimeDown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHourChangeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHourChangeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so bind always receives the layout root. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.pop_hour_change_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHourChangeOrderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in the order tv_confirm, tv_content, tv_time_down, tv_title. If tv_time_down
    // and tv_title are both missing, only tv_time_down is reported.
    missingId: {
      id = R.id.tv_confirm;
      RoundTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time_down;
      TextView tvTimeDown = rootView.findViewById(id);
      if (tvTimeDown == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PopHourChangeOrderBinding((LinearLayout) rootView, tvConfirm, tvContent,
          tvTimeDown, tvTitle);
    }
    // The id here is always one of the four ids just searched for, so getResourceName gets an id
    // declared in R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
