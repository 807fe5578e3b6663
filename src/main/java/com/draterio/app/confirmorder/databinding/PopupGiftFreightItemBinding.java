/*
 * Binds the popup_gift_freight_item layout, a RoundLinearLayout root with three TextViews, to
 * typed fields. inflate builds the view tree without attaching it, optionally adds it to the
 * parent and passes it to bind. bind looks up tv_area, tv_free and tv_free_post in that order and
 * throws for the first one absent.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;

public final class PopupGiftFreightItemBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvFreePost;

  private PopupGiftFreightItemBinding(@NonNull RoundLinearLayout rootView, @NonNull TextView tvArea,
      @NonNull TextView tvFree, @NonNull TextView tvFreePost) {
    this.rootView = rootView;
    this.tvArea = tvArea;
    this.tvFree = tvFree;
    this.tvFreePost = tvFreePost;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGiftFreightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGiftFreightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_gift_freight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGiftFreightItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      // tv_free is also an id in popup_gift_freight. findViewById searches only under this root,
      // so the two layouts do not clash.
      id = R.id.tv_free;
      TextView tvFree = rootView.findViewById(id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_free_post;
      TextView tvFreePost = rootView.findViewById(id);
      if (tvFreePost == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for. Binding a view that is not a
      // RoundLinearLayout throws ClassCastException after the three lookups succeed.
      return new PopupGiftFreightItemBinding((RoundLinearLayout) rootView, tvArea, tvFree,
          tvFreePost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
