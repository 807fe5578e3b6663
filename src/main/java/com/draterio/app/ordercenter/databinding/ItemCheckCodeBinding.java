/*
 * Holds one inflated item_check_code view tree, with final references to a RecyclerView and four
 * TextViews inside it. inflate builds the tree and hands its root to bind. bind resolves each
 * child by id in a fixed order and builds the binding only when all five are present. Otherwise it
 * throws, naming the first id it could not find.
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

public final class ItemCheckCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvKeyPhone;

  @NonNull
  public final TextView tvNameKey;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvPhoneValue;

  private ItemCheckCodeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvGoods,
      @NonNull TextView tvKeyPhone, @NonNull TextView tvNameKey, @NonNull TextView tvNameValue,
      @NonNull TextView tvPhoneValue) {
    this.rootView = rootView;
    this.rvGoods = rvGoods;
    this.tvKeyPhone = tvKeyPhone;
    this.tvNameKey = tvNameKey;
    this.tvNameValue = tvNameValue;
    this.tvPhoneValue = tvPhoneValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching is done by hand afterwards. Calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_check_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckCodeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      // Each lookup searches the whole subtree under rootView. A view with this id but a different
      // class throws ClassCastException at the assignment, because findViewById's generic result
      // is cast to the declared type.
      id = R.id.rv_goods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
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

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemCheckCodeBinding((ConstraintLayout) rootView, rvGoods, tvKeyPhone, tvNameKey,
          tvNameValue, tvPhoneValue);
    }
    // Example: if rv_goods and tv_key_phone are found but tv_name_key is not, id holds
    // R.id.tv_name_key here. tv_name_value and tv_phone_value are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
