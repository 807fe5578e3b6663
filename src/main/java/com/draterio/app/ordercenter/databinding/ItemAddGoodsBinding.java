/*
 * Holds one inflated item_add_goods view tree and keeps direct references to its six named child
 * views, so callers do not repeat lookups. Both inflate overloads build the tree and pass its root
 * to bind. bind finds each child by id in a fixed order and throws as soon as one is absent. Every
 * reference is final and set once in the private constructor, so a binding stays tied to the tree
 * it was built from.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class ItemAddGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ImageView imAdd;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llLess;

  @NonNull
  public final TextView tvName;

  private ItemAddGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etNumber,
      @NonNull ImageView imAdd, @NonNull ImageView iv, @NonNull LinearLayout llAdd,
      @NonNull LinearLayout llLess, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.imAdd = imAdd;
    this.iv = iv;
    this.llAdd = llAdd;
    this.llLess = llLess;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false
    // postpones attaching to the addView below. If attachToParent is true and parent is null, that
    // call throws.
    View root = inflater.inflate(R.layout.item_add_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddGoodsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.et_number;
      // findViewById checks the root and all its descendants, so a child nested at any depth with
      // this id counts. Lookups run in field order, and the first miss stops the rest.
      EditText etNumber = rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.im_add;
      ImageView imAdd = rootView.findViewById(id);
      if (imAdd == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_less;
      LinearLayout llLess = rootView.findViewById(id);
      if (llLess == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ItemAddGoodsBinding((ConstraintLayout) rootView, etNumber, imAdd, iv, llAdd,
          llLess, tvName);
    }
    // Example: if et_number is found but im_add is not, id still holds R.id.im_add here, and the
    // message ends with that id's full name in package:id/im_add form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
