/*
 * Binds the co_select_address_view layout, whose root is a RoundLinearLayout, to thirty-two public
 * view fields, one of which is the root itself. Both inflate overloads build the tree from that
 * layout and hand it to bind, which resolves each child by id and throws, naming the view by
 * resource name, if one is absent. The root is reachable twice: through getRoot and through
 * llAddressView, which bind fills with the root rather than a lookup. All fields are final and set
 * only in the private constructor, so a binding never changes after bind returns.
 */
package com.draterio.app.confirmorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;

public final class CoSelectAddressViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as llAddressView.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView addressArrow;

  @NonNull
  public final RelativeLayout cbSelectContainer;

  @NonNull
  public final ImageView cbShopSelect;

  @NonNull
  public final RoundFrameLayout fHour;

  @NonNull
  public final ImageView ivAddressIcon;

  @NonNull
  public final ImageView ivHour;

  @NonNull
  public final LinearLayout llAddressLayout;

  /**
   * Not a child: bind assigns the root view here, so changes made through this field affect the
   * whole layout, and getRoot returns the same instance.
   */
  @NonNull
  public final RoundLinearLayout llAddressView;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llErrorMessage;

  @NonNull
  public final LinearLayout llGiftLayout;

  @NonNull
  public final RoundLinearLayout llInfo;

  @NonNull
  public final LinearLayout llSeleteTime;

  /**
   * Declared a RelativeLayout despite its ll prefix; the lookup in bind casts to RelativeLayout,
   * so the view under ll_top_address must be one.
   */
  @NonNull
  public final RelativeLayout llTopAddress;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final RelativeLayout rlCourierLayout;

  @NonNull
  public final RoundRelativeLayout rlRobLayout;

  @NonNull
  public final RoundLinearLayout rlTitleChange;

  @NonNull
  public final RelativeLayout rlTitleRight;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView tvChangeWords;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView tvRob;

  @NonNull
  public final RoundTextView tvShopTag;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final TextView tvStoreDistance;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Declared as an EditText, so unlike the other tv-prefixed fields it holds editable text.
   */
  @NonNull
  public final EditText tvWord;

  @NonNull
  public final RoundTextView tvZiti;

  /**
   * Private, called only from bind; parameters follow alphabetical field order, and several share
   * a type, such as the nine TextView parameters, so two swapped arguments in the bind call still
   * compile and silently mislabel fields.
   */
  private CoSelectAddressViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView addressArrow, @NonNull RelativeLayout cbSelectContainer,
      @NonNull ImageView cbShopSelect, @NonNull RoundFrameLayout fHour,
      @NonNull ImageView ivAddressIcon, @NonNull ImageView ivHour,
      @NonNull LinearLayout llAddressLayout, @NonNull RoundLinearLayout llAddressView,
      @NonNull LinearLayout llError, @NonNull LinearLayout llErrorMessage,
      @NonNull LinearLayout llGiftLayout, @NonNull RoundLinearLayout llInfo,
      @NonNull LinearLayout llSeleteTime, @NonNull RelativeLayout llTopAddress,
      @NonNull LinearLayout llUserInfo, @NonNull RelativeLayout rlCourierLayout,
      @NonNull RoundRelativeLayout rlRobLayout, @NonNull RoundLinearLayout rlTitleChange,
      @NonNull RelativeLayout rlTitleRight, @NonNull TextView shopName,
      @NonNull TextView tvChangeWords, @NonNull TextView tvErrorMessage, @NonNull TextView tvName,
      @NonNull RoundTextView tvRob, @NonNull RoundTextView tvShopTag, @NonNull TextView tvSite,
      @NonNull TextView tvStoreAddress, @NonNull TextView tvStoreDistance,
      @NonNull TextView tvTime, @NonNull TextView tvUserInfo, @NonNull EditText tvWord,
      @NonNull RoundTextView tvZiti) {
    // Plain assignments with no checks; the non-null guarantee comes from the lookups in bind.
    this.rootView = rootView;
    this.addressArrow = addressArrow;
    this.cbSelectContainer = cbSelectContainer;
    this.cbShopSelect = cbShopSelect;
    this.fHour = fHour;
    this.ivAddressIcon = ivAddressIcon;
    this.ivHour = ivHour;
    this.llAddressLayout = llAddressLayout;
    this.llAddressView = llAddressView;
    this.llError = llError;
    this.llErrorMessage = llErrorMessage;
    this.llGiftLayout = llGiftLayout;
    this.llInfo = llInfo;
    this.llSeleteTime = llSeleteTime;
    this.llTopAddress = llTopAddress;
    this.llUserInfo = llUserInfo;
    this.rlCourierLayout = rlCourierLayout;
    this.rlRobLayout = rlRobLayout;
    this.rlTitleChange = rlTitleChange;
    this.rlTitleRight = rlTitleRight;
    this.shopName = shopName;
    this.tvChangeWords = tvChangeWords;
    this.tvErrorMessage = tvErrorMessage;
    this.tvName = tvName;
    this.tvRob = tvRob;
    this.tvShopTag = tvShopTag;
    this.tvSite = tvSite;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreDistance = tvStoreDistance;
    this.tvTime = tvTime;
    this.tvUserInfo = tvUserInfo;
    this.tvWord = tvWord;
    this.tvZiti = tvZiti;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    // Returns the RoundLinearLayout that bind received, the view a caller attaches to a container.
    return rootView;
  }

  @NonNull
  public static CoSelectAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's layout_ attributes from the XML, so the
    // container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoSelectAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout_ attributes become
    // that parent's parameter type; the manual addView then attaches it, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.co_select_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CoSelectAddressViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Every break below skips the return and falls through to the throw after this block.
    missingId: {
      // Lookups run in this order, so when several ids are absent only the first in the list is
      // reported.
      id = R.id.address_arrow;
      // findViewById searches the root and all its descendants, so a view with this id anywhere in
      // the tree satisfies the lookup; the cast throws ClassCastException if that view is of
      // another type.
      ImageView addressArrow = (ImageView) rootView.findViewById(id);
      if (addressArrow == null) {
        break missingId;
      }

      id = R.id.cb_select_container;
      RelativeLayout cbSelectContainer = (RelativeLayout) rootView.findViewById(id);
      if (cbSelectContainer == null) {
        break missingId;
      }

      id = R.id.cb_shop_select;
      ImageView cbShopSelect = (ImageView) rootView.findViewById(id);
      if (cbShopSelect == null) {
        break missingId;
      }

      id = R.id.f_hour;
      RoundFrameLayout fHour = (RoundFrameLayout) rootView.findViewById(id);
      if (fHour == null) {
        break missingId;
      }

      id = R.id.iv_address_icon;
      ImageView ivAddressIcon = (ImageView) rootView.findViewById(id);
      if (ivAddressIcon == null) {
        break missingId;
      }

      id = R.id.iv_hour;
      ImageView ivHour = (ImageView) rootView.findViewById(id);
      if (ivHour == null) {
        break missingId;
      }

      id = R.id.ll_address_layout;
      LinearLayout llAddressLayout = (LinearLayout) rootView.findViewById(id);
      if (llAddressLayout == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, and id keeps the previous value since
      // this step cannot break out.
      RoundLinearLayout llAddressView = (RoundLinearLayout) rootView;

      id = R.id.ll_error;
      LinearLayout llError = (LinearLayout) rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_error_message;
      LinearLayout llErrorMessage = (LinearLayout) rootView.findViewById(id);
      if (llErrorMessage == null) {
        break missingId;
      }

      id = R.id.ll_gift_layout;
      LinearLayout llGiftLayout = (LinearLayout) rootView.findViewById(id);
      if (llGiftLayout == null) {
        break missingId;
      }

      id = R.id.ll_info;
      RoundLinearLayout llInfo = (RoundLinearLayout) rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_selete_time;
      LinearLayout llSeleteTime = (LinearLayout) rootView.findViewById(id);
      if (llSeleteTime == null) {
        break missingId;
      }

      id = R.id.ll_top_address;
      RelativeLayout llTopAddress = (RelativeLayout) rootView.findViewById(id);
      if (llTopAddress == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = (LinearLayout) rootView.findViewById(id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rl_courier_layout;
      RelativeLayout rlCourierLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlCourierLayout == null) {
        break missingId;
      }

      id = R.id.rl_rob_layout;
      RoundRelativeLayout rlRobLayout = (RoundRelativeLayout) rootView.findViewById(id);
      if (rlRobLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_change;
      RoundLinearLayout rlTitleChange = (RoundLinearLayout) rootView.findViewById(id);
      if (rlTitleChange == null) {
        break missingId;
      }

      id = R.id.rl_title_right;
      RelativeLayout rlTitleRight = (RelativeLayout) rootView.findViewById(id);
      if (rlTitleRight == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = (TextView) rootView.findViewById(id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tv_change_words;
      TextView tvChangeWords = (TextView) rootView.findViewById(id);
      if (tvChangeWords == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = (TextView) rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rob;
      RoundTextView tvRob = (RoundTextView) rootView.findViewById(id);
      if (tvRob == null) {
        break missingId;
      }

      id = R.id.tv_shop_tag;
      RoundTextView tvShopTag = (RoundTextView) rootView.findViewById(id);
      if (tvShopTag == null) {
        break missingId;
      }

      id = R.id.tv_site;
      TextView tvSite = (TextView) rootView.findViewById(id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView tvStoreAddress = (TextView) rootView.findViewById(id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_store_distance;
      TextView tvStoreDistance = (TextView) rootView.findViewById(id);
      if (tvStoreDistance == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = (TextView) rootView.findViewById(id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_word;
      // Cast to EditText, so the view under tv_word must be an EditText or a subclass.
      EditText tvWord = (EditText) rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_ziti;
      RoundTextView tvZiti = (RoundTextView) rootView.findViewById(id);
      if (tvZiti == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the root is cast again here, to the
      // same RoundLinearLayout type as at the llAddressView step.
      return new CoSelectAddressViewBinding((RoundLinearLayout) rootView, addressArrow,
          cbSelectContainer, cbShopSelect, fHour, ivAddressIcon, ivHour, llAddressLayout,
          llAddressView, llError, llErrorMessage, llGiftLayout, llInfo, llSeleteTime, llTopAddress,
          llUserInfo, rlCourierLayout, rlRobLayout, rlTitleChange, rlTitleRight, shopName,
          tvChangeWords, tvErrorMessage, tvName, tvRob, tvShopTag, tvSite, tvStoreAddress,
          tvStoreDistance, tvTime, tvUserInfo, tvWord, tvZiti);
    }
    // getResourceName gives the full package:type/name form, so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a layout without a
    // required id, so callers catching by type should expect that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
