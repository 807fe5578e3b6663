/*
 * Holds one inflated item_checkgoods view tree, with final references to a RecyclerView and nine
 * TextViews inside it. Callers get a binding either from inflate, which builds the tree from the
 * layout and passes its root on, or by calling bind directly on a tree they already have. bind
 * looks up all ten children in one fixed order and builds the binding only when every lookup
 * succeeds. The first missing id ends the search and is reported by name in a
 * NullPointerException.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class ItemCheckgoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvIdKey;

  @NonNull
  public final TextView tvIdValue;

  @NonNull
  public final TextView tvKeyPhone;

  @NonNull
  public final TextView tvNameKey;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvPhoneValue;

  @NonNull
  public final TextView tvTimeKey;

  @NonNull
  public final TextView tvTimeValue;

  private ItemCheckgoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGoods, @NonNull TextView tvBtn, @NonNull TextView tvIdKey,
      @NonNull TextView tvIdValue, @NonNull TextView tvKeyPhone, @NonNull TextView tvNameKey,
      @NonNull TextView tvNameValue, @NonNull TextView tvPhoneValue, @NonNull TextView tvTimeKey,
      @NonNull TextView tvTimeValue) {
    this.rootView = rootView;
    this.rvGoods = rvGoods;
    this.tvBtn = tvBtn;
    this.tvIdKey = tvIdKey;
    this.tvIdValue = tvIdValue;
    this.tvKeyPhone = tvKeyPhone;
    this.tvNameKey = tvNameKey;
    this.tvNameValue = tvNameValue;
    this.tvPhoneValue = tvPhoneValue;
    this.tvTimeKey = tvTimeKey;
    this.tvTimeValue = tvTimeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckgoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the result is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckgoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can build matching layout params. Attaching
    // happens in the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_checkgoods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemCheckgoodsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.rv_goods;
      // findViewById searches rootView and every descendant and returns the first match. If two
      // children share an id, only one of them is bound.
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      // A view found under an id must be assignable to the declared type. Otherwise the implicit
      // cast on assignment throws ClassCastException instead of reaching the missing-id path.
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_id_key;
      TextView tvIdKey = rootView.findViewById(id);
      if (tvIdKey == null) {
        break missingId;
      }

      id = R.id.tv_id_value;
      TextView tvIdValue = rootView.findViewById(id);
      if (tvIdValue == null) {
        break missingId;
      }

      id = R.id.tv_key_phone;
      TextView tvKeyPhone = rootView.findViewById(id);
      if (tvKeyPhone == null) {
        break missingId;
      }

      id = R.id.tv_name_key;
      TextView tvNameKey = rootView.findViewById(id);
      if (tvNameKey == null) {
        break missingId;
      }

      id = R.id.tv_name_value;
      TextView tvNameValue = rootView.findViewById(id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.tv_phone_value;
      TextView tvPhoneValue = rootView.findViewById(id);
      if (tvPhoneValue == null) {
        break missingId;
      }

      id = R.id.tv_time_key;
      TextView tvTimeKey = rootView.findViewById(id);
      if (tvTimeKey == null) {
        break missingId;
      }

      id = R.id.tv_time_value;
      TextView tvTimeValue = rootView.findViewById(id);
      if (tvTimeValue == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Several share the TextView type, so swapping two
      // here would compile but bind the wrong views.
      return new ItemCheckgoodsBinding((ConstraintLayout) rootView, rvGoods, tvBtn, tvIdKey,
          tvIdValue, tvKeyPhone, tvNameKey, tvNameValue, tvPhoneValue, tvTimeKey, tvTimeValue);
    }
    // Example: if the first nine lookups succeed and tv_time_value is missing, id holds
    // R.id.tv_time_value. getResourceName turns it into a package:id/tv_time_value style name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
