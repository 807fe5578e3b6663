/*
 * Builds the goods-detail format floor. `onUIReady` creates one `GoodsInfoEntity`, adds it as a
 * floor, and then registers PreLoader group listeners under this combine's key. Each listener
 * fills part of that shared entity as its loader delivers and calls `infoCombineDataChanged` to
 * redraw it. Base goods data and marketing tag data arrive on their own, and both call
 * `checkData`, which rebuilds prices, spike status and goods fields from whichever data is
 * present. The entity calls back into this class for refresh and share clicks, and sharing reads
 * the goods, commission, tag name and spike price that the listeners stored.
 */
package com.draterio.app.goodsdetails.combines;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.GoodsHourTagBean;
import com.draterio.app.baseresource.bean.GoodsSkuBean;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.EmployeeCommissionResult;
import com.draterio.app.goodsdetails.bean.EmployeeResult;
import com.draterio.app.goodsdetails.bean.GoodInActivityEntity;
import com.draterio.app.goodsdetails.bean.GoodsActivityListEntity;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.bean.GsTemplateInfo;
import com.draterio.app.goodsdetails.bean.LimitGoodsResult;
import com.draterio.app.goodsdetails.dataloader.GoodsInfoDataLoader;
import com.draterio.app.goodsdetails.floor.format.GoodsInfoEntity;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.data.TagMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements `SkuRefreshEvent` so the floor entity, which holds this object as its `refreshEvent`,
 * can ask this combine to reload goods data or open the share dialog.
 */
public class GoodsFormatCombine extends AbstractFloorCombine implements GoodsInfoEntity.SkuRefreshEvent {

    //具体楼层的数据
    /**
     * 单品实体类
     */
    GoodsInfoBean goodInfo;
    /**
     *  营销计算实体类
     */
    TagBean goodsSalesEntity;
    /**
     * 秒杀价
     */
    private double delPrice = 0.0;
    /**
     * 营销标签名称
     */
    private String tag_name = "";
    /**
     * 该组合的楼层数据
     */
    private GoodsInfoEntity mGoodsInfoEntity;
    /**
     * UI handle received in `onUIReady`, passed to `info2Insert` by `addFormatData`, `checkData`
     * and the goods-info listener whenever the floor list must be redrawn.
     */
    private IUI mIUI;
    //外部拿过来的数据
    private int mkey;
    /**
     * Launch parameters that seed the spike fields in `addFormatData`, the exchange-goods flag in
     * `checkData` and the player-card values in `openShareDialog`.
     */
    private GoodsParamsBean mParamsBean;
    /**
     * 分佣信息
     */
    EmployeeCommissionResult employeeCommissionResult;

    /**
     * params may be null or empty, which leaves mParamsBean null. Every read of mParamsBean is
     * therefore skipped when it is null.
     */
    public GoodsFormatCombine(int key,String params) {
        super(key);
        mkey = key;
        if(!TextUtils.isEmpty(params)){
            mParamsBean =  new Gson().fromJson(params,GoodsParamsBean.class);
        }
    }

    @Override
    protected void onUIReady(IUI ui, boolean visible) {
        // Stored first because `addFormatData` calls `info2Insert(mIUI)` right away, and later
        // listener callbacks use the same handle.
        mIUI = ui;
        // Must run before any listener registers, since every callback writes into
        // `mGoodsInfoEntity`, which only `addFormatData` creates.
        addFormatData();
        listenerSkill();
        listenerSkuTag();
        listenerTemplate();
        listenerHourTag();
        listenerActivitys();
        monitorCommissionData();
        listenerEmployeeInfo();
    }

    /**
     *    监听员工信息
     */
    private void listenerEmployeeInfo(){
        // Each listener receives only the result of the loader whose `keyInGroup` matches its
        // returned string within this key's group.
        PreLoader.listenData(getKey(), new GroupedDataListener<EmployeeResult>() {
            @Override
            public void onDataArrived(EmployeeResult entity) {
                if(null == entity){
                    return;
                }
                // A null result is ignored, and otherwise the entity gets the employee data and
                // the floor is redrawn.
                mGoodsInfoEntity.employeeInfo = entity.data;
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "GoodsEmployeeLoader";
            }
        });
    }

    /**
     *    监听分享拿钱
     */
    private void monitorCommissionData(){
        // Copies the status and amount into the entity for display and also keeps the whole
        // result, because `openShareDialog` reads it later to put the same values into the share
        // parameters.
        PreLoader.listenData(getKey(), new GroupedDataListener<EmployeeCommissionResult>() {
            @Override
            public void onDataArrived(EmployeeCommissionResult entity) {
                if(null == entity){
                    return;
                }
                mGoodsInfoEntity.distribut_commission_status =entity.distribut_commission_status;
                mGoodsInfoEntity.distribute_amount = entity.distribute_amount;
                employeeCommissionResult = entity;
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "GoodsShareMoneyLoader";
            }
        });
    }
    /**
     *    监听商品规格信息
     */
    private void listenerSkuTag(){
        // Only a non-empty spec list marks the entity as having SKU data. A null or empty list
        // leaves the entity as it was and triggers no redraw.
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsSkuBean>() {
            @Override
            public void onDataArrived(GoodsSkuBean model) {
                //检查商品是否存在规格
                if(model.item_spec_list != null && model.item_spec_list.size() > 0){
                    mGoodsInfoEntity.item_spec_list = model.item_spec_list;
                    mGoodsInfoEntity.isSkuData = true;
                    infoCombineDataChanged();
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsSkuDataLoader";
            }
        });
    }

    /**
     *    获取商品运费模板金额
     */
    private void listenerTemplate(){
        PreLoader.listenData(getKey(), new GroupedDataListener<GsTemplateInfo>() {
            @Override
            public void onDataArrived(GsTemplateInfo entity) {
                // The order amount from the freight template is shown in the same floor, so the
                // floor is redrawn right after storing it.
                mGoodsInfoEntity.mOrderMoney = entity.order_money;

                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "GoodsFreightTemplateLoader";
            }
        });
    }
    /**
     *    监听商品是否带急速标签
     */
    private void listenerHourTag(){
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsHourTagBean>() {
            @Override
            public void onDataArrived(GoodsHourTagBean model) {
                // Only the first style entry's `raidly` flag is used. An empty or null list
                // changes nothing and skips the redraw.
                if(model.search_style_dtos != null && model.search_style_dtos.size() > 0){
                    mGoodsInfoEntity.is_rapidly = model.search_style_dtos.get(0).raidly;

                    infoCombineDataChanged();
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsHourTagLoader";
            }
        });
    }
    /**
     *  监听商品参与的抽奖活动和积分兑换
     */
    private void listenerActivitys(){
        // Appends lottery entries (type 1) and then point-exchange entries (type 2) to
        // `activityList` without clearing it first. Example: two lotteries and one exchange give
        // three entries, with titles on positions 0 and 2.
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodInActivityEntity>() {
            @Override
            public void onDataArrived(GoodInActivityEntity model) {
                if(model == null){
                    return;
                }
                if(model.activity_dto_list != null && model.activity_dto_list.size() > 0){
                    for(int i=0;i<model.activity_dto_list.size();i++){
                        GoodsActivityListEntity activityBean = new GoodsActivityListEntity();
                        activityBean.activity_name = model.activity_dto_list.get(i).activity_name;
                        activityBean.start_time = model.activity_dto_list.get(i).start_time;
                        activityBean.end_time = model.activity_dto_list.get(i).end_time;
                        activityBean.activity_type = model.activity_dto_list.get(i).activity_type;
                        activityBean.raffle_activity_code = model.activity_dto_list.get(i).raffle_activity_code;
                        activityBean.status = model.activity_dto_list.get(i).status;
                        activityBean.type = 1;
                        // Only the first item of each group carries a list title, so the two
                        // groups each get one heading.
                        if(i == 0){
                            activityBean.list_title = "抽奖活动";
                        }
                        mGoodsInfoEntity.activityList.add(activityBean);
                    }

                }
                if(model.point_exchange_list != null && model.point_exchange_list.size() > 0){
                    for(int i=0;i<model.point_exchange_list.size();i++){
                        GoodsActivityListEntity activityBean = new GoodsActivityListEntity();
                        activityBean.goods_code = model.point_exchange_list.get(i).goods_code;
                        activityBean.goods_title = model.point_exchange_list.get(i).goods_title;
                        activityBean.point_exchange_ticket_code = model.point_exchange_list.get(i).point_exchange_ticket_code;
                        activityBean.cost_point = model.point_exchange_list.get(i).cost_point;
                        activityBean.cost_money = model.point_exchange_list.get(i).cost_money;
                        activityBean.type = 2;
                        if(i == 0){
                            activityBean.list_title = "积分兑换";
                        }
                        mGoodsInfoEntity.activityList.add(activityBean);
                    }

                }
                // Redraws even when both lists are null or empty, as long as the model itself was
                // not null.
                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "GoodsInActivity";
            }
        });
    }

    /**
     *    监听商品基本信息和营销信息
     */
    private void listenerSkill() {
        // A model with a style is kept and merged by `checkData`. Otherwise `goodInfo` keeps its
        // previous value and the floor list is only redrawn.
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsInfoBean>() {
            @Override
            public void onDataArrived(GoodsInfoBean model) {
                if(model != null && model.style != null){
                    goodInfo = model;
                    checkData();
                }else{
                    info2Insert(mIUI);
                }
            }

            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }
        });
        // The tag result is stored as delivered, even when null, and a null value makes
        // `checkData` use the plain single-product branch.
        PreLoader.listenData(getKey(), new GroupedDataListener<TagBean>() {
            @Override
            public void onDataArrived(TagBean entity) {
                goodsSalesEntity = entity;
                checkData();
            }
            @Override
            public String keyInGroup() {
                return "GoodsSalesDataLoader";
            }
        });
    }

    /**
     *    验证数据
     */
    private void checkData(){
        // `checkData` can be called by the tag listener before goods info has arrived. In that
        // case it only redraws and waits for the next call.
        if(goodInfo == null || goodInfo.style == null){
            info2Insert(mIUI);
            return;
        }

        //单品
        if(goodsSalesEntity == null){
            // With no marketing data, both prices come straight from the goods style.
            mGoodsInfoEntity.price = String.valueOf(goodInfo.style.price);
            mGoodsInfoEntity.mktPrice = String.valueOf(goodInfo.style.mkt_price);

            //商品状态
            mGoodsInfoEntity.draw_status = goodInfo.style.draw_status;

            mGoodsInfoEntity.name = goodInfo.style.title;
            mGoodsInfoEntity.sub_title =  goodInfo.style.sub_title;
            //秒杀
            mGoodsInfoEntity.seckill_info = goodInfo.style.seckill_info;
            //红包标识
            mGoodsInfoEntity.restricted = getRestricted(goodInfo.limitGoodsResult);
            //集采-兑换商品
            if(mParamsBean != null){
                mGoodsInfoEntity.is_exchange_goods = mParamsBean.is_exchange_goods;
            }
            mGoodsInfoEntity.exchangeGoodsEntity = goodInfo.exchangeGoodsEntity;
            //判断是否是虚拟商品
            mGoodsInfoEntity.is_shop_service = goodInfo.style.is_shop_service;

            //保存限购的商品 赠品
            mGoodsInfoEntity.prizeLimitedEntity = goodInfo.prizeLimitedEntity;

        }else{

            // Null when there is no promotion, which sends the code below to the non-spike branch
            // and leaves `tag_name` unchanged.
            TagMode tagModel = goodsSalesEntity.item_promotion == null ? null : goodsSalesEntity.item_promotion.tag_model;

            //玩家卡信息
            mGoodsInfoEntity.whether_player_card_rights_and_interests = goodsSalesEntity.whether_player_card_rights_and_interests;
            mGoodsInfoEntity.player_card_exclusive_price = goodsSalesEntity.player_card_exclusive_price;

            // A classify value of 2 selects the spike branch, where the displayed price and spike
            // price both become the seckill price.
            if(tagModel != null && tagModel.ecactivity_classify == 2){
                mGoodsInfoEntity.is_spike = "1";
                mGoodsInfoEntity.mktPrice = String.valueOf(goodInfo.style.mkt_price);
                mGoodsInfoEntity.price = String.valueOf(tagModel.seckill_price);
                mGoodsInfoEntity.start_time = tagModel.start_time;
                mGoodsInfoEntity.end_time = tagModel.end_time;
                mGoodsInfoEntity.spikePrice = String.valueOf(tagModel.seckill_price);

                // Both times are turned into milliseconds by `GoodsUtils.stringMillis` and
                // compared with the current time below.
                long statLong = GoodsUtils.stringMillis(tagModel.start_time);
                long endLong = GoodsUtils.stringMillis(tagModel.end_time);
                long currentDate = DateUtil.getCurrentTimeInLong();
                // With start=1000 and end=2000, now=500 gives "1", now=1500 gives "2" and now=2500
                // gives "0". When now equals start or end exactly, no branch matches and `status`
                // keeps its earlier value from the params or a previous call.
                if(currentDate < statLong){
                    mGoodsInfoEntity.status = "1";
                }else if(currentDate > statLong && currentDate < endLong){
                    mGoodsInfoEntity.status = "2";
                }else if(currentDate > endLong){
                    mGoodsInfoEntity.status = "0";
                }
                // Kept for the share dialog, which passes it as `mtkPrice`. It stays 0.0 unless
                // this branch has run.
                delPrice = tagModel.seckill_price;
                //已售数量
                mGoodsInfoEntity.seckill_qty_sold_out = tagModel.seckill_qty_sold_out;
                mGoodsInfoEntity.person_seckill_qty_sold_out = tagModel.person_seckill_qty_sold_out;
                if(tagModel.promotion_tag_info != null){
                    mGoodsInfoEntity.this_promotion_price = tagModel.promotion_tag_info.this_promotion_price;
                }
            }else{
                // A non-spike promotion, or no tag model, resets status and spike flag to "0" and
                // shows the regular style prices.
                mGoodsInfoEntity.status = "0";
                mGoodsInfoEntity.is_spike = "0";
                mGoodsInfoEntity.price = String.valueOf(goodInfo.style.price);
                mGoodsInfoEntity.mktPrice = String.valueOf(goodInfo.style.mkt_price);
            }
            if(tagModel != null){
                // The tag name is reused by `openShareDialog` as `tagStr`.
                tag_name = tagModel.tag_name;
            }

            //商品状态
            mGoodsInfoEntity.draw_status = goodInfo.style.draw_status;
            //赋值促销价
            mGoodsInfoEntity.prome_price = promePrice();

            mGoodsInfoEntity.name = goodInfo.style.title;
            mGoodsInfoEntity.sub_title =  goodInfo.style.sub_title;
            //秒杀
            mGoodsInfoEntity.seckill_info = goodInfo.style.seckill_info;
            //红包标识
            mGoodsInfoEntity.restricted = getRestricted(goodInfo.limitGoodsResult);
            //集采-兑换商品
            if(mParamsBean != null){
                mGoodsInfoEntity.is_exchange_goods = mParamsBean.is_exchange_goods;
            }
            mGoodsInfoEntity.exchangeGoodsEntity = goodInfo.exchangeGoodsEntity;
            //判断是否是虚拟商品
            mGoodsInfoEntity.is_shop_service = goodInfo.style.is_shop_service;

            //保存限购的商品 赠品
            mGoodsInfoEntity.prizeLimitedEntity = goodInfo.prizeLimitedEntity;
        }
        // One redraw covers both branches, after all fields are written.
        infoCombineDataChanged();
    }

    /**
     *    获取促销价格
     * @return
     */
    private double promePrice(){
        // Returns 0 when any link in the tag chain is null, so a missing promotion shows a zero
        // promotion price rather than failing.
        if(goodsSalesEntity == null || goodsSalesEntity.item_promotion == null || goodsSalesEntity.item_promotion.tag_model == null){
            return 0;
        }
        return  goodsSalesEntity.item_promotion.tag_model.promotion_price;
    }

    /**
     *    是否包含商品红包
     * @param data
     * @return
     */
    private int getRestricted(LimitGoodsResult data){
        // Reads the first list entry's flag. A null list or an empty list throws inside the try
        // block, is caught, and falls through to 0.
        if(data != null && data.data != null){
            try {
                return data.data.list.get(0).restricted;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     *    添加数据
     */
    private void addFormatData(){
        // A null mParamsBean leaves the launch fields unset, and the floor is still added.
        try {
            // A fresh entity is created on each call, and all listeners write into the one that is
            // current when their data arrives.
            mGoodsInfoEntity = new GoodsInfoEntity();
            if(mParamsBean != null){
                mGoodsInfoEntity.start_time = mParamsBean.start_time;
                mGoodsInfoEntity.end_time = mParamsBean.end_time;
                mGoodsInfoEntity.status = mParamsBean.status;
                mGoodsInfoEntity.spikePrice = mParamsBean.spikePrice;
                mGoodsInfoEntity.is_spike = mParamsBean.is_spike;
            }
            // Lets the floor route refresh and share clicks back to `onRefreshClick` and
            // `onShareClick`.
            mGoodsInfoEntity.refreshEvent = this;
            // The floor holds this entity object itself, so field writes made by later listeners
            // show up when the floor is redrawn.
            add(Floor.buildFloor(R.layout.gs_format_item,mGoodsInfoEntity));
            info2Insert(mIUI);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshClick(long refreshCode) {
        // The cast expects the loader registered under this key and name to be a
        // `GoodsInfoDataLoader`. After the goods id is set and the loader refreshed, the
        // goods-info listener receives the new result and `checkData` rebuilds the entity.
        GoodsInfoDataLoader dataLoader = (GoodsInfoDataLoader) PreLoader.getDataLoaderByKeyInGroup(mkey,"GoodsInfoDataLoader");
        dataLoader.setRefreshGoodsId(refreshCode);
        PreLoader.refresh(mkey, "GoodsInfoDataLoader");
    }

    @Override
    public void onShareClick(Context context) {
        openShareDialog(context);
    }

    /**
     *    分享商品
     * @param context
     */
    private void openShareDialog(Context context){
        // Nothing can be shared until goods info with a style has arrived.
        if(goodInfo == null || goodInfo.style == null){
            return;
        }

        //分享的内容
        Uri h5Uri = Uri.parse(NetworkConfig.getH5Url()+"product").buildUpon()
                .appendQueryParameter("style_num_id", String.valueOf(goodInfo.style.style_num_id))
                .appendQueryParameter("ec_style_num_id", String.valueOf(goodInfo.style.ec_style_num_id))
                .appendQueryParameter("item_num_id", String.valueOf(goodInfo.style.default_item_num_id))
                .build();

        // In-app page path that carries only the style id, unlike the H5 link, which also carries
        // the ec style id and the item id.
        Uri appUri = Uri.parse("pagesShopping/goods-detail/goodsDetail").buildUpon()
                .appendQueryParameter("style_num_id", String.valueOf(goodInfo.style.style_num_id))
                .build();

        // Collects title, image, links, prices and flags for the share dialog from the goods style
        // and from state kept by the listeners.
        LwShareParamInfo paramEntity = new LwShareParamInfo();
        paramEntity.mTitle = goodInfo.style.title;
        paramEntity.mDetail = "分享美好生活，搜集潮玩好物！";
        paramEntity.mImagePath = goodInfo.style.image_default_id;
        paramEntity.mTargetUrl = h5Uri.toString();
        paramEntity.path = appUri.toString();
        paramEntity.mCatTarget = "1";
        paramEntity.mCopyLink = true;
        paramEntity.isGoodsShare = true;
        paramEntity.share_type = true;
        paramEntity.mPicture = false;

        // Commission fields are filled only when the commission loader has delivered a non-null
        // result.
        if(employeeCommissionResult != null) {
            paramEntity.distribute_amount = employeeCommissionResult.distribute_amount;
            paramEntity.distribut_commission_status = employeeCommissionResult.distribut_commission_status;
        }
        paramEntity.item_num_id = String.valueOf(goodInfo.style.default_item_num_id);
        paramEntity.style_num_id = String.valueOf(goodInfo.style.style_num_id);
        paramEntity.shareUserId = MemberInfoUtil.getMemberUsrNumId();
        paramEntity.price = String.valueOf(goodInfo.style.price);
        // Player-card values come from the launch params here, not from the tag data used in
        // `checkData`.
        if(mParamsBean != null){
            paramEntity.player_card_exclusive_price = mParamsBean.player_card_exclusive_price;
            paramEntity.whether_player_card_rights_and_interests = mParamsBean.whether_player_card_rights_and_interests;
        }
        // Both values come from the last spike branch and tag model seen by `checkData`.
        paramEntity.mtkPrice = delPrice;
        paramEntity.tagStr = tag_name;
        try {
            // Builds the JSON message payload for in-app sharing. If `put` throws, the exception
            // is printed and `mShareImData` is left unset.
            JSONObject object = new JSONObject();
            object.put("messageType","share");
            object.put("type","4");
            object.put("title",goodInfo.style.title);
            object.put("linkValue",goodInfo.style.style_num_id);
            object.put("linkType","4");
            object.put("thumbImage",goodInfo.style.image_default_id);
            object.put("shareUserId",MemberInfoUtil.getMemberUsrNumId());
            object.put("item_num_id",String.valueOf(goodInfo.style.default_item_num_id));
            object.put("price",goodInfo.style.price);
            paramEntity.mShareImData = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 添加埋点数据
        ShareEntity shareEntity = new ShareEntity("商品详情",
                                        String.valueOf(goodInfo.style.style_num_id),
                                        goodInfo.style.title,
                                        MemberInfoUtil.getMemberUsrNumId(),
                                        String.valueOf(goodInfo.style.default_item_num_id));

        // Opens the share dialog with the parameters and the tracking entity built above.
        LwShareUtil.startShareDlg(context, paramEntity,null, shareEntity);
    }
}
