/*
 * Typed view holder for msg_contact_avy: a LinearLayout root containing a NeterrorLayout, an
 * IndexableLayout from the indexablerv library and a RelativeLayout. bind performs the three
 * lookups in that order and constructs the binding only when all of them succeed. Both inflate
 * overloads feed the freshly inflated tree straight into bind.
 */
package com.draterio.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.message.R;

import me.yokeyword.indexablerv.IndexableLayout;

public final class MsgContactAvyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NeterrorLayout errorLayout;

  /**
   * The indexed-list container from the indexablerv library, found under index_layout.
   */
  @NonNull
  public final IndexableLayout indexLayout;

  @NonNull
  public final RelativeLayout rlGroupTitle;

  private MsgContactAvyBinding(@NonNull LinearLayout rootView,
      @NonNull NeterrorLayout errorLayout, @NonNull IndexableLayout indexLayout,
      @NonNull RelativeLayout rlGroupTitle) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.indexLayout = indexLayout;
    this.rlGroupTitle = rlGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgContactAvyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgContactAvyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root itself; whether to attach is
    // decided on the next line.
    View root = inflater.inflate(R.layout.msg_contact_avy, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgContactAvyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup: when error_layout is absent it is reported before index_layout and
      // rl_group_title are looked at.
      id = R.id.error_layout;
      NeterrorLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.index_layout;
      IndexableLayout indexLayout = rootView.findViewById(id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.rl_group_title;
      RelativeLayout rlGroupTitle = rootView.findViewById(id);
      if (rlGroupTitle == null) {
        break missingId;
      }

      // Casting the root last means a wrongly typed root surfaces as ClassCastException only after
      // all three children were found.
      return new MsgContactAvyBinding((LinearLayout) rootView, errorLayout, indexLayout,
          rlGroupTitle);
    }
    // Reached only through a break; for example, with index_layout missing, id is
    // R.id.index_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
