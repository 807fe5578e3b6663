/*
 * Wraps the item_attention_recomment_user layout, keeping its LinearLayout root and seven required
 * child views as public final fields. The field types follow the code rather than the name
 * prefixes: btnAttention is a TextView, and tvHasContent is a RoundFrameLayout. The inflate
 * overloads build the tree and hand it to bind, which resolves each child by id and throws if one
 * is absent.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundFrameLayout;
import com.draterio.app.recommend.R;

public final class ItemAttentionRecommentUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAttention;

  @NonNull
  public final View intervalLine;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final RoundFrameLayout tvHasContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  /**
   * Private; every instance comes from bind with all seven children already checked against null.
   */
  private ItemAttentionRecommentUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAttention, @NonNull View intervalLine, @NonNull ImageView ivHeader,
      @NonNull ImageView ivRole, @NonNull RoundFrameLayout tvHasContent, @NonNull TextView tvName,
      @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.btnAttention = btnAttention;
    this.intervalLine = intervalLine;
    this.ivHeader = ivHeader;
    this.ivRole = ivRole;
    this.tvHasContent = tvHasContent;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionRecommentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes yield no layout params until a caller
    // adds it to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionRecommentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView when requested,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_attention_recomment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionRecommentUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, with btn_attention first. If several views are missing, only
    // the first one reached is reported, because id keeps its value when the block is left.
    missingId: {
      id = R.id.btn_attention;
      TextView btnAttention = rootView.findViewById(id);
      if (btnAttention == null) {
        break missingId;
      }

      id = R.id.interval_line;
      View intervalLine = rootView.findViewById(id);
      if (intervalLine == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = rootView.findViewById(id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.tv_has_content;
      // findViewById's result is cast to the declared type. If the view with this id is not a
      // RoundFrameLayout, a ClassCastException is thrown here rather than a NullPointerException.
      RoundFrameLayout tvHasContent = rootView.findViewById(id);
      if (tvHasContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      // Needs the root itself to be a LinearLayout, or the cast throws.
      return new ItemAttentionRecommentUserBinding((LinearLayout) rootView, btnAttention,
          intervalLine, ivHeader, ivRole, tvHasContent, tvName, tvRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
