/*
 * Gathers the recommend module's user actions as static helpers. Each helper does one of three
 * things: it shows an XPopup dialog or a bottom-sheet fragment, it starts one of this module's
 * activities with an Intent whose extras carry content, topic or circle codes, or it fires a CC
 * component call by component and action name to reach another module. No state is kept between
 * calls, so every popup, bundle and call is built fresh. Many helpers return early when their key
 * code is empty. The Intent-based helpers differ in whether they add FLAG_ACTIVITY_NEW_TASK, which
 * decides whether a non-Activity context can start them. A few component calls wait for a
 * main-thread result and then finish the calling Activity.
 */
package com.draterio.app.recommend.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.baseresource.bean.PictureShareBean;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.Constans;
import com.draterio.app.recommend.activity.CircleHomeActivity;
import com.draterio.app.recommend.activity.CircleListActivity;
import com.draterio.app.recommend.activity.CircleUserListActivity;
import com.draterio.app.recommend.activity.ContentImageDetailActivity;
import com.draterio.app.recommend.activity.FullScreenVideoActivity;
import com.draterio.app.recommend.activity.ReTagSelectListActivity;
import com.draterio.app.recommend.activity.SingleVideoActivity;
import com.draterio.app.recommend.activity.TopicAllTypeActivity;
import com.draterio.app.recommend.activity.TopicHomeActivity;
import com.draterio.app.recommend.activity.VoteTopicActivity;
import com.draterio.app.recommend.callback.BottomShareCallBack;
import com.draterio.app.recommend.callback.ContentCommentCallBack;
import com.draterio.app.recommend.callback.RmFoldCallBack;
import com.draterio.app.recommend.callback.WriteCommentCallback;
import com.draterio.app.recommend.entity.GoodsStyle;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.event.UpdateDeleteVoteeEvent;
import com.draterio.app.recommend.fragment.BottomRecommendProductFragment;
import com.draterio.app.recommend.fragment.BottomWriteCommentFragment;
import com.draterio.app.recommend.fragment.CommentListFragment;
import com.draterio.app.recommend.fragment.RmFoldDiscussFgt;
import com.draterio.app.recommend.popup.ContentBottomSharePopup;
import com.draterio.app.recommend.popup.ContentPosterPopupNew;
import com.draterio.app.recommend.popup.ContentRDPopup;
import com.draterio.app.recommend.popup.GoodsSelectBottomPopup;
import com.draterio.app.recommend.popup.ShareGoodsPopup;
import com.draterio.app.recommend.popup.ShareLimitedGoodsPopup;
import com.draterio.app.recommend.search.RmSearchContentAvy;
import com.draterio.app.util.track.data.SearchData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActionUtils {

    /*******
     * 弹出分享海报框（新）
     * @param context
     * @param bean
     */
    public static void showContentPosterPup(Activity context, VideoContentEntity bean){
        // Drag and back-press dismissal are both turned off for the poster popup, and the activity
        // is passed twice, once as context and once as Activity.
        new XPopup.Builder(context)
                .enableDrag(false)
                .dismissOnBackPressed(false)
                .asCustom(new ContentPosterPopupNew(context, context, bean))
                .show();
    }

    /*******
     * 举报评论/内容
     * @param context
     * @param callback
     */
    public static void showContentRDPup(Context context, int way_type,ContentRDPopup.ContentRDCallBack callback) {
        // way_type and the callback go straight into ContentRDPopup; this helper only wraps it in
        // a default XPopup and shows it.
        ContentRDPopup rdPopup = new ContentRDPopup(context,way_type,callback);
        new XPopup.Builder(context)
                .asCustom(rdPopup)
                .show();
    }

    /*******
     * 弹出分享框
     * @param activity
     * @param bean
     */
    public static void bottomSharePopup(Activity activity, VideoContentEntity bean, BottomShareCallBack callBack
            , boolean is_player_card_member, int content_type) {
        // Overload keyed by content_type; all values reach ContentBottomSharePopup unchanged.
        new XPopup.Builder(activity)
                .asCustom(new ContentBottomSharePopup(activity, bean,callBack,is_player_card_member,content_type))
                .show();
    }

    /*******
     * 弹出分享框以及是否显示快应用
     * @param activity
     * @param bean
     */
    public static void bottomSharePopup(Activity activity, VideoContentEntity bean, BottomShareCallBack callBack
            , boolean is_player_card_member, boolean showKy) {
        // setShowKy runs before show(), so the flag is already set when the popup is displayed;
        // this overload uses the constructor without a content type.
        ContentBottomSharePopup popup = new ContentBottomSharePopup(activity,bean,callBack,is_player_card_member);
        popup.setShowKy(showKy);
        new XPopup.Builder(activity)
                .asCustom(popup)
                .show();
    }

    /**
     * context must be an Activity, because it is cast for the popup's second argument.
     */
    public static void bottomShareGoodsPopup(Context context,String json) {

        // json is decoded by Gson into PictureShareBean, and its fields are then read one by one,
        // so json must decode to a non-null bean.
        PictureShareBean bean = new Gson().fromJson(json,PictureShareBean.class);

        // Dragging is off, and the popup slides and fades in from the bottom.
        new XPopup.Builder(context)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(new ShareGoodsPopup(context,(Activity) context,bean.is_limit,bean.goodsId,
                        bean.title,bean.price,bean.url,bean.itemNumId,bean.mtkPrice,bean.tagName,
                        bean.player_card_exclusive_price,bean.whether_player_card_rights_and_interests,bean.deliveryType,
                        bean.cost_money,bean.cost_point))
                .show();

    }

    /**
     * Uses the same animation and the same Activity cast as bottomShareGoodsPopup, but the fields
     * arrive as arguments instead of JSON; position is passed through to ShareLimitedGoodsPopup.
     */
    public static void bottomShareLimitedGoodsPopup(Context context,String goodsId,String title, String price, String url, String itemNumId,
                                                    int position,String tagName) {

        new XPopup.Builder(context)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(new ShareLimitedGoodsPopup(context,(Activity) context,goodsId,title,price,url
                , itemNumId,position,tagName))
                .show();

    }

    /**
     * Variant that also forwards the player-card rights flag as a String along with the content
     * type.
     */
    public static void bottomSharePopup(Activity activity, VideoContentEntity bean, BottomShareCallBack callBack,
                                        boolean is_player_card_member,String whether_player_card_rights_and_interests, int content_type) {
        new XPopup.Builder(activity)
                .asCustom(new ContentBottomSharePopup(activity, bean,callBack,is_player_card_member,whether_player_card_rights_and_interests,content_type))
                .show();
    }

    /*******
     * 弹出评论框
     * @param mManager
     * @param call_id
     * @param contentCode
     * @param type
     * @param userInfo
     * @param contentCommentCallBack
     */
    public static void bottomCommentList(FragmentManager mManager, String call_id
            ,String contentCode, String type, UserInfo userInfo, ContentCommentCallBack contentCommentCallBack){
        // A new fragment is built on each call, and showCommentFragment receives the manager, call
        // id, content code, type, user and callback to display itself.
        CommentListFragment fragment = new CommentListFragment();
        if (!fragment.isAdded()){
                fragment.showCommentFragment(mManager,call_id,contentCode,type,userInfo,contentCommentCallBack);
        }
    }

    /*********
     * 置顶评论内容弹出
     * @param mManager
     * @param call_id
     * @param contentCode
     * @param userInfo
     * @param contentCommentCallBack
     */
    public static void bottomFoldCommentList(FragmentManager mManager, String call_id
            ,String contentCode, UserInfo userInfo, RmFoldCallBack contentCommentCallBack){
        // Same pattern as bottomCommentList, but with the fold discussion fragment and an
        // RmFoldCallBack, and with no type argument.
        RmFoldDiscussFgt fragment = new RmFoldDiscussFgt();
        if (!fragment.isAdded()){
            fragment.showCommentFragment(mManager,call_id,contentCode,userInfo,contentCommentCallBack);
        }
    }

    public static void bottomWriteComment(FragmentManager mManager, String input, WriteCommentCallback checkJumpCallback){
        // showWithContent receives the manager, the input text and the callback; the fragment
        // itself is new on every call.
        BottomWriteCommentFragment fragment = new BottomWriteCommentFragment();
        if (!fragment.isAdded()){
            fragment.showWithContent(mManager,input, checkJumpCallback);
        }
    }

    /*****
     * 模块商品
     */
    public static void bottomSelectGoodsPopup(Context mContext,GoodsStyle product,int type){
        // Unlike the share popups, this goods selection popup enables dragging.
        new XPopup.Builder(mContext)
                .enableDrag(true)
                .asCustom(new GoodsSelectBottomPopup(mContext,product,type))
                .show();
    }

    /********
     * 商品列表
     * @param mManager
     * @param goodsStyle
     */
    public static void bottomGoodsFragment(FragmentManager mManager, GoodsStyle goodsStyle,String contentCode){
        // A fresh product-list fragment shows itself through showFragment with the goods style and
        // the content code.
        BottomRecommendProductFragment shareFragment = new BottomRecommendProductFragment();
        if (!shareFragment.isAdded()){
            shareFragment.showFragment(mManager,goodsStyle,contentCode);
        }
    }

    /********
     * 根据位置跳转全屏列表
     */
    public static void getFullVideoList(Context context,String contentCode,String callId,String queryType
            ,Integer enterActionType, int videoPosition,String queryCode){
        // ENTER_TYPE is fixed to the user-centre recommend entry for every call, and the call id
        // uses the literal key "callId".
        Bundle bundle = new Bundle();
        bundle.putString("callId", callId);
        bundle.putString(Constans.ENTER_WITH_CONTENT_CODE, contentCode);
        bundle.putString(Constans.QUERY_TYPE, queryType);
        bundle.putString(Constans.QUERY_CODE,queryCode);
        bundle.putInt(Constans.ENTER_TYPE, Constans.ENTER_FORM_USER_CENTER_RECOMMEND);
        // putInt unboxes enterActionType, so a null value throws a NullPointerException here.
        bundle.putInt(Constans.ENTER_TYPE_ACTION, enterActionType);
        bundle.putInt(Constans.VIDEO_POSITION, videoPosition);
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets this start from an Application or another non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /********
     * 根据位置跳转全屏列表
     */
    public static void goFullVideoListWithPosition(Context context,String contentCode,String callId,String queryType
            ,Integer enterActionType, int videoPosition,String queryCode,String querySort){
        // Nothing starts when contentCode is null or empty.
        if (TextUtils.isEmpty(contentCode)){
            return;
        }
        Bundle bundle = new Bundle();
        // The optional extras (call id, query code and sort) are added only when non-empty, so the
        // activity finds them absent rather than empty.
        if (!TextUtils.isEmpty(callId)){
            bundle.putString(Constans.CALL_ID, callId);
        }

        bundle.putString(Constans.ENTER_WITH_CONTENT_CODE, contentCode);
        bundle.putString(Constans.QUERY_TYPE, queryType);
        // enterActionType is unboxed here and must not be null.
        bundle.putInt(Constans.ENTER_TYPE_ACTION, enterActionType);
        bundle.putInt(Constans.VIDEO_POSITION, videoPosition);
        if (!TextUtils.isEmpty(queryCode)) {
            bundle.putString(Constans.QUERY_CODE, queryCode);
        }

        if (!TextUtils.isEmpty(querySort)){
            bundle.putString(Constans.QUERY_SORT,querySort);
        }
        // No FLAG_ACTIVITY_NEW_TASK is added here, so context should be an Activity.
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /*****
     * 进入单个视频列表
     * @param mContext
     * @param contentCode
     */
    public static void gotoSingleFullVideo(Context mContext,String contentCode){
        if (TextUtils.isEmpty(contentCode)){
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, SingleVideoActivity.class);
        // The content code goes under the literal key "contentCode", not a Constans key, and no
        // other extra is set.
        bundle.putString("contentCode",contentCode);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转评论
     * @param mContext
     * @param contentCode
     * @param commentCode
     * @param enterActionType
     */
    public static void goSingleFullVideoWithAction(Context mContext,String contentCode,String commentCode,Integer enterActionType){
        // Returns without starting anything when contentCode is empty; the comment code and action
        // are optional.
        if (TextUtils.isEmpty(contentCode)){
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, SingleVideoActivity.class);
        bundle.putString("contentCode",contentCode);
        // Example: ("C1", null, 3) puts contentCode=C1 and ENTER_TYPE_ACTION=3 but no comment code
        // extra.
        if (!TextUtils.isEmpty(commentCode)) {
            bundle.putString(Constans.ENTER_WITH_COMMENT_CODE, commentCode);
        }

        // A null enterActionType is skipped here instead of being unboxed as it is in the
        // full-screen list helpers.
        if (enterActionType != null){
            bundle.putInt(Constans.ENTER_TYPE_ACTION, enterActionType);
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 跳转评论
     * @param mContext
     * @param contentCode 内容code
     * @param commentCode 盖楼评论的code
     * @param enterActionType
     */
    public static void goSingleFullVideoWithAction(Context mContext,String contentCode,String callId,String commentCode,Integer enterActionType){
        // Builds the same extras as the three-argument overload, plus callId under
        // Constans.CALL_ID when it is non-empty.
        if (TextUtils.isEmpty(contentCode)){
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, SingleVideoActivity.class);
        bundle.putString("contentCode",contentCode);
        if (!TextUtils.isEmpty(callId)){
            bundle.putString(Constans.CALL_ID, callId);
        }
        if (!TextUtils.isEmpty(commentCode)) {
            bundle.putString(Constans.ENTER_WITH_COMMENT_CODE, commentCode);
        }

        if (enterActionType != null){
            bundle.putInt(Constans.ENTER_TYPE_ACTION, enterActionType);
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /*******
     * 跳转图片单个内容
     * @param context
     * @param contentCode
     * @param enterActionType
     */
    public static void gotoContentImageDetail(Context context,String contentCode,String callId,Integer enterActionType,String commentCode){
        // Returns when context is null or contentCode is empty; the content code uses
        // Constans.ENTER_WITH_CONTENT_CODE, unlike the literal key used by the single-video
        // helpers.
        if (context == null || TextUtils.isEmpty(contentCode)){
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ContentImageDetailActivity.class);
        bundle.putString(Constans.ENTER_WITH_CONTENT_CODE, contentCode);
        if (!TextUtils.isEmpty(callId)){
            bundle.putString(Constans.CALL_ID, callId);
        }

        if (enterActionType != null){
            bundle.putInt(Constans.ENTER_TYPE_ACTION, enterActionType);
        }

        if (!TextUtils.isEmpty(commentCode)) {
            bundle.putString(Constans.ENTER_WITH_COMMENT_CODE, commentCode);
        }

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*****
     * 进入单个视频列表
     * @param mContext
     * @param videoPath
     */
    public static void gotoSimpleFullVideo(Context mContext,String videoPath){
        if (TextUtils.isEmpty(videoPath)){
            return;
        }
        // The path goes to the gotoSimpleVideoActivity action of showComponent, and callAsync
        // returns without waiting for a result.
        CC.obtainBuilder("showComponent")
                .setContext(mContext)
                .setActionName("gotoSimpleVideoActivity")
                .addParam(Constans.ENTER_VIDEO_PATH,videoPath)
                .build()
                .callAsync();
    }

    /*******
     * 跳转@某人主页
     * @param mContext
     * @param memCode
     */
    public static void gotoAtNameUserCenter(Context mContext,String memCode){
        if (TextUtils.isEmpty(memCode)){
            return;
        }
        // Example: memCode "M9" is sent as param {"userId":"M9"} to the getPersonalInfo action.
        JsonObject obj = new JsonObject();
        obj.addProperty("userId",memCode);
        CC.obtainBuilder("mineComponent")
                .setContext(mContext)
                .setActionName("getPersonalInfo")
                .addParam("param",obj.toString())
                .build()
                .callAsync();
    }

    /*******
     * 跳转商品
     * @param mContext
     * @param goodsEntity
     */
    public static void gotoGoodsDetail(Context mContext, GoodsStyle goodsEntity){
        if (goodsEntity == null){
            return;
        }
        // Both style ids are sent as JSON under the key "params", whereas the profile and topic
        // calls use "param".
        JsonObject obj = new JsonObject();
        obj.addProperty("styleNumId", goodsEntity.getStyle_num_id());
        obj.addProperty("ecStyleNumId", goodsEntity.getEc_style_num_id());
        CC.obtainBuilder("GoodsComponent")
                .setContext(mContext)
                .setActionName("goodsInfo")
                .addParam("params",obj.toString())
                .build()
                .callAsync();
    }

    /******
     * 去登录
     * @param context
     */
    public static void goLogin(Context context){
        // Fires the login action without waiting for its outcome; startMessage uses
        // actionLoginForResult when it needs the result.
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("actionLogin")
                .build()
                .callAsync();
    }


    /**
     * 举报跳转通用公共的组件
     */
    public static void gotoReportActivity(Context context, String reportCode) {

        // The URL is the H5 base followed by "report", with reportCode and reportType=2 appended;
        // appendQueryParameter encodes the values.
        Uri.Builder builder = Uri.parse(NetworkConfig.getH5Url() + "report").buildUpon()
                .appendQueryParameter("reportCode", reportCode)
                .appendQueryParameter("reportType", "2");
        // Only the test network configuration adds env=0.
        if (NetworkConfig.isTest()) {
            builder.appendQueryParameter("env", "0");
        }

        String url = builder.build().toString();
        LwJumpUtil.startWebView(context, url);
    }

    /*****
     * 短视频发布器
     * @param context
     * @param type
     */
    public static void publishComponent(Context context, String type){
        // type is passed unchanged to the enterShooting action.
        CC.obtainBuilder("shortVideoComponent")
                .setContext(context)
                .setActionName("enterShooting")
                .addParam("type",type)
                .build()
                .callAsync();
    }

    /*****
     * 带话题的发布器 第三个参数话题code (topic_code)，String 类型， 第四个参数为话题标题，String 类型,第五个参数为圈子code，String 类型，第六个参数为圈子名称，String 类型
     * 短视频发布器
     * @param context
     * @param type
     */
    public static void publishWithTopic(Context context, String type, String topicCode, String topicTitle,String circleCode,String circleName){
        // Same enterShooting action as publishComponent, with the topic code and title and the
        // circle code and name added as separate params.
        CC.obtainBuilder("shortVideoComponent")
                .setContext(context)
                .setActionName("enterShooting")
                .addParam("type",type)
                .addParam("topicCode",topicCode)
                .addParam("topicTitle",topicTitle)
                .addParam("circleCode",circleCode)
                .addParam("circleName",circleName)
                .build()
                .callAsync();
    }

    /*****
     * 跳转话题详情
     * @param context
     * @param contentCode
     */
    public static void gotoTopicDetailActivity(Context context, String contentCode){
        // There is no empty check here, so contentCode goes to gotoTopicDetail as given.
        CC.obtainBuilder("showComponent")
                .setContext(context)
                .setActionName("gotoTopicDetail")
                .addParam("contentCode", contentCode)
                .build()
                .callAsync();
    }

    /*****
     * 跳转话题主题页
     * @param context
     * @param topicCode
     * @param topicType 1：投票话题，其他：讨论话题
     * @param topicTitle
     */
    public static void gotoTopicHome(Context context, String topicCode,String topicTitle,boolean showCircle,String topicType){
        if (TextUtils.isEmpty(topicCode)){
            return;
        }
        // A null or empty title becomes "" so the topic page never gets a null title extra.
        if (TextUtils.isEmpty(topicTitle)){
            topicTitle = "";
        }
        // TextUtils.equals is null-safe, so topicType "1" opens the vote topic page and any other
        // value, null included, opens the discussion topic page; both receive the same three
        // extras.
        if (TextUtils.equals(topicType,"1")){
            Intent intent = new Intent(context, VoteTopicActivity.class);
            intent.putExtra("topicCode",topicCode);
            intent.putExtra("topicTitle",topicTitle);
            intent.putExtra("showCircle",showCircle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, TopicHomeActivity.class);
            intent.putExtra("topicCode",topicCode);
            intent.putExtra("topicTitle",topicTitle);
            intent.putExtra("showCircle",showCircle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /*****
     * 跳转圈子主页
     * @param context
     * @param circleCode
     * @param circleTitle
     * @param pushTab
     */
    public static void gotoCircleHome(Context context, String circleCode,String circleTitle,String pushTab){
        // A null or empty circleCode stops here; a missing title is replaced by "".
        if (TextUtils.isEmpty(circleCode)){
            return;
        }
        if (TextUtils.isEmpty(circleTitle)){
            circleTitle = "";
        }

        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("circleCode",circleCode);
        intent.putExtra("circleTitle",circleTitle);
        // pushTab is stored as a String extra under tabPosition, so it must be read as a String.
        intent.putExtra("tabPosition",pushTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*****
     * 跳转圈子主页
     * @param context
     * @param circleCode
     * @param circleTitle
     */
    public static void gotoCircleHome(Context context, String circleCode,String circleTitle){
        // Overload without a tab, so no tabPosition extra is set.
        if (TextUtils.isEmpty(circleCode)){
            return;
        }
        if (TextUtils.isEmpty(circleTitle)){
            circleTitle = "";
        }

        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("circleCode",circleCode);
        intent.putExtra("circleTitle",circleTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /*****
     * 跳转我的圈子列表
     * @param context
     */
    public static void gotoCirclecList(Context context,Boolean isMyCircle){
        Intent intent = new Intent(context, CircleListActivity.class);
        // A Boolean argument matches putExtra(String, Serializable) before any unboxing overload,
        // so it is stored as a Serializable extra.
        intent.putExtra("isMyCircle",isMyCircle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*****
     * 跳转所有话题分类列表
     * @param context
     */
    public static void gotoAllTopicList(Context context){
        Intent intent = new Intent(context, TopicAllTypeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*******
     * 跳转所有话题
     * @param context
     * @param code
     * @param curPosition
     */
    public static void goAllTypeTopicActivity(Context context,String code,int curPosition){
        // Opens the same activity as gotoAllTopicList, but with code and curPosition extras and
        // without FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, TopicAllTypeActivity.class);
        intent.putExtra("code",code);
        intent.putExtra("curPosition",curPosition);
        context.startActivity(intent);
    }

    /*******
     * 跳转圈子所有用户
     * @param context
     * @param code
     */
    public static void goCircleUsersListActivity(Context context,String code){
        // Returns on an empty circle code; no NEW_TASK flag is added, so context should be an
        // Activity.
        if (TextUtils.isEmpty(code)){
            return;
        }
        Intent intent = new Intent(context, CircleUserListActivity.class);
        intent.putExtra("code",code);
        context.startActivity(intent);
    }

    /*****
     * 开始文件连接上传任务
     * @param context
     * @param data 需要传入的信息
     */
    public static void ConnectAndUploadComponent(Context context, String data){
        // data is passed unchanged to the fileConnectUpload action of the short-video component.
        CC.obtainBuilder("shortVideoComponent")
                .setContext(context)
                .setActionName("fileConnectUpload")
                .addParam("data",data)
                .build()
                .callAsync();
    }

    /*****
     * 暂无实现
     */
    public static void bottomSharePopupOther(Context context,String goodsId, String title, String price, String url, String itemNumId,
                                             String tagName){
    }

    /*******
     * 取消视频合成
     * @param context
     */
    public static void cancelComposeVideo(Context context){
        // Fire-and-forget cancel; the result of the call is not checked.
        CC.obtainBuilder("shortVideoComponent")
                .setContext(context)
                .setActionName("cancelCompose")
                .build()
                .callAsync();
    }

    /*******
     * 取消上传图片
     * @param context
     */
    public static void cancelImgsUpload(Context context){
        // Fire-and-forget cancel of the photo task, like cancelComposeVideo.
        CC.obtainBuilder("shortVideoComponent")
                .setContext(context)
                .setActionName("cancelPhotoTask")
                .build()
                .callAsync();
    }

    /*******
     * 我的圈子管理
     * @param context
     */
    public static void startAllMyCircle(Context context){
        // Opens the circle component's management screen without passing any code.
        CC.obtainBuilder("circleComponent")
                .setContext(context)
                .setActionName("allMyCircleManager")
                .build()
                .callAsync();
    }

    /*****
     * 圈主申请
     * @param context
     */
    public static void startAttestInfo(Context context){
        CC.obtainBuilder("circleComponent")
                .setContext(context)
                .setActionName("attestInfo")
                .build()
                .callAsync();
    }

    /****
     * 圈子管理
     * @param context
     * @param path
     */
    public static void startCircleManager(Context context, String path){
        // The result comes back on the main thread, and on success the context is cast to Activity
        // and finished, so context must be an Activity.
        CC.obtainBuilder("circleComponent")
                .setContext(context)
                .setActionName("circleManager")
                .addParam("code", path)
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        ((Activity)context).finish();
                    }
                });
    }

    /*****
     * 话题管理(保存成功关闭原界面)
     * @param context
     * @param path
     */
    public static void startTopicManager(Context context, String path){
        // path is wrapped as {"topic_code": path}; a JSONException is only printed, and the call
        // still goes out with whatever the object holds.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("topic_code", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CC.obtainBuilder("circleComponent")
                .setContext(context)
                .setActionName("ContentTopic")
                .addParam("param", jsonObject.toString())
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        // The event carrying path is posted before finish(), so subscribers learn
                        // of the saved topic while this screen closes.
                        EventBus.getDefault().post(new UpdateDeleteVoteeEvent(path));
                        ((Activity)context).finish();
                    }
                });
    }

    /*****
     * 投票话题管理(保存成功关闭原界面)
     * @param context
     * @param path
     */
    public static void startVoteTopic(Context context, String path){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("topic_code", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same flow as startTopicManager, but through the VoteTopic action.
        CC.obtainBuilder("circleComponent")
                .setContext(context)
                .setActionName("VoteTopic")
                .addParam("param", jsonObject.toString())
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new UpdateDeleteVoteeEvent(path));
                        ((Activity) context).finish();
                    }
                });
    }

    /*****
     * 跳转进内容历史搜索页面
     */
    public static void startHistoryContentAvy(Context context,String param) {
        Intent intent = new Intent(context, RmSearchContentAvy.class);
        // NEW_TASK is added only for a non-Activity context, which Android needs in order to start
        // an activity from outside a task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param",param);
        // Both search tracking calls run before the activity starts.
        SearchData.typeInput();
        SearchData.enterSQ();
        context.startActivity(intent);
    }

    /*****
     * 跳转进内容标签选择列表
     * @param cc
     */
    public static void startTagList(CC cc) {
        // Uses the component call's own context and hands its call id to the tag list under
        // "callId"; no NEW_TASK flag is added.
        Intent intent = new Intent(cc.getContext(), ReTagSelectListActivity.class);
        intent.putExtra("callId",cc.getCallId());
        cc.getContext().startActivity(intent);
    }

    /**
     * 跳转消息页面
     */
    public static void startMessage(Context context){
        // When the member is not logged in, login is run for a result and messages open only if it
        // succeeds; a failed login opens nothing.
        if(!MemberInfoUtil.isLogin()){
            CC.obtainBuilder("loginComponent")
                    .setContext(context)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if(result.isSuccess()){
                                CC.obtainBuilder("message")
                                        .setContext(context)
                                        .setActionName("gotoMessageActivity").build().callAsync();
                            }
                        }
                    });
        }else {
            CC.obtainBuilder("message")
                    .setContext(context)
                    .setActionName("gotoMessageActivity").build().callAsync();
        }

    }
}
