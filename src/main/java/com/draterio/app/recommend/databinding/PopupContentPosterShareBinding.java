/*
 * Binds the popup_content_poster_share layout. It holds the six rows llDownload through llWeibo
 * and tvCancel, as the box-share popup does, plus llChangeModel, llDingdingModel and llWwModel,
 * but no llCoolFriend. inflate creates the tree and delegates to bind. bind resolves the ten
 * children in a fixed order and passes them, with the root cast to LinearLayout, to the private
 * constructor. Every field is final and required, so a layout lacking any of the ten ids yields an
 * exception rather than a binding with null fields.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public final class PopupContentPosterShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChangeModel;

  @NonNull
  public final LinearLayout llDingdingModel;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llQqZone;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final LinearLayout llWechatZone;

  @NonNull
  public final LinearLayout llWeibo;

  @NonNull
  public final LinearLayout llWwModel;

  @NonNull
  public final RoundTextView tvCancel;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private PopupContentPosterShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChangeModel, @NonNull LinearLayout llDingdingModel,
      @NonNull LinearLayout llDownload, @NonNull LinearLayout llQq, @NonNull LinearLayout llQqZone,
      @NonNull LinearLayout llWechat, @NonNull LinearLayout llWechatZone,
      @NonNull LinearLayout llWeibo, @NonNull LinearLayout llWwModel,
      @NonNull RoundTextView tvCancel) {
    this.rootView = rootView;
    this.llChangeModel = llChangeModel;
    this.llDingdingModel = llDingdingModel;
    this.llDownload = llDownload;
    this.llQq = llQq;
    this.llQqZone = llQqZone;
    this.llWechat = llWechat;
    this.llWechatZone = llWechatZone;
    this.llWeibo = llWeibo;
    this.llWwModel = llWwModel;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContentPosterShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so layout params declared on the XML root are
    // not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContentPosterShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout params, while the false flag keeps
    // it from attaching. Attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.popup_content_poster_share, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContentPosterShareBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Because the lookups are sequential, a layout missing both ll_qq and tv_cancel reports only
    // ll_qq. Adding that id then surfaces tv_cancel on the next bind.
    missingId: {
      id = R.id.ll_change_model;
      LinearLayout llChangeModel = rootView.findViewById(id);
      if (llChangeModel == null) {
        break missingId;
      }

      id = R.id.ll_dingding_model;
      LinearLayout llDingdingModel = rootView.findViewById(id);
      if (llDingdingModel == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = rootView.findViewById(id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = rootView.findViewById(id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_qq_zone;
      LinearLayout llQqZone = rootView.findViewById(id);
      if (llQqZone == null) {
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

      id = R.id.ll_weibo;
      LinearLayout llWeibo = rootView.findViewById(id);
      if (llWeibo == null) {
        break missingId;
      }

      id = R.id.ll_ww_model;
      LinearLayout llWwModel = rootView.findViewById(id);
      if (llWwModel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RoundTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type throws ClassCastException only after every
      // child has been found.
      return new PopupContentPosterShareBinding((LinearLayout) rootView, llChangeModel,
          llDingdingModel, llDownload, llQq, llQqZone, llWechat, llWechatZone, llWeibo, llWwModel,
          tvCancel);
    }
    // The thrown message carries the resource name of the first missing id, for example ending in
    // id/ll_ww_model when only that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
