/*
 * Wraps the activity_ziti_check_code layout in a typed holder. inflate builds the view tree from
 * the resource and always ends in bind, which looks up ten required views under the root and wraps
 * the two included layouts in their own bindings. It then passes everything to a private
 * constructor. Since only bind reaches that constructor, every public field points at a view that
 * was actually found. The first absent id makes bind throw rather than return a partly filled
 * object.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.ordercenter.R;
import com.draterio.app.webview.databinding.WebTitleCommonBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityZitiCheckCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvZitiInput;

  @NonNull
  public final TextView tvZitiScan;

  /**
   * Holds the binding of an included layout rather than a View, so the views inside that include
   * are reached through this object's own fields.
   */
  @NonNull
  public final UserHeadBinding userHead;

  @NonNull
  public final NeterrorLayout viError;

  @NonNull
  public final WebTitleCommonBinding webTitleCommon;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityZitiCheckCodeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llContent, @NonNull SmartRefreshLayout refreshView,
      @NonNull RecyclerView rv, @NonNull TextView tvCount, @NonNull TextView tvZitiInput,
      @NonNull TextView tvZitiScan, @NonNull UserHeadBinding userHead,
      @NonNull NeterrorLayout viError, @NonNull WebTitleCommonBinding webTitleCommon) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.refreshView = refreshView;
    this.rv = rv;
    this.tvCount = tvCount;
    this.tvZitiInput = tvZitiInput;
    this.tvZitiScan = tvZitiScan;
    this.userHead = userHead;
    this.viError = viError;
    this.webTitleCommon = webTitleCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZitiCheckCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes in the XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZitiCheckCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is left to the next step because inflating with attach set to true would return
    // the parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_ziti_check_code, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZitiCheckCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break the variable names exactly the
    // missing view. For example, if refresh_view is absent, id still holds R.id.refresh_view and
    // the lookups for rv and the later views are skipped.
    missingId: {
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

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_ziti_input;
      TextView tvZitiInput = rootView.findViewById(id);
      if (tvZitiInput == null) {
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
      // The included layout's root is passed to its binding's bind as soon as it is found, so that
      // nested binding is built before vi_error and web_title_common are checked.
      UserHeadBinding binding_userHead = UserHeadBinding.bind(userHead);

      id = R.id.vi_error;
      NeterrorLayout viError = rootView.findViewById(id);
      if (viError == null) {
        break missingId;
      }

      id = R.id.web_title_common;
      View webTitleCommon = rootView.findViewById(id);
      if (webTitleCommon == null) {
        break missingId;
      }
      WebTitleCommonBinding binding_webTitleCommon = WebTitleCommonBinding.bind(webTitleCommon);

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityZitiCheckCodeBinding((LinearLayout) rootView, llContent, refreshView, rv,
          tvCount, tvZitiInput, tvZitiScan, binding_userHead, viError, binding_webTitleCommon);
    }
    // Reached only through a break. getResourceName turns the stored int into the
    // package:type/entry form, so the message names the XML id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
