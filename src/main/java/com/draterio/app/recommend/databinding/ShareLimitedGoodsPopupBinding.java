/*
 * Binds the share_limited_goods_popup layout, with a RelativeLayout root, to fourteen final view
 * fields. inflate creates the tree and calls bind, which looks up each child by id in a fixed
 * order and passes the found views to the private constructor. The root itself is kept only as
 * rootView and returned by getRoot. When any lookup returns null, bind throws a
 * NullPointerException carrying that id's resource name, and no binding is created.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class ShareLimitedGoodsPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityTime;

  @NonNull
  public final LwImageView goodsPic;

  @NonNull
  public final LwImageView ivHeader;

  @NonNull
  public final LwImageView ivQr;

  @NonNull
  public final ImageView ivSell;

  /**
   * Typed as LinearLayout, so in this layout the view with id ll_bitmap_layout must be a
   * LinearLayout or a subclass. ShareGoodsPopupBinding binds the same id as a RelativeLayout, so
   * each layout decides the class.
   */
  @NonNull
  public final LinearLayout llBitmapLayout;

  @NonNull
  public final LinearLayout llSavePhoto;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWechatZone;

  @NonNull
  public final LinearLayout llWwApi;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvQrText;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this, once every lookup has returned a view. This keeps the fields final and
   * non-null for the binding's whole life.
   */
  private ShareLimitedGoodsPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityTime, @NonNull LwImageView goodsPic, @NonNull LwImageView ivHeader,
      @NonNull LwImageView ivQr, @NonNull ImageView ivSell, @NonNull LinearLayout llBitmapLayout,
      @NonNull LinearLayout llSavePhoto, @NonNull LinearLayout llWechat,
      @NonNull LinearLayout llWechatZone, @NonNull LinearLayout llWwApi,
      @NonNull RoundTextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvQrText,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.activityTime = activityTime;
    this.goodsPic = goodsPic;
    this.ivHeader = ivHeader;
    this.ivQr = ivQr;
    this.ivSell = ivSell;
    this.llBitmapLayout = llBitmapLayout;
    this.llSavePhoto = llSavePhoto;
    this.llWechat = llWechat;
    this.llWechatZone = llWechatZone;
    this.llWwApi = llWwApi;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvQrText = tvQrText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLimitedGoodsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLimitedGoodsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, which bind
    // needs. Attachment, when asked for, happens below.
    View root = inflater.inflate(R.layout.share_limited_goods_popup, parent, false);
    // Needs a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLimitedGoodsPopupBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The successful path returns from inside the block. Falling out of it means a break occurred,
    // with id set to the failed lookup.
    missingId: {
      id = R.id.activity_time;
      TextView activityTime = rootView.findViewById(id);
      if (activityTime == null) {
        break missingId;
      }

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

      id = R.id.iv_sell;
      // Declared as a plain ImageView, so any ImageView subclass with this id is accepted. A view
      // of another class with this id throws ClassCastException on assignment.
      ImageView ivSell = rootView.findViewById(id);
      if (ivSell == null) {
        break missingId;
      }

      id = R.id.ll_bitmap_layout;
      LinearLayout llBitmapLayout = rootView.findViewById(id);
      if (llBitmapLayout == null) {
        break missingId;
      }

      id = R.id.ll_save_photo;
      LinearLayout llSavePhoto = rootView.findViewById(id);
      if (llSavePhoto == null) {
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

      id = R.id.tv_qr_text;
      TextView tvQrText = rootView.findViewById(id);
      if (tvQrText == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is cast here, so a root that is
      // not a RelativeLayout fails only at this point.
      return new ShareLimitedGoodsPopupBinding((RelativeLayout) rootView, activityTime, goodsPic,
          ivHeader, ivQr, ivSell, llBitmapLayout, llSavePhoto, llWechat, llWechatZone, llWwApi,
          tvCancel, tvContent, tvQrText, userName);
    }
    // Example: if iv_qr is absent, activity_time, goods_pic and iv_header were already found. id
    // then holds R.id.iv_qr, and the message names it in package:id/iv_qr form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
