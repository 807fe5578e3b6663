/*
 * Binds the dialog_pay_success layout to typed fields. Either inflate builds the view tree and
 * hands its root to bind, or a caller passes bind a tree it already has. bind looks up fifteen
 * child views by id in a fixed order and passes them, with the root, to the private constructor.
 * The lookups stop at the first id that is absent and report it in a NullPointerException, so an
 * instance exists only when every view was found.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.confirmorder.R;

public final class DialogPaySuccessBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout only after every lookup succeeds, so a root of another type fails with
   * ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds the view that bind found under the matching id, and none is null
   * once an instance exists.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Button getNow;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView headBg;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinUnit;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final TextView tvSecUnit;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  /**
   * Private, so bind is the only path to an instance, and inflate also goes through bind; the
   * constructor only stores what it receives.
   */
  private DialogPaySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull Button getNow, @NonNull ImageView head,
      @NonNull ImageView headBg, @NonNull ImageView ivTop, @NonNull RecyclerView rv,
      @NonNull TextView tvCountDown, @NonNull TextView tvMin, @NonNull TextView tvMinUnit,
      @NonNull TextView tvSec, @NonNull TextView tvSecUnit, @NonNull TextView tvText,
      @NonNull View viewLeft, @NonNull View viewRight) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.getNow = getNow;
    this.head = head;
    this.headBg = headBg;
    this.ivTop = ivTop;
    this.rv = rv;
    this.tvCountDown = tvCountDown;
    this.tvMin = tvMin;
    this.tvMinUnit = tvMinUnit;
    this.tvSec = tvSec;
    this.tvSecUnit = tvSecUnit;
    this.tvText = tvText;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  /**
   * Returns the view that was passed to bind, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root rather than the
    // parent. The parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_pay_success, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. For
    // example, if every view through tv_count_down exists but tv_min does not, id stays
    // R.id.tv_min and none of the later lookups run.
    missingId: {
      id = R.id.close;
      // findViewById returns the assigned type by inference, so a view with this id but another
      // class throws ClassCastException here instead of being reported as missing.
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.get_now;
      Button getNow = rootView.findViewById(id);
      if (getNow == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head_bg;
      ImageView headBg = rootView.findViewById(id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = rootView.findViewById(id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_min_unit;
      TextView tvMinUnit = rootView.findViewById(id);
      if (tvMinUnit == null) {
        break missingId;
      }

      id = R.id.tv_sec;
      TextView tvSec = rootView.findViewById(id);
      if (tvSec == null) {
        break missingId;
      }

      id = R.id.tv_sec_unit;
      TextView tvSecUnit = rootView.findViewById(id);
      if (tvSecUnit == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = rootView.findViewById(id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = rootView.findViewById(id);
      if (viewRight == null) {
        break missingId;
      }

      return new DialogPaySuccessBinding((ConstraintLayout) rootView, close, content, getNow, head,
          headBg, ivTop, rv, tvCountDown, tvMin, tvMinUnit, tvSec, tvSecUnit, tvText, viewLeft,
          viewRight);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and only the first absent view is named even when
    // several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
