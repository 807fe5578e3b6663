/*
 * Binds the notice row layout, a ConstraintLayout root also exposed as layoutItem, holding an
 * LwImageView and three text views. inflate hands the new row to bind, which looks each child up
 * by id and throws naming the first one it cannot find.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.message.R;

public final class ItemMessageNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is cast straight to LwImageView in bind, so a view with this id of any other class throws
   * ClassCastException.
   */
  @NonNull
  public final LwImageView ivPic;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  private ItemMessageNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LwImageView ivPic, @NonNull ConstraintLayout layoutItem,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.layoutItem = layoutItem;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the notice root is the view bound. Manual attachment follows, and
    // it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNoticeBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so breaking out on null gives the exception the
    // exact id that is absent.
    missingId: {
      id = R.id.iv_pic;
      LwImageView ivPic = (LwImageView) rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // The root is taken as the item container without a lookup, so layoutItem and getRoot return
      // the same ConstraintLayout and this step cannot fail.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This point is reached only when all three text views and the image were found. A
      // non-ConstraintLayout root fails the cast here.
      return new ItemMessageNoticeBinding((ConstraintLayout) rootView, ivPic, layoutItem, tvContent,
          tvDate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
