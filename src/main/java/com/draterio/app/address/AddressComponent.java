package com.draterio.app.address;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.address.bean.AddressAreaInfo;
import com.draterio.app.address.bean.AddressCityInfo;
import com.draterio.app.address.bean.AddressPrvInfo;
import com.draterio.app.address.constant.AddressConstant;
import com.draterio.app.address.dialog.AddressBottomDialog;
import com.draterio.app.address.dialog.OnAddressSelectedListener;
import com.draterio.app.address.utils.AddressJumpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址模块的组件 "addressComponent". Every action opens a screen or picker and answers the call
 * later, when the user has picked or saved (result item "data").
 */
public class AddressComponent implements IComponent {

    @Override
    public String getName() {
        return AddressConstant.KEY_ADDRESS_COMPONENT;
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(AddressConstant.KEY_ADDRESS_LIST_INFO, actionName)
                || TextUtils.equals(AddressConstant.KEY_SELECT_RESULT, actionName)) {
            // 地址列表: picking an address answers with it
            AddressJumpUtil.startAddressActivity(cc);
            return true;
        } else if (TextUtils.equals(AddressConstant.KEY_ADD_ADDRESS, actionName)) {
            // 新增地址: saving answers with the new address
            AddressJumpUtil.startAddAddressActivity(cc.getContext(), (String) cc.getParamItem(AddressConstant.KEY_PARAM), cc.getCallId());
            return true;
        } else if (TextUtils.equals(AddressConstant.KEY_EDIT_ADDRESS, actionName)) {
            // 编辑地址: without an address to edit nothing opens and the call ends unanswered
            String param = cc.getParamItem(AddressConstant.KEY_PARAM);
            AddressJumpUtil.startEditAddressActivity(cc.getContext(), param, cc);
            return !TextUtils.isEmpty(param);
        } else if (TextUtils.equals(AddressConstant.KEY_HOUR_ADDRESS_SELECT, actionName)) {
            // 小时达地址列表
            AddressJumpUtil.startHourAddressListActivity(cc);
            return true;
        } else if (TextUtils.equals(AddressConstant.KEY_MAP_SELECT_STORE, actionName)) {
            // 到店自取地图选择门店
            AddressJumpUtil.startMapStoreActivity(cc);
            return true;
        } else if (TextUtils.equals(AddressConstant.KEY_ADDRESS_DIALOG, actionName)) {
            showAddressDialog(cc);
            return true;
        }
        return false;
    }

    /**
     * 选择地址弹出框: province → city → area. A param holding a cityCode ({"cityCode":"…"}) lists only
     * that city's areas. Answers with the picked ids and names (provinceId, provinceName, cityId,
     * cityName, areaId, areaName; a level not picked is left out).
     */
    private void showAddressDialog(final CC cc) {
        String param = cc.getParamItem(AddressConstant.KEY_PARAM);
        final AddressBottomDialog dialog = new AddressBottomDialog(cc.getContext(), param);
        if (!TextUtils.isEmpty(param)) {
            // before the listener is set: loading the city's areas reports an empty pick
            dialog.loadCities();
        }
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo prv, AddressCityInfo city, AddressAreaInfo area) {
                JSONObject data = new JSONObject();
                try {
                    if (prv != null) {
                        data.put("provinceId", String.valueOf(prv.prv_num_id));
                        data.put("provinceName", prv.prv_name);
                    }
                    if (city != null) {
                        data.put("cityId", String.valueOf(city.city_num_id));
                        data.put("cityName", city.city_name);
                    }
                    if (area != null) {
                        data.put("areaId", String.valueOf(area.city_area_num_id));
                        data.put("areaName", area.city_area_name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CC.sendCCResult(cc.getCallId(), CCResult.success("data", data.toString()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
