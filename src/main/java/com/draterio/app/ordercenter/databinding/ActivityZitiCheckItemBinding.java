/*
 * Wraps activity_ziti_check_item, a LinearLayout-rooted layout whose eleven required children
 * include an EditText, a RecyclerView and two containers. It also has three includes (order_info,
 * user_head, web_title_common) exposed as nested bindings. inflate always produces the layout's
 * own root and passes it to bind. bind checks the ids in field order, binds each include as soon
 * as it is found, and throws a NullPointerException naming the first id that is absent. Only a
 * fully resolved instance is ever returned.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;
import com.draterio.app.webview.databinding.WebTitleCommonBinding;

public final class ActivityZitiCheckItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editGoods;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llOk;

  /**
   * Typed as ItemCheckgoodsBinding, while ActivityZitiCheckCodeItemBinding binds its order_info
   * include as ItemCheckCodeBinding. Code that handles orderInfo on both screens cannot share one
   * field type.
   */
  @NonNull
  public final ItemCheckgoodsBinding orderInfo;

  @NonNull
  public final RecyclerView rvCheckGoods;

  @NonNull
  public final TextView tvBtnCheck;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSelectGoods;

  @NonNull
  public final TextView tvZitiScan;

  @NonNull
  public final UserHeadBinding userHead;

  @NonNull
  public final WebTitleCommonBinding webTitleCommon;

  /**
   * Private, so the only path to an instance is through bind after every lookup succeeded.
   * Arguments are positional, and the five TextViews could be swapped in the call without a
   * compile error.
   */
  private ActivityZitiCheckItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editGoods, @NonNull LinearLayout llContent, @NonNull LinearLayout llOk,
      @NonNull ItemCheckgoodsBinding orderInfo, @NonNull RecyclerView rvCheckGoods,
      @NonNull TextView tvBtnCheck, @NonNull TextView tvError, @NonNull TextView tvSelectGoods,
      @NonNull TextView tvZitiScan, @NonNull UserHeadBinding userHead,
      @NonNull WebTitleCommonBinding webTitleCommon) {
    this.rootView = rootView;
    this.editGoods = editGoods;
    this.llContent = llContent;
    this.llOk = llOk;
    this.orderInfo = orderInfo;
    this.rvCheckGoods = rvCheckGoods;
    this.tvBtnCheck = tvBtnCheck;
    this.tvError = tvError;
    this.tvSelectGoods = tvSelectGoods;
    this.tvZitiScan = tvZitiScan;
    this.userHead = userHead;
    this.webTitleCommon = webTitleCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZitiCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZitiCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that root is the inflated layout itself rather than the parent;
    // bind casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.activity_ziti_check_item, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZitiCheckItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the missing view. If rv_check_goods
    // is absent, for example, id holds R.id.rv_check_goods and the lookups from tv_btn_check
    // onward never run.
    missingId: {
      id = R.id.edit_goods;
      EditText editGoods = rootView.findViewById(id);
      if (editGoods == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_ok;
      LinearLayout llOk = rootView.findViewById(id);
      if (llOk == null) {
        break missingId;
      }

      id = R.id.order_info;
      View orderInfo = rootView.findViewById(id);
      if (orderInfo == null) {
        break missingId;
      }
      // The include is bound right after its null check, so its binding is built before the later
      // outer views are looked up.
      ItemCheckgoodsBinding binding_orderInfo = ItemCheckgoodsBinding.bind(orderInfo);

      id = R.id.rv_check_goods;
      RecyclerView rvCheckGoods = rootView.findViewById(id);
      if (rvCheckGoods == null) {
        break missingId;
      }

      id = R.id.tv_btn_check;
      TextView tvBtnCheck = rootView.findViewById(id);
      if (tvBtnCheck == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_select_goods;
      TextView tvSelectGoods = rootView.findViewById(id);
      if (tvSelectGoods == null) {
        break missingId;
      }

      id = R.id.tv_ziti_scan;
      TextView tvZitiScan = rootView.findViewById(id);
      if (tvZitiScan == null) {
        break missingId;
      }

      id = R.id.user_head;
      View userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }
      UserHeadBinding binding_userHead = UserHeadBinding.bind(userHead);

      id = R.id.web_title_common;
      View webTitleCommon = rootView.findViewById(id);
      if (webTitleCommon == null) {
        break missingId;
      }
      WebTitleCommonBinding binding_webTitleCommon = WebTitleCommonBinding.bind(webTitleCommon);

      // The root cast requires the layout's top element to be a LinearLayout; any other type
      // throws a ClassCastException here.
      return new ActivityZitiCheckItemBinding((LinearLayout) rootView, editGoods, llContent, llOk,
          binding_orderInfo, rvCheckGoods, tvBtnCheck, tvError, tvSelectGoods, tvZitiScan,
          binding_userHead, binding_webTitleCommon);
    }
    // getResourceName gives the package:type/entry form of the first missing id, which is what the
    // exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
