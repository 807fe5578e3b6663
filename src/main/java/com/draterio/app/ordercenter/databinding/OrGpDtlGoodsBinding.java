/*
 * Binds the or_gp_dtl_goods layout, whose RelativeLayout root holds an LwImageView and five text
 * views, so that code can reach them through final fields. Both inflate methods funnel into bind.
 * bind resolves each view by id and throws NullPointerException naming the first id it cannot
 * find; otherwise it builds the binding.
 */
package com.draterio.app.ordercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.ordercenter.R;

public final class OrGpDtlGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LwImageView imPic;

  /**
   * This is not a child view: bind assigns the root itself here, so llGoodsInfo and getRoot return
   * the same object.
   */
  @NonNull
  public final RelativeLayout llGoodsInfo;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReturn;

  private OrGpDtlGoodsBinding(@NonNull RelativeLayout rootView, @NonNull LwImageView imPic,
      @NonNull RelativeLayout llGoodsInfo, @NonNull TextView tvColor, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvPrice, @NonNull TextView tvReturn) {
    this.rootView = rootView;
    this.imPic = imPic;
    this.llGoodsInfo = llGoodsInfo;
    this.tvColor = tvColor;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
    this.tvReturn = tvReturn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrGpDtlGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since it leads to parent.addView.
   */
  @NonNull
  public static OrGpDtlGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.or_gp_dtl_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrGpDtlGoodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.im_pic;
      LwImageView imPic = rootView.findViewById(id);
      if (imPic == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast directly. The cast runs before the text-view
      // lookups, so a root that is not a RelativeLayout throws ClassCastException even if tv_color
      // is missing.
      RelativeLayout llGoodsInfo = (RelativeLayout) rootView;

      id = R.id.tv_color;
      TextView tvColor = rootView.findViewById(id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = rootView.findViewById(id);
      if (tvReturn == null) {
        break missingId;
      }

      return new OrGpDtlGoodsBinding((RelativeLayout) rootView, imPic, llGoodsInfo, tvColor, tvName,
          tvNumber, tvPrice, tvReturn);
    }
    // id still holds the value from the failed lookup. For example, if im_pic, tv_color, tv_name
    // and tv_number are found but tv_price is absent, it is R.id.tv_price, and getResourceName
    // turns it into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
