/*
 * Holds typed references to the views of the view_banner_ad layout, so callers can reach the
 * banner, its rectangle indicator and the two image views without repeated lookups. Both inflate
 * overloads end in bind. bind looks up each required child by id and either builds the holder or
 * throws, naming the first id it could not find. All fields are final and set once.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public final class ViewBannerAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RectangleIndicator indicator;

  @NonNull
  public final LwImageView ivBottom;

  @NonNull
  public final LwImageView ivTop;

  /**
   * Refers to the same object as rootView, because bind casts the root itself rather than looking
   * up a child by id.
   */
  @NonNull
  public final LinearLayout rlAdBanner;

  private ViewBannerAdBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull RectangleIndicator indicator, @NonNull LwImageView ivBottom,
      @NonNull LwImageView ivTop, @NonNull LinearLayout rlAdBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
    this.ivBottom = ivBottom;
    this.ivTop = ivTop;
    this.rlAdBanner = rlAdBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; a non-null parent still supplies
    // layout parameters for the root, and the attach happens just below instead. Passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator;
      RectangleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      LwImageView ivBottom = rootView.findViewById(id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_top;
      LwImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails this cast with a
      // ClassCastException before a holder is built.
      LinearLayout rlAdBanner = (LinearLayout) rootView;

      return new ViewBannerAdBinding((LinearLayout) rootView, banner, indicator, ivBottom, ivTop,
          rlAdBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
