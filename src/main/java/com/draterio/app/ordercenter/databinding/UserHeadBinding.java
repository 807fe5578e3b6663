/*
 * Binds the user_head layout: a ConstraintLayout root holding a divider, a circular image and
 * three text views. inflate builds the tree, and bind resolves the five children by ID.
 * ZitiOrderIndexBinding also calls bind directly on the included copy of this layout.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so only View operations are available on it without a cast.
   */
  @NonNull
  public final View divLine;

  @NonNull
  public final CircleImageView imMyHead;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvShopKey;

  @NonNull
  public final TextView tvStoreName;

  /**
   * Reached only through bind, after all five children were found.
   */
  private UserHeadBinding(@NonNull ConstraintLayout rootView, @NonNull View divLine,
      @NonNull CircleImageView imMyHead, @NonNull TextView tvMobile, @NonNull TextView tvShopKey,
      @NonNull TextView tvStoreName) {
    this.rootView = rootView;
    this.divLine = divLine;
    this.imMyHead = imMyHead;
    this.tvMobile = tvMobile;
    this.tvShopKey = tvShopKey;
    this.tvStoreName = tvStoreName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is returned here, which is why attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.user_head, parent, false);
    // A true flag with a null parent would fail here, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and id always holds the one being tried, so the first absent
    // view decides the error message.
    missingId: {
      id = R.id.div_line;
      // No cast beyond View, so any view type with this ID is accepted.
      View divLine = rootView.findViewById(id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.im_my_head;
      CircleImageView imMyHead = rootView.findViewById(id);
      if (imMyHead == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_shop_key;
      TextView tvShopKey = rootView.findViewById(id);
      if (tvShopKey == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = rootView.findViewById(id);
      if (tvStoreName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new UserHeadBinding((ConstraintLayout) rootView, divLine, imMyHead, tvMobile, tvShopKey,
          tvStoreName);
    }
    // Turns the failing ID into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
