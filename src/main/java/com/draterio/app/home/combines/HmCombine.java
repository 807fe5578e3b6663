/*
 * Builds the floors (recycler rows) of a template-driven page from a JSON template. On the home
 * page it first builds from a cached copy in SharedPreferences, then from the live template that
 * PreLoader delivers under the group key HomeTempleLoad. Each widget in the template goes by its
 * widgets_sign to a builder, which parses widgets_data_params with Gson, adds spacer and title
 * floors around the widget and adds one or more content floors. Goods, circle and topic floors are
 * kept in keyed maps so that asynchronous request callbacks can find their floor later and fill in
 * its data. Point and member-list loaders update one shared member entity, and the member event
 * callbacks trigger reloads through PreLoader.
 */
package com.draterio.app.home.combines;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.HmMemberListResult;
import com.draterio.app.baseresource.bean.MineIntegralInfo;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmCrlEty;
import com.draterio.app.home.bean.HmCrlInfo;
import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.bean.HmInstanceInfo;
import com.draterio.app.home.bean.HmInstanceResult;
import com.draterio.app.home.bean.HmNavigateParams;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.bean.HmPictures;
import com.draterio.app.home.bean.HmSkillActivity;
import com.draterio.app.home.bean.HmSkillResult;
import com.draterio.app.home.bean.HmTopicInfo;
import com.draterio.app.home.bean.HmWidgetParams;
import com.draterio.app.home.combines.request.HmBaseCallBack;
import com.draterio.app.home.combines.request.HmBaseGoodsCallBack;
import com.draterio.app.home.combines.request.HmCircleRqt;
import com.draterio.app.home.combines.request.HmGoodsRqt;
import com.draterio.app.home.combines.request.HmSkillRqt;
import com.draterio.app.home.combines.request.HmTopicRqt;
import com.draterio.app.home.dataload.HmMemberEquityLoad;
import com.draterio.app.home.floor.FloorCircleCallback;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.floor.banner.HmBannerEntity;
import com.draterio.app.home.floor.coupon.HmCouponData;
import com.draterio.app.home.floor.coupon.HmCouponDataParams;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.floor.icon.HmIconsEntity;
import com.draterio.app.home.floor.member.HmMemberEntity;
import com.draterio.app.home.floor.pubu.HmPubuEntity;
import com.draterio.app.home.floor.pubu.HmPubuParam;
import com.draterio.app.home.floor.pubu.view.ParentRecyclerView;
import com.draterio.app.home.floor.puzzles.four.HmFourPicInfo;
import com.draterio.app.home.floor.puzzles.hot.HmHotPicInfo;
import com.draterio.app.home.floor.puzzles.one.HmOnePicInfo;
import com.draterio.app.home.floor.puzzles.three.HmThreePicInfo;
import com.draterio.app.home.floor.puzzles.two.HmTwoPicInfo;
import com.draterio.app.home.floor.rank.HmRankEntity;
import com.draterio.app.home.floor.rank.HmRankParam;
import com.draterio.app.home.floor.title.HmSingleTitleFactory;
import com.draterio.app.home.floor.topic.HmTopicEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.IFloorRefresh;
import com.draterio.app.lib.recyclerview.floor.blank.FloorBlankFactory;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.util.ContextUtil;
import com.draterio.app.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Serves as both the seckill item event and the member event for the floors it builds; skillGoods
 * and ensureMemberEntity hand this instance to the entities.
 */
public class HmCombine extends AbstractFloorCombine implements HmGoodEntity.GoodSkItemEvent, HmMemberEntity.HmMemberEvent {
    /**
     * Last live template only: the cache path in onUIReady parses into a local variable and leaves
     * this field unchanged, so setCoupon and ordinaryGoods see only a live result here.
     */
    private HmInstanceResult hmInstanceResult;
    private IUI mIUI;
    /**
     * Page options parsed from the constructor's JSON; isIp decides whether a member floor is
     * placed ahead of the template widgets.
     */
    private HmParams mParams;
    /**
     * Reset to false before each build and set true when a widget with sign 16 is routed.
     */
    boolean hasPubu = false;
    ParentRecyclerView parentRecycVie;
    /**
     * Goods floors by key. Ordinary goods use the widget's style key and stay in the map across
     * rebuilds, so a later build reuses the same Floor. Seckill entries use random keys and are
     * removed through seckillKeys each time a live template arrives.
     */
    private final ArrayMap<String, Floor<HmGoodEntity>> goodsFloor = new ArrayMap<>();
    /**
     * Topic floors by random key, cleared on each live template arrival; setTopicItem looks here
     * when a topic request answers.
     */
    private final ArrayMap<String, Floor<HmTopicEntity>> topicFloor = new ArrayMap<>();
    /**
     * Circle floors keyed by getCircleKeys(). This class never clears the map, so a key seen
     * before returns the earlier Floor together with its earlier HmCrlEty.
     */
    private final ArrayMap<String, Floor<HmCrlEty>> circlesFloor = new ArrayMap<>();
    /**
     * Random keys of the seckill goods floors put into goodsFloor, kept so the next live build can
     * drop exactly those entries.
     */
    private final List<String> seckillKeys = new ArrayList<>();
    private final List<Floor<HmBannerEntity>> bannerFloor = new ArrayList<>();
    private final List<Floor<HmMemberEntity>> memberFloor = new ArrayList<>();
    /**
     * One member entity shared by the member floor and by the point and member-list listeners;
     * ensureMemberEntity creates it on first use.
     */
    private HmMemberEntity hmMemberEntity;
    /**
     * Page state passed to HmPageStateUtil.isHome and copied onto every widget's homePageState in
     * setDataType.
     */
    private int state;
    boolean isFirstLoadPubu = true;

    /**
     * params is a JSON string for HmParams; Gson returns null for null or empty input, which
     * leaves mParams null.
     */
    public HmCombine(int mType, String params, int state) {
        super(mType);
        mParams = new Gson().fromJson(params, HmParams.class);
        this.state = state;
    }

    /**
     * Goods and pubu entities copy this reference when they are built, so it must be set before
     * the template arrives; a later call does not reach floors that already exist.
     */
    public void setParentRecycView(ParentRecyclerView parentRecycView) {
        parentRecycVie = parentRecycView;
    }

    /**
     * Stores the UI and builds from the cached home template if there is one. It then registers
     * three listeners: the live template, the corrected point value and the member list. The live
     * template listener clears all floors first, so it replaces the cached build.
     */
    @Override
    protected void onUIReady(IUI ui, boolean enableFreeze) {
        // Stored first because every builder passes mIUI to info2Insert.
        mIUI = ui;
        // Only the home page shows a cached template; other page states wait for live data.
        if (HmPageStateUtil.isHome(state)) {
            String homeDataJson = null;
            // A read failure is printed and leaves homeDataJson null, which the empty check below
            // treats as no cache.
            try {
                homeDataJson = SharedPreferenceUtil.getStringValueFromSP(ContextUtil.context, "HOME_DATA", "homeData", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(homeDataJson)) {
                HmInstanceResult hmInstanceResult = new Gson().fromJson(homeDataJson, HmInstanceResult.class);
                // Marks the parsed result as cached; the loop below also passes isCache true to
                // setDataType.
                hmInstanceResult.isCache = true;
                if (hmInstanceResult.code == 0) {
                    // Floors are cleared only when the cached code is 0, so a cache that holds an
                    // error result adds nothing.
                    getFloors().clear();
                    if (hmInstanceResult == null || hmInstanceResult.instance == null) {
                        info2Insert(mIUI);
                        return;
                    }
                    List<HmDataInfo> hmDataInfo = hmInstanceResult.instance.data;
                    if (hmDataInfo == null || hmDataInfo.size() == 0) {
                        info2Insert(mIUI);
                        return;
                    }
                    //isIp 时拼装会员相关
                    if (mParams.isIp) {
                        setMemberFloor();
                    }
                    hasPubu = false;
                    for (int i = 0; i < hmDataInfo.size(); i++) {
                        // Widgets are built in template order. isLast marks the final index,
                        // onlyOne is true for a single-widget template and isFirst is true for
                        // index 0. For example, with 3 widgets, index 2 gets isLast true and
                        // onlyOne false.
                        setDataType(hmInstanceResult.instance, hmInstanceResult.instance.tmpl_fgcolor, hmDataInfo.get(i), i == hmDataInfo.size() - 1, hmDataInfo.size() == 1, true, i == 0);
                    }
                    info2Insert(mIUI);
                }
            }
        }
        // Live template listener under HomeTempleLoad; onSkItemClick refreshes this key, which
        // runs a full rebuild here.
        mainFloorListenData(new GroupedDataListener<HmInstanceResult>() {
            @Override
            public void onDataArrived(HmInstanceResult res) {
                // Rebuilds from scratch. Floors are cleared, seckill goods floors are dropped by
                // their recorded random keys and topic floors are dropped. Ordinary goods floors
                // and circle floors stay in their maps and are reused by key.
                getFloors().clear();
                for (String key : seckillKeys) {
                    goodsFloor.remove(key);
                }
                seckillKeys.clear();
                topicFloor.clear();
                Log.e("lcc", "HmTempleLoad HOME_TEMPLE_LOAD");
                // A null result or a null instance still calls info2Insert, now with the emptied
                // floor list.
                if (res == null || res.instance == null) {
                    info2Insert(mIUI);
                    return;
                }
                // Saved before the loop because setCoupon and ordinaryGoods read the field while
                // widgets are built.
                hmInstanceResult = res;
                List<HmDataInfo> hmDataInfo = res.instance.data;
                if (hmDataInfo == null || hmDataInfo.size() == 0) {
                    info2Insert(mIUI);
                    return;
                }
                //isIp 时拼装会员相关
                if (mParams != null && mParams.isIp) {
                    setMemberFloor();
                }
                hasPubu = false;
                for (int i = 0; i < hmDataInfo.size(); i++) {
                    // Same build as the cache path but with isCache false, so a pubu widget here
                    // also clears isFirstLoadPubu.
                    setDataType(hmInstanceResult.instance, res.instance.tmpl_fgcolor, hmDataInfo.get(i), i == hmDataInfo.size() - 1, hmDataInfo.size() == 1, false, i == 0);
                }
                info2Insert(mIUI);
            }

            @Override
            public String keyInGroup() {
                return "HomeTempleLoad";//Key 值
            }

        });
        //积分变化后的服务器真实值
        mainFloorListenData(new GroupedDataListener<MineIntegralInfo>() {
            @Override
            public void onDataArrived(MineIntegralInfo res) {
                // Only code 0 updates the point. If no member floor exists yet, the entity is
                // created now, and the later setMemberFloor reuses it, so the point is already
                // present when the floor is built.
                if (res != null && res.code == 0) {
                    ensureMemberEntity();
                    hmMemberEntity.point = res.point;
                    infoCombineDataChanged();
                }
            }

            @Override
            public String keyInGroup() {
                return "HomeRevisedIntegralLoad";//Key 值
            }
        });
        //会员列表
        mainFloorListenData(new GroupedDataListener<HmMemberListResult>() {
            @Override
            public void onDataArrived(HmMemberListResult res) {
                // Needs code 0 and a data object; records is stored as it comes, so a null records
                // list replaces the previous list.
                if (res != null && res.code == 0 && res.data != null) {
                    ensureMemberEntity();
                    hmMemberEntity.mMemberList = res.data.records;
                    infoCombineDataChanged();
                }
            }

            @Override
            public String keyInGroup() {
                return "HomeMemberListLoad";//Key 值
            }
        });
    }

    /**
     * Routes one widget by widgets_sign: 1 banner, 2 setNavigate, 3 puzzles, 4 goods list, 10
     * topics, 12 circles, 13 setNavigateList, 14 rank, 15 coupon, 16 pubu. Any other sign adds
     * nothing. Only signs 14, 15 and 16 are wrapped in try/catch, so a failure in those is printed
     * and the rest of the template still builds.
     */
    private void setDataType(HmInstanceInfo hmInstanceInfo, String tmplFgcolor, HmDataInfo hmDataInfo, boolean isLast, boolean onlyOne, boolean isCache, boolean isFirst) {
        // Stamped first because the builders read homePageState from the widget.
        hmDataInfo.homePageState = state;
        switch (hmDataInfo.widgets_sign) {
            case 1:
                setBanner(hmDataInfo, isFirst, tmplFgcolor);
                break;
            case 2:
                setNavigate(hmDataInfo);
                break;
            case 4:
                setGoodsList(hmInstanceInfo, hmDataInfo, isLast, onlyOne);
                break;
            case 10:
                setTopicList(hmDataInfo);
                break;
            case 12:
                setCircleList(hmDataInfo);
                break;
            case 3:
                setPuzzles(hmInstanceInfo, hmDataInfo, tmplFgcolor, isFirst);
                break;
            case 13:
                setNavigateList(hmInstanceInfo, hmDataInfo, isLast);
                break;
            case 14://排行榜
                try {
                    setRank(hmDataInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15://优惠券
                try {
                    setCoupon(hmDataInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 16:
                // Set before the try, so it stays true even when building the pubu widget throws.
                hasPubu = true;
                try {
                    setPubu(hmInstanceInfo, hmDataInfo, isCache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * True means skip the widget: it is switched off (status 0) or has no params JSON.
     */
    private boolean checkStatus(HmDataInfo hmDataInfo) {
        return hmDataInfo.widgets_data_status == 0 || TextUtils.isEmpty(hmDataInfo.widgets_data_params);
    }

    /**
     * Builds a coupon floor between an up and a down spacer. On the home page the title is
     * blanked; on other pages it takes the live template's title and tmpl_num_id. A widget with no
     * style entries adds nothing, not even spacers, because the style check returns before the
     * first spacer.
     */
    private void setCoupon(HmDataInfo hmDataInfo) {
        if (checkStatus(hmDataInfo)) return;
        HmCouponDataParams couponDataParams = new Gson().fromJson(hmDataInfo.widgets_data_params, HmCouponDataParams.class);
        if (hmDataInfo.style == null || hmDataInfo.style.size() == 0) {
            return;
        }
        couponDataParams.homePageState = hmDataInfo.homePageState;
        if (HmPageStateUtil.isHome(hmDataInfo.homePageState)) {
            couponDataParams.tmpl_title = "";
        } else {
            couponDataParams.tmpl_title = hmInstanceResult.instance.tmpl_title;
            couponDataParams.tmpl_num_id = hmInstanceResult.tmpl_num_id;
        }
        createBlank(hmDataInfo.widgets_data_up_spacing);
        HmCouponData hmData = new HmCouponData();
        hmData.params = couponDataParams;
        hmData.style = hmDataInfo.style;
        Floor<HmCouponData> floor = Floor.buildFloor(R.layout.hm_floor_coupon, hmData);
        add(floor);
        createBlank(hmDataInfo.widgets_data_down_spacing);
        // The refresh callback re-runs info2Insert with mIUI whenever this floor is refreshed.
        floor.setFloorRefresh(new IFloorRefresh() {
            @Override
            public void onRefresh() {
                info2Insert(mIUI);
            }
        });
        info2Insert(mIUI);
    }

    /**
     * Adds one rank floor when the params hold at least one nav; no spacer or title floors are
     * added around it.
     */
    private void setRank(HmDataInfo hmDataInfo) {
        if (checkStatus(hmDataInfo)) return;
        HmRankParam hmRankParam = new Gson().fromJson(hmDataInfo.widgets_data_params, HmRankParam.class);
        if (hmRankParam.getNavs() == null || hmRankParam.getNavs().size() == 0) {
            return;
        }
        HmRankEntity hmRankEntity = new HmRankEntity();
        hmRankEntity.navsList = hmRankParam.getNavs();
        hmRankEntity.param = hmRankParam;
        hmRankEntity.hmDataInfo = hmDataInfo;
        Floor<HmRankEntity> floor = Floor.buildFloor(R.layout.hm_floor_rank, hmRankEntity);
        add(floor);
        info2Insert(mIUI);
    }

    /**
     * Both branches add the same content. Only a live build clears isFirstLoadPubu, so the flag
     * stays true after the cached build and turns false after the first live build that has navs.
     */
    private void setPubu(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, boolean isCache) {
        Log.e("lcc", "setPubu");
        if (checkStatus(hmDataInfo)) return;
        HmPubuParam pubuParam = new Gson().fromJson(hmDataInfo.widgets_data_params, HmPubuParam.class);
        if (pubuParam.getNavs() == null || pubuParam.getNavs().size() == 0) {
            return;
        }
        if (isCache) {
            addPubuContent(hmInstanceInfo, hmDataInfo, pubuParam);
        } else {
            addPubuContent(hmInstanceInfo, hmDataInfo, pubuParam);
            isFirstLoadPubu = false;
        }
    }

    private void addPubuContent(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, HmPubuParam pubuParam) {
        // A visible title needs show flag 1 and a non-empty title; otherwise a spacer of 3 takes
        // its place.
        if (1 == hmDataInfo.widgets_data_show_title && !TextUtils.isEmpty(hmDataInfo.widgets_data_title)) {
            createUpTitle(hmDataInfo);
        } else {
            //没有标题时加留白
            createBlank(3);
        }
        HmPubuEntity hmPubuEntity = new HmPubuEntity();
        hmPubuEntity.navsList = pubuParam.getNavs();
        hmPubuEntity.param = pubuParam;
        hmPubuEntity.hmDataInfo = hmDataInfo;
        // Copies the parent recycler view given to setParentRecycView; it is null if that was not
        // called before this build.
        hmPubuEntity.parentRecyclerView = parentRecycVie;
        hmPubuEntity.state = state;
        hmPubuEntity.hasRefresh = false;
        hmPubuEntity.activityTitle = hmInstanceInfo.tmpl_title;
        hmPubuEntity.widgets_data_show_title = hmDataInfo.widgets_data_show_title;
        Floor<HmPubuEntity> floor = Floor.buildFloor(R.layout.hm_floor_pubu, hmPubuEntity);
        add(floor);
        info2Insert(mIUI);
    }

    //首页轮播图
    private void setBanner(HmDataInfo hmDataInfo, boolean isFirst, String tmplFgcolor) {
        // A banner needs an enabled widget and at least one picture. URLs are collected in picture
        // order, e.g. pictures A, B give [A.pic_url, B.pic_url]. Only on the home page does the
        // banner get isFirst and the template color.
        if (hmDataInfo.widgets_data_status == 0 || TextUtils.isEmpty(hmDataInfo.widgets_data_params)) {
            return;
        }
        HmWidgetParams widgetParams = new Gson().fromJson(hmDataInfo.widgets_data_params, HmWidgetParams.class);
        if (widgetParams.pictures == null || widgetParams.pictures.size() == 0) {
            return;
        }
        HmBannerEntity hmBannerEntity = new HmBannerEntity();
        List<String> urls = new ArrayList<>();
        for (HmPictures pictures : widgetParams.pictures) {
            urls.add(pictures.pic_url);
        }
        hmBannerEntity.height = widgetParams.height;
        hmBannerEntity.ratio = widgetParams.ratio;
        hmBannerEntity.pictures = widgetParams.pictures;
        hmBannerEntity.homePageState = hmDataInfo.homePageState;
        hmBannerEntity.urls = urls;
        if (HmPageStateUtil.isHome(hmDataInfo.homePageState)) {
            hmBannerEntity.isFirst = isFirst;
            hmBannerEntity.bgColor = tmplFgcolor;
        }
        Floor<HmBannerEntity> banner = Floor.buildFloor(R.layout.hm_bann_item, hmBannerEntity);
        add(banner);
        bannerFloor.add(banner);
        info2Insert(mIUI);
    }

    /**
     * Creates the shared entity once and sets this class as its event handler; repeated calls keep
     * the same entity and handler.
     */
    private void ensureMemberEntity() {
        if (hmMemberEntity == null) {
            hmMemberEntity = new HmMemberEntity();
        }
        if (hmMemberEntity.memberEvent == null) {
            hmMemberEntity.memberEvent = this;
        }
    }

    /**
     * onUIReady calls this before the widget loop, so the member floor comes ahead of all template
     * widgets. Point or member-list data that arrived earlier is already on the shared entity.
     */
    private void setMemberFloor() {
        ensureMemberEntity();
        Floor<HmMemberEntity> memberEntity = Floor.buildFloor(R.layout.hm_member_item, hmMemberEntity);
        add(memberEntity);
        memberFloor.add(memberEntity);
        info2Insert(mIUI);
    }

    //首页菜单
    private void setNavigate(HmDataInfo hmDataInfo) {
        // Adds one icon floor for an enabled widget with at least one nav. num is parsed as a
        // decimal integer into mNumber, so it must hold a number string such as "5".
        if (hmDataInfo.widgets_data_status == 0 || TextUtils.isEmpty(hmDataInfo.widgets_data_params)) {
            return;
        }
        HmNavigateParams navigateParams = new Gson().fromJson(hmDataInfo.widgets_data_params, HmNavigateParams.class);
        if (navigateParams.navs == null || navigateParams.navs.size() == 0) {
            return;
        }
        HmIconsEntity iconsEntity = new HmIconsEntity();
        iconsEntity.mNumber = Integer.parseInt(navigateParams.num);
        iconsEntity.homePageState = hmDataInfo.homePageState;
        iconsEntity.data = navigateParams.navs;
        iconsEntity.color = navigateParams.color;
        iconsEntity.icon_size = navigateParams.icon_size;
        iconsEntity.is_slide = navigateParams.is_slide;
        iconsEntity.layout = navigateParams.layout;
        add(Floor.buildFloor(R.layout.hm_icon_view, iconsEntity));
        info2Insert(mIUI);
    }

    private void setPuzzles(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, String tmplFgcolor, boolean isFirst) {
        // Chooses the layout by styletag: "1" one picture per row, "2", "3" and "4" two, three and
        // four per row, "5" hot zone; a missing or other tag falls back to one per row. Only the
        // one-per-row layout receives the template color and isFirst.
        if (hmDataInfo.widgets_data_status == 0 || TextUtils.isEmpty(hmDataInfo.widgets_data_params)) {
            return;
        }
        HmWidgetParams widgetParams = new Gson().fromJson(hmDataInfo.widgets_data_params, HmWidgetParams.class);
        if (widgetParams.pictures == null || widgetParams.pictures.size() == 0) {
            return;
        }
        if (TextUtils.equals("1", widgetParams.styletag)) {
            setOnePuzzles(hmInstanceInfo, hmDataInfo, widgetParams, tmplFgcolor, isFirst);
        } else if (TextUtils.equals("2", widgetParams.styletag)) {
            setTwoPuzzles(hmInstanceInfo, hmDataInfo, widgetParams);
        } else if (TextUtils.equals("3", widgetParams.styletag)) {
            setThreePuzzles(hmInstanceInfo, hmDataInfo, widgetParams);
        } else if (TextUtils.equals("4", widgetParams.styletag)) {
            setFourPuzzles(hmInstanceInfo, hmDataInfo, widgetParams);
        } else if (TextUtils.equals("5", widgetParams.styletag)) {
            setHotZone(hmInstanceInfo, hmDataInfo, widgetParams);
        } else {
            setOnePuzzles(hmInstanceInfo, hmDataInfo, widgetParams, tmplFgcolor, isFirst);
        }
    }

    //热区模板
    private void setHotZone(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, HmWidgetParams widgetParams) {
        // Adds one hot-zone floor per picture between spacers and titles; each floor carries the
        // widget's img_space, page_margins and img_angle plus the template title.
        createBlank(hmDataInfo.widgets_data_up_spacing);
        createUpTitle(hmDataInfo);
        if (widgetParams.pictures != null && widgetParams.pictures.size() != 0) {
            for (HmPictures pictures : widgetParams.pictures) {
                HmHotPicInfo picInfo = new HmHotPicInfo();
                picInfo.mPictures = pictures;
                picInfo.mSpace = widgetParams.img_space;
                picInfo.mPageMargins = widgetParams.page_margins;
                picInfo.mImgAngle = widgetParams.img_angle;
                picInfo.homePageState = hmDataInfo.homePageState;
                picInfo.storeTitle = hmInstanceInfo.tmpl_title;
                Floor<HmHotPicInfo> hotFloor = Floor.buildFloor(R.layout.hm_hot_pic, picInfo);
                add(hotFloor);
            }
        }
        createDownTitle(hmDataInfo);
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    //拼图一排一个图片
    private void setOnePuzzles(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, HmWidgetParams widgetParams, String tmplFgcolor, boolean isFirst) {
        // On the home page an empty template color falls back to a fixed default, which the top
        // spacer and each picture then receive; the top spacer uses the color only for the first
        // widget. One floor is added per picture: home floors get isFirst and the color, other
        // pages get the template title instead.
        if (HmPageStateUtil.isHome(hmDataInfo.homePageState) && TextUtils.isEmpty(tmplFgcolor)) {
            //如果首页取不到颜色 默认
            tmplFgcolor = "#FDD012";
        }
        createBlank(hmDataInfo.widgets_data_up_spacing, tmplFgcolor, isFirst);
        createUpTitle(hmDataInfo);
        if (widgetParams.pictures != null && widgetParams.pictures.size() != 0) {
            for (HmPictures pictures : widgetParams.pictures) {
                HmOnePicInfo picInfo = new HmOnePicInfo();
                picInfo.mPictures = pictures;
                picInfo.mSpace = widgetParams.img_space;
                picInfo.mPageMargins = widgetParams.page_margins;
                picInfo.mImgAngle = widgetParams.img_angle;
                picInfo.homePageState = hmDataInfo.homePageState;
                if (HmPageStateUtil.isHome(hmDataInfo.homePageState)) {
                    picInfo.isFirst = isFirst;
                    picInfo.bgColor = tmplFgcolor;
                } else {
                    picInfo.storeTitle = hmInstanceInfo.tmpl_title;
                }
                Floor<HmOnePicInfo> oneFloor = Floor.buildFloor(R.layout.hm_one_pic, picInfo);
                add(oneFloor);
            }
        }
        createDownTitle(hmDataInfo);
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    //拼图一排两个图片
    private void setTwoPuzzles(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, HmWidgetParams widgetParams) {
        // Unlike the one-per-row and hot-zone builders, this puts the whole picture list into a
        // single floor; setThreePuzzles and setFourPuzzles follow the same order of spacer, up
        // title, floor, down title, spacer.
        createBlank(hmDataInfo.widgets_data_up_spacing);
        createUpTitle(hmDataInfo);
        HmTwoPicInfo picInfo = new HmTwoPicInfo();
        picInfo.mPictures = widgetParams.pictures;
        picInfo.mSpace = widgetParams.img_space;
        picInfo.mPageMargins = widgetParams.page_margins;
        picInfo.mImgAngle = widgetParams.img_angle;
        picInfo.homePageState = hmDataInfo.homePageState;
        picInfo.storeTitle = hmInstanceInfo.tmpl_title;
        Floor<HmTwoPicInfo> oneFloor = Floor.buildFloor(R.layout.hm_two_pic, picInfo);
        add(oneFloor);
        createDownTitle(hmDataInfo);
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    //拼图一排三个图片
    private void setThreePuzzles(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, HmWidgetParams widgetParams) {
        createBlank(hmDataInfo.widgets_data_up_spacing);
        createUpTitle(hmDataInfo);
        HmThreePicInfo picInfo = new HmThreePicInfo();
        picInfo.mPictures = widgetParams.pictures;
        picInfo.mSpace = widgetParams.img_space;
        picInfo.mPageMargins = widgetParams.page_margins;
        picInfo.homePageState = hmDataInfo.homePageState;
        picInfo.mImgAngle = widgetParams.img_angle;
        picInfo.storeTitle = hmInstanceInfo.tmpl_title;
        Floor<HmThreePicInfo> oneFloor = Floor.buildFloor(R.layout.hm_three_pic, picInfo);
        add(oneFloor);
        createDownTitle(hmDataInfo);
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    //拼图一排四个图片
    private void setFourPuzzles(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, HmWidgetParams widgetParams) {
        createBlank(hmDataInfo.widgets_data_up_spacing);
        createUpTitle(hmDataInfo);
        HmFourPicInfo picInfo = new HmFourPicInfo();
        picInfo.mPictures = widgetParams.pictures;
        picInfo.mSpace = widgetParams.img_space;
        picInfo.mPageMargins = widgetParams.page_margins;
        picInfo.mImgAngle = widgetParams.img_angle;
        picInfo.homePageState = hmDataInfo.homePageState;
        picInfo.storeTitle = hmInstanceInfo.tmpl_title;
        Floor<HmFourPicInfo> oneFloor = Floor.buildFloor(R.layout.hm_four_pic, picInfo);
        add(oneFloor);
        createDownTitle(hmDataInfo);
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    //秒杀倒计时刷新
    @Override
    public void onSkItemClick() {
        // Reloads the whole template through PreLoader. The HomeTempleLoad listener then drops the
        // old seckill floors and builds new ones under fresh random keys.
        PreLoader.refresh(getKey(), "HomeTempleLoad");
    }

    //设置圈子分类列表
    private void setCircleList(HmDataInfo hmDataInfo) {
        // Needs linktarget and a positive nubnub. nubnub is parsed as an integer, so "0" or "-1"
        // returns before any spacer is added. cols "1" gives the scrolling layout, "2" the
        // vertical one and any other value the row layout.
        if (hmDataInfo.widgets_data_status == 0 || TextUtils.isEmpty(hmDataInfo.widgets_data_params)) {
            return;
        }
        HmGoodsParam goodsParam = new Gson().fromJson(hmDataInfo.widgets_data_params, HmGoodsParam.class);
        if (TextUtils.isEmpty(goodsParam.linktarget) || TextUtils.isEmpty(goodsParam.nubnub)) {
            return;
        }
        int num = Integer.parseInt(goodsParam.nubnub);
        if (num <= 0) return;
        //圈子
        createBlank(hmDataInfo.widgets_data_up_spacing);
        createUpTitle(hmDataInfo);
        if (TextUtils.equals("1", goodsParam.cols)) {
            setOneCircle(hmDataInfo, goodsParam);
        } else if (TextUtils.equals("2", goodsParam.cols)) {
            setTwoCircle(hmDataInfo, goodsParam);
        } else {
            setThreeCircle(hmDataInfo, goodsParam);
        }
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    //拼装滚动view
    private void setOneCircle(HmDataInfo mDataInfo, HmGoodsParam mGoodsParam) {
        // Starts the circle request, then registers the floor under getCircleKeys() through
        // createCircle. The success path looks the floor up by that key, so the floor must already
        // be in circlesFloor when the response is delivered. A failed or empty response leaves the
        // floor without a circle list.
        final HmCrlEty crlRowEty = new HmCrlEty();
        crlRowEty.mGoodsParam = mGoodsParam;
        crlRowEty.mDataInfo = mDataInfo;
        final String mKey = mGoodsParam.getCircleKeys();
        //接口调用
        HmCircleRqt.requestCircles(mGoodsParam, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object crls) {
                List<HmCrlInfo> crlIfs = (List<HmCrlInfo>) crls;
                if (crlIfs != null && crlIfs.size() > 0) {
                    setCircleItem(crlIfs, mKey);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
        // If a floor already exists for this key, the callback is not invoked and crlRowEty is
        // discarded; the old floor, with its old data, is added instead.
        createCircle(mKey, new FloorCircleCallback() {
            @Override
            public Floor<HmCrlEty> callback() {
                return Floor.buildFloor(R.layout.hm_crl_roll_view, crlRowEty);
            }
        });
        info2Insert(mIUI);
    }

    /**
     * Takes the floor cached for key, or builds one through the callback and stores it for later
     * lookup. Either way the floor is added to the list on every call.
     */
    public void createCircle(String key, FloorCircleCallback circleCallback) {
        Floor<HmCrlEty> floorGoods = circlesFloor.get(key);
        if (floorGoods == null) {
            floorGoods = circleCallback.callback();
            circlesFloor.put(key, floorGoods);
        }
        add(floorGoods);
    }

    //拼装两个
    private void setTwoCircle(HmDataInfo mDataInfo, HmGoodsParam mGoodsParam) {
        // Same flow as setOneCircle, using the vertical layout.
        final HmCrlEty crlRowEty = new HmCrlEty();
        crlRowEty.mGoodsParam = mGoodsParam;
        crlRowEty.mDataInfo = mDataInfo;
        final String mKey = mGoodsParam.getCircleKeys();
        //接口调用
        HmCircleRqt.requestCircles(mGoodsParam, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object crls) {
                List<HmCrlInfo> crlIfs = (List<HmCrlInfo>) crls;
                if (crlIfs != null && crlIfs.size() > 0) {
                    setCircleItem(crlIfs, mKey);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
        createCircle(mKey, new FloorCircleCallback() {
            @Override
            public Floor<HmCrlEty> callback() {
                return Floor.buildFloor(R.layout.hm_crl_vtl_view, crlRowEty);
            }
        });
        info2Insert(mIUI);
    }

    //拼装三个
    private void setThreeCircle(HmDataInfo mDataInfo, HmGoodsParam mGoodsParam) {
        // Same flow as setOneCircle, using the row layout.
        final HmCrlEty crlRowEty = new HmCrlEty();
        crlRowEty.mGoodsParam = mGoodsParam;
        crlRowEty.mDataInfo = mDataInfo;
        final String mKey = mGoodsParam.getCircleKeys();
        //接口调用
        HmCircleRqt.requestCircles(mGoodsParam, new HmBaseGoodsCallBack() {
            @Override
            public void onSuccess(Object crls) {
                List<HmCrlInfo> crlIfs = (List<HmCrlInfo>) crls;
                if (crlIfs != null && crlIfs.size() > 0) {
                    setCircleItem(crlIfs, mKey);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
        createCircle(mKey, new FloorCircleCallback() {
            @Override
            public Floor<HmCrlEty> callback() {
                return Floor.buildFloor(R.layout.hm_crl_row_view, crlRowEty);
            }
        });
        info2Insert(mIUI);
    }

    /**
     * Writes the list into the floor's own data, which for a reused floor is the entity from the
     * build that first created it.
     */
    private void setCircleItem(List<HmCrlInfo> crlIfs, String mKey) {
        Floor<HmCrlEty> floor = circlesFloor.get(mKey);
        if (floor != null) {
            floor.getData().mCrlIfs = crlIfs;
        }
        info2Insert(mIUI);
    }

    //设置商品列表
    private void setGoodsList(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, boolean isLast, boolean onlyOne) {
        // Seckill widgets get no up or down title; every other selection type is framed by both.
        // isLast and the template title are put on the params before the select_type check, and a
        // missing select_type adds nothing.
        if (hmDataInfo.widgets_data_status == 0 || TextUtils.isEmpty(hmDataInfo.widgets_data_params)) {
            return;
        }
        HmGoodsParam goodsParam = new Gson().fromJson(hmDataInfo.widgets_data_params, HmGoodsParam.class);
        goodsParam.isLast = isLast;
        goodsParam.activityTitle = hmInstanceInfo.tmpl_title;
        if (TextUtils.isEmpty(goodsParam.select_type)) {
            return;
        }
        createBlank(hmDataInfo.widgets_data_up_spacing);
        if (!TextUtils.isEmpty(goodsParam.select_type) && TextUtils.equals("seckill", goodsParam.select_type)) {
            skillGoods(hmDataInfo, goodsParam);
        } else {
            createUpTitle(hmDataInfo);
            ordinaryGoods(hmDataInfo, goodsParam, isLast, onlyOne);
            createDownTitle(hmDataInfo);
        }
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    //筛选列表
    private void setNavigateList(HmInstanceInfo hmInstanceInfo, HmDataInfo hmDataInfo, boolean isLast) {
        // Parses and frames the widget like a non-seckill goods list, but the content floor comes
        // from blindGoods, whose layout depends on nav_show.
        Log.e("lcc", "setNavigateList");
        if (hmDataInfo.widgets_data_status == 0 || TextUtils.isEmpty(hmDataInfo.widgets_data_params)) {
            return;
        }
        HmGoodsParam goodsParam = new Gson().fromJson(hmDataInfo.widgets_data_params, HmGoodsParam.class);
        goodsParam.isLast = isLast;
        goodsParam.activityTitle = hmInstanceInfo.tmpl_title;
        if (TextUtils.isEmpty(goodsParam.select_type)) {
            return;
        }
        createBlank(hmDataInfo.widgets_data_up_spacing);
        createUpTitle(hmDataInfo);
        blindGoods(hmDataInfo, goodsParam);
        createDownTitle(hmDataInfo);
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    /**
     * Chooses the layout from nav_show: any array containing "2" uses the picture layout, while a
     * null array, an empty one or one without "2" uses the title layout. isLast picks the _new
     * variant. For example, ["1"] gives hm_ngt_vtl_tit_view, and ["1","2"] on the last widget
     * gives hm_ngt_vtl_pic_new_view.
     */
    private void blindGoods(HmDataInfo mDataInfo, HmGoodsParam mGoodsParam) {
        final HmGoodEntity goodEntity = new HmGoodEntity();
        goodEntity.mGoodsParam = mGoodsParam;
        goodEntity.mDataInfo = mDataInfo;
        goodEntity.parentRecycView = parentRecycVie;
        goodEntity.homePageState = state;
        if (mGoodsParam.nav_show == null || mGoodsParam.nav_show.length == 0) {
            //横竖图都不勾选
            if (mGoodsParam.isLast) {
                add(Floor.buildFloor(R.layout.hm_ngt_vtl_tit_new_view, goodEntity));
                info2Insert(mIUI);
            } else {
                add(Floor.buildFloor(R.layout.hm_ngt_vtl_tit_view, goodEntity));
                info2Insert(mIUI);
            }
        } else {
            List<String> asList = Arrays.asList(mGoodsParam.nav_show);
            if (asList.contains("2") || (asList.contains("1") && asList.contains("2"))) {//横向
                if (mGoodsParam.isLast) {
                    add(Floor.buildFloor(R.layout.hm_ngt_vtl_pic_new_view, goodEntity));
                    info2Insert(mIUI);
                } else {
                    add(Floor.buildFloor(R.layout.hm_ngt_vtl_pic_view, goodEntity));
                    info2Insert(mIUI);
                }
            } else { //竖向
                if (mGoodsParam.isLast) {
                    add(Floor.buildFloor(R.layout.hm_ngt_vtl_tit_new_view, goodEntity));
                    info2Insert(mIUI);
                } else {
                    add(Floor.buildFloor(R.layout.hm_ngt_vtl_tit_view, goodEntity));
                    info2Insert(mIUI);
                }
            }
        }
    }


    //常规 商品列表 限时商品列表 关联商品列表 推荐商品
    private void ordinaryGoods(HmDataInfo mDataInfo, HmGoodsParam mGoodsParam, boolean isLast, boolean onlyOne) {
        // Builds or reuses the goods floor under the widget's style key; an empty style key adds
        // no floor. Vertical layouts request goods and fill the floor twice: once with the list,
        // then again when the promotion request answers, whether it succeeds or fails. Horizontal
        // layouts make no request here.
        final HmGoodEntity goodEntity = new HmGoodEntity();
        goodEntity.mGoodsParam = mGoodsParam;
        goodEntity.homePageState = mDataInfo.homePageState;
        goodEntity.isLast = isLast;
        goodEntity.parentRecycView = parentRecycVie;
        goodEntity.onlyOne = onlyOne;
        // When no live template has been stored yet, as on the cached home build, activityTitle
        // stays unset.
        if (hmInstanceResult != null && hmInstanceResult.instance != null) {
            goodEntity.activityTitle = hmInstanceResult.instance.tmpl_title;
        }
        goodEntity.mDataInfo = mDataInfo;
        final String mKey = mDataInfo.getStyleKeys();
        if (!TextUtils.isEmpty(mGoodsParam.select_type)) {
            if (TextUtils.equals("horizontal", mGoodsParam.layout)) {
                // Horizontal layout: no request. This only clears the list and ends loading on a
                // floor already cached for the key, before that floor receives the new entity
                // below.
                setGoodItem(null, null, mKey, false);
            } else {
                // isNeedPage is read from the entity built in this call and passed to the request.
                HmGoodsRqt.requestGoods(getActivity(), mGoodsParam, mDataInfo,goodEntity.isNeedPage(), new HmBaseGoodsCallBack() {
                    @Override
                    public void onSuccess(Object value) {
                        HmGoodsResult goodsResult = (HmGoodsResult) value;
                        final List<HmGoodsInfo> homeGoods = goodsResult.lists;
                        setGoodItem(null, homeGoods, mKey, goodsResult.last_page, goodsResult);
                        //竖图请求促销标签
                        HmGoodsRqt.requestPromotion(goodsResult, new HmBaseGoodsCallBack() {
                            @Override
                            public void onSuccess(Object value) {
                                // Both outcomes of the promotion request write the same list
                                // again, so the floor is updated once the tags have been fetched
                                // or the fetch has failed.
                                setGoodItem(null, homeGoods, mKey, goodsResult.last_page, goodsResult);
                            }

                            @Override
                            public void onFailed(String msg) {
                                setGoodItem(null, homeGoods, mKey, goodsResult.last_page, goodsResult);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failed request clears the list and sets last_page false, yet still
                        // ends the loading state of the floor.
                        setGoodItem(null, null, mKey, false, null);
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(mKey)) {
            // A floor cached from an earlier build gets the new entity through setData, so the
            // callbacks above, which look the floor up by key and call getData(), fill the entity
            // built in this call.
            Floor<HmGoodEntity> goodsFloor = this.goodsFloor.get(mKey);
            if (goodsFloor == null) {
                if (TextUtils.equals("horizontal", mGoodsParam.layout)) {
                    goodsFloor = Floor.buildFloor(R.layout.hm_hzt_item, goodEntity);
                } else {
                    //商品列表竖向展示的话  只需要展示子类节点 不需要加滑动类
                    goodsFloor = Floor.buildFloor(R.layout.hm_vtl_view, goodEntity);
                }
                this.goodsFloor.put(mKey, goodsFloor);
            } else {
                goodsFloor.setData(goodEntity);
            }
            add(goodsFloor);
        }
        info2Insert(mIUI);
    }


    //限时抢购
    private void skillGoods(HmDataInfo mDataInfo, HmGoodsParam mGoodsParam) {
        // Each build uses a fresh random key, so seckill floors are never reused; the key is
        // recorded in seckillKeys for removal on the next live template. When the response has
        // items, they are stored along with start time, end time and activity status from
        // seckill_activity; otherwise the list is cleared.
        HmGoodEntity goodEntity = new HmGoodEntity();
        goodEntity.mGoodsParam = mGoodsParam;
        goodEntity.mDataInfo = mDataInfo;
        goodEntity.parentRecycView = parentRecycVie;
        goodEntity.mSkItemEvent = this;
        final String mKey = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(mGoodsParam.select_type)) {
            HmSkillRqt.requestSkillGoods(mGoodsParam, new HmBaseGoodsCallBack() {
                @Override
                public void onSuccess(Object data) {
                    HmSkillResult skillResult = (HmSkillResult) data;
                    if (skillResult != null && skillResult.seckill_activity != null) {
                        HmSkillActivity skActivity = skillResult.seckill_activity;
                        final List<HmGoodsInfo> items = skActivity.items;
                        if (items != null && items.size() > 0) {
                            setGoodItem(skActivity, items, mKey, false);
                        } else {
                            setGoodItem(null, null, mKey, false);
                        }
                    } else {
                        setGoodItem(null, null, mKey, false);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    setGoodItem(null, null, mKey, false);
                }
            });
        }
        Floor<HmGoodEntity> goodsFloor;
        if (TextUtils.equals("horizontal", mGoodsParam.layout)) {
            // Horizontal with nublayout "yes" and nubnub at most 3 uses the vertical seckill
            // layout and sets cols to nubnub, e.g. nubnub "2" gives cols "2", while "4" keeps the
            // horizontal layout. When nublayout is "yes", nubnub must parse as an integer.
            if (TextUtils.equals("yes", mGoodsParam.nublayout) && !TextUtils.isEmpty(mGoodsParam.nubnub) && Integer.parseInt(mGoodsParam.nubnub) <= 3) {
                //需要栏目伪列数
                goodEntity.mGoodsParam.cols = mGoodsParam.nubnub;
                goodsFloor = Floor.buildFloor(R.layout.hm_vtl_sk_view, goodEntity);
            } else {
                //横向
                goodsFloor = Floor.buildFloor(R.layout.hm_hzt_sk_item, goodEntity);
            }
        } else {
            goodsFloor = Floor.buildFloor(R.layout.hm_vtl_sk_view, goodEntity);
        }
        // A UUID string is never empty, so this branch always registers, records and adds the
        // floor.
        if (!TextUtils.isEmpty(mKey)) {
            this.goodsFloor.put(mKey, goodsFloor);
            seckillKeys.add(mKey);
            add(goodsFloor);
        }
        info2Insert(mIUI);
    }

    /**
     * Writes the list and last_page into the floor registered under mKey and ends its loading
     * state; for seckill results it also copies start time, end time and activity status into the
     * params. With an unknown key nothing changes, but info2Insert still runs.
     */
    private void setGoodItem(HmSkillActivity skActivity, List<HmGoodsInfo> mGoodsIfs, String mKey, boolean lastPage) {
        Floor<HmGoodEntity> goodsFloor = this.goodsFloor.get(mKey);
        if (goodsFloor != null) {
            goodsFloor.getData().mGoodsIfs = mGoodsIfs;
            goodsFloor.getData().last_page = lastPage;
            //设置加载状态为完成状态
            goodsFloor.cancelLoad();
            if (skActivity != null) {
                goodsFloor.getData().mGoodsParam.startTime = skActivity.start_time;
                goodsFloor.getData().mGoodsParam.endTime = skActivity.end_time;
                goodsFloor.getData().mGoodsParam.activityStatus = skActivity.activity_status;
            }
        }
        info2Insert(mIUI);
    }

    /**
     * Same as the four-argument form, plus search_count taken from the goods result when one is
     * given.
     */
    private void setGoodItem(HmSkillActivity skActivity, List<HmGoodsInfo> mGoodsIfs, String mKey, boolean lastPage, HmGoodsResult goodsResult) {
        Floor<HmGoodEntity> goodsFloor = HmCombine.this.goodsFloor.get(mKey);
        if (goodsFloor != null) {
            goodsFloor.getData().mGoodsIfs = mGoodsIfs;
            goodsFloor.getData().last_page = lastPage;
            if (goodsResult != null) {
                goodsFloor.getData().search_count = goodsResult.search_count;
            }
            //设置加载状态为完成状态
            goodsFloor.cancelLoad();
            if (skActivity != null) {
                goodsFloor.getData().mGoodsParam.startTime = skActivity.start_time;
                goodsFloor.getData().mGoodsParam.endTime = skActivity.end_time;
                goodsFloor.getData().mGoodsParam.activityStatus = skActivity.activity_status;
            }
        }
        info2Insert(mIUI);
    }

    //设置关联活动列表
    private void setTopicList(HmDataInfo hmDataInfo) {
        // Collects each picture's linktarget as a topic code, in picture order, and requests those
        // topics. The floor is added right away with only the pictures, under a random key, so the
        // response can later set mTopicData on it; a failure stores null.
        if (hmDataInfo.widgets_data_status == 0 || TextUtils.isEmpty(hmDataInfo.widgets_data_params)) {
            return;
        }
        HmWidgetParams topicParam = new Gson().fromJson(hmDataInfo.widgets_data_params, HmWidgetParams.class);
        if (topicParam.pictures == null || topicParam.pictures.size() == 0) {
            return;
        }
        createBlank(hmDataInfo.widgets_data_up_spacing);
        List<String> topicCode = new ArrayList<>();
        for (HmPictures pictures : topicParam.pictures) {
            topicCode.add(pictures.linktarget);
        }
        HmTopicEntity topicEntity = new HmTopicEntity();
        topicEntity.mPictures = topicParam.pictures;
        topicEntity.state = hmDataInfo.homePageState;
        final String mKey = UUID.randomUUID().toString();
        //关联活动
        if (topicCode.size() > 0) {
            HmTopicRqt.requestTopic(topicCode, new HmBaseCallBack<List<HmTopicInfo>>() {
                @Override
                public void onSuccess(List<HmTopicInfo> result) {
                    setTopicItem(result, topicParam.pictures, mKey);
                }

                @Override
                public void onFailed(String msg) {
                    setTopicItem(null, topicParam.pictures, mKey);
                }
            });
        }
        Floor<HmTopicEntity> floor = Floor.buildFloor(R.layout.hm_topic_item, topicEntity);
        if (topicCode.size() > 0) {
            topicFloor.put(mKey, floor);
        }
        add(floor);
        createBlank(hmDataInfo.widgets_data_down_spacing);
        info2Insert(mIUI);
    }

    /**
     * Attaches to each returned topic the picture whose code matches, through
     * HmTopicEntity.getHomePicture; null topics and topics without topic_code are skipped. If a
     * rebuild has already cleared topicFloor, the floor is not found and a late answer only calls
     * info2Insert.
     */
    private void setTopicItem(List<HmTopicInfo> topic, List<HmPictures> pictures, String mKey) {
        if (topic != null && topic.size() != 0) {
            for (HmTopicInfo topicInfo : topic) {
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.topic_code)) {
                    topicInfo.mHmPictures = HmTopicEntity.getHomePicture(topicInfo.topic_code, pictures);
                }
            }
        }
        Floor<HmTopicEntity> floor = topicFloor.get(mKey);
        if (floor != null) {
            floor.getData().mTopicData = topic;
        }
        info2Insert(mIUI);
    }

    //创建留白
    private void createBlank(int space) {
        // Zero spacing adds no floor; any other value adds a transparent blank floor of that size.
        if (space != 0) {
            add(FloorBlankFactory.createBlankFloor(space, R.color.transparent));
        }
        info2Insert(mIUI);
    }

    /**
     * Uses the template color only for the first widget and only when the color is non-empty; in
     * every other case the blank floor is transparent.
     */
    private void createBlank(int space, String tmplFgcolor, boolean isFirst) {
        if (space != 0) {
            if (!TextUtils.isEmpty(tmplFgcolor) && isFirst) {
                add(FloorBlankFactory.createBlankFloor(space, tmplFgcolor));
            } else {
                add(FloorBlankFactory.createBlankFloor(space, R.color.transparent));
            }
        }
        info2Insert(mIUI);
    }

    //创建上标题栏目
    private void createUpTitle(HmDataInfo hmDataInfo) {
        // Adds a title only when both the show flag and the up flag are 1; the more link appears
        // for any non-zero widgets_data_show_more.
        if (1 == hmDataInfo.widgets_data_show_title && 1 == hmDataInfo.widgets_data_up_down_title_up) {
            add(HmSingleTitleFactory.createTitle("up", hmDataInfo.widgets_data_title, hmDataInfo.widgets_data_sub_title,
                    hmDataInfo.widgets_data_up_title, hmDataInfo.widgets_data_show_more != 0, hmDataInfo.widgets_data_more_type, hmDataInfo.widgets_data_more_id));
        }
    }

    //创建下标题栏目
    private void createDownTitle(HmDataInfo hmDataInfo) {
        // The down title uses the _d title fields and never shows the more link.
        if (1 == hmDataInfo.widgets_data_show_title && 1 == hmDataInfo.widgets_data_up_down_title_down) {
            add(HmSingleTitleFactory.createTitle("down", hmDataInfo.widgets_data_title_d, hmDataInfo.widgets_data_sub_title_d,
                    hmDataInfo.widgets_data_down_title, false, hmDataInfo.widgets_data_more_type, hmDataInfo.widgets_data_more_id));
        }
    }

    //会员相关
    @Override
    public void pointRefresh() {
        // Reloads the point loader; its result reaches the HomeRevisedIntegralLoad listener, which
        // updates the shared member entity.
        PreLoader.refresh(getKey(), "HomeRevisedIntegralLoad");
    }

    @Override
    public void RefreshEquityList(int cardType) {
        // The cast requires the loader registered under HomeMemberEquityLoad to be an
        // HmMemberEquityLoad; the card type is set before the refresh so that the reload uses the
        // new type.
        HmMemberEquityLoad hmMemberEquityLoad = (HmMemberEquityLoad) PreLoader.getDataLoaderByKeyInGroup(getKey(), "HomeMemberEquityLoad");
        hmMemberEquityLoad.setCardType(cardType);
        PreLoader.refresh(getKey(), "HomeMemberEquityLoad");
    }
}
