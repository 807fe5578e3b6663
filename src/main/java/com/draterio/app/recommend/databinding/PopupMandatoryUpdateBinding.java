/*
 * Binds the popup_mandatory_update layout: a RelativeLayout root with title, content and progress
 * text views, a TBProgressView, a RoundTextView, a plain View and two LinearLayout containers.
 * inflate creates the tree from the layout, and bind resolves the eight children by id before the
 * private constructor stores them in final fields. The field set matches the version-check binding
 * except that it has no ivClose. Code shared between the two popups therefore cannot rely on a
 * close view here.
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

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.TBProgressView;

public final class PopupMandatoryUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBtn;

  /**
   * Typed as plain View, so bind accepts a widget of any class that carries the id line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDownload;

  /**
   * findViewById returns a generic type, so the assignment in bind casts to TBProgressView. A view
   * of another class under the id progressbar throws ClassCastException there rather than breaking
   * out of the block.
   */
  @NonNull
  public final TBProgressView progressbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RoundTextView tvUpdate;

  @NonNull
  public final TextView updateTitle;

  private PopupMandatoryUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBtn, @NonNull View line, @NonNull LinearLayout llDownload,
      @NonNull TBProgressView progressbar, @NonNull TextView tvContent,
      @NonNull TextView tvProgress, @NonNull RoundTextView tvUpdate,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.layoutBtn = layoutBtn;
    this.line = line;
    this.llDownload = llDownload;
    this.progressbar = progressbar;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
    this.tvUpdate = tvUpdate;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMandatoryUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMandatoryUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is never done by the inflater, and
    // happens through the addView below only when the flag is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_mandatory_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMandatoryUpdateBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // If progressbar is absent, layout_btn, line and ll_download are found first, and the break
    // leaves id at R.id.progressbar, so the message names progressbar.
    missingId: {
      id = R.id.layout_btn;
      LinearLayout layoutBtn = rootView.findViewById(id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = rootView.findViewById(id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.progressbar;
      TBProgressView progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_update;
      RoundTextView tvUpdate = rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = rootView.findViewById(id);
      if (updateTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root runs only after all eight children are found, and
      // throws ClassCastException for any other root type.
      return new PopupMandatoryUpdateBinding((RelativeLayout) rootView, layoutBtn, line,
          llDownload, progressbar, tvContent, tvProgress, tvUpdate, updateTitle);
    }
    // Converts the failing numeric id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
