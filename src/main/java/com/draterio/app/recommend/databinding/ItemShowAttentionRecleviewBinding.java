/*
 * Wraps the item_show_attention_recleview layout, a LinearLayout root with a RecyclerView, a plain
 * TextView and a RoundTextView title. The inflate overloads create the views and hand the root to
 * bind. bind checks the three children in the order rv, tv_my_friend, tv_title and throws, naming
 * the first id it cannot find. Otherwise it returns one object whose public fields stay fixed for
 * its lifetime.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;

public final class ItemShowAttentionRecleviewBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, which adds nothing to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvMyFriend;

  @NonNull
  public final RoundTextView tvTitle;

  /**
   * Private; bind is the only caller, so no field can be null.
   */
  private ItemShowAttentionRecleviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rv, @NonNull TextView tvMyFriend, @NonNull RoundTextView tvTitle) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvMyFriend = tvMyFriend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowAttentionRecleviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowAttentionRecleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the inflater return the layout root instead of the parent. Attaching, if
    // requested, happens on the next line and needs a non-null parent.
    View view = inflater.inflate(R.layout.item_show_attention_recleview, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemShowAttentionRecleviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break from this block jumps to the throw below, with id set to the lookup that returned
    // null.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_my_friend;
      TextView tvMyFriend = rootView.findViewById(id);
      if (tvMyFriend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // findViewById is generic, so a view with this id but another class fails with
      // ClassCastException on assignment rather than returning null.
      RoundTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemShowAttentionRecleviewBinding((LinearLayout) rootView, rv, tvMyFriend,
          tvTitle);
    }
    // For example, with rv and tv_my_friend present but no tv_title, id is R.id.tv_title and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
