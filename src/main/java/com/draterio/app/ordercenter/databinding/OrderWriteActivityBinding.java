/*
 * Binds the views of the order_write_activity layout, a LinearLayout root, to final fields. The
 * fields cover three EditTexts for input, an ImageView, a LinearLayout, a RelativeLayout and four
 * TextViews. Both inflate overloads end in bind, which resolves each id in a fixed order and
 * throws, naming the id, at the first one missing. Every public field of a constructed binding is
 * therefore non-null.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.ordercenter.R;

public final class OrderWriteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The EditText fields are the editable inputs. Their views must be EditText instances in the
   * layout, because bind assigns each lookup to an EditText variable.
   */
  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final EditText edStreet;

  @NonNull
  public final ImageView imDown;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final RelativeLayout rlArea;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProvince;

  /**
   * Private, so bind is the only way to get an instance. Several arguments share a type (three
   * EditText, four TextView), so a wrong order in the call from bind would compile but mis-wire
   * fields.
   */
  private OrderWriteActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText edName,
      @NonNull EditText edPhone, @NonNull EditText edStreet, @NonNull ImageView imDown,
      @NonNull LinearLayout llSubmit, @NonNull RelativeLayout rlArea, @NonNull TextView tvArea,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvProvince) {
    this.rootView = rootView;
    this.edName = edName;
    this.edPhone = edPhone;
    this.edStreet = edStreet;
    this.imDown = imDown;
    this.llSubmit = llSubmit;
    this.rlArea = rlArea;
    this.tvArea = tvArea;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvProvince = tvProvince;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderWriteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderWriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the inflater never attaches. addView below
    // attaches when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_write_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderWriteActivityBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The ten lookups run in the order written and stop at the first null. For example, with
    // ed_street and tv_area both absent, ed_name and ed_phone are found, id is R.id.ed_street at
    // the break, and tv_area is never checked.
    missingId: {
      id = R.id.ed_name;
      // The generic findViewById casts at this assignment. A view with id ed_name that is not an
      // EditText throws ClassCastException rather than taking the null branch.
      EditText edName = rootView.findViewById(id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.ed_street;
      EditText edStreet = rootView.findViewById(id);
      if (edStreet == null) {
        break missingId;
      }

      id = R.id.im_down;
      ImageView imDown = rootView.findViewById(id);
      if (imDown == null) {
        break missingId;
      }

      // Each of the ten ids must resolve to a descendant or to the root itself, since findViewById
      // also checks the view it is called on.
      id = R.id.ll_submit;
      LinearLayout llSubmit = rootView.findViewById(id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.rl_area;
      RelativeLayout rlArea = rootView.findViewById(id);
      if (rlArea == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_province;
      TextView tvProvince = rootView.findViewById(id);
      if (tvProvince == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root. Any other root type throws ClassCastException
      // after all ten lookups succeeded.
      return new OrderWriteActivityBinding((LinearLayout) rootView, edName, edPhone, edStreet, imDown,
          llSubmit, rlArea, tvArea, tvName, tvPhone, tvProvince);
    }
    // Only reached through a break, so id is the missing view's id. getResourceName expands it
    // into the full resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
