/*
 * Binds the staggered_header_layout tree, keeping its LinearLayout root plus a MagicIndicator and
 * a WrapContentHeightViewPager found beneath it. Callers either get a freshly inflated tree or
 * wrap an existing one through bind; in both cases construction fails with an exception rather
 * than producing a binding with a missing view.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.WrapContentHeightViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class StaggeredHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, held under a second name.
   */
  @NonNull
  public final LinearLayout llPagerContent;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final WrapContentHeightViewPager viewPager;

  private StaggeredHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPagerContent, @NonNull MagicIndicator magicIndicator,
      @NonNull WrapContentHeightViewPager viewPager) {
    this.rootView = rootView;
    this.llPagerContent = llPagerContent;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaggeredHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaggeredHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the returned root is the layout's own view, not
    // parent.
    View root = inflater.inflate(R.layout.staggered_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaggeredHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned; that is allowed because id is only read after a
      // break, and each break follows an assignment.
      LinearLayout llPagerContent = (LinearLayout) rootView;

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      WrapContentHeightViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new StaggeredHeaderLayoutBinding((LinearLayout) rootView, llPagerContent,
          magicIndicator, viewPager);
    }
    // Only magic_indicator or view_pager can reach this point, whichever is missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
