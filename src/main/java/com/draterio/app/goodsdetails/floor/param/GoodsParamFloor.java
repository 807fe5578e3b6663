/*
 * Shows the goods parameter row and the purchase-method row, and lets the user switch between
 * direct mail (buyType 0 or 1), store pickup (2) and hour delivery (3). The current method, store
 * and address live in the shared HomeLocationShopEntity singleton, which bind reads and the click
 * handlers write; after a change the floor calls onRefreshClick so the host can rebuild. Store and
 * address choice run through asynchronous CC calls to addressComponent, with location permission
 * or service gaps handled first. The holder caches the last pickup store so switching back to
 * pickup restores it.
 */
package com.draterio.app.goodsdetails.floor.param;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsSelectZitiStotrEntity;
import com.draterio.app.goodsdetails.popup.BuyTypeChangeFragment;
import com.draterio.app.goodsdetails.popup.LocationPermissFragment;
import com.draterio.app.goodsdetails.util.GoodsCouponUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.DigitalUtil;
import com.draterio.app.util.LocationUtils;
import com.draterio.app.util.PermissionUtils;

/**
 * The bound entity must carry a non-null mItemEvent, because most paths below call it without a
 * check.
 */
public class GoodsParamFloor extends BaseFloorHolder<Floor<GoodsParamEntity>>{
    private final TextView mParamTitle;
    private final ImageView mImArrow;

    private RelativeLayout rl_buy_type;//购买方式的布局
    /**
     * Name, id and distance of the last pickup store seen by bind or chosen in selectStore;
     * switching back to pickup copies them into HomeLocationShopEntity instead of clearing the
     * shared store.
     */
    private String mSubUnitName;
    private String mSubUnitNumId;
    private String address;
    private LocationPermissFragment locationFragment;//是否允许定位弹框
    /**
     * Both location permissions are checked and requested together; they decide whether a distance
     * or a prompt is shown and whether the store map opens directly.
     */
    private String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};//定位权限
    /**
     * Created on first use and reused for later clicks, the same as locationFragment.
     */
    private BuyTypeChangeFragment fragment;
    private RelativeLayout rl_buy_change;
    private final TextView tv_buy_content;
    private final TextView tv_change_content;
    private final TextView tv_buy_title;
    private final TextView tv_distance;
    private String distance;
    private ImageView iv_buy_arrow;//箭头图标
    private RelativeLayout rl_param;

    public GoodsParamFloor(View itemView) {
        super(itemView);
        mParamTitle = itemView.findViewById(R.id.tv_param_title);
        mImArrow = itemView.findViewById(R.id.im_arrow);
        rl_buy_type = itemView.findViewById(R.id.rl_buy_type);
        rl_buy_change = itemView.findViewById(R.id.rl_buy_change);
        tv_buy_content = itemView.findViewById(R.id.tv_buy_content);
        tv_change_content = itemView.findViewById(R.id.tv_change_content);
        tv_buy_title = itemView.findViewById(R.id.tv_buy_title);
        tv_distance = itemView.findViewById(R.id.tv_distance);
        iv_buy_arrow = itemView.findViewById(R.id.iv_buy_arrow);
        rl_param = itemView.findViewById(R.id.rl_param);
    }
    private boolean isFirstHour = true;

    /**
     * Runs on each bind: it sets every text from the entity and the shared shop state, then
     * reinstalls the three click listeners so they capture this bind's entity and data.
     */
    @Override
    public void bind(Floor<GoodsParamEntity> data) {
        Log.e("licc","GoodsParamFloor");
        // A null floor or payload returns before any view is touched, so the row keeps whatever it
        // showed before.
        if (data == null || data.getData() == null) return;
        GoodsParamEntity entity = data.getData();
        // mArrowTag decides both whether the parameter block shows and which title the row takes.
        if (entity.mArrowTag) {
            rl_param.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_param, View.VISIBLE);
            mImArrow.setVisibility(View.VISIBLE);
            mParamTitle.setText("参数规格");
        } else {
            rl_param.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_param, View.GONE);
            mImArrow.setVisibility(View.GONE);
            mParamTitle.setText("暂无参数");
        }
        // draw_status 1 forces direct mail whatever buyType holds, so the change row, the distance
        // and the arrow are all hidden.
        if(entity.draw_status  == 1){
            //仅支持全国直邮，不需要变更
            rl_buy_change.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_buy_change, View.GONE);
            tv_distance.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_distance, View.GONE);
            tv_buy_title.setText("全国直邮");
            // An empty or "0" order_money means free shipping everywhere; otherwise the amount is
            // inserted into the threshold text, so "99" reads as free shipping in some regions
            // once 99 yuan is paid.
            if (TextUtils.isEmpty(data.getData().order_money) || data.getData().order_money.equals("0")) {
                tv_buy_content.setText("全场包邮");
            } else {
                tv_buy_content.setText("部分地区实付满"+data.getData().order_money+"元包邮");
            }
            iv_buy_arrow.setVisibility(View.GONE);

        }else {
            rl_buy_change.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_buy_change, View.VISIBLE);
            // buyType 0 and 1 both render as direct mail; a value outside 0 to 3 sets none of
            // these texts, so the row keeps what it last showed.
            if (HomeLocationShopEntity.getInstance().buyType ==  1 || HomeLocationShopEntity.getInstance().buyType ==  0) {
                tv_distance.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_distance, View.GONE);
                tv_buy_title.setText("全国直邮");
                if (TextUtils.isEmpty(data.getData().order_money) || data.getData().order_money.equals("0")) {
                    tv_buy_content.setText("全场包邮");
                } else {
                    tv_buy_content.setText("部分地区实付满"+data.getData().order_money+"元包邮");
                }
                iv_buy_arrow.setVisibility(View.GONE);
            } else if (HomeLocationShopEntity.getInstance().buyType == 2) {
                iv_buy_arrow.setVisibility(View.VISIBLE);
                tv_buy_title.setText("门店自提");
                // A store counts as chosen only when its name is non-empty and differs from one
                // fixed name; otherwise the user is prompted to pick one.
                if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_name)&&!TextUtils.equals( HomeLocationShopEntity.getInstance().sub_unit_name,"酷乐铲湾")) {
                    // Without permission the distance view becomes a prompt instead of a figure;
                    // tapping it requests the permission.
                    if (!PermissionUtils.checkPermissionsGroup(itemView.getContext(), permissions)) {
                        tv_distance.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_distance, View.VISIBLE);
                        tv_distance.setText("查看距离");
                    }else {
                        // With permission but no distance, tv_distance keeps its previous
                        // visibility and text.
                        if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().distance)) {
                            // distance is in meters and must parse as a number, since
                            // Double.valueOf throws otherwise. Below 1000 it shows whole meters,
                            // so "356.8" gives 356m; from 1000 up it is divided by 1000, so "2345"
                            // becomes 2.345 before DigitalUtil.oneDecimal formats it with one
                            // decimal.
                            if (Double.valueOf( HomeLocationShopEntity.getInstance().distance) < 1000) {
                                tv_distance.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_distance, View.VISIBLE);
                                tv_distance.setText("距您"+ Double.valueOf( HomeLocationShopEntity.getInstance().distance).intValue() + "m");
                            } else {
                                double distances = Double.valueOf( HomeLocationShopEntity.getInstance().distance) / 1000;
                                tv_distance.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_distance, View.VISIBLE);
                                tv_distance.setText("距您"+ DigitalUtil.oneDecimal(distances) + "km");
                            }
                        }
                    }

                    tv_buy_content.setText(HomeLocationShopEntity.getInstance().sub_unit_name);
                    // Caches the shared store so a later switch away from pickup and back can
                    // restore it.
                    mSubUnitNumId = HomeLocationShopEntity.getInstance().sub_unit_num_id;
                    mSubUnitName = HomeLocationShopEntity.getInstance().sub_unit_name;
                    distance = HomeLocationShopEntity.getInstance().distance;
                } else {
                    tv_distance.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_distance, View.GONE);
                    // The two prompts differ only in whether location permission is granted.
                    if (PermissionUtils.checkPermissionsGroup(itemView.getContext(), permissions)) {
                        tv_buy_content.setText("请选择自提门店");
                    } else {
                        tv_buy_content.setText("定位失败，请选择自提门店");
                    }
                }
            } else if (HomeLocationShopEntity.getInstance().buyType == 3) {
                tv_distance.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_distance, View.GONE);
                iv_buy_arrow.setVisibility(View.VISIBLE);
                tv_buy_title.setText("小时达");
                // An empty shared address leaves the row asking the user to choose one.
                if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().address)) {
                    tv_buy_content.setText(HomeLocationShopEntity.getInstance().address);
                } else {
                    tv_buy_content.setText("请选择收货地址");
                }
            }
        }

        // setOnClickListener replaces the listener from the previous bind, so each handler works
        // on the entity of the latest bind.
        this.tv_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With a store id set, permission comes first: the request uses code 1001 and its
                // result goes to the activity, so this tap does not open the picker. Without a
                // store id the picker opens either way. The context must be an Activity for the
                // cast.
                if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                    if (!PermissionUtils.checkPermissionsGroup(itemView.getContext(), permissions)) {
                        PermissionUtils.requestPermissions((Activity) itemView.getContext(), permissions,
                                1001);
                    } else {
                        selectStore(entity);
                    }
                } else {
                    selectStore(entity);
                }
            }
        });

        rl_buy_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Direct mail has nothing to pick, so the tap is ignored.
                if (HomeLocationShopEntity.getInstance().buyType == 1 || HomeLocationShopEntity.getInstance().buyType == 0) return;
                if (HomeLocationShopEntity.getInstance().buyType == 2) {
                    // A missing permission or a disabled location service routes through the
                    // permission dialog first; with both in place the store map opens straight
                    // away.
                    if (!PermissionUtils.checkPermissionsGroup(itemView.getContext(), permissions) || !LocationUtils.isLocServiceEnable(itemView.getContext())) {
                        if (locationFragment == null) {
                            locationFragment = new LocationPermissFragment();
                        }
                        // The dialog's click opens the store map anyway. Its permission callback
                        // opens the system location settings with request code 1002 when the
                        // service is off, or requests the permissions with code 100. The context
                        // must be a FragmentActivity.
                        locationFragment.showFragment(itemView.getContext(),((FragmentActivity) itemView.getContext()).getSupportFragmentManager(), permissions, new LocationPermissFragment.MapStoreListener() {
                            @Override
                            public void click() {
                                selectStore(entity);
                            }

                            @Override
                            public void onRequestPermission() {
                                if (!LocationUtils.isLocServiceEnable(itemView.getContext())) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    ((Activity) itemView.getContext()).startActivityForResult(intent, 1002); //此为设置完成后返回到获取界面
                                } else {
                                    PermissionUtils.requestPermissions((Activity) itemView.getContext(), permissions, 100);
                                }

                            }
                        });
                    } else {
                        selectStore(entity);
                    }
                } else {
                    // Any other buyType, including 3, opens the hour-delivery address picker.
                    CC.obtainBuilder("addressComponent")
                            .setContext(itemView.getContext())
                            .setActionName("hourAddress")
                            .build()
                            .callAsync(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        // The result's data item holds JSON that Gson maps onto
                                        // AddressInfoNewBean.
                                        String dataItem = result.getDataItem("data");
                                        AddressInfoNewBean addressInfoNewBean = new Gson().fromJson(dataItem, AddressInfoNewBean.class);
                                        Log.e("licc", "datadata=" + dataItem);
                                        // Takes the first nearby store of the chosen address as
                                        // the current shop. An empty list keeps the current shop.
                                        if (addressInfoNewBean.recent_stores_info_new_list != null && !addressInfoNewBean.recent_stores_info_new_list.isEmpty()) {
                                            HomeLocationShopEntity.getInstance().sub_unit_num_id = addressInfoNewBean.recent_stores_info_new_list.get(0).sub_unit_num_id;
                                        }
                                        HomeLocationShopEntity.getInstance().address = addressInfoNewBean.full_adr;
                                        // adr_num_id is kept as text in addressId.
                                        HomeLocationShopEntity.getInstance().addressId = String.valueOf(addressInfoNewBean.adr_num_id);

                                        // The shared state is updated before the host refresh, and
                                        // the address is saved afterwards through
                                        // GoodsCouponUtils.
                                        entity.mItemEvent.onRefreshClick();
                                        GoodsCouponUtils.saveHourAddress(addressInfoNewBean);
                                    }
                                }
                            });
                }
            }
        });

        // Each tap reuses one BuyTypeChangeFragment and handles the type the user picks in it.
        rl_buy_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (fragment == null) {
                    fragment = new BuyTypeChangeFragment();
                }
                fragment.showFragment(((FragmentActivity) itemView.getContext()).getSupportFragmentManager(), false, false, null, new BuyTypeChangeFragment.OnSelectChangeListener() {
                    @Override
                    public void onCLick(int buyType) {

                        // Picking the current type does nothing; otherwise the new type is written
                        // to the shared entity before any branch runs.
                        if (HomeLocationShopEntity.getInstance().buyType == buyType) return;
                        HomeLocationShopEntity.getInstance().buyType = buyType;
                        // Direct mail sets shop_flag to 1, a fixed store name and the shop id from
                        // NetworkConfig, refreshes the host, then redraws this row the same way
                        // bind does for direct mail.
                        if (buyType == 1) {
                            HomeLocationShopEntity.getInstance().shop_flag = 1;
                            HomeLocationShopEntity.getInstance().sub_unit_name = "酷乐潮玩云店";
                            HomeLocationShopEntity.getInstance().sub_unit_num_id = NetworkConfig.getShopId();
                            entity.mItemEvent.onRefreshClick();
                            tv_distance.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_distance, View.GONE);
                            iv_buy_arrow.setVisibility(View.GONE);
                            tv_buy_title.setText("全国直邮");
                            if (TextUtils.isEmpty(data.getData().order_money) || data.getData().order_money.equals("0")) {
                                tv_buy_content.setText("全场包邮");
                            } else {
                                tv_buy_content.setText("部分地区实付满"+data.getData().order_money+"元包邮");
                            }
                        } else if (buyType == 2) {
                            HomeLocationShopEntity.getInstance().shop_flag = 0;
                            iv_buy_arrow.setVisibility(View.VISIBLE);
                            // With no cached pickup store, the shared store fields are cleared,
                            // the row asks for a store and an empty GoodsSelectZitiStotrEntity
                            // goes to the host; with one, the cached name, id and distance are
                            // restored and the host refreshed.
                            if (TextUtils.isEmpty(mSubUnitNumId)) {
                                HomeLocationShopEntity.getInstance().sub_unit_name = "";
                                HomeLocationShopEntity.getInstance().sub_unit_num_id = "";
                                HomeLocationShopEntity.getInstance().distance = "";
                                tv_buy_title.setText("门店自提");
                                if (PermissionUtils.checkPermissionsGroup(itemView.getContext(), permissions)) {
                                    tv_buy_content.setText("请选择自提门店");
                                } else {
                                    tv_buy_content.setText("定位失败，请选择自提门店");
                                }
                                GoodsSelectZitiStotrEntity entity1 = new GoodsSelectZitiStotrEntity();
                                entity.mItemEvent.zitiSelectStoreChange(entity1);
                            } else {
                                HomeLocationShopEntity.getInstance().sub_unit_name = mSubUnitName;
                                HomeLocationShopEntity.getInstance().sub_unit_num_id = mSubUnitNumId;
                                HomeLocationShopEntity.getInstance().distance = distance;
                                entity.mItemEvent.onRefreshClick();
                            }
                        } else {
                            // Every other type is treated as hour delivery: shop_flag goes to 0,
                            // the row switches to the hour title, and the host is asked for
                            // address data when a listener is set.
                            HomeLocationShopEntity.getInstance().shop_flag = 0;
                            tv_distance.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_distance, View.GONE);
                            tv_buy_title.setText("小时达");
                            iv_buy_arrow.setVisibility(View.VISIBLE);
                            if (entity.mItemEvent != null)
                                entity.mItemEvent.getHourAddressData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the store map through addressComponent, passing the cached store id as the current
     * choice and the item id. On success it replaces the cached name, id, address and distance
     * from the result, updates the row and asks the host to refresh; a failed call changes
     * nothing. HomeLocationShopEntity is not written here.
     */
    private void selectStore(GoodsParamEntity entity) {
        CC.obtainBuilder("addressComponent")
                .setContext(itemView.getContext())
                .setActionName("storeMap")
                .addParam("select_store_id", mSubUnitNumId)
                .addParam("item_num_id", entity.itemNumId)
                .build()
                .callAsync(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            mSubUnitName = result.getDataItem("sub_unit_name");
                            mSubUnitNumId = result.getDataItem("sub_unit_num_id");
                            address = result.getDataItem("address");
                            distance = result.getDataItem("distance");
                            // An empty name keeps the previous text on the row.
                            if (!TextUtils.isEmpty(mSubUnitName)) {
                                tv_buy_content.setText(mSubUnitName);
                            }

                            // Distance follows the same rules as in bind: a prompt without
                            // permission, meters below 1000 and kilometers from 1000 up; with
                            // permission and no distance, tv_distance is left as it was.
                            if (!PermissionUtils.checkPermissionsGroup(itemView.getContext(), permissions)) {
                                tv_distance.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_distance, View.VISIBLE);
                                tv_distance.setText("查看距离");
                            } else if (!TextUtils.isEmpty(distance)) {
                                if (Double.valueOf(distance) < 1000) {
                                    tv_distance.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_distance, View.VISIBLE);
                                    tv_distance.setText("距您"+ Double.valueOf(distance).intValue() + "m");
                                } else {
                                    double distances = Double.valueOf(distance) / 1000;
                                    tv_distance.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_distance, View.VISIBLE);
                                    tv_distance.setText("距您"+ DigitalUtil.oneDecimal(distances) + "km");
                                }
                            }
                            entity.mItemEvent.onRefreshClick();
                        }
                    }
                });
    }
}
