/*
 * Builds the home page as an ordered list of floors from a widget template and an optional barrage
 * result delivered through PreLoader. When data arrives, onUIReady clears the floors and passes
 * each widget to setDataType, which dispatches on widgets_sign to a builder that adds that
 * widget's floors. Goods and topic builders add their floor at once and fetch items
 * asynchronously; the callbacks find the floor again through a random UUID key kept in
 * aFormatFloor or bFormatFloor. info2Insert(mIUI) follows each change, and mIUI is assigned before
 * the listener is registered.
 */
package com.draterio.app.home.combines;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.billy.android.preloader.MultipleGroupDataListener;
import com.billy.android.preloader.PreLoader;
import com.google.gson.Gson;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmBarrageResult;
import com.draterio.app.home.bean.HomeDataInfo;
import com.draterio.app.home.bean.HomeGoodsInfo;
import com.draterio.app.home.bean.HomeGoodsParam;
import com.draterio.app.home.bean.HomeGoodsResult;
import com.draterio.app.home.bean.HomeInstanceResult;
import com.draterio.app.home.bean.HomeNavigateParams;
import com.draterio.app.home.bean.HomePictures;
import com.draterio.app.home.bean.HomeSkillActivity;
import com.draterio.app.home.bean.HomeSkillResult;
import com.draterio.app.home.bean.HomeTopicInfo;
import com.draterio.app.home.bean.HomeWidgetParams;
import com.draterio.app.home.combines.request.BaseCallBack;
import com.draterio.app.home.combines.request.BaseGoodsCallBack;
import com.draterio.app.home.combines.request.HomeRequestModel;
import com.draterio.app.home.floor.banner.HomeBannerEntity;
import com.draterio.app.home.floor.goods.bean.HomeGoodEntity;
import com.draterio.app.home.floor.icon.HomeIconsEntity;
import com.draterio.app.home.floor.puzzles.four.HomeFourPicInfo;
import com.draterio.app.home.floor.puzzles.hot.HomeHotPicInfo;
import com.draterio.app.home.floor.puzzles.one.HomeOnePicInfo;
import com.draterio.app.home.floor.puzzles.three.HomeThreePicInfo;
import com.draterio.app.home.floor.puzzles.two.HomeTwoPicInfo;
import com.draterio.app.home.floor.title.HomeSingleTitleFactory;
import com.draterio.app.home.floor.topic.HomeTopicEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HomeCombine extends AbstractFloorCombine implements HomeGoodEntity.GoodSkItemEvent,
                                                                    HomeBannerEntity.MineBannerEvent{
    /**
     * Latest HomeBarrageLoad result; it is set before the widget loop in onDataArrived so
     * setBanner can attach its list, and it may be null when that load produced nothing.
     */
    private HmBarrageResult mBarrageResult;
    private IUI mIUI;
    /**
     * Goods floors keyed by the UUID generated in ordinaryGoods or skillGoods, so the asynchronous
     * goods callbacks can locate and update the floor they belong to.
     */
    private ArrayMap<String, Floor<HomeGoodEntity>> aFormatFloor = new ArrayMap<>();
    /**
     * Topic floors keyed by the UUID generated in setTopicList, read back by setTopicItem when the
     * topic request returns.
     */
    private ArrayMap<String, Floor<HomeTopicEntity>> bFormatFloor = new ArrayMap<>();

    public HomeCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI ui, boolean firstAttach) {
        mIUI = ui;
        // The listener is registered for both named loads and reads each result from the map by
        // the same name; getKey() identifies the loader group, and onSkItemClick refreshes the
        // template load under that same key.
        PreLoader.listenData(getKey(), new MultipleGroupDataListener() {
            @Override
            public void onDataArrived(Map<String, Object> map) {
                HomeInstanceResult instance = (HomeInstanceResult) map.get("HomeTempleLoad");
                mBarrageResult = (HmBarrageResult) map.get("HomeBarrageLoad");
                // Floors are cleared before rebuilding so a repeated delivery, such as after a
                // refresh, replaces the page instead of appending to it.
                getFloors().clear();
                if(instance != null && instance.instance != null) {
                    List<HomeDataInfo> data = instance.instance.data;
                    if (data != null && data.size() != 0) {
                        // Widgets are processed in list order, so the page follows the template
                        // order; the 50-unit blank is added only after a non-empty list.
                        for (HomeDataInfo dataInfo : data) {
                            setDataType(dataInfo);
                        }
                        createBlank(50);
                        info2Insert(mIUI);
                    }else{
                        // An empty list or a missing instance still calls info2Insert, with the
                        // floors already cleared.
                        info2Insert(mIUI);
                    }
                }else{
                    info2Insert(mIUI);
                }
            }
        }, "HomeTempleLoad", "HomeBarrageLoad");


    }

    private void setDataType(HomeDataInfo dataInfo) {
        // Only signs 1, 2, 3, 4 and 10 build floors; any other sign is ignored without adding
        // anything.
        switch (dataInfo.widgets_sign) {
            case 1:  //标识为1 banner接口
                setBanner(dataInfo);
                break;
            case 2:
                setNavigate(dataInfo);
                break;
            case 3:
                setPuzzles(dataInfo);
                break;
            case 4:
                setGoodsList(dataInfo);
                break;
            case 10:
                setTopicList(dataInfo);
                break;
        }
    }

    /**
     * 设置banner数据    标识为1 banner接口
     */
    private void setBanner(HomeDataInfo mDataInfo) {
        // Each builder below uses the same gate: a zero widgets_data_status or empty
        // widgets_data_params adds nothing, otherwise the params JSON is parsed with Gson into
        // that widget's parameter type.
        if (mDataInfo.widgets_data_status != 0) {
            if(!TextUtils.isEmpty(mDataInfo.widgets_data_params)) {
                HomeWidgetParams homeWidgetParams = new Gson().fromJson(mDataInfo.widgets_data_params, HomeWidgetParams.class);
                // The banner needs at least one picture; urls keeps pic_url in the same order as
                // pictures, so index i in both lists refers to the same picture.
                if (homeWidgetParams.pictures != null && homeWidgetParams.pictures.size() != 0) {
                    HomeBannerEntity bannerEntity = new HomeBannerEntity();
                    List<String> picUrls = new ArrayList<>();
                    for (HomePictures picture : homeWidgetParams.pictures) {
                        picUrls.add(picture.pic_url);
                    }
                    bannerEntity.height = homeWidgetParams.height;
                    bannerEntity.ratio = homeWidgetParams.ratio;
                    bannerEntity.pictures = homeWidgetParams.pictures;
                    bannerEntity.urls = picUrls;
                    // Barrage items are attached only when the barrage load returned a list;
                    // otherwise barrageData keeps the entity's default.
                    if(mBarrageResult != null && mBarrageResult.list != null) {
                        bannerEntity.barrageData = mBarrageResult.list;
                    }
                    // Banner events come back to this combine, see onOpenClick.
                    bannerEntity.itemEvent = this;
                    add(Floor.buildFloor(R.layout.home_bann_item, bannerEntity));
                    info2Insert(mIUI);
                }
            }
        }
    }
    /**
     * 设置菜单数据    标识为2 icon
     */
    private void setNavigate(HomeDataInfo mDataInfo) {
        if (mDataInfo.widgets_data_status != 0) {
            if (!TextUtils.isEmpty(mDataInfo.widgets_data_params)) {
                HomeNavigateParams navigateParams = new Gson().fromJson(mDataInfo.widgets_data_params, HomeNavigateParams.class);
                if (navigateParams.navs != null && navigateParams.navs.size() != 0) {
                    // The title branch is taken when show_title is 1 and the title is non-empty,
                    // but createUpTitle also needs up_down_title_up to be 1; with show_title 1, a
                    // title and up_down_title_up 0, neither a title nor the 6-unit blank is added.
                    if (1 == mDataInfo.widgets_data_show_title && !TextUtils.isEmpty(mDataInfo.widgets_data_title)) {
                        createUpTitle(mDataInfo);
                    } else {
                        createBlank(6);
                    }

                    HomeIconsEntity iconsEntity = new HomeIconsEntity();
                    // num must be a decimal integer string; Integer.parseInt throws
                    // NumberFormatException otherwise, and that exception propagates out of
                    // onDataArrived.
                    iconsEntity.mNumber = Integer.parseInt(navigateParams.num);
                    iconsEntity.data = navigateParams.navs;
                    add(Floor.buildFloor(R.layout.home_icon_view, iconsEntity));
                    info2Insert(mIUI);
                }
            }
        }
    }
    /**
     * 设置拼图数据    标识为3 block_da
     */
    private void setPuzzles(HomeDataInfo mDataInfo) {
        if (mDataInfo.widgets_data_status != 0) {
            if(!TextUtils.isEmpty(mDataInfo.widgets_data_params)) {
                HomeWidgetParams widgetParams = new Gson().fromJson(mDataInfo.widgets_data_params, HomeWidgetParams.class);
                if (widgetParams.pictures != null && widgetParams.pictures.size() != 0) {
                // styletag selects the layout: "1" to "4" pick the one- to four-picture builders
                // and "5" the hot zone; any other value, including null, falls back to the
                // one-picture builder.
                if (TextUtils.equals("1", widgetParams.styletag)) {
                            setOnePuzzles(mDataInfo, widgetParams);
                        } else if (TextUtils.equals("2", widgetParams.styletag)) {
                            setTwoPuzzles(mDataInfo, widgetParams);
                        } else if (TextUtils.equals("3", widgetParams.styletag)) {
                            setThreePuzzles(mDataInfo, widgetParams);
                        } else if (TextUtils.equals("4", widgetParams.styletag)) {
                            setFourPuzzles(mDataInfo, widgetParams);
                        } else if (TextUtils.equals("5", widgetParams.styletag)) {
                            setHotZone(mDataInfo, widgetParams);
                        } else {
                            setOnePuzzles(mDataInfo, widgetParams);
                        }
                    }
                }
            }
        }

    /**
     * 设置拼图数据  热区
     */
    private void setHotZone(HomeDataInfo mDataInfo, HomeWidgetParams widgetParams) {
        // All puzzle builders add floors in the same order: up spacing, up title, picture floors,
        // down title, down spacing; a spacing of 0 adds no blank.
        createBlank(mDataInfo.widgets_data_up_spacing);
        createUpTitle(mDataInfo);
        if (widgetParams.pictures != null && widgetParams.pictures.size() != 0) {
            // One floor per picture: three pictures give three home_hot_pic floors sharing
            // img_space, page_margins and img_angle.
            for (HomePictures pictures : widgetParams.pictures) {
                HomeHotPicInfo hotPicInfo = new HomeHotPicInfo();
                hotPicInfo.mPictures = pictures;
                hotPicInfo.mSpace = widgetParams.img_space;
                hotPicInfo.mPageMargins = widgetParams.page_margins;
                hotPicInfo.mImgAngle = widgetParams.img_angle;
                add(Floor.buildFloor(R.layout.home_hot_pic, hotPicInfo));
            }
        }
        createDownTitle(mDataInfo);
        createBlank(mDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    /**
     * 设置拼图数据  单拼
     */
    private void setOnePuzzles(HomeDataInfo mDataInfo, HomeWidgetParams widgetParams) {
        createBlank(mDataInfo.widgets_data_up_spacing);
        createUpTitle(mDataInfo);
        if (widgetParams.pictures != null && widgetParams.pictures.size() != 0) {
            // As in the hot zone, each picture gets its own home_one_pic floor.
            for (HomePictures pictures : widgetParams.pictures) {
                HomeOnePicInfo onePicInfo = new HomeOnePicInfo();
                onePicInfo.mPictures = pictures;
                onePicInfo.mSpace = widgetParams.img_space;
                onePicInfo.mPageMargins = widgetParams.page_margins;
                onePicInfo.mImgAngle = widgetParams.img_angle;
                add(Floor.buildFloor(R.layout.home_one_pic, onePicInfo));
            }
        }
        createDownTitle(mDataInfo);
        createBlank(mDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    /**
     * 设置拼图数据  二拼
     */
    private void setTwoPuzzles(HomeDataInfo mDataInfo, HomeWidgetParams widgetParams) {
        createBlank(mDataInfo.widgets_data_up_spacing);
        createUpTitle(mDataInfo);
        // Unlike the one-picture and hot-zone builders, the whole pictures list goes into a single
        // floor; setPuzzles has already required that list to be non-empty.
        HomeTwoPicInfo twoPicInfo = new HomeTwoPicInfo();
        twoPicInfo.mPictures = widgetParams.pictures;
        twoPicInfo.mSpace = widgetParams.img_space;
        twoPicInfo.mPageMargins = widgetParams.page_margins;
        twoPicInfo.mImgAngle = widgetParams.img_angle;
        add(Floor.buildFloor(R.layout.home_two_pic, twoPicInfo));
        createDownTitle(mDataInfo);
        createBlank(mDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    /**
     * 设置拼图数据  三拼
     */
    private void setThreePuzzles(HomeDataInfo mDataInfo, HomeWidgetParams widgetParams) {
        createBlank(mDataInfo.widgets_data_up_spacing);
        createUpTitle(mDataInfo);
        HomeThreePicInfo threePic = new HomeThreePicInfo();
        threePic.mPictures = widgetParams.pictures;
        threePic.mSpace = widgetParams.img_space;
        threePic.mPageMargins = widgetParams.page_margins;
        threePic.mImgAngle = widgetParams.img_angle;

        add(Floor.buildFloor(R.layout.home_three_pic, threePic));
        createDownTitle(mDataInfo);
        createBlank(mDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    /**
     * 设置拼图数据  四拼
     */
    private void setFourPuzzles(HomeDataInfo mDataInfo, HomeWidgetParams widgetParams) {
        createBlank(mDataInfo.widgets_data_up_spacing);
        createUpTitle(mDataInfo);
        HomeFourPicInfo fourPicInfo = new HomeFourPicInfo();
        fourPicInfo.mPictures = widgetParams.pictures;
        fourPicInfo.mSpace = widgetParams.img_space;
        fourPicInfo.mPageMargins = widgetParams.page_margins;
        fourPicInfo.mImgAngle = widgetParams.img_angle;
        add(Floor.buildFloor(R.layout.home_four_pic, fourPicInfo));
        createDownTitle(mDataInfo);
        createBlank(mDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    @Override
    public void onSkItemClick() {
        // Reruns the template load for this key; onDataArrived then clears and rebuilds the floors
        // when the listener receives the new data.
        PreLoader.refresh(getKey(), "HomeTempleLoad");
    }

    /**
     * @des 设置标识为4  商品数据    普通商品,秒杀商品
     */
    private void setGoodsList(HomeDataInfo mDataInfo) {
        if (mDataInfo.widgets_data_status != 0) {
            if(!TextUtils.isEmpty( mDataInfo.widgets_data_params)) {
                HomeGoodsParam goodsParam = new Gson().fromJson(mDataInfo.widgets_data_params, HomeGoodsParam.class);
                // An empty select_type returns before any spacing is added, so the widget leaves
                // no floors; "seckill" picks skillGoods and every other value picks ordinaryGoods.
                if(TextUtils.isEmpty(goodsParam.select_type)){
                    return;
                }
                // Spacing wraps the goods floor: up blank, goods floor, down blank.
                createBlank(mDataInfo.widgets_data_up_spacing);
                if (!TextUtils.isEmpty(goodsParam.select_type) && TextUtils.equals("seckill", goodsParam.select_type))
                    skillGoods(mDataInfo, goodsParam);
                else
                    ordinaryGoods(mDataInfo, goodsParam);
                createBlank(mDataInfo.widgets_data_down_spacing);
                info2Insert(mIUI);
            }
        }
    }

    private void ordinaryGoods(HomeDataInfo mDataInfo, HomeGoodsParam mGoodsParam) {
        HomeGoodEntity goodEntity = new HomeGoodEntity();
        goodEntity.mGoodsParam = mGoodsParam;
        goodEntity.mDataInfo = mDataInfo;
        // A fresh UUID per call keeps two goods widgets from sharing a map entry even when their
        // params are identical.
        String mKey = UUID.randomUUID().toString();
        if(!TextUtils.isEmpty(mGoodsParam.select_type)) {
            // The request is issued before the floor is put into aFormatFloor; setGoodItem only
            // updates a floor it finds under mKey, so the item list reaches the floor through that
            // map lookup.
            HomeRequestModel.requestGoods(mGoodsParam, mDataInfo.style, new BaseGoodsCallBack() {
                @Override
                public void onSuccess(Object o) {
                    HomeGoodsResult goodsResult = (HomeGoodsResult) o;
                    List<HomeGoodsInfo> mGoodsIfs = goodsResult.lists;
                    // An empty or missing list and a failed request both leave mGoodsIfs as it
                    // was, unlike skillGoods, which sets it to null.
                    if (mGoodsIfs != null && mGoodsIfs.size() > 0) {
                        setGoodItem(null, mGoodsIfs, mKey);
                    }
                }

                @Override
                public void onFailed(String msg) {

                }
            });
        }
        Floor createFloor;
        // "horizontal" selects home_hzt_item; any other layout, including null, uses
        // home_vtl_view.
        if(TextUtils.equals("horizontal", mGoodsParam.layout)){
            createFloor = Floor.buildFloor(R.layout.home_hzt_item, goodEntity);
        }else{
            createFloor = Floor.buildFloor(R.layout.home_vtl_view, goodEntity);
        }
        if (!TextUtils.isEmpty(mKey)){
            aFormatFloor.put(mKey, createFloor);
            add(createFloor);
        }
        info2Insert(mIUI);
    }

    private void skillGoods(HomeDataInfo mDataInfo, HomeGoodsParam mGoodsParam) {
        HomeGoodEntity hUniqueGoods = new HomeGoodEntity();
        hUniqueGoods.mGoodsParam = mGoodsParam;
        hUniqueGoods.mDataInfo = mDataInfo;
        // Seckill floors call back onSkItemClick on this combine.
        hUniqueGoods.mSkItemEvent = this;
        String mKey = UUID.randomUUID().toString();
        if(!TextUtils.isEmpty(mGoodsParam.select_type)) {
             HomeRequestModel.requestSkillGoods(mGoodsParam, new BaseGoodsCallBack() {
                @Override
                public void onSuccess(Object o) {
                    HomeSkillResult skillResult = (HomeSkillResult) o;
                    // Every outcome calls setGoodItem: only a non-empty item list carries the
                    // activity along; no activity, an empty list or a failure set mGoodsIfs to
                    // null and leave the times untouched.
                    if (skillResult != null && skillResult.seckill_activity != null) {
                        HomeSkillActivity mActivity = skillResult.seckill_activity;
                        List<HomeGoodsInfo> mGoodsIfs = mActivity.items;
                        if (mGoodsIfs != null && mGoodsIfs.size() > 0) {
                            setGoodItem(mActivity, mGoodsIfs, mKey);
                        } else {
                           setGoodItem(null, null, mKey);
                        }
                    } else {
                        setGoodItem(null, null, mKey);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    setGoodItem(null, null, mKey);
                }
            });

        }
        Floor hFloor1;
        if(TextUtils.equals("horizontal", mGoodsParam.layout)){

            // Worked cases: horizontal with nublayout "yes" and nubnub "2" copies "2" into cols
            // and uses home_vtl_sk_view; nubnub "4" or nublayout "no" uses home_hzt_sk_item; a
            // non-numeric nubnub makes parseInt throw.
            if(TextUtils.equals("yes", mGoodsParam.nublayout) && !TextUtils.isEmpty(mGoodsParam.nubnub)
                    && Integer.parseInt(mGoodsParam.nubnub) <= 3){
                // hUniqueGoods.mGoodsParam is the same object as mGoodsParam, so cols is written
                // onto the parsed params themselves.
                hUniqueGoods.mGoodsParam.cols = mGoodsParam.nubnub;
                hFloor1 = Floor.buildFloor(R.layout.home_vtl_sk_view, hUniqueGoods);
            }else{
                hFloor1 = Floor.buildFloor(R.layout.home_hzt_sk_item, hUniqueGoods);
            }
        }else{
            // Any layout other than "horizontal" uses the vertical seckill view without touching
            // cols.
            hFloor1 = Floor.buildFloor(R.layout.home_vtl_sk_view, hUniqueGoods);
        }
        if (!TextUtils.isEmpty(mKey)) {
            aFormatFloor.put(mKey, hFloor1);
            add(hFloor1);
        }
        info2Insert(mIUI);
    }

    private void setGoodItem(HomeSkillActivity mActivity, List<HomeGoodsInfo> mGoodsIfs, String mKey) {
        // A key with no stored floor is skipped, but info2Insert still runs.
        Floor<HomeGoodEntity> floor = aFormatFloor.get(mKey);
        if(floor != null){
            // The list is assigned even when null, which is how an empty or failed seckill load
            // clears the items.
            floor.getData().mGoodsIfs = mGoodsIfs;
            if(mActivity != null){
                // Activity times and status are copied into the shared mGoodsParam, so they also
                // appear on the goodsParam object passed into skillGoods.
                floor.getData().mGoodsParam.startTime = mActivity.start_time;
                floor.getData().mGoodsParam.endTime = mActivity.end_time;
                floor.getData().mGoodsParam.activityStatus = mActivity.activity_status;
            }
        }

        info2Insert(mIUI);
    }


    /**
         * @des 设置标识为10  主题数据       主题接口
         */
    private void setTopicList(HomeDataInfo mDataInfo) {
        if (mDataInfo.widgets_data_status != 0) {
            if (!TextUtils.isEmpty(mDataInfo.widgets_data_params)) {
                HomeWidgetParams widgetParams = new Gson().fromJson(mDataInfo.widgets_data_params, HomeWidgetParams.class);
                if (widgetParams.pictures != null && widgetParams.pictures.size() != 0) {
                    createBlank(mDataInfo.widgets_data_up_spacing);
                    // Each picture's linktarget becomes one entry of the topic request keys, in
                    // picture order; duplicates and null targets are kept in the list.
                    List<String> key = new ArrayList<>();
                    for(HomePictures pictures : widgetParams.pictures){
                        key.add(pictures.linktarget);
                    }
                    HomeTopicEntity topicEntity = new HomeTopicEntity();
                    topicEntity.mPictures = widgetParams.pictures;
                    String mKey = UUID.randomUUID().toString();
                    // Because pictures is non-empty here, key holds at least one entry, so the
                    // request is made and the floor is stored under mKey.
                    if(key.size() > 0) {
                        HomeRequestModel.requestTopic(key, new BaseCallBack<List<HomeTopicInfo>>() {
                            @Override
                            public void onSuccess(List<HomeTopicInfo> topicData) {
                                // The same pictures list is passed so setTopicItem can attach
                                // pictures to each topic by its code; a failed request leaves
                                // mTopicData unset.
                                setTopicItem(topicData, widgetParams.pictures, mKey);
                            }

                            @Override
                            public void onFailed(String msg) {
                            }
                        });
                    }
                    Floor floor1 = Floor.buildFloor(R.layout.home_topic_item, topicEntity);
                    if(key.size() > 0) {
                        bFormatFloor.put(mKey, floor1);
                    }
                    add(floor1);
                    createBlank(mDataInfo.widgets_data_down_spacing);
                    info2Insert(mIUI);
                }
            }
        }
    }

    private void setTopicItem(List<HomeTopicInfo> mTopicData, List<HomePictures> list, String mKey) {
        // Only topics with a non-empty topic_code get mHomePictures from
        // HomeTopicEntity.getHomePicture with the widget's pictures; others are left as received.
        if(mTopicData != null && mTopicData.size() != 0) {
            for (HomeTopicInfo topicInfo : mTopicData) {
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.topic_code)) {
                    topicInfo.mHomePictures = HomeTopicEntity.getHomePicture(topicInfo.topic_code, list);
                }
            }
        }
        Floor<HomeTopicEntity> floor = bFormatFloor.get(mKey);
        if(floor != null) {
            // The list is stored as received, including when it is null or empty.
            floor.getData().mTopicData = mTopicData;
        }
        info2Insert(mIUI);
    }

    private void createBlank(int blankHeight) {
        // A height of 0 adds no floor; any other value, including a negative one, adds a
        // transparent blank, and info2Insert runs in both cases.
        if (blankHeight != 0) {
            add(FloorBlankFactory.createBlankFloor(blankHeight, R.color.transparent));
        }
        info2Insert(mIUI);
    }

    /**
     * @des 创建上标题
     */
    private void createUpTitle(HomeDataInfo mDataInfo) {
        // Both show_title and up_down_title_up must equal 1; the up title uses the main title and
        // subtitle, and the more link is shown when widgets_data_show_more is non-zero.
        if (1 == mDataInfo.widgets_data_show_title
                && 1 == mDataInfo.widgets_data_up_down_title_up) {
            add(HomeSingleTitleFactory.createTitle("up", mDataInfo.widgets_data_title, mDataInfo.widgets_data_sub_title, mDataInfo.widgets_data_up_title != 0,
                    mDataInfo.widgets_data_show_more != 0, mDataInfo.widgets_data_more_type, mDataInfo.widgets_data_more_id));
        }
    }

    /**
     * @des 创建下标题
     */
    private void createDownTitle(HomeDataInfo mDataInfo) {
        // Needs show_title and up_down_title_down both equal to 1; the down title uses the _d
        // title fields and always passes false for the more link.
        if (1 == mDataInfo.widgets_data_show_title
                && 1 == mDataInfo.widgets_data_up_down_title_down) {
            add(HomeSingleTitleFactory.createTitle("down", mDataInfo.widgets_data_title_d, mDataInfo.widgets_data_sub_title_d, mDataInfo.widgets_data_down_title != 0,
                    false, mDataInfo.widgets_data_more_type, mDataInfo.widgets_data_more_id));
        }
    }

    @Override
    public void onOpenClick(HomeBannerEntity datas) {
        // Toggles the status: "0" becomes "1", and any other value, including null or "1", becomes
        // "0".
        if(TextUtils.equals("0", datas.mBarrageStatus)){
            datas.mBarrageStatus = "1";
        }else{
            datas.mBarrageStatus = "0";
        }
        info2Insert(mIUI);
    }
}
