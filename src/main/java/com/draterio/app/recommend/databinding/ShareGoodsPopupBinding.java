/*
 * Binds the share_goods_popup layout, whose root is a RelativeLayout, to twenty final view fields.
 * inflate builds the tree from the layout resource and hands it to bind. bind fetches each child
 * by id in a fixed order and passes the results to the private constructor. No field aliases the
 * root, which is exposed only through getRoot. A null lookup ends binding with a
 * NullPointerException naming the first absent id.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ShareGoodsPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LwImageView goodsPic;

  @NonNull
  public final LwImageView ivHeader;

  @NonNull
  public final LwImageView ivQr;

  /**
   * Declared as RelativeLayout, so the view with id ll_bitmap_layout in this layout must be a
   * RelativeLayout or a subclass. Otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llBitmapLayout;

  @NonNull
  public final LinearLayout llSavePhoto;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWechatZone;

  @NonNull
  public final LinearLayout llWwApi;

  @NonNull
  public final RoundRelativeLayout rlPrice;

  @NonNull
  public final RelativeLayout rlWjkLeft;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvWjkPrice;

  @NonNull
  public final TextView userName;

  /**
   * Looked up last, so its presence is the final check bind makes before constructing the binding.
   */
  @NonNull
  public final RelativeLayout wjk;

  /**
   * Assigns references only. Every argument comes from bind after its null check, so no field here
   * is ever null.
   */
  private ShareGoodsPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull LwImageView goodsPic, @NonNull LwImageView ivHeader, @NonNull LwImageView ivQr,
      @NonNull RelativeLayout llBitmapLayout, @NonNull LinearLayout llSavePhoto,
      @NonNull LinearLayout llUserInfo, @NonNull LinearLayout llWechat,
      @NonNull LinearLayout llWechatZone, @NonNull LinearLayout llWwApi,
      @NonNull RoundRelativeLayout rlPrice, @NonNull RelativeLayout rlWjkLeft,
      @NonNull RoundTextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvData,
      @NonNull TextView tvPrice, @NonNull TextView tvTag, @NonNull TextView tvText,
      @NonNull TextView tvWjkPrice, @NonNull TextView userName, @NonNull RelativeLayout wjk) {
    this.rootView = rootView;
    this.goodsPic = goodsPic;
    this.ivHeader = ivHeader;
    this.ivQr = ivQr;
    this.llBitmapLayout = llBitmapLayout;
    this.llSavePhoto = llSavePhoto;
    this.llUserInfo = llUserInfo;
    this.llWechat = llWechat;
    this.llWechatZone = llWechatZone;
    this.llWwApi = llWwApi;
    this.rlPrice = rlPrice;
    this.rlWjkLeft = rlWjkLeft;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvData = tvData;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvText = tvText;
    this.tvWjkPrice = tvWjkPrice;
    this.userName = userName;
    this.wjk = wjk;
  }

  /**
   * Returns the root RelativeLayout that bind received, the same view that inflate produced or
   * that the caller passed in.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareGoodsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareGoodsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind requires. A
    // non-null parent still lets the root's layout_ attributes become LayoutParams.
    View root = inflater.inflate(R.layout.share_goods_popup, parent, false);
    // When true, parent must not be null, because addView is called on it unchecked. The root is
    // added before bind runs, so a missing view still leaves it attached when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareGoodsPopupBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at exactly the view that
    // was not found.
    missingId: {
      id = R.id.goods_pic;
      LwImageView goodsPic = rootView.findViewById(id);
      if (goodsPic == null) {
        break missingId;
      }

      id = R.id.iv_header;
      LwImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      LwImageView ivQr = rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_bitmap_layout;
      // The generic findViewById result is cast to RelativeLayout on assignment. A view with this
      // id that is a LinearLayout would throw here rather than fail the null check.
      RelativeLayout llBitmapLayout = rootView.findViewById(id);
      if (llBitmapLayout == null) {
        break missingId;
      }

      id = R.id.ll_save_photo;
      LinearLayout llSavePhoto = rootView.findViewById(id);
      if (llSavePhoto == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = rootView.findViewById(id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.ll_wechat_zone;
      LinearLayout llWechatZone = rootView.findViewById(id);
      if (llWechatZone == null) {
        break missingId;
      }

      id = R.id.ll_ww_api;
      LinearLayout llWwApi = rootView.findViewById(id);
      if (llWwApi == null) {
        break missingId;
      }

      id = R.id.rl_price;
      RoundRelativeLayout rlPrice = rootView.findViewById(id);
      if (rlPrice == null) {
        break missingId;
      }

      id = R.id.rl_wjk_left;
      RelativeLayout rlWjkLeft = rootView.findViewById(id);
      if (rlWjkLeft == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RoundTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView tvData = rootView.findViewById(id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_wjk_price;
      TextView tvWjkPrice = rootView.findViewById(id);
      if (tvWjkPrice == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.wjk;
      RelativeLayout wjk = rootView.findViewById(id);
      if (wjk == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty lookups. A root that is not a RelativeLayout
      // throws ClassCastException only when every child was found.
      return new ShareGoodsPopupBinding((RelativeLayout) rootView, goodsPic, ivHeader, ivQr,
          llBitmapLayout, llSavePhoto, llUserInfo, llWechat, llWechatZone, llWwApi, rlPrice,
          rlWjkLeft, tvCancel, tvContent, tvData, tvPrice, tvTag, tvText, tvWjkPrice, userName,
          wjk);
    }
    // Example: if ll_user_info is absent, the lookups of goods_pic through ll_save_photo succeed.
    // id then holds R.id.ll_user_info, and the message ends with its package:id/ll_user_info name.
    // Later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
