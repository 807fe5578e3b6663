/*
 * Gives typed access to the msg_clear_unread layout: a RelativeLayout root holding a LinearLayout
 * and three TextViews. Inflation and binding are kept apart, so a caller can inflate a fresh tree
 * or wrap one that is already inflated by calling bind. Both paths end in the same ID checks and
 * the private constructor, which is the only way to get an instance.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.message.R;

public final class MsgClearUnreadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDefine;

  @NonNull
  public final TextView tvTitle;

  private MsgClearUnreadBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llContent,
      @NonNull TextView tvCancel, @NonNull TextView tvDefine, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvDefine = tvDefine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgClearUnreadBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgClearUnreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root; the parent, if any, only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.msg_clear_unread, parent, false);
    if (attachToParent) {
      // Runs only on request, and requires parent to be non-null at that point.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgClearUnreadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_content is looked up first, so a missing container is reported before any missing text
      // view.
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_define;
      TextView tvDefine = rootView.findViewById(id);
      if (tvDefine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups. A root that is not a RelativeLayout still
      // throws ClassCastException here, even though every child was found.
      return new MsgClearUnreadBinding((RelativeLayout) rootView, llContent, tvCancel, tvDefine,
          tvTitle);
    }
    // id holds the first ID that was not found, for example R.id.tv_define when ll_content and
    // tv_cancel exist; the message then names tv_define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
