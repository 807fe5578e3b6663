/*
 * Binds ip_content_fragment, whose LinearLayout root holds six required children: a
 * NeterrorLayout, a Button, a MagicIndicator, a SmartRefreshLayout, a RecyclerView and a
 * ViewPager. inflate builds the tree and passes the root to bind. bind resolves each child by id
 * in a fixed order and returns an immutable instance, or throws at the first id that finds
 * nothing. Callers keep the instance and reach the views through its final fields.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.recommend.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class IpContentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  /**
   * A Button. A view of another type under join_circle fails the cast in bind rather than being
   * reported as missing.
   */
  @NonNull
  public final Button joinCircle;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ViewPager vp;

  private IpContentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull Button joinCircle,
      @NonNull MagicIndicator magicIndicator, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.joinCircle = joinCircle;
    this.magicIndicator = magicIndicator;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IpContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root instead of the parent, which bind depends on.
    View root = inflater.inflate(R.layout.ip_content_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IpContentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go error_layout, join_circle, magic_indicator, refresh_layout, rv, vp. If
    // magic_indicator and vp were both absent, the first two succeed, the third breaks, and only
    // magic_indicator is named.
    missingId: {
      id = R.id.error_layout;
      NeterrorLayout errorLayout = (NeterrorLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.join_circle;
      Button joinCircle = (Button) rootView.findViewById(id);
      if (joinCircle == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = (ViewPager) rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when all six children were found. The root cast requires a LinearLayout root,
      // matching getRoot.
      return new IpContentFragmentBinding((LinearLayout) rootView, errorLayout, joinCircle,
          magicIndicator, refreshLayout, rv, vp);
    }
    // Reports the view by its resource name, for example "com.draterio.app.recommend:id/join_circle".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers receive either a complete binding or this exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
