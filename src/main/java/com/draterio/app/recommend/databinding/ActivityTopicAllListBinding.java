/*
 * Collects the eleven required child views of the activity_topic_all_list layout into final typed
 * fields, among them a MagicIndicator, a ViewPager and several order-related layouts and labels.
 * Callers either inflate the layout through one of the two inflate overloads or pass an existing
 * view tree to bind directly. bind resolves the ids one after another in the order the fields are
 * declared and aborts at the first absent view with a NullPointerException naming it. Otherwise it
 * casts the root to RelativeLayout and hands all eleven views to the private constructor in that
 * same order.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.recommend.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityTopicAllListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final RoundLinearLayout llSelectOrder;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout rlOrder;

  @NonNull
  public final RelativeLayout rlOrderTopic;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvNewPublish;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvToolbarName;

  @NonNull
  public final ViewPager vp;

  /**
   * Private, so the only way to get an instance is through bind, which makes sure every argument
   * was found. Arguments map to fields one to one.
   */
  private ActivityTopicAllListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView ivOrder, @NonNull RoundLinearLayout llSelectOrder,
      @NonNull MagicIndicator magicIndicator, @NonNull RelativeLayout rlOrder,
      @NonNull RelativeLayout rlOrderTopic, @NonNull TextView tvJoin,
      @NonNull TextView tvNewPublish, @NonNull TextView tvOrder, @NonNull TextView tvToolbarName,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.back = back;
    this.ivOrder = ivOrder;
    this.llSelectOrder = llSelectOrder;
    this.magicIndicator = magicIndicator;
    this.rlOrder = rlOrder;
    this.rlOrderTopic = rlOrderTopic;
    this.tvJoin = tvJoin;
    this.tvNewPublish = tvNewPublish;
    this.tvOrder = tvOrder;
    this.tvToolbarName = tvToolbarName;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicAllListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a window
    // or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added with
    // addView right after, so it ends up in parent exactly once.
    View root = inflater.inflate(R.layout.activity_topic_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicAllListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView ivOrder = rootView.findViewById(id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.ll_select_order;
      // llSelectOrder is typed as a RoundLinearLayout, so a plain LinearLayout with this id would
      // fail the implicit cast rather than return null.
      RoundLinearLayout llSelectOrder = rootView.findViewById(id);
      if (llSelectOrder == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rl_order;
      RelativeLayout rlOrder = rootView.findViewById(id);
      if (rlOrder == null) {
        break missingId;
      }

      id = R.id.rl_order_topic;
      RelativeLayout rlOrderTopic = rootView.findViewById(id);
      if (rlOrderTopic == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_new_publish;
      TextView tvNewPublish = rootView.findViewById(id);
      if (tvNewPublish == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_name;
      TextView tvToolbarName = rootView.findViewById(id);
      if (tvToolbarName == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share the
      // TextView or RelativeLayout type, so a swap would still compile yet bind the wrong views.
      return new ActivityTopicAllListBinding((RelativeLayout) rootView, back, ivOrder,
          llSelectOrder, magicIndicator, rlOrder, rlOrderTopic, tvJoin, tvNewPublish, tvOrder,
          tvToolbarName, vp);
    }
    // With eleven lookups, only the first missing id in lookup order is reported; any later absent
    // ids go unchecked in this call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
