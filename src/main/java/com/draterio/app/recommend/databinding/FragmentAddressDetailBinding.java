/*
 * Binds the fragment_address_detail layout, a LinearLayout holding two images and two texts, to
 * typed fields. Both inflate overloads feed bind, which resolves the four IDs in declaration order
 * and stops at the first that is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class FragmentAddressDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddressTag;

  @NonNull
  public final ImageView ivThirdMap;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvShopName;

  private FragmentAddressDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddressTag, @NonNull ImageView ivThirdMap, @NonNull TextView tvAddress,
      @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.ivAddressTag = ivAddressTag;
    this.ivThirdMap = ivThirdMap;
    this.tvAddress = tvAddress;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating rather than passed to the inflater. That
    // way the returned root is always the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.fragment_address_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared throw below instead of
    // repeating it four times. On success, control never falls out of the block, because the
    // return is inside it.
    missingId: {
      id = R.id.iv_address_tag;
      ImageView ivAddressTag = rootView.findViewById(id);
      if (ivAddressTag == null) {
        break missingId;
      }

      id = R.id.iv_third_map;
      ImageView ivThirdMap = rootView.findViewById(id);
      if (ivThirdMap == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = rootView.findViewById(id);
      if (tvShopName == null) {
        break missingId;
      }

      return new FragmentAddressDetailBinding((LinearLayout) rootView, ivAddressTag, ivThirdMap,
          tvAddress, tvShopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
