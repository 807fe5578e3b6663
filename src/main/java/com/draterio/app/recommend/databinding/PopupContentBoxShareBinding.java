/*
 * Ties the views of the popup_content_box_share layout to typed fields. inflate builds the view
 * tree from that layout and hands it to bind, which finds each required child by id and passes all
 * of them to the private constructor. The result exposes the root LinearLayout, seven LinearLayout
 * rows and a RoundTextView as final fields that do not change after construction. A layout lacking
 * any of the eight ids makes bind throw instead of returning a partial binding.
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

public final class PopupContentBoxShareBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot, so callers get the whole tree through the
   * ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCoolFriend;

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
  public final RoundTextView tvCancel;

  private PopupContentBoxShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCoolFriend, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llQq, @NonNull LinearLayout llQqZone, @NonNull LinearLayout llWechat,
      @NonNull LinearLayout llWechatZone, @NonNull LinearLayout llWeibo,
      @NonNull RoundTextView tvCancel) {
    this.rootView = rootView;
    this.llCoolFriend = llCoolFriend;
    this.llDownload = llDownload;
    this.llQq = llQq;
    this.llQqZone = llQqZone;
    this.llWechat = llWechat;
    this.llWechatZone = llWechatZone;
    this.llWeibo = llWeibo;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContentBoxShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the root's layout
    // attributes from the XML are not applied until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContentBoxShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params suited to it, but attachment
    // is always false here. Attaching is left to the explicit addView below, so the view is added
    // at most once.
    View root = inflater.inflate(R.layout.popup_content_box_share, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContentBoxShareBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this fixed order, so if several ids are absent the error names only the
    // earliest one. For example, if ll_cool_friend is found but ll_download is not, the break
    // leaves id equal to R.id.ll_download.
    missingId: {
      id = R.id.ll_cool_friend;
      LinearLayout llCoolFriend = rootView.findViewById(id);
      if (llCoolFriend == null) {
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

      id = R.id.tv_cancel;
      RoundTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException, and only after all eight lookups have succeeded.
      return new PopupContentBoxShareBinding((LinearLayout) rootView, llCoolFriend, llDownload,
          llQq, llQqZone, llWechat, llWechatZone, llWeibo, tvCancel);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so in the
    // example above the message ends in id/ll_download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
