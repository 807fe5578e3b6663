/*
 * Binds the order_company_activity layout, whose LinearLayout root must contain a ListView with ID
 * ll_company. inflate creates the tree and hands it to bind, which looks up that one view and
 * wraps it together with the root.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderCompanyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView llCompany;

  private OrderCompanyActivityBinding(@NonNull LinearLayout rootView, @NonNull ListView llCompany) {
    this.rootView = rootView;
    this.llCompany = llCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCompanyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCompanyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.order_company_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCompanyActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_company;
      ListView llCompany = rootView.findViewById(id);
      if (llCompany == null) {
        break missingId;
      }

      return new OrderCompanyActivityBinding((LinearLayout) rootView, llCompany);
    }
    // Reached only through the break, so id is R.id.ll_company. Its resource name, in
    // package:type/entry form, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
