/*
 * Wraps activity_ziti_check_goods, the largest of these layouts, with twenty-two required
 * children. These include two EditTexts, a SmartRefreshLayout, a RecyclerView, two
 * ConstraintLayouts, a NeterrorLayout and two included layouts exposed as nested bindings. The
 * control path matches the other holders: either inflate overload produces the root view and
 * passes it to bind. bind checks each id in field order, builds the nested bindings as it goes,
 * and either returns a fully populated instance or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.ordercenter.R;
import com.draterio.app.webview.databinding.WebTitleCommonBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityZitiCheckGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's type is the type bind assigns the lookup to. Because findViewById is generic, a
   * layout element of a different class is only detected as a ClassCastException inside bind, not
   * at compile time.
   */
  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final ConstraintLayout clCheckedNum;

  @NonNull
  public final ConstraintLayout clWaitCheckNum;

  @NonNull
  public final EditText editOrder;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tv3day;

  @NonNull
  public final TextView tv7day;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCheckedNum;

  @NonNull
  public final TextView tvNoPickNum;

  @NonNull
  public final TextView tvPickNum;

  @NonNull
  public final TextView tvSelectOrder;

  @NonNull
  public final TextView tvSelectPhone;

  @NonNull
  public final TextView tvWaitCheckNum;

  /**
   * A nested binding for the include whose id is user_head; the views inside it are reached
   * through this object rather than by their own ids on the root.
   */
  @NonNull
  public final UserHeadBinding userHead;

  @NonNull
  public final NeterrorLayout viError;

  /**
   * viewChecked and viewWait are kept as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View viewChecked;

  @NonNull
  public final View viewWait;

  /**
   * Its binding type comes from com.draterio.app.webview.databinding, so changes to that included
   * layout change the members this field exposes.
   */
  @NonNull
  public final WebTitleCommonBinding webTitleCommon;

  /**
   * All twenty-three arguments are positional and fifteen of them are TextView or EditText.
   * Swapping two of the same type in the call inside bind would still compile but assign the wrong
   * view to a field.
   */
  private ActivityZitiCheckGoodsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSelect,
      @NonNull ConstraintLayout clCheckedNum, @NonNull ConstraintLayout clWaitCheckNum,
      @NonNull EditText editOrder, @NonNull EditText editPhone, @NonNull RelativeLayout llContent,
      @NonNull SmartRefreshLayout refreshView, @NonNull RecyclerView rv, @NonNull TextView tv3day,
      @NonNull TextView tv7day, @NonNull TextView tvAll, @NonNull TextView tvCheckedNum,
      @NonNull TextView tvNoPickNum, @NonNull TextView tvPickNum, @NonNull TextView tvSelectOrder,
      @NonNull TextView tvSelectPhone, @NonNull TextView tvWaitCheckNum,
      @NonNull UserHeadBinding userHead, @NonNull NeterrorLayout viError, @NonNull View viewChecked,
      @NonNull View viewWait, @NonNull WebTitleCommonBinding webTitleCommon) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.clCheckedNum = clCheckedNum;
    this.clWaitCheckNum = clWaitCheckNum;
    this.editOrder = editOrder;
    this.editPhone = editPhone;
    this.llContent = llContent;
    this.refreshView = refreshView;
    this.rv = rv;
    this.tv3day = tv3day;
    this.tv7day = tv7day;
    this.tvAll = tvAll;
    this.tvCheckedNum = tvCheckedNum;
    this.tvNoPickNum = tvNoPickNum;
    this.tvPickNum = tvPickNum;
    this.tvSelectOrder = tvSelectOrder;
    this.tvSelectPhone = tvSelectPhone;
    this.tvWaitCheckNum = tvWaitCheckNum;
    this.userHead = userHead;
    this.viError = viError;
    this.viewChecked = viewChecked;
    this.viewWait = viewWait;
    this.webTitleCommon = webTitleCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZitiCheckGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZitiCheckGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing attach as false keeps the returned view
    // as the layout's own root, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.activity_ziti_check_goods, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZitiCheckGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every id is written to id before its lookup, so a break leaves id naming the first missing
    // view. For example, if tv_all is absent, id equals R.id.tv_all and the remaining eleven
    // lookups are skipped.
    missingId: {
      id = R.id.btn_select;
      TextView btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.cl_checked_num;
      ConstraintLayout clCheckedNum = rootView.findViewById(id);
      if (clCheckedNum == null) {
        break missingId;
      }

      id = R.id.cl_wait_check_num;
      ConstraintLayout clWaitCheckNum = rootView.findViewById(id);
      if (clWaitCheckNum == null) {
        break missingId;
      }

      id = R.id.edit_order;
      EditText editOrder = rootView.findViewById(id);
      if (editOrder == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = rootView.findViewById(id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RelativeLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_3day;
      TextView tv3day = rootView.findViewById(id);
      if (tv3day == null) {
        break missingId;
      }

      id = R.id.tv_7day;
      TextView tv7day = rootView.findViewById(id);
      if (tv7day == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_checked_num;
      TextView tvCheckedNum = rootView.findViewById(id);
      if (tvCheckedNum == null) {
        break missingId;
      }

      id = R.id.tv_no_pick_num;
      TextView tvNoPickNum = rootView.findViewById(id);
      if (tvNoPickNum == null) {
        break missingId;
      }

      id = R.id.tv_pick_num;
      TextView tvPickNum = rootView.findViewById(id);
      if (tvPickNum == null) {
        break missingId;
      }

      id = R.id.tv_select_order;
      TextView tvSelectOrder = rootView.findViewById(id);
      if (tvSelectOrder == null) {
        break missingId;
      }

      id = R.id.tv_select_phone;
      TextView tvSelectPhone = rootView.findViewById(id);
      if (tvSelectPhone == null) {
        break missingId;
      }

      id = R.id.tv_wait_check_num;
      TextView tvWaitCheckNum = rootView.findViewById(id);
      if (tvWaitCheckNum == null) {
        break missingId;
      }

      id = R.id.user_head;
      View userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }
      // The user_head include is bound immediately after it is found, so its binding exists before
      // vi_error, view_checked, view_wait and web_title_common are checked.
      UserHeadBinding binding_userHead = UserHeadBinding.bind(userHead);

      id = R.id.vi_error;
      NeterrorLayout viError = rootView.findViewById(id);
      if (viError == null) {
        break missingId;
      }

      id = R.id.view_checked;
      View viewChecked = rootView.findViewById(id);
      if (viewChecked == null) {
        break missingId;
      }

      id = R.id.view_wait;
      View viewWait = rootView.findViewById(id);
      if (viewWait == null) {
        break missingId;
      }

      id = R.id.web_title_common;
      View webTitleCommon = rootView.findViewById(id);
      if (webTitleCommon == null) {
        break missingId;
      }
      // The second nested binding, built from the included view with the web_title_common id, is
      // handed over as a binding rather than a raw View.
      WebTitleCommonBinding binding_webTitleCommon = WebTitleCommonBinding.bind(webTitleCommon);

      // Reached only when all twenty-two lookups succeeded. The cast requires the layout's root
      // element to be a LinearLayout, or a ClassCastException is thrown here.
      return new ActivityZitiCheckGoodsBinding((LinearLayout) rootView, btnSelect, clCheckedNum,
          clWaitCheckNum, editOrder, editPhone, llContent, refreshView, rv, tv3day, tv7day, tvAll,
          tvCheckedNum, tvNoPickNum, tvPickNum, tvSelectOrder, tvSelectPhone, tvWaitCheckNum,
          binding_userHead, viError, viewChecked, viewWait, binding_webTitleCommon);
    }
    // Only a break reaches this point. getResourceName converts the int id into its
    // package:type/entry name, so the message shows the XML id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
