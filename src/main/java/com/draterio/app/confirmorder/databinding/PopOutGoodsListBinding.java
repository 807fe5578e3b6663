/*
 * Binds pop_out_goods_list, a RoundLinearLayout root holding a RecyclerView and the three text
 * views goodsCount, tvNoQty and tvTitle. inflate builds the view tree, and bind fetches each child
 * by id. It stops with a NullPointerException that names the first child not found.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.confirmorder.R;

public final class PopOutGoodsListBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  /**
   * This field is goodsCount, and bind looks it up by the id goods_count.
   */
  @NonNull
  public final TextView goodsCount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoQty;

  @NonNull
  public final TextView tvTitle;

  private PopOutGoodsListBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView goodsCount, @NonNull RecyclerView recyclerView, @NonNull TextView tvNoQty,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.goodsCount = goodsCount;
    this.recyclerView = recyclerView;
    this.tvNoQty = tvNoQty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOutGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOutGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind gets the root. addView attaches it only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_out_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOutGoodsListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // goods_count is checked first, so a root with none of these children reports goods_count.
    missingId: {
      id = R.id.goods_count;
      TextView goodsCount = rootView.findViewById(id);
      if (goodsCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_no_qty;
      TextView tvNoQty = rootView.findViewById(id);
      if (tvNoQty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means all four views were found. The root must still cast to
      // RoundLinearLayout.
      return new PopOutGoodsListBinding((RoundLinearLayout) rootView, goodsCount, recyclerView,
          tvNoQty, tvTitle);
    }
    // Only a break leads here. The id left over names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
