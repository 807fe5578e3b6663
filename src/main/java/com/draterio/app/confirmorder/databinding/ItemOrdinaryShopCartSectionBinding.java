/*
 * Binds the item_ordinary_shop_cart_section layout. inflate builds its tree and bind resolves five
 * required children under the LinearLayout root. bind then returns an immutable holder whose
 * public fields can be reused without repeated searches.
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

public final class ItemOrdinaryShopCartSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionMore;

  /**
   * driverView is a plain View, so any widget class carrying the driver_view id satisfies the
   * lookup.
   */
  @NonNull
  public final View driverView;

  @NonNull
  public final TextView tvActionName;

  /**
   * RoundTextView is from the flyco roundview library. The view with this id must be one, or the
   * lookup's implicit cast fails.
   */
  @NonNull
  public final RoundTextView tvPromotionType;

  @NonNull
  public final TextView tvSectionName;

  /**
   * Private, so bind is the only path to an instance, and it passes only views it found.
   */
  private ItemOrdinaryShopCartSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionMore, @NonNull View driverView, @NonNull TextView tvActionName,
      @NonNull RoundTextView tvPromotionType, @NonNull TextView tvSectionName) {
    this.rootView = rootView;
    this.actionMore = actionMore;
    this.driverView = driverView;
    this.tvActionName = tvActionName;
    this.tvPromotionType = tvPromotionType;
    this.tvSectionName = tvSectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrdinaryShopCartSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not applied
    // as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrdinaryShopCartSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the section's own root. When attachToParent is true the root
    // is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ordinary_shop_cart_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrdinaryShopCartSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order; the first id whose view is absent breaks out, and the rest are
    // skipped.
    missingId: {
      id = R.id.action_more;
      LinearLayout actionMore = rootView.findViewById(id);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.driver_view;
      View driverView = rootView.findViewById(id);
      if (driverView == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = rootView.findViewById(id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_promotion_type;
      RoundTextView tvPromotionType = rootView.findViewById(id);
      if (tvPromotionType == null) {
        break missingId;
      }

      id = R.id.tv_section_name;
      TextView tvSectionName = rootView.findViewById(id);
      if (tvSectionName == null) {
        break missingId;
      }

      // Reached only when all five children exist. The root must be a LinearLayout for this cast
      // to succeed.
      return new ItemOrdinaryShopCartSectionBinding((LinearLayout) rootView, actionMore, driverView,
          tvActionName, tvPromotionType, tvSectionName);
    }
    // Gives the failing id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
