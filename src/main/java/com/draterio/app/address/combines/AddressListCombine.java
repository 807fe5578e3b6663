/*
 * Shows the member's saved addresses as list floors and handles each action on them. onUIReady
 * subscribes to the PreLoader group under this combine's key; each data arrival clears the floors
 * and adds one floor per record, with this object as the item event handler. Delete, default
 * toggle and self-pickup toggle post JSON to the address API and, on a code-0 reply, call
 * PreLoader.refresh so the list is rebuilt. An item tap either claims a reward or prize to that
 * address or returns the address to the caller through CC and closes the activity, as the
 * AddressParam from the constructor decides.
 */
package com.draterio.app.address.combines;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.address.bean.AddressListResult;
import com.draterio.app.address.bean.AddressParam;
import com.draterio.app.address.bean.AddressResultBean;
import com.draterio.app.address.bean.RewardGetBean;
import com.draterio.app.address.floor.AddressInfoEntity;
import com.draterio.app.address.pop.PrizeWebPopup;
import com.draterio.app.address.pop.RewardAdrPopup;
import com.draterio.app.address.utils.AddressJumpUtil;
import com.draterio.app.address.utils.AddressUtil;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址列表
 */
public class AddressListCombine extends AbstractFloorCombine implements AddressInfoEntity.AddressItemEvent  {
    /**
     * Stored before the data listener is registered, so onDataArrived can pass it to info2Insert.
     */
    private IUI mIUI;
    /**
     * Page options parsed once in the constructor. Its fields pick the item-tap mode and supply
     * the CC call id for the returned result, plus the ids and codes sent in reward and prize
     * claims.
     */
    private AddressParam mAddressParam;


    /**
     * param is a JSON string that is parsed into AddressParam; a null or empty param gives an
     * AddressParam with default field values.
     */
    public AddressListCombine(int index, String param) {
        super(index);
        if (!TextUtils.isEmpty(param)){
            mAddressParam=new Gson().fromJson(param,AddressParam.class);
        }else {
            // Parsing an empty object instead of leaving the field null lets the rest of the class
            // read mAddressParam fields without a null check.
            mAddressParam=new Gson().fromJson("{}",AddressParam.class);
        }
    }

    @Override
    protected void onUIReady(IUI iUi, boolean isForReload) {
        this.mIUI = iUi;
        // Listens on the preload group keyed by getKey(). The same key goes to PreLoader.refresh
        // after a successful change, which loads the list again and calls onDataArrived anew.
        PreLoader.listenData(getKey(), new GroupedDataListener<AddressListResult>() {
            @Override
            public void onDataArrived(AddressListResult result) {
                // Clearing first makes a reload after a delete or toggle replace the old floors
                // instead of appending to them.
                getFloors().clear();
                // Any nonzero code, missing data or empty records leaves the floors empty, and
                // info2Insert is still called with nothing added.
                if (0!=result.code || null==result.data || null==result.data.records || result.data.records.size()==0 ){
                    info2Insert(AddressListCombine.this.mIUI);
                    return;
                }

                List<AddressInfoNewBean> addressLists = result.data.records;
                if (addressLists.size() == 0) {
                    info2Insert(AddressListCombine.this.mIUI);
                    return;
                }
                setAddressListCombine(addressLists);
            }

            @Override
            public String keyInGroup() {
                // Must match the key under which the address loader sits in this group; otherwise
                // this listener receives no data.
                return "AddressDataLoader";
            }
        });
    }

    /**
     * Converts each record to an AddressInfoEntity through AddressUtil and routes that item's
     * click events back to this combine. It also copies mPositioning from the page options, then
     * adds the entity as an as_address_item floor in record order. info2Insert runs once, after
     * the loop.
     */
    private void setAddressListCombine(List<AddressInfoNewBean> addressList) {
        for (AddressInfoNewBean addressInfoNewBean:addressList) {
            AddressInfoEntity addressInfoEntity= AddressUtil.getAddressInfoEntity(addressInfoNewBean);
            addressInfoEntity.itemEvent=this;
            addressInfoEntity.mPositioning=mAddressParam.mPositioning;
            add(Floor.buildFloor(R.layout.as_address_item, addressInfoEntity));
        }
        info2Insert(AddressListCombine.this.mIUI);
    }

    /** 选中**/
    @Override
    public void onSelectClick(AddressInfoEntity addressInfo) {
        // Toggles the default flag of the tapped address on the server; the list reloads on a
        // code-0 reply.
        updateAddress(addressInfo);
    }

    /** 自取选中地址**/
    @Override
    public void onZiiSelectClick(AddressInfoEntity addressInfo) {
        // Flips the self-pickup flag of the tapped address on the server; the list reloads on a
        // code-0 reply.
        requestZitiEditAddress(addressInfo);
    }

    /** 编辑**/
    @Override
    public void onEditClick(AddressInfoEntity addressInfo) {
        AddressInfoBean addressInfoBean=AddressUtil.getAddressInfoBean(addressInfo);
        // The edit screen receives the address as an AddressInfoBean JSON string; no reload is
        // triggered here.
        AddressJumpUtil.startEditAddressActivity(getActivity(),new Gson().toJson(addressInfoBean));
    }

    /** 删除**/
    @Override
    public void onDeleteClick(AddressInfoEntity addressInfo) {
        // The address is deleted only from the positive button; the negative button just closes
        // the dialog.
        LwAverageDialog dialog=new LwAverageDialog.Builder(getActivity()).setMessage("是否要删除此地址？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        deleteAddress(addressInfo);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }


    /** 整项的点击事件**/
    @Override
    public void onItemClick(Context context,AddressInfoEntity addressInfo) {
        // Claim modes are checked in order and the first match wins: reward ids, then prizeCode
        // with prizeName, then roomNo with series. For example, options holding rewardIds [5] and
        // a prizeCode show only the reward popup. Each popup calls back only on confirm, and the
        // page stays open until a claim succeeds.
        if (null != mAddressParam.rewardIds && mAddressParam.rewardIds.size() > 0){
            new XPopup.Builder(context)
                    .enableDrag(false)
                    .asCustom(new RewardAdrPopup(context, addressInfo, new RewardAdrPopup.OnGetRewardListener() {
                        @Override
                        public void onConfirmClick() {
                            getRewardData(context,addressInfo);
                        }
                    }))
                    .show();
            return;
        }

        if (!TextUtils.isEmpty(mAddressParam.prizeCode) && !TextUtils.isEmpty(mAddressParam.prizeName)){
            new XPopup.Builder(context)
                    .enableDrag(false)
                    .asCustom(new PrizeWebPopup(context, addressInfo, mAddressParam.prizeName, new PrizeWebPopup.OnGetRewardListener() {
                        @Override
                        public void onConfirmClick() {
                            getPrizeWebData(context, mAddressParam.prizeCode, addressInfo);
                        }
                    }))
                    .show();
            return;
        }

        if (!TextUtils.isEmpty(mAddressParam.roomNo) && !TextUtils.isEmpty(mAddressParam.series)){
            new XPopup.Builder(context)
                    .enableDrag(false)
                    .asCustom(new PrizeWebPopup(context, addressInfo, mAddressParam.liveGoodName, new PrizeWebPopup.OnGetRewardListener() {
                        @Override
                        public void onConfirmClick() {
                            getLivePrizeData(context, mAddressParam.roomNo, mAddressParam.series, addressInfo);
                        }
                    }))
                    .show();
            return;
        }

        //是否是自取默认地址
        if(mAddressParam.zitiDefault){
            // The self-pickup flag is posted as 1 without waiting for the reply, because the next
            // line closes the activity.
            setDefaultZitiEditAddress(addressInfo);
        }
        // Reached only when no claim mode applies: returns the tapped address to the caller as an
        // AddressInfoNewBean and closes the page.
        updateSelectAddress(AddressUtil.getAddressNewInfoEntity(addressInfo));
    }

    /**
     * Copies only the listed fields into a new entity. Fields such as location_summary,
     * selfpick_sign and tag keep the values a new AddressInfoEntity starts with.
     */
    public AddressInfoEntity convertData(AddressInfoEntity addressInfoBean){
        AddressInfoEntity value=new AddressInfoEntity();
        value.default_sign=addressInfoBean.default_sign;
        value.adr_num_id=addressInfoBean.adr_num_id;
        value.channel_num_id=addressInfoBean.channel_num_id;
        value.prv_num_id=addressInfoBean.prv_num_id;
        value.prv_name=addressInfoBean.prv_name;
        value.city_num_id=addressInfoBean.city_num_id;
        value.city_name=addressInfoBean.city_name;
        value.city_area_num_id=addressInfoBean.city_area_num_id;
        value.city_area_name=addressInfoBean.city_area_name;
        value.adr=addressInfoBean.adr;
        value.cont_empe=addressInfoBean.cont_empe;
        value.contact_no=addressInfoBean.contact_no;
        value.cont_empe_telephone=addressInfoBean.cont_empe_telephone;
        value.zipcode=addressInfoBean.zipcode;
        value.maplocation_x=addressInfoBean.maplocation_x;
        value.maplocation_y=addressInfoBean.maplocation_y;
        value.address_type_id=addressInfoBean.address_type_id;
        value.longitude_and_latitude=addressInfoBean.longitude_and_latitude;
        value.addr_id=addressInfoBean.addr_id;
        value.user_id=addressInfoBean.user_id;
        return value;
    }

    /** 删除地址 **/
    public void deleteAddress(AddressInfoEntity addressInfo) {
        // The body holds the member token, the user id and the address id. A JSONException is only
        // printed, and the request is still sent with whatever fields were put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("adr_num_id", addressInfo.adr_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.adr.del", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                // onFailed and onFinally do nothing, so a failed call leaves the list as it is and
                // shows no message.
                refreshAddressList(data);
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /** 刷新地址页面 **/
    private void refreshAddressList(String data) {
        // Shared reply handler for delete, default toggle and self-pickup toggle. An empty body is
        // ignored, code 0 reloads the list through the preload group, and any other code shows the
        // server message as a toast.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        AddressResultBean addressResultBean = new Gson().fromJson(data, AddressResultBean.class);
        if (addressResultBean.code == 0) {
            PreLoader.refresh(getKey());
        } else {
            BLToast.showToast(getActivity(), addressResultBean.message);
        }
    }

    /** 默认地址设置 **/
    public void updateAddress(AddressInfoEntity addressInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // Sends the inverse of the current flag: default_sign 1 becomes 0, and any other
            // value, e.g. 0, becomes 1.
            if (addressInfo.default_sign == 1) {
                jsonObject.put("default_sign", 0);
            } else {
                jsonObject.put("default_sign", 1);
            }
            jsonObject.put("adr_num_id", addressInfo.adr_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.adr.toggleDefault", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                refreshAddressList(data);
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /** 获取奖励地址 **/
    public void getRewardData(Context context,AddressInfoEntity addressInfo) {
        // Claims the rewards listed in the page options to this address. The body also carries
        // incentive_id from the options, the device id, and channel_num_id sent as the string
        // "99".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("address_id",addressInfo.adr_num_id);
            jsonObject.put("incentive_id",mAddressParam.incentive_id);
            jsonObject.put("device_no", LwJumpUtil.getDeviceId());
            jsonObject.put("channel_num_id","99");

            JSONArray jsonArrays = new JSONArray();
            // reward_ids keeps the order of mAddressParam.rewardIds; onItemClick reaches this
            // method only when that list is non-empty.
            for (int i = 0; i < mAddressParam.rewardIds.size(); i++) {
                jsonArrays.put(mAddressParam.rewardIds.get(i));
            }
            jsonObject.put("reward_ids", jsonArrays);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.incentive.receive", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                RewardGetBean rewardGetBean = new Gson().fromJson(data, RewardGetBean.class);
                int code = rewardGetBean.code;
                // On code 0 the address is also returned to the caller and the activity closes;
                // otherwise the server message is shown and the page stays open.
                if (code == 0) {
                    BLToast.showToast(context, "领取成功，奖励将于15个工作日内寄出");
                    updateSelectAddress(AddressUtil.getAddressNewInfoEntity(addressInfo));
                } else {
                    BLToast.showToast(context, rewardGetBean.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /** 获取直播间抽奖礼品 **/
    public void getLivePrizeData(Context context,String roomNo, String series, AddressInfoEntity addressInfo) {
        // This body carries no access token. The member id goes in op_user and the address id in
        // address, along with the room number and series taken from the page options.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("op_user", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("series", series);
            jsonObject.put("room_no", roomNo);
            jsonObject.put("address",addressInfo.adr_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("licc","getLivePrizeData params="+jsonObject.toString());
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.raffle.receive", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("licc","getLivePrizeData ="+data);
                RewardGetBean rewardGetBean = new Gson().fromJson(data, RewardGetBean.class);
                int code = rewardGetBean.code;

                // Same outcome rule as getRewardData: code 0 shows a toast, returns the address
                // and closes the page, and any other code shows the server message.
                if (code == 0) {
                    BLToast.showToast(context, "领取成功，奖励将于15个工作日内寄出");
                    updateSelectAddress(AddressUtil.getAddressNewInfoEntity(addressInfo));
                } else {
                    BLToast.showToast(context, rewardGetBean.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /** 领取抽奖奖品**/
    public void getPrizeWebData(Context context, String raffleWinnerCode, AddressInfoEntity addressInfo) {
        // raffleWinnerCode is the prizeCode from the page options. The address id goes under the
        // camel-case key addressId, unlike the other requests.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("raffle_winner_code", raffleWinnerCode);
            jsonObject.put("addressId",addressInfo.adr_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.raffle.task.prize.receive", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("licc","getPrizeWebData ="+data);
                RewardGetBean rewardGetBean = new Gson().fromJson(data, RewardGetBean.class);
                int code = rewardGetBean.code;
                // Code 0 returns the address and closes the page, as in the other claims.
                if (code == 0) {
                    BLToast.showToast(context, "领取成功，奖励将于15个工作日内寄出");
                    updateSelectAddress(AddressUtil.getAddressNewInfoEntity(addressInfo));
                } else {
                    BLToast.showToast(context, rewardGetBean.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }


    /**
     * Serializes the address with Gson and sends it as "data" in a success CCResult to the caller
     * recorded in mCallId, then finishes the activity. Both steps share one try block, so if
     * sending throws, finish is skipped and the exception is only printed.
     */
    public void updateSelectAddress(AddressInfoNewBean adrInfo){
        try {
            String content = new Gson().toJson(adrInfo);
            CC.sendCCResult(mAddressParam.mCallId, CCResult.success("data",content));
            getActivity().finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** 自取默认地址 **/
    public void requestZitiEditAddress(AddressInfoEntity addressEntity) {
        // Posts the whole address to the modify endpoint with selfpick_sign flipped (1 becomes 0,
        // any other value becomes 1) and default_sign sent unchanged. channel_num_id is sent as
        // the number 90. A JSONException is swallowed, and the partly filled body is still sent.
        JSONObject data = new JSONObject();
        try {
            data.put("access_token", MemberInfoUtil.getMemberToken());
            data.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            data.put("location_summary", addressEntity.location_summary);
            data.put("default_sign", addressEntity.default_sign);
            if(addressEntity.selfpick_sign==1){
                data.put("selfpick_sign",0);
            }else {
                data.put("selfpick_sign",1);
            }
            data.put("adr_num_id",addressEntity.adr_num_id);
            data.put("adr", addressEntity.adr);
            data.put("mobile", addressEntity.contact_no);
            data.put("receiver", addressEntity.cont_empe);
            data.put("channel_num_id", 90);
            data.put("tag", addressEntity.tag);
            data.put("longitude", addressEntity.maplocation_x);
            data.put("latitude", addressEntity.maplocation_y);
        } catch (JSONException error) {

        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.adr.modify", data.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                refreshAddressList(data);
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /** 自取默认地址 **/
    public void setDefaultZitiEditAddress(AddressInfoEntity addressEntity) {
        // The request body is the same as in requestZitiEditAddress, except that selfpick_sign is
        // always sent as 1, and all callbacks are empty. No refresh or message follows, since the
        // page closes right after this is called.
        JSONObject data = new JSONObject();
        try {
            data.put("access_token", MemberInfoUtil.getMemberToken());
            data.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            data.put("location_summary", addressEntity.location_summary);
            data.put("default_sign", addressEntity.default_sign);
            // Set to 1 here instead of toggled, so this path never clears the self-pickup flag.
            data.put("selfpick_sign",1);
            data.put("adr_num_id",addressEntity.adr_num_id);
            data.put("adr", addressEntity.adr);
            data.put("mobile", addressEntity.contact_no);
            data.put("receiver", addressEntity.cont_empe);
            data.put("channel_num_id", 90);
            data.put("tag", addressEntity.tag);
            data.put("longitude", addressEntity.maplocation_x);
            data.put("latitude", addressEntity.maplocation_y);
        } catch (JSONException error) {

        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.adr.modify", data.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

}
