/*
 * Binds the co_packing_view layout to final fields: a LinearLayout root holding an EditText, an
 * ImageView, a RelativeLayout and a TextView. inflate builds the tree and passes its root to bind,
 * which resolves ed_remark, im_select, rl_pack and tv_message in that order.
 */
package com.draterio.app.confirmorder.databinding;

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

import com.draterio.app.confirmorder.R;

public final class CoPackingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed EditText, so bind requires an editable text view under ed_remark; a plain TextView there
   * fails the cast.
   */
  @NonNull
  public final EditText edRemark;

  @NonNull
  public final ImageView imSelect;

  @NonNull
  public final RelativeLayout rlPack;

  @NonNull
  public final TextView tvMessage;

  private CoPackingViewBinding(@NonNull LinearLayout rootView, @NonNull EditText edRemark,
      @NonNull ImageView imSelect, @NonNull RelativeLayout rlPack, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.edRemark = edRemark;
    this.imSelect = imSelect;
    this.rlPack = rlPack;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoPackingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPackingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.co_packing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPackingViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, with rl_pack missing, ed_remark and im_select resolve, id is left at
    // R.id.rl_pack, and tv_message is not checked.
    missingId: {
      id = R.id.ed_remark;
      EditText edRemark = rootView.findViewById(id);
      if (edRemark == null) {
        break missingId;
      }

      id = R.id.im_select;
      ImageView imSelect = rootView.findViewById(id);
      if (imSelect == null) {
        break missingId;
      }

      id = R.id.rl_pack;
      RelativeLayout rlPack = rootView.findViewById(id);
      if (rlPack == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Casting here limits bind to LinearLayout roots; any other root throws ClassCastException
      // after all four children are found.
      return new CoPackingViewBinding((LinearLayout) rootView, edRemark, imSelect, rlPack,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
