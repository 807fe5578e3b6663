/*
 * Wraps activity_ziti_check_code_item, a LinearLayout-rooted layout with eight required children.
 * Two of those children are includes exposed as nested bindings (orderInfo and userHead). inflate
 * creates the tree from the layout resource and always finishes in bind. bind resolves the
 * children in field order, stops at the first one that is absent, and reports it by resource name
 * in a NullPointerException.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class ActivityZitiCheckCodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOk;

  @NonNull
  public final LinearLayout llWait;

  /**
   * A nested ItemCheckCodeBinding built from the included view whose id is order_info, not a View;
   * reach its inner views through its own fields.
   */
  @NonNull
  public final ItemCheckCodeBinding orderInfo;

  @NonNull
  public final TextView tvBackIndex;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvCheckTime;

  @NonNull
  public final UserHeadBinding userHead;

  /**
   * Private, so an instance exists only after bind has found all eight children. Every field is
   * therefore non-null for the object's whole life.
   */
  private ActivityZitiCheckCodeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOk, @NonNull LinearLayout llWait,
      @NonNull ItemCheckCodeBinding orderInfo, @NonNull TextView tvBackIndex,
      @NonNull TextView tvCancel, @NonNull TextView tvCheck, @NonNull TextView tvCheckTime,
      @NonNull UserHeadBinding userHead) {
    this.rootView = rootView;
    this.llOk = llOk;
    this.llWait = llWait;
    this.orderInfo = orderInfo;
    this.tvBackIndex = tvBackIndex;
    this.tvCancel = tvCancel;
    this.tvCheck = tvCheck;
    this.tvCheckTime = tvCheckTime;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZitiCheckCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZitiCheckCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view, which bind
    // needs. The parent still supplies layout params, and the optional attach happens by hand on
    // the next line.
    View root = inflater.inflate(R.layout.activity_ziti_check_code_item, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZitiCheckCodeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label block lets each failed lookup jump straight to the error code with id still set.
    // If tv_cancel is missing, for instance, id holds R.id.tv_cancel and the lookups for tv_check,
    // tv_check_time and user_head never run.
    missingId: {
      id = R.id.ll_ok;
      LinearLayout llOk = rootView.findViewById(id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.ll_wait;
      LinearLayout llWait = rootView.findViewById(id);
      if (llWait == null) {
        break missingId;
      }

      id = R.id.order_info;
      View orderInfo = rootView.findViewById(id);
      if (orderInfo == null) {
        break missingId;
      }
      // Binding the include right after its null check means a problem inside the included layout
      // surfaces before the remaining outer views are looked up.
      ItemCheckCodeBinding binding_orderInfo = ItemCheckCodeBinding.bind(orderInfo);

      id = R.id.tv_back_index;
      TextView tvBackIndex = rootView.findViewById(id);
      if (tvBackIndex == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_check_time;
      TextView tvCheckTime = rootView.findViewById(id);
      if (tvCheckTime == null) {
        break missingId;
      }

      id = R.id.user_head;
      View userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }
      UserHeadBinding binding_userHead = UserHeadBinding.bind(userHead);

      // Casting the root requires the item layout to be rooted at a LinearLayout; otherwise a
      // ClassCastException is thrown here.
      return new ActivityZitiCheckCodeItemBinding((LinearLayout) rootView, llOk, llWait,
          binding_orderInfo, tvBackIndex, tvCancel, tvCheck, tvCheckTime, binding_userHead);
    }
    // getResourceName gives the package:type/entry name of the first missing id, so the exception
    // text matches the id in the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
