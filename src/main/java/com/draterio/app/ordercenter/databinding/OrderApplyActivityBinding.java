/*
 * Binds the order_apply_activity layout: a RelativeLayout holding an EditText, a FrameLayout, an
 * ImageView, three RelativeLayout rows and four text views. The inflate overloads inflate the
 * layout, attach it to a parent when asked and hand the root to bind. bind fetches all ten views
 * by id in a set order. The resulting binding therefore always holds non-null references that stay
 * fixed for its lifetime.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderApplyActivityBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only editable view in this binding. The reference is fixed, but the text it holds can
   * change with user input.
   */
  @NonNull
  public final EditText edNumber;

  @NonNull
  public final FrameLayout flDeleteContent;

  @NonNull
  public final ImageView imClear;

  /**
   * This field is a RelativeLayout despite the ll prefix, and bind requires the ll_number view to
   * be of that class.
   */
  @NonNull
  public final RelativeLayout llNumber;

  @NonNull
  public final RelativeLayout rlLogistics;

  @NonNull
  public final RelativeLayout rlSubmit;

  @NonNull
  public final TextView tvLogistics;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvSubmit;

  private OrderApplyActivityBinding(@NonNull RelativeLayout rootView, @NonNull EditText edNumber,
      @NonNull FrameLayout flDeleteContent, @NonNull ImageView imClear,
      @NonNull RelativeLayout llNumber, @NonNull RelativeLayout rlLogistics,
      @NonNull RelativeLayout rlSubmit, @NonNull TextView tvLogistics,
      @NonNull TextView tvNumber, @NonNull TextView tvSale, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edNumber = edNumber;
    this.flDeleteContent = flDeleteContent;
    this.imClear = imClear;
    this.llNumber = llNumber;
    this.rlLogistics = rlLogistics;
    this.rlSubmit = rlSubmit;
    this.tvLogistics = tvLogistics;
    this.tvNumber = tvNumber;
    this.tvSale = tvSale;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderApplyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while attach is false lets it build matching layout params, but
   * attaching is left to the explicit addView. A true flag with a null parent fails at that
   * addView call.
   */
  @NonNull
  public static OrderApplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_apply_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderApplyActivityBinding bind(@NonNull View rootView) {
    // Each step sets id before calling findViewById, so after a break it names the view that was
    // not found, and the remaining lookups are skipped.
    int id;
    missingId: {
      id = R.id.ed_number;
      EditText edNumber = rootView.findViewById(id);
      if (edNumber == null) {
        break missingId;
      }

      id = R.id.fl_delete_content;
      FrameLayout flDeleteContent = rootView.findViewById(id);
      if (flDeleteContent == null) {
        break missingId;
      }

      id = R.id.im_clear;
      ImageView imClear = rootView.findViewById(id);
      if (imClear == null) {
        break missingId;
      }

      id = R.id.ll_number;
      RelativeLayout llNumber = rootView.findViewById(id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.rl_logistics;
      RelativeLayout rlLogistics = rootView.findViewById(id);
      if (rlLogistics == null) {
        break missingId;
      }

      id = R.id.rl_submit;
      RelativeLayout rlSubmit = rootView.findViewById(id);
      if (rlSubmit == null) {
        break missingId;
      }

      id = R.id.tv_logistics;
      TextView tvLogistics = rootView.findViewById(id);
      if (tvLogistics == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_sale;
      TextView tvSale = rootView.findViewById(id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast to RelativeLayout throws
      // ClassCastException if the layout's top view is another type.
      return new OrderApplyActivityBinding((RelativeLayout) rootView, edNumber, flDeleteContent,
          imClear, llNumber, rlLogistics, rlSubmit, tvLogistics, tvNumber, tvSale, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout missing ed_number or any other required id fails
    // immediately, with the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
