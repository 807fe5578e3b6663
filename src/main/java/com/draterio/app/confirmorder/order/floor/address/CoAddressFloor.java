/*
 * Binds one confirm-order row that shows how a shop's order will be fulfilled: store pickup,
 * delivery to an address on the hour tab, or nationwide shipping, with an optional gift-message
 * block. bind reads the row's CoAddressEntity and the OrderGoPayBean at the same position in the
 * shared CoReqParUtils list. It chooses the layouts and tab styling, then wires the click
 * handlers. Those handlers write the user's choices back into the singleton: pickup flag, address,
 * pickup window, consignee, shop selection and memo. They then tell the host through
 * CoAddressEvent callbacks or an EventBus post. hourClick asks the server before switching to the
 * hour tab, and hourAddressUi and yunAddressUi draw the address card.
 */
package com.draterio.app.confirmorder.order.floor.address;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.ConfirmOrderBean;
import com.draterio.app.confirmorder.bean.HourSupportCheckResult;
import com.draterio.app.confirmorder.bean.OrderGoPayBean;
import com.draterio.app.confirmorder.bean.StoreUserInfo;
import com.draterio.app.confirmorder.order.event.OrderListCountChangeEvent;
import com.draterio.app.confirmorder.pop.DateSelectBottomFragment;
import com.draterio.app.confirmorder.pop.HourChangeNonePopup;
import com.draterio.app.confirmorder.pop.UserInfoBottomFragment;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.RequestStateUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.DigitalUtil;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.SharedPreferenceUtil;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View references are looked up once in the constructor. All per-row state lives in the entity and
 * in the shared CoReqParUtils order list, not in this holder, except the gift-message index.
 */
public class CoAddressFloor extends BaseFloorHolder<Floor<CoAddressEntity>> {

    private boolean loadingOne = true;
    private boolean isFirstChangeTab = true;
    private TextView mTvName;
    private TextView mTvSite;
    private ImageView cbShopSelect;
    private RelativeLayout Rl_container;
    private String mSubUnitName;
    private String mSubUnitNumId;
    private RoundLinearLayout rl_title_change;
    private RoundTextView tv_ziti;
    private RoundFrameLayout f_hour;
    private RelativeLayout rl_courier_layout;
    private LinearLayout ll_error_message;
    private RoundLinearLayout ll_info;
    private TextView tv_store_distance;
    private TextView tv_store_address;
    private ImageView iv_hour;

    private LinearLayout ll_selete_time;
    private TextView tv_time;
    private LinearLayout ll_user_info;
    private TextView tv_user_info;
    private TextView tv_error_message;
    private LinearLayout ll_error;
    private ImageView address_arrow;
    private ImageView iv_address_icon;
    private RoundTextView tv_shop_tag;
    private TextView shop_name;
    /**
     * Preset gift messages shown in tv_word. currentPosition indexes into this list, so the
     * insertion order in the constructor decides which message comes first and the cycling order.
     */
    private List<String> giftMemo = new ArrayList<>();
    private TextView tv_change_words;
    private EditText tv_word;
    /**
     * Index of the gift message on screen. It starts at 0 and wraps back to 0 after the last
     * entry.
     */
    private int currentPosition = 0;
    private LinearLayout ll_gift_layout;
    private LinearLayout ll_address_layout;
    private RoundRelativeLayout rl_rob_layout;
    private TextView tv_rob;

    public CoAddressFloor(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_name);
        address_arrow = itemView.findViewById(R.id.address_arrow);
        mTvSite = itemView.findViewById(R.id.tv_site);

        ll_selete_time = itemView.findViewById(R.id.ll_selete_time);
        ll_user_info = itemView.findViewById(R.id.ll_user_info);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_user_info = itemView.findViewById(R.id.tv_user_info);

        cbShopSelect = itemView.findViewById(R.id.cb_shop_select);
        Rl_container = itemView.findViewById(R.id.cb_select_container);
        rl_title_change = itemView.findViewById(R.id.rl_title_change);
        tv_ziti = itemView.findViewById(R.id.tv_ziti);
        f_hour = itemView.findViewById(R.id.f_hour);
        iv_hour = itemView.findViewById(R.id.iv_hour);
        rl_courier_layout = itemView.findViewById(R.id.rl_courier_layout);
        ll_error_message = itemView.findViewById(R.id.ll_error_message);
        ll_info = itemView.findViewById(R.id.ll_info);
        tv_shop_tag = itemView.findViewById(R.id.tv_shop_tag);
        shop_name = itemView.findViewById(R.id.shop_name);
        tv_error_message = itemView.findViewById(R.id.tv_error_message);
        ll_error = itemView.findViewById(R.id.ll_error);
        iv_address_icon = itemView.findViewById(R.id.iv_address_icon);
        tv_store_distance = itemView.findViewById(R.id.tv_store_distance);
        tv_store_address = itemView.findViewById(R.id.tv_store_address);
        tv_change_words = itemView.findViewById(R.id.tv_change_words);
        tv_word = itemView.findViewById(R.id.tv_word);
        ll_gift_layout = itemView.findViewById(R.id.ll_gift_layout);
        ll_address_layout = itemView.findViewById(R.id.ll_address_layout);
        rl_rob_layout = itemView.findViewById(R.id.rl_rob_layout);
        tv_rob = itemView.findViewById(R.id.tv_rob);


        // The list order matters: entry 0 is the default memo, and taps on tv_change_words step
        // through the entries in this order.
        giftMemo.add("万事顺遂，好运常在");
        giftMemo.add("平安喜乐，岁岁年年");
        giftMemo.add("一帆风顺，前程似锦");
        giftMemo.add("好运连连，福气满满");
        giftMemo.add("好运连连，福气满满");
        giftMemo.add("笑口常开，幸福安康");
        giftMemo.add("四季安康，心随愿成");
        giftMemo.add("所愿皆如愿，所行皆坦途");
        giftMemo.add("花开富贵，吉祥如意");

        // The default text is set before bind attaches the TextWatcher, so the watcher does not
        // see it. The next line therefore copies the same message into the shared memoMessage, so
        // the order carries a memo even if the user never touches the field.
        tv_word.setText(giftMemo.get(currentPosition));
        CoReqParUtils.getInstance().memoMessage = giftMemo.get(currentPosition);
    }


    @Override
    public void bind(Floor<CoAddressEntity> data) {
        // The entity carries the server response, the host callback and the row's index into the
        // shared order list.
        CoAddressEntity entity = data.getData();
        ConfirmOrderBean confirmOrderBean = entity.confirmOrderBean;
        CoAddressEntity.CoAddressEvent itemEvent = entity.itemEvent;
        int order_item_position = entity.order_item_position;
        Log.e("coaddr", "order_item_position=" + order_item_position);
        // order_item_position must be a valid index into mOrderPayList, or get throws
        // IndexOutOfBoundsException. goPayBean is the same object the handlers later reach through
        // mOrderPayList.get, so writes through either path land on the same entry.
        OrderGoPayBean goPayBean = CoReqParUtils.getInstance().mOrderPayList.get(order_item_position);
        // JSON of the last saved pickup contact, or empty if none. It is read once per bind and
        // captured by the pickup-tab handler, so a contact saved later from ll_user_info only
        // reaches that handler on the next bind.
        String value = SharedPreferenceUtil.getStringValueFromSP(itemView.getContext(), "sp_store", "store_user_info");
        // A gift order swaps the whole address block for the gift-message block; exactly one of
        // the two is visible.
        if (entity.is_good_gift) {
            ll_gift_layout.setVisibility(View.VISIBLE);
            ll_address_layout.setVisibility(View.GONE);

        } else {
            ll_gift_layout.setVisibility(View.GONE);
            ll_address_layout.setVisibility(View.VISIBLE);

        }

        // With shop_flag 1 the notice line is shown with the time limit from the entity; for
        // example, time_out 24 puts 24 into the sentence. Any other value hides it.
        if (entity.shop_flag == 1) {
            rl_rob_layout.setVisibility(View.VISIBLE);
            tv_rob.setText("若" + entity.time_out + "小时内未抢到现货将为您退款");
        } else {
            rl_rob_layout.setVisibility(View.GONE);
        }
        // Codes 0, 50006999 and 50005999 all get the normal layout with the error line hidden.
        // Code 50003999 shows the server's own message. Any other code shows a fixed error text.
        // Both error branches hide the tab switch.
        if (confirmOrderBean.code == 0 || confirmOrderBean.code == 50006999 || confirmOrderBean.code == 50005999) {

            ll_error_message.setVisibility(View.GONE);

            // The pickup/hour tab switch appears only when neither the pickup shop nor the entity
            // has shop_flag 1 and canHourChange is false. Which tab looks active follows is_ziti.
            if (goPayBean.cart_shop_of_pick_up_model.shop_flag != 1 && !goPayBean.canHourChange && entity.shop_flag != 1) {
                rl_title_change.setVisibility(View.VISIBLE);

                // Active tab styling: yellow background and dark text on the pickup tab, a
                // transparent hour tab and the unselected hour icon. The else branch is the mirror
                // image, and the handlers below repeat these same four calls when switching.
                if (goPayBean.is_ziti) {
                    tv_ziti.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333));
                    tv_ziti.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
                    f_hour.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
                    iv_hour.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_tab_unselect));
                } else {
                    tv_ziti.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                    tv_ziti.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
                    f_hour.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
                    iv_hour.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_tab_select));
                }
            } else {
                rl_title_change.setVisibility(View.GONE);
            }

        } else if (confirmOrderBean.code == 50003999) {
            rl_title_change.setVisibility(View.GONE);
            ll_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(confirmOrderBean.message);
        } else {
            rl_title_change.setVisibility(View.GONE);
            ll_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText("商品结算异常");
            // Only the icon is forced to unselected here. The select_shop flag in the order entry
            // is left as it is.
            cbShopSelect.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_unselect));
        }


        // Decides which card fills the address area. isOnlineHourChange takes priority and always
        // shows the delivery card under the hour shop's name. Otherwise, shops where neither flag
        // is 1 show either the pickup info card or the delivery card, depending on is_ziti.
        // Everything else goes to yunAddressUi.
        if (goPayBean.isOnlineHourChange) {
            shop_name.setText(goPayBean.cart_hour_shop_of_pick_up_model.sub_unit_name);
            tv_shop_tag.setVisibility(View.GONE);
            hourAddressUi(goPayBean.adr);
        } else if (goPayBean.cart_shop_of_pick_up_model.shop_flag != 1 && entity.shop_flag != 1) {
            shop_name.setText(goPayBean.cart_shop_of_pick_up_model.sub_unit_name);
            tv_shop_tag.setVisibility(View.GONE);
            if (goPayBean.is_ziti) {
                rl_courier_layout.setVisibility(View.GONE);
                ll_info.setVisibility(View.VISIBLE);
                tv_store_address.setText(goPayBean.cart_shop_of_pick_up_model.adress);
                // An empty longitude string means no user location is known, and the distance
                // label is then left untouched. The shop's map coordinates must parse as numbers,
                // or Double.valueOf throws NumberFormatException. Arguments are passed as the
                // shop's x and y, then the user's longitude and latitude.
                if (!HomeLocationEntity.longitude.isEmpty()) {
                    double distance = LocationUtils.getDistance(Double.valueOf(goPayBean.cart_shop_of_pick_up_model.maplocation_x), Double.valueOf(goPayBean.cart_shop_of_pick_up_model.maplocation_y),
                            Double.valueOf(HomeLocationEntity.longitude), Double.valueOf(HomeLocationEntity.latitude));
                    tv_store_distance.setText("距您" + DigitalUtil.oneDecimal(distance) + "KM");
                }
                // Prefills the pickup contact from the saved JSON. It goes into the singleton's
                // consignee fields and into this order's entry, so the order carries a contact
                // without the user opening the editor.
                if (!TextUtils.isEmpty(value)) {
                    StoreUserInfo userInfo = new Gson().fromJson(value, StoreUserInfo.class);
                    CoReqParUtils.getInstance().consignee = userInfo.consignee;
                    CoReqParUtils.getInstance().consignee_phone = userInfo.consignee_phone;
                    tv_user_info.setText(userInfo.consignee + " " + userInfo.consignee_phone);
                    CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).consignee = userInfo.consignee;
                    CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).consignee_phone = userInfo.consignee_phone;

                }


            } else {
                hourAddressUi(goPayBean.adr);
            }
        } else {
            yunAddressUi(goPayBean.adr, entity);
        }

        // Each tap advances one entry and wraps after the last one; with nine entries, index 8
        // goes to 0. Setting tv_word's text fires the TextWatcher, which copies the new message
        // into memoMessage.
        tv_change_words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition == giftMemo.size() - 1) {
                    currentPosition = 0;
                } else {
                    currentPosition++;
                }
                tv_word.setText(giftMemo.get(currentPosition));
            }
        });


        // Keeps the shared memoMessage in step with what the user types. Text is trimmed, so "
        // hello " is stored as "hello".
        tv_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is copied. Clearing the field leaves memoMessage holding the
                // last non-empty value.
                if (s.length() > 0) {
                    CoReqParUtils.getInstance().memoMessage = s.toString().trim();
                    Log.e("coaddr","afterTextChanged"+s.toString().trim());
                }
            }
        });


        // Toggles whether this shop is included in the order. The toggle works only when the
        // response code is exactly 0, not for the other codes that get the normal layout.
        Rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmOrderBean.code != 0) return;
                // The icon is chosen from the old flag value before the flag is flipped. If the
                // flag is true, the icon becomes unselected and the flag becomes false.
                if (CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).select_shop) {
                    cbShopSelect.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_unselect));
                } else {
                    cbShopSelect.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_select));
                }

                CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).select_shop = !CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).select_shop;

                // Posts the event so that subscribers elsewhere can recount the selected orders
                // after select_shop changes.
                EventBus.getDefault().post(new OrderListCountChangeEvent());
            }
        });

        // Switches the row to store pickup. Nothing happens if it is already pickup. If the
        // response says pickup is not allowed (pick_up_settlement_type false), a toast is shown
        // and nothing changes.
        tv_ziti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).is_ziti) {
                    return;
                }

                if (!confirmOrderBean.pick_up_settlement_type) {
                    BLToast.showToast(itemView.getContext(), "该订单不支持自提！");
                    return;
                }
                tv_ziti.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333));
                tv_ziti.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
                f_hour.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
                iv_hour.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_tab_unselect));
                rl_courier_layout.setVisibility(View.GONE);
                ll_info.setVisibility(View.VISIBLE);
                // Unlike the prefill in bind, this refill sets only the singleton's consignee
                // fields and the label, not this order entry's consignee fields.
                if (!TextUtils.isEmpty(value)) {
                    StoreUserInfo userInfo = new Gson().fromJson(value, StoreUserInfo.class);
                    CoReqParUtils.getInstance().consignee = userInfo.consignee;
                    CoReqParUtils.getInstance().consignee_phone = userInfo.consignee_phone;
                    tv_user_info.setText(userInfo.consignee + " " + userInfo.consignee_phone);
                }
                // is_ziti is set before the host is told, so the host sees the entry already in
                // pickup mode when onTabClick(true, ...) runs.
                CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).is_ziti = true;
                itemEvent.onTabClick(true, entity.order_item_position);
            }
        });

        // Switches toward the hour tab. It acts only while the row is in pickup mode and only if
        // the pickup shop's is_store_rush is not 0; otherwise a toast is shown. is_ziti itself is
        // cleared later, in hourClick, after the server confirms support.
        f_hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).is_ziti) return;
                if (CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).cart_shop_of_pick_up_model.is_store_rush == 0) {
                    BLToast.showToast(itemView.getContext(), "该门店不支持小时达");
                    return;
                }
                // With no address yet, the address component is opened first to pick one for this
                // shop. Its result is stored on goPayBean before hourClick runs, because hourClick
                // reads goPayBean.adr to fill the card.
                if (goPayBean.adr == null) {
                    CC.obtainBuilder("addressComponent")
                            .setContext(itemView.getContext())
                            .setActionName("hourAddress")
                            .addParam("subUnitName", goPayBean.cart_shop_of_pick_up_model.sub_unit_name)
                            .build()
                            .callAsync(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        // The picked address comes back as a JSON string. An empty
                                        // or missing string, for example when the picker is
                                        // closed, leaves everything unchanged.
                                        String data = (String) result.getDataItem("data");
                                        if (!TextUtils.isEmpty(data)) {
                                            AddressInfoNewBean infoBean = new Gson().fromJson(data, AddressInfoNewBean.class);
                                            // Sets a shared flag telling later code in the order
                                            // flow that the address changed and coupons should be
                                            // refreshed.
                                            CoReqParUtils.getInstance().changeAddressRefreshCoupon = true;
                                            goPayBean.adr = infoBean;

                                            hourClick(order_item_position, goPayBean, confirmOrderBean, entity, String.valueOf(infoBean.adr_num_id), itemEvent);
                                        }

                                    }
                                }
                            });
                } else {
                    hourClick(order_item_position, goPayBean, confirmOrderBean, entity, String.valueOf(goPayBean.adr.adr_num_id), itemEvent);
                }
            }
        });


        // Tapping the address card takes one of two paths. An unavailable address is opened in the
        // editor. Otherwise an address picker is opened, and which picker depends on the delivery
        // mode.
        rl_courier_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (goPayBean.adr != null && !goPayBean.adr.use_available) {
                    // unavailable address: open it in the editor
                    AddressInfoBean addressInfoBean = new AddressInfoBean();
                    // Maps field names between the two bean types. Longitude goes to
                    // maplocation_x, latitude to maplocation_y, and receiver and mobile become the
                    // contact fields. The three text-address fields are sent empty.
                    addressInfoBean.tag = goPayBean.adr.tag;
                    addressInfoBean.maplocation_x = goPayBean.adr.longitude;
                    addressInfoBean.maplocation_y = goPayBean.adr.latitude;
                    addressInfoBean.adr_num_id = goPayBean.adr.adr_num_id;
                    addressInfoBean.cont_empe = goPayBean.adr.receiver;
                    addressInfoBean.contact_no = goPayBean.adr.mobile;
                    addressInfoBean.adr = "";
                    addressInfoBean.full_adr = "";
                    addressInfoBean.location_summary = "";
                    addressInfoBean.default_sign = goPayBean.adr.default_sign;


                    CC.obtainBuilder("addressComponent")
                            .setContext(itemView.getContext())
                            .setActionName("editAddress")
                            .addParam("param", new Gson().toJson(addressInfoBean))
                            .build()
                            .callAsync(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        // The editor's returned data is not read here. The host is
                                        // asked to reload the order info so that the updated
                                        // address comes back from the server.
                                        itemEvent.onOderInfoRefresh();
                                    }
                                }
                            });

                } else {
                    // The current address id, if any, is passed as JSON such as {"mAdrNumId":123}
                    // so the picker can mark it. With no address, an empty object "{}" is sent.
                    JsonObject object = new JsonObject();
                    if (goPayBean.adr != null) {
                        object.addProperty("mAdrNumId", goPayBean.adr.adr_num_id);
                    }
                    String action = "hourAddress";
                    String name = "";

                    // The general list picker is used when the row is not isOnlineHourChange and
                    // is pickup, or either shop flag marks a special shop (entity flag compared
                    // with != 0 here). Otherwise the hour picker is used, and name stays "" for
                    // the list picker.
                    if (!goPayBean.isOnlineHourChange && (goPayBean.cart_shop_of_pick_up_model.shop_flag == 1 || goPayBean.is_ziti || entity.shop_flag != 0)) {
                        action = "addressListInfo";
                    } else {
                        // For the hour picker the hour shop's name is preferred. The pickup shop's
                        // name is used when the hour model is null or its name is empty.
                        if(goPayBean.cart_hour_shop_of_pick_up_model!=null&&!TextUtils.isEmpty(goPayBean.cart_hour_shop_of_pick_up_model.sub_unit_name)){
                            name=goPayBean.cart_hour_shop_of_pick_up_model.sub_unit_name;
                        }else{
                            name=goPayBean.cart_shop_of_pick_up_model.sub_unit_name;
                        }
                    }
                    CC.obtainBuilder("addressComponent")
                            .setContext(itemView.getContext())
                            .setActionName(action)
                            .addParam("param", object.toString())
                            .addParam("subUnitName", name)
                            .build()
                            .callAsync(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        String data = (String) result.getDataItem("data");
                                        if (!TextUtils.isEmpty(data)) {
                                            AddressInfoNewBean infoBean = new Gson().fromJson(data, AddressInfoNewBean.class);
                                            CoReqParUtils.getInstance().changeAddressRefreshCoupon = true;
                                            goPayBean.adr = infoBean;
                                            // Routes the picked address. For pickup rows or
                                            // flagged shops, it is handed straight to the host
                                            // (itemEvent is null-checked only here). Otherwise
                                            // hourClick must first confirm that the shop can
                                            // deliver to it before the tab switches.
                                            if (goPayBean.cart_shop_of_pick_up_model.shop_flag == 1 || CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).is_ziti || entity.shop_flag != 0) {
                                                if(itemEvent!=null) {
                                                    itemEvent.onAddressSelectClick(entity.order_item_position, infoBean);
                                                }
                                            } else {
                                                hourClick(order_item_position, goPayBean, confirmOrderBean, entity, String.valueOf(infoBean.adr_num_id), itemEvent);

                                            }


                                        }

                                    }
                                }
                            });

                }
            }
        });
        // Picks the pickup time window. The cast needs the item view's context to be an
        // AppCompatActivity, or a ClassCastException is thrown.
        ll_selete_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateSelectBottomFragment()
                        .showFragment(
                                itemView.getContext(),
                                ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager(),
                                new DateSelectBottomFragment.OnSelectDateStrListener() {
                                    @Override
                                    public void clickListener(int dateType, String dateStr) {
                                        if (!dateStr.isEmpty()) {
                                            String begin_time = "";
                                            String end_time = "";
                                            // dateStr is expected as "start-end", for example
                                            // "10:00-11:00". A string with no "-" makes split[1]
                                            // throw ArrayIndexOutOfBoundsException. An empty
                                            // string is ignored, and the window stays unchanged.
                                            String[] split = dateStr.split("-");
                                            // dateType 1 uses today's date from DateUtil and any
                                            // other value uses tomorrow's. For "10:00-11:00"
                                            // today, begin becomes that date plus " 10:00:00" and
                                            // end that date plus " 11:00:00".
                                            if (dateType == 1) {//今天
                                                tv_time.setText("今天" + dateStr);
                                                begin_time = DateUtil.getCurrentTimeYMD() + " " + split[0] + ":00";
                                                end_time = DateUtil.getCurrentTimeYMD() + " " + split[1] + ":00";
                                            } else {
                                                begin_time = DateUtil.getTomorrowTimeYMD() + " " + split[0] + ":00";
                                                end_time = DateUtil.getTomorrowTimeYMD() + " " + split[1] + ":00";
                                                tv_time.setText("明天" + dateStr);
                                            }
                                            CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).pick_up_begin_time = begin_time;
                                            CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).pick_up_end_time = end_time;
                                        }
                                    }
                                }
                        );
            }
        });


        // Edits the pickup contact through a bottom sheet. The cast has the same AppCompatActivity
        // requirement as the time picker.
        ll_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new UserInfoBottomFragment()
                        .showFragment(
                                itemView.getContext(),
                                ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager(),
                                new UserInfoBottomFragment.OnEditorUserInfoListener() {
                                    @Override
                                    public void onComplete(String consignee, String consignee_phone) {
                                        // Both values are written to this order entry even when
                                        // they are empty. The singleton's consignee fields are not
                                        // touched here.
                                        CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).consignee = consignee;
                                        CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).consignee_phone = consignee_phone;

                                        // The contact is saved to SharedPreferences and shown only
                                        // if at least one field is non-empty. When both are empty,
                                        // the previously saved contact and the label stay as they
                                        // were.
                                        if (!consignee.isEmpty() || !consignee_phone.isEmpty()) {
                                            StoreUserInfo userInfo = new StoreUserInfo();
                                            userInfo.consignee = consignee;
                                            userInfo.consignee_phone = consignee_phone;
                                            SharedPreferenceUtil.setStringDataIntoSP(itemView.getContext(), "sp_store", "store_user_info", new Gson().toJson(userInfo));
                                            tv_user_info.setText(consignee + " " + consignee_phone);

                                        }

                                    }
                                }
                        );
            }
        });

    }


    /**
     * Sets the text, or "" when the content is null or empty, so the view is always cleared rather
     * than left with old text.
     */
    public void setTvMsg(TextView textView, String tvContent) {
        if (!TextUtils.isEmpty(tvContent)) {
            textView.setText(tvContent);
        } else {
            textView.setText("");
        }
    }

    /**
     * Asks the server whether the pickup shop can deliver to the given address on the hour tab. On
     * success (code 0 and data true) it leaves pickup mode and shows the delivery card. Otherwise
     * it shows a popup whose confirm action depends on the returned code. Callers must set
     * goPayBean.adr first, because the success path dereferences it.
     */
    private void hourClick(int order_item_position, OrderGoPayBean goPayBean, ConfirmOrderBean confirmOrderBean, CoAddressEntity entity, String adr_num_id, CoAddressEntity.CoAddressEvent itemEvent) {


        RequestStateUtils.checkHourSupport(goPayBean.cart_shop_of_pick_up_model.sub_unit_num_id, adr_num_id,
                new SalesCallBack<HourSupportCheckResult>() {
                    @Override
                    public void onSuccess(HourSupportCheckResult data) {
                        // Both code 0 and data true are required. Any other result, including code
                        // 0 with data false, goes to the popup branch.
                        if (data.code == 0 && data.data) {
                            // Pickup is cleared on both the response bean and the order entry, so
                            // later reads from either place agree that the row is on the hour tab.
                            confirmOrderBean.is_ziti = false;
                            CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).is_ziti = false;
                            tv_ziti.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                            tv_ziti.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
                            f_hour.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
                            iv_hour.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_tab_select));

                            rl_courier_layout.setVisibility(View.VISIBLE);
                            ll_info.setVisibility(View.GONE);

                            mTvName.setText(goPayBean.adr.receiver + "  " + goPayBean.adr.mobile);
                            mTvSite.setVisibility(View.VISIBLE);
                            mTvSite.setText(goPayBean.adr.full_adr);
                            // Same available or unavailable styling as hourAddressUi, repeated
                            // here after the tab switch. An unavailable address shows the error
                            // line, grey text and the grey icons.
                            if (goPayBean.adr.use_available) {
                                //地址可用
                                ll_error.setVisibility(View.GONE);
                                mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333));
                                address_arrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_black_arrow_right));
                                iv_address_icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_store_address));

                            } else {
                                ll_error.setVisibility(View.VISIBLE);
                                mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                                address_arrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_more));
                                iv_address_icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_store_grey_address));
                            }

                            // The host is told of the switch to the hour tab only after the UI and
                            // order entry are already updated.
                            itemEvent.onTabClick(false, entity.order_item_position);

                        } else {

                            // The popup gets the whole check result so it can show the reason.
                            // onSuccess runs when the user confirms in the popup.
                            new XPopup.Builder(itemView.getContext())
                                    .enableDrag(true)
                                    .asCustom(new HourChangeNonePopup(itemView.getContext(), data,new HourChangeNonePopup.SelectChangeListener(){

                                        @Override
                                        public void onSuccess() {
                                            // For codes -1 and -2 the row is kept in pickup mode
                                            // on both the response bean and the order entry, and
                                            // the UI is not restyled.
                                            if(data.code==-1||data.code==-2){
                                                confirmOrderBean.is_ziti = true;
                                                CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).is_ziti = true;
                                            }else{
                                                // For any other failure code the UI moves to the
                                                // hour tab anyway, with a prompt to pick a new
                                                // address.
                                                tv_ziti.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                                                tv_ziti.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
                                                f_hour.getDelegate().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_FFE100));
                                                iv_hour.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_hour_tab_select));

                                                rl_courier_layout.setVisibility(View.VISIBLE);
                                                ll_info.setVisibility(View.GONE);

                                                mTvName.setText("请重新选择地址");
                                                mTvSite.setVisibility(View.GONE);

                                                // Guards against a null or empty list. A non-empty
                                                // list still needs order_item_position to be in
                                                // range.
                                                if (CoReqParUtils.getInstance().mOrderPayList != null && CoReqParUtils.getInstance().mOrderPayList.size() > 0) {
                                                    // Clearing adr means the next hour-tab tap goes
                                                    // through the address picker again, because the
                                                    // hour-tab handler checks goPayBean.adr for null.
                                                    CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).adr = null;
                                                    CoReqParUtils.getInstance().mOrderPayList.get(order_item_position).is_ziti = false;
                                                }

                                                // The host is asked to refresh the UI after the
                                                // order entry has been reset.
                                                itemEvent.onRefreshUiClick();
                                            }

                                        }
                                    }))
                                    .show();

                        }

                    }

                    // A failed request is ignored. The tab, the address and is_ziti all stay as
                    // they were.
                    @Override
                    public void onFailed(String e) {

                    }
                });
    }


    /**
     * Draws the delivery address card and hides the pickup info. An address counts as present only
     * when it is non-null and its adr field is non-empty. Otherwise the site line is hidden and a
     * prompt to choose an address is shown.
     */
    private void hourAddressUi(AddressInfoNewBean adr) {

        rl_courier_layout.setVisibility(View.VISIBLE);
        ll_info.setVisibility(View.GONE);

        // A bean whose adr text is empty is treated like no address, even if other fields such as
        // receiver are filled.
        if (adr != null && !TextUtils.isEmpty(adr.adr)) {
            mTvName.setText(adr.receiver + "  " + adr.mobile);
            mTvSite.setVisibility(View.VISIBLE);
            mTvSite.setText(adr.full_adr);
            // use_available picks normal styling (dark name, black arrow, normal icon, error line
            // hidden) or unavailable styling (grey name, other arrow, grey icon, error line
            // shown).
            if (adr.use_available) {
                //地址可用
                ll_error.setVisibility(View.GONE);
                mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333));
                address_arrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_black_arrow_right));
                iv_address_icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_store_address));

            } else {
                ll_error.setVisibility(View.VISIBLE);
                mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                address_arrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_more));
                iv_address_icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_store_grey_address));
            }
        } else {
            mTvSite.setVisibility(View.GONE);
            mTvName.setText("请选择收货地址");
        }
    }


    /**
     * Draws the card for shops routed away from pickup and the hour tab. The shop title comes from
     * the entity's shop_flag (1 or anything else), and the tag label is always shown. The address
     * part follows the same rules as hourAddressUi.
     */
    private void yunAddressUi(AddressInfoNewBean adr, CoAddressEntity entity) {

        if(entity.shop_flag==1){
            shop_name.setText("示例商城门店仓");
        }else{
            shop_name.setText("示例商城云店");
        }
        rl_courier_layout.setVisibility(View.VISIBLE);
        ll_info.setVisibility(View.GONE);
        tv_shop_tag.setVisibility(View.VISIBLE);
        tv_shop_tag.setText("全国直邮");

        // Same presence rule as hourAddressUi: the address must be non-null and have a non-empty
        // adr.
        if (adr != null && !TextUtils.isEmpty(adr.adr)) {
            mTvName.setText(adr.receiver + "  " + adr.mobile);
            mTvSite.setVisibility(View.VISIBLE);
            mTvSite.setText(adr.full_adr);
            if (adr.use_available) {
                //地址可用
                ll_error.setVisibility(View.GONE);
                mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333));
                address_arrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_black_arrow_right));
                iv_address_icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_store_address));

            } else {
                ll_error.setVisibility(View.VISIBLE);
                mTvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
                address_arrow.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.co_more));
                iv_address_icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_store_grey_address));
            }
        } else {
            mTvSite.setVisibility(View.GONE);
            mTvName.setText("请选择收货地址");
        }
    }
}
