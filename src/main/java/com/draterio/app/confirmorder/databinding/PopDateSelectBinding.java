/*
 * Holds typed references into the pop_date_select layout: a RecyclerView, two RoundRelativeLayout
 * rows, the RoundTextViews todayView and tomorrowView, and the tvCancel, tvConfirm and tvToady
 * text views. Either inflate method creates the root and passes it to bind. bind returns an
 * instance only if all eight children exist and the root is a RoundLinearLayout. The binding keeps
 * no state of its own, so later changes are made through these view fields.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;

public final class PopDateSelectBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundRelativeLayout rlToday;

  @NonNull
  public final RoundRelativeLayout rlTomorrow;

  @NonNull
  public final RoundTextView todayView;

  @NonNull
  public final RoundTextView tomorrowView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * This field is bound by the id tv_toady, and bind looks up exactly that id.
   */
  @NonNull
  public final TextView tvToady;

  private PopDateSelectBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RoundRelativeLayout rlToday,
      @NonNull RoundRelativeLayout rlTomorrow, @NonNull RoundTextView todayView,
      @NonNull RoundTextView tomorrowView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvToady) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rlToday = rlToday;
    this.rlTomorrow = rlTomorrow;
    this.todayView = todayView;
    this.tomorrowView = tomorrowView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvToady = tvToady;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. Attaching is then done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDateSelectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The lookup order decides which id is reported. If both today_view and tv_cancel are absent,
    // today_view is checked first and is the one named.
    missingId: {
      // This id is camel-case while the others use underscores, and the lookup uses it exactly as
      // written.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_today;
      RoundRelativeLayout rlToday = rootView.findViewById(id);
      if (rlToday == null) {
        break missingId;
      }

      id = R.id.rl_tomorrow;
      RoundRelativeLayout rlTomorrow = rootView.findViewById(id);
      if (rlTomorrow == null) {
        break missingId;
      }

      id = R.id.today_view;
      RoundTextView todayView = rootView.findViewById(id);
      if (todayView == null) {
        break missingId;
      }

      id = R.id.tomorrow_view;
      RoundTextView tomorrowView = rootView.findViewById(id);
      if (tomorrowView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_toady;
      TextView tvToady = rootView.findViewById(id);
      if (tvToady == null) {
        break missingId;
      }

      // This return is reached only after all eight lookups have returned non-null views. Only the
      // root cast can still fail here.
      return new PopDateSelectBinding((RoundLinearLayout) rootView, recyclerView, rlToday,
          rlTomorrow, todayView, tomorrowView, tvCancel, tvConfirm, tvToady);
    }
    // The id left over from the failed lookup becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
