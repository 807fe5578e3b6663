/*
 * Gives typed, final references to the views of the fragment_open_third_map layout. Both inflate
 * overloads pass the inflated root to bind, which is the sole caller of the private constructor,
 * so an instance exists only once every required view is found. getRoot returns the same
 * LinearLayout that bind received.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;

public final class FragmentOpenThirdMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView openBaiduMap;

  @NonNull
  public final TextView openGaodeMap;

  @NonNull
  public final TextView openTencentMap;

  @NonNull
  public final LinearLayout othersActionContainer;

  private FragmentOpenThirdMapBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionCancel, @NonNull TextView openBaiduMap,
      @NonNull TextView openGaodeMap, @NonNull TextView openTencentMap,
      @NonNull LinearLayout othersActionContainer) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.openBaiduMap = openBaiduMap;
    this.openGaodeMap = openGaodeMap;
    this.openTencentMap = openTencentMap;
    this.othersActionContainer = othersActionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenThirdMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout params
    // until a caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenThirdMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only builds layout params here because attachToRoot is false. Attaching is left
    // to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_open_third_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenThirdMapBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to that view, so only the first missing
    // view is named even if later ones are missing too.
    missingId: {
      id = R.id.action_cancel;
      TextView actionCancel = rootView.findViewById(id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.open_baidu_map;
      TextView openBaiduMap = rootView.findViewById(id);
      if (openBaiduMap == null) {
        break missingId;
      }

      id = R.id.open_gaode_map;
      TextView openGaodeMap = rootView.findViewById(id);
      if (openGaodeMap == null) {
        break missingId;
      }

      id = R.id.open_tencent_map;
      TextView openTencentMap = rootView.findViewById(id);
      if (openTencentMap == null) {
        break missingId;
      }

      id = R.id.others_action_container;
      LinearLayout othersActionContainer = rootView.findViewById(id);
      if (othersActionContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new FragmentOpenThirdMapBinding((LinearLayout) rootView, actionCancel, openBaiduMap,
          openGaodeMap, openTencentMap, othersActionContainer);
    }
    // getResourceName yields the form package:id/entry, for example ending in id/open_tencent_map
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
