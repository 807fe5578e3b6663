/*
 * Binds the fragment_show layout, whose RelativeLayout root holds thirteen required children,
 * among them an AppBarLayout, a CardView, a ViewPager, a MagicIndicator, a RecyclerView and
 * several ImageViews. inflate builds the tree and passes its root to bind. bind resolves each
 * child by id in turn, then either returns an instance holding all of them or throws naming the
 * first one it could not find. The binding only keeps references; it sets no listeners or state on
 * the views.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.draterio.app.recommend.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentShowBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout, so this layout's root must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardPermission;

  @NonNull
  public final RelativeLayout fbGroup;

  @NonNull
  public final ImageView fbSendGift;

  @NonNull
  public final FrameLayout frMessage;

  @NonNull
  public final ImageView imMessage;

  @NonNull
  public final ImageView imPublish;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView rvPublishView;

  @NonNull
  public final TextView tvDot;

  /**
   * Typed as plain View, so any view class may carry this id.
   */
  @NonNull
  public final View viStatusBar;

  /**
   * An androidx ViewPager; a different pager class under this id fails the cast in bind.
   */
  @NonNull
  public final ViewPager vp;

  private FragmentShowBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CardView cardPermission, @NonNull RelativeLayout fbGroup,
      @NonNull ImageView fbSendGift, @NonNull FrameLayout frMessage, @NonNull ImageView imMessage,
      @NonNull ImageView imPublish, @NonNull ImageView ivSearch,
      @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView rvPublishView,
      @NonNull TextView tvDot, @NonNull View viStatusBar, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardPermission = cardPermission;
    this.fbGroup = fbGroup;
    this.fbSendGift = fbSendGift;
    this.frMessage = frMessage;
    this.imMessage = imMessage;
    this.imPublish = imPublish;
    this.ivSearch = ivSearch;
    this.magicIndicator = magicIndicator;
    this.rvPublishView = rvPublishView;
    this.tvDot = tvDot;
    this.viStatusBar = viStatusBar;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself; attaching, if
    // requested, is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_show, parent, false);
    // When this is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which view is reported. If card_permission and vp were both
    // missing, app_bar succeeds, card_permission breaks at the second step, and vp is never
    // checked.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.card_permission;
      CardView cardPermission = (CardView) rootView.findViewById(id);
      if (cardPermission == null) {
        break missingId;
      }

      id = R.id.fb_group;
      RelativeLayout fbGroup = (RelativeLayout) rootView.findViewById(id);
      if (fbGroup == null) {
        break missingId;
      }

      id = R.id.fb_send_gift;
      ImageView fbSendGift = (ImageView) rootView.findViewById(id);
      if (fbSendGift == null) {
        break missingId;
      }

      id = R.id.fr_message;
      FrameLayout frMessage = (FrameLayout) rootView.findViewById(id);
      if (frMessage == null) {
        break missingId;
      }

      id = R.id.im_message;
      ImageView imMessage = (ImageView) rootView.findViewById(id);
      if (imMessage == null) {
        break missingId;
      }

      id = R.id.im_publish;
      ImageView imPublish = (ImageView) rootView.findViewById(id);
      if (imPublish == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rv_publish_view;
      RecyclerView rvPublishView = (RecyclerView) rootView.findViewById(id);
      if (rvPublishView == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = (TextView) rootView.findViewById(id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.vi_status_bar;
      // No cast here, so only the absence of this view can fail the lookup, not its type.
      View viStatusBar = rootView.findViewById(id);
      if (viStatusBar == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = (ViewPager) rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views.
      return new FragmentShowBinding((RelativeLayout) rootView, appBar, cardPermission, fbGroup,
          fbSendGift, frMessage, imMessage, imPublish, ivSearch, magicIndicator, rvPublishView,
          tvDot, viStatusBar, vp);
    }
    // For example, this gives "com.draterio.app.recommend:id/tv_dot" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than null being returned, so the @NonNull on bind holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
