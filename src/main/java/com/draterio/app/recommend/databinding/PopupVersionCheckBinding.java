/*
 * Binds the popup_version_check layout, a RelativeLayout root holding an ImageView close control,
 * two LinearLayout containers, a plain View, a TBProgressView, three TextViews and a
 * RoundTextView. inflate builds the tree and delegates to bind. bind looks up the nine children in
 * a fixed order, starting with iv_close, then builds the binding through the private constructor.
 * The fields are final, and none can be null on a returned instance, because any failed lookup
 * ends in an exception instead.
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
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.TBProgressView;

public final class PopupVersionCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the mandatory-update binding, this one requires an iv_close view, and bind checks it
   * before any other child.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDownload;

  /**
   * Assigned from findViewById's generic result, so a view of another class under the id
   * progressbar throws ClassCastException in bind rather than being reported as missing.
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

  private PopupVersionCheckBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutBtn, @NonNull View line, @NonNull LinearLayout llDownload,
      @NonNull TBProgressView progressbar, @NonNull TextView tvContent,
      @NonNull TextView tvProgress, @NonNull RoundTextView tvUpdate,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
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
  public static PopupVersionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVersionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so fitting layout params are built. The inflater never attaches,
    // so the addView below is the only attachment.
    View root = inflater.inflate(R.layout.popup_version_check, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVersionCheckBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // A layout copied from the mandatory-update popup without iv_close fails on the very first
    // lookup. The message then names iv_close even if every other view is present.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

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

      // Reached only after all nine lookups succeed. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new PopupVersionCheckBinding((RelativeLayout) rootView, ivClose, layoutBtn, line,
          llDownload, progressbar, tvContent, tvProgress, tvUpdate, updateTitle);
    }
    // Uses the resource name of the first missing id for the message, for example ending in
    // id/iv_close in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
