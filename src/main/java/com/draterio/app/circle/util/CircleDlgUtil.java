/*
 * Builds the circle module's pop-ups and bottom dialogs, passes the user's choice to listeners
 * supplied by the caller, then dismisses the dialog. Most dialogs are built with NiceDialog, whose
 * convert listener binds the views and clicks. These need a FragmentActivity context so its
 * fragment manager can show them. The circle picker is a PopupWindow instead, held in the static
 * sPopWindow so its item click can dismiss it. The file also runs component calls that add or edit
 * vote options, builds the share parameters for a topic, and builds and posts a topic deletion
 * request. Results go back through IOperateRst, which is used raw, so each caller receives a
 * differently typed value.
 */
package com.draterio.app.circle.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.circle.R;
import com.draterio.app.circle.attest.AttestAdsAdapter;
import com.draterio.app.circle.bean.CircleAdsInfo;
import com.draterio.app.circle.bean.CircleResult;
import com.draterio.app.circle.bean.ClCircleInfo;
import com.draterio.app.circle.bean.ClTopicCtVtDtl;
import com.draterio.app.circle.bean.ClTopicVoteDtl;
import com.draterio.app.circle.topic.apt.ClCirclesApt;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.ShareEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleDlgUtil {

    /**
     * Holds the most recent circle popup. The item listener in showCirclePupWin reads it only at
     * click time, so a newer popup replaces the reference that a tap will dismiss.
     */
    static private PopupWindow sPopWindow;

    /**
     * 话题所属圈子 弹框
     */
    public static void showCirclePupWin(Context context, View view, int checkedPos,
                                        List<ClCircleInfo> datas, IOperateRst operateRst) {
        // Shows the circle list as a drop-down anchored under view; datas supplies the rows and
        // checkedPos marks the preselected one. The inflated layout has no parent, so popupWindow
        // sizes it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.cl_pop_circle,
                null);

        ListView listView =
                (ListView) contentView.findViewById(R.id.lv_circle);
        // A new adapter is made for each popup, so the check mark state lives only as long as this
        // window.
        ClCirclesApt adsAdapter = new ClCirclesApt(context);
        adsAdapter.setCircleAdsData(datas);
        adsAdapter.setChecked(checkedPos);
        listView.setAdapter(adsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                VdsAgent.onItemClick(this, parent, view, pos, id);
                // Writes the tapped index into the item, so the caller can pass it back as
                // checkedPos when it reopens the picker.
                ClCircleInfo item = adsAdapter.getItem(pos);
                item.pos = pos;
                // The listener is optional; with a null operateRst the check mark still moves and
                // the popup still closes.
                if (operateRst != null) {
                    operateRst.onSuccess(item);
                }

                adsAdapter.setChecked(pos);
                adsAdapter.notifyDataSetChanged();
                sPopWindow.dismiss();
            }
        });

        // Assigned after the listener is attached; until this line runs, sPopWindow still refers
        // to any earlier popup.
        sPopWindow = popupWindow(contentView, view);
    }

    public static PopupWindow popupWindow(View contentView, View parent) {
        // The width leaves 30 dp on each side. For example, if the window is 1080 px wide and
        // dip2px(30) returns 90, the popup is 1080 - 180 = 900 px wide, and its height wraps the
        // content.
        int width = PhoneUtil.getWindowWidth(parent.getContext())
                - UnitUtil.dip2px(30) * 2;
        // The last constructor argument makes the window focusable.
        PopupWindow popupWindow = new PopupWindow(contentView, width,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(parent.getContext(),
                R.drawable.lw_pop_bg_visiable));
        popupWindow.showAsDropDown(parent);
        // Passes the same window and anchor to VdsAgent after the real show call.
        VdsAgent.showAsDropDown(popupWindow, parent);
        // Returning false consumes no touch, so every event continues to the popup's normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Returned so the caller can keep it and dismiss it later.
        return popupWindow;
    }

    /**
     * 认证拍照／相册接口
     */
    public interface ICameraPic {

        /**
         * Called when the user taps the tv_picture button.
         */
        void onOpenPhoto();

        /**
         * Called when the user taps the tv_photo button.
         */
        void onOpenCamera();
    }

    /**
     * 认证图片 选择拍照或相册
     */
    public static void showAttestPic(Context context, ICameraPic pic) {

        // Bottom sheet with camera, album and cancel buttons. Each button dismisses the dialog
        // after its optional callback. The context must be a FragmentActivity, or the cast in show
        // throws a ClassCastException.
        NiceDialog.init()
                .setConvertListener((ViewConvertListener) (holder, dialog) -> {

                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        VdsAgent.lambdaOnClick(v);
                        dialog.dismiss();
                    });

                    // Note the mapping: tv_photo calls onOpenCamera and tv_picture calls
                    // onOpenPhoto.
                    holder.setOnClickListener(R.id.tv_photo, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (pic != null) {
                            pic.onOpenCamera();
                        }

                        dialog.dismiss();
                    });

                    holder.setOnClickListener(R.id.tv_picture, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (pic != null) {
                            pic.onOpenPhoto();
                        }

                        dialog.dismiss();
                    });

                })
                .setLayoutId(R.layout.cl_pic_view)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 认证 地址
     */
    public static void showAddress(Context context, int checkedPos, IOperateRst rst) {
        // The rows are rebuilt from getCircleAdsData when the view is converted. checkedPos
        // indexes those four fixed rows, so valid values are 0 to 3.
        NiceDialog.init()
                .setConvertListener((ViewConvertListener) (holder, dialog) -> {

                    ListView listView = (ListView) holder.getView(R.id.lv_ads);
                    AttestAdsAdapter adsAdapter = new AttestAdsAdapter(context);
                    adsAdapter.setCircleAdsData(getCircleAdsData(context));
                    adsAdapter.setChecked(checkedPos);
                    listView.setAdapter(adsAdapter);

                    listView.setOnItemClickListener((adapterView, view, pos, l) -> {
                        VdsAgent.lambdaOnItemClick(adapterView, view, pos, l);
                        CircleAdsInfo item = adsAdapter.getItem(pos);
                        // Stores the row index on the item so the caller can reopen the dialog
                        // with it as checkedPos.
                        item.pos = pos;

                        if (rst != null) {
                            rst.onSuccess(item);
                        }

                        // Updates the check mark before the dialog closes; the next showAddress
                        // builds a new adapter from checkedPos anyway.
                        adsAdapter.setChecked(pos);
                        adsAdapter.notifyDataSetChanged();

                        dialog.dismiss();
                    });

                    // Cancel closes the dialog without calling rst.
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        VdsAgent.lambdaOnClick(v);
                        dialog.dismiss();
                    });
                })
                .setLayoutId(R.layout.cl_address_view)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 认证 地址
     * 大陆
     * 香港
     * 澳门
     * 台湾
     */
    private static List<CircleAdsInfo> getCircleAdsData(Context context) {
        // The rows come in a fixed order, with the codes "1" to "4" as the third constructor
        // argument. Hong Kong and Macao share the same description string.
        List<CircleAdsInfo> list = new ArrayList<>();
        list.add(new CircleAdsInfo(context.getString(R.string.cl_mainland),
                context.getString(R.string.cl_attest_des), "1"));

        list.add(new CircleAdsInfo(context.getString(R.string.cl_hongkong),
                context.getString(R.string.cl_hk_mc_des), "2"));

        list.add(new CircleAdsInfo(context.getString(R.string.cl_macao),
                context.getString(R.string.cl_hk_mc_des), "3"));

        list.add(new CircleAdsInfo(context.getString(R.string.cl_taiwan),
                context.getString(R.string.cl_taiwan_des), "4"));
        return list;
    }

    /**
     * 操作接口
     */
    public interface IOperateRst<T> {
        /**
         * 返回值
         */
        void onSuccess(T info);
    }

    /**
     * 创建话题及圈子
     */
    public static void showCrateCircleAndTopic(Context context, ITopicResult result) {

        // Opens the four-option create sheet. setOutCancel(false) stops outside taps from closing
        // it, so each of the four views below is a way out, and each dismisses the dialog after
        // its optional callback.
        NiceDialog.init()
                .setConvertListener((ViewConvertListener) (holder, dialog) -> {

                    View circleView = holder.getView(R.id.ll_circle);
                    View contentView = holder.getView(R.id.ll_content);
                    View crossView = holder.getView(R.id.tv_cross);
                    View voteView = holder.getView(R.id.ll_vote);

                    // Starts the entrance animation as soon as the views are bound. The four-view
                    // overload spreads the circle and vote entries 280 px to each side.
                    setViewRotation(crossView, circleView, contentView,
                            voteView);

                    // tv_cross calls onDisTopic; it reports to the listener like the other entries
                    // and does not only close the sheet.
                    holder.setOnClickListener(R.id.tv_cross, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (result != null) {
                            result.onDisTopic();
                        }

                        dialog.dismiss();
                    });

                    holder.setOnClickListener(R.id.ll_content, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (result != null) {
                            result.onContentTopic();
                        }

                        dialog.dismiss();
                    });

                    holder.setOnClickListener(R.id.ll_circle, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (result != null) {
                            result.onCircleCreate();
                        }

                        dialog.dismiss();
                    });

                    // When result is null, every entry just dismisses the sheet.
                    holder.setOnClickListener(R.id.ll_vote, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (result != null) {
                            result.onVoteTopic();
                        }

                        dialog.dismiss();
                    });

                })
                .setLayoutId(R.layout.cl_creat_topic)
                .setShowBottom(true)
                .setOutCancel(false)
                .setDimAmount(0.1f)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 创建话题
     */
    public static void showCrateTopic(Context context, ITopicResult result) {
        // Uses the same layout as showCrateCircleAndTopic but hides the circle entry, so
        // onCircleCreate is never called from this sheet.
        NiceDialog.init()
                .setConvertListener((ViewConvertListener) (holder, dialog) -> {

                    View contentView = holder.getView(R.id.ll_content);
                    View crossView = holder.getView(R.id.tv_cross);
                    View voteView = holder.getView(R.id.ll_vote);

                    // The three-view overload moves the content and vote entries 180 px to each
                    // side instead of 280 px.
                    setViewRotation(crossView, contentView, voteView);

                    View circleView = holder.getView(R.id.ll_circle);
                    // GONE removes the circle entry from the layout; it gets no click listener
                    // here.
                    circleView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(circleView, View.GONE);

                    holder.setOnClickListener(R.id.tv_cross, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (result != null) {
                            result.onDisTopic();
                        }

                        dialog.dismiss();
                    });

                    holder.setOnClickListener(R.id.ll_content, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (result != null) {
                            result.onContentTopic();
                        }

                        dialog.dismiss();
                    });

                    holder.setOnClickListener(R.id.ll_vote, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (result != null) {
                            result.onVoteTopic();
                        }

                        dialog.dismiss();
                    });

                })
                .setLayoutId(R.layout.cl_creat_topic)
                .setShowBottom(true)
                .setOutCancel(false)
                .setDimAmount(0.1f)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * One method per entry of the create sheets: ll_circle calls onCircleCreate, ll_content calls
     * onContentTopic, tv_cross calls onDisTopic and ll_vote calls onVoteTopic.
     */
    public interface ITopicResult {
        void onCircleCreate();

        void onContentTopic();

        void onDisTopic();

        void onVoteTopic();
    }

    /**
     * 设置view的旋转及平移动画
     */
    private static void setViewRotation(View crossView, View circleView, View contentView,
                                        View voteView) {

        // The cross spins one full turn (0 to 360 degrees). The circle entry slides 280 px left
        // and the vote entry 280 px right of where the layout placed it.
        ObjectAnimator objCross = ObjectAnimator.ofFloat(crossView,
                "rotation", new float[]{0.0f, 360.0f});
        objCross.setInterpolator(new BounceInterpolator());

        ObjectAnimator objCircle = ObjectAnimator.ofFloat(circleView,
                "translationX", new float[]{0f, -280f});
        objCircle.setInterpolator(new OvershootInterpolator());
        // This second setInterpolator replaces the overshoot interpolator, so the bounce
        // interpolator is the one that runs.
        objCircle.setInterpolator(new BounceInterpolator());

        ObjectAnimator objVote = ObjectAnimator.ofFloat(voteView,
                "translationX", new float[]{0f, 280f});
        objVote.setInterpolator(new OvershootInterpolator());
        objVote.setInterpolator(new BounceInterpolator());

        AnimatorSet set = new AnimatorSet();
        // playTogether starts all three animators at once, and setDuration on the set applies 1500
        // ms to each of them.
        set.playTogether(objCross, objCircle, objVote);
        set.setDuration(1500);
        set.start();
    }

    /**
     * 设置view的旋转及平移动画
     */
    private static void setViewRotation(View crossView, View contentView, View voteView) {
        ObjectAnimator objCross = ObjectAnimator.ofFloat(crossView,
                "rotation", new float[]{0.0f, 360.0f});
        objCross.setInterpolator(new BounceInterpolator());

        // The content entry slides 180 px left and the vote entry 180 px right, mirroring each
        // other around the spinning cross.
        ObjectAnimator objContent = ObjectAnimator.ofFloat(contentView,
                "translationX", new float[]{0f, -180f});
        objContent.setInterpolator(new OvershootInterpolator());
        objContent.setInterpolator(new BounceInterpolator());

        ObjectAnimator objVote = ObjectAnimator.ofFloat(voteView,
                "translationX", new float[]{0f, 180f});
        objVote.setInterpolator(new OvershootInterpolator());
        objVote.setInterpolator(new BounceInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(objCross, objContent, objVote);
        set.setDuration(1500);
        set.start();
    }

    /**
     * 删除话题
     */
    public static void showDeleteTopic(Context context, String title, String msg, IOperateRst rst) {

        // Centred confirm dialog using the caller's title and message. Outside taps do not close
        // it.
        NiceDialog.init()
                .setConvertListener((ViewConvertListener) (holder, dialog) -> {

                    holder.setText(R.id.tv_title, title);
                    holder.setText(R.id.tv_message, msg);

                    // Only delete reports back, and it calls onSuccess(null), so the listener must
                    // not rely on its argument.
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (rst != null) {
                            rst.onSuccess(null);
                        }

                        dialog.dismiss();
                    });

                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        VdsAgent.lambdaOnClick(v);
                        dialog.dismiss();
                    });

                })
                .setLayoutId(R.layout.cl_delete_topic)
                .setHeight(159)
                .setMargin(60)
                .setOutCancel(false)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 添加投票选项
     */
    public static void addTopicVoteOption(Context context, IOperateRst rst) {
        // Asks the component registered as circleComponent to run its voteOption action. The reply
        // is handled on the main thread.
        CC.obtainBuilder("circleComponent")
                .setContext(context)
                .setActionName("voteOption")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        // The data item is expected to be a JSON string. Gson returns null for a
                        // null string, which the next check turns into a silent return.
                        String resData = (String) result.getDataItem("data");
                        ClTopicVoteDtl dtl = new Gson().fromJson(resData, ClTopicVoteDtl.class);
                        // A parsed option with an empty vote_name is also dropped; in these cases
                        // the listener is not called at all.
                        if (dtl == null || TextUtils.isEmpty(dtl.vote_name)) {
                            return;
                        }

                        if (rst != null) {
                            rst.onSuccess(dtl);
                        }
                    } else {
                        // On failure the listener gets an empty String instead of a
                        // ClTopicVoteDtl, so callers must check the type of info.
                        if (rst != null) {
                            rst.onSuccess("");
                        }
                    }

                });
    }

    /**
     * 编辑投票选项
     */
    public static void editTopicVoteOption(Context context, String param, IOperateRst rst) {
        // Same flow and result handling as addTopicVoteOption, except that param is forwarded
        // under the key "param" to the voteOption action.
        CC.obtainBuilder("circleComponent")
                .setContext(context)
                .addParam("param", param)
                .setActionName("voteOption")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    if (result.isSuccess()) {
                        String resData = (String) result.getDataItem("data");
                        ClTopicVoteDtl dtl = new Gson().fromJson(resData, ClTopicVoteDtl.class);
                        if (dtl == null || TextUtils.isEmpty(dtl.vote_name)) {
                            return;
                        }

                        if (rst != null) {
                            rst.onSuccess(dtl);
                        }
                    } else {
                        if (rst != null) {
                            rst.onSuccess("");
                        }
                    }
                });
    }

    /**
     * 话题详情 分享操作
     */
    public static void showShareDlg(Context context, ClTopicCtVtDtl dtl) {
        // dtl must not be null.
        Uri uri;
        // Topic type "1" links to the vote page. Any other type, including null or empty, links to
        // the content topic page. Both links carry topic_code as the code query parameter, for
        // example the H5 base plus "vote?code=abc".
        if (!TextUtils.isEmpty(dtl.topic_type)
                && TextUtils.equals("1", dtl.topic_type)) {
            uri = Uri.parse(NetworkConfig.getH5Url() + "vote")
                    .buildUpon()
                    .appendQueryParameter("code", dtl.topic_code)
                    .build();
        } else {
            uri = Uri.parse(NetworkConfig.getH5Url() + "content/topic")
                    .buildUpon()
                    .appendQueryParameter("code", dtl.topic_code)
                    .build();
        }

        String title = CircleUtil.getTopicTitle(dtl.topic_type, dtl.topic_title);

        try {
            LwShareParamInfo info = new LwShareParamInfo();
            info.mTitle = title;
            info.mDetail = "分享美好生活，搜集潮玩好物";
            info.mImagePath = dtl.topic_url;
            info.mTargetUrl = uri.toString();

            // This JSON payload is sent as mShareImData alongside the share card fields set above.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("messageType", "share");
            jsonObject.put("type", "7");
            // Vote topics reuse the computed title; other topics use "#" plus the raw title, so
            // "Summer" becomes "#Summer".
            jsonObject.put("title", TextUtils.equals("1", dtl.topic_type) ? title : ("#" + dtl.topic_title));
            jsonObject.put("summary", dtl.topic_introduction);
            jsonObject.put("linkValue", dtl.topic_code);
            jsonObject.put("linkType", "7");
            jsonObject.put("thumbImage", dtl.topic_url);
            jsonObject.put("topic_type", dtl.topic_type);
            info.mShareImData = jsonObject.toString();

            // Tracking entity with the topic home page label, the topic code and the title.
            ShareEntity shareEntity = new ShareEntity("话题主页", dtl.topic_code, dtl.topic_title);
            LwShareUtil.startShareDlg(context, info, null, shareEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body for a deletion. For example, "T1" gives
     * {"topic_code":"T1","is_delete":"1"}. A null code leaves topic_code out, because org.json's
     * put with a null value removes the key.
     */
    public static String getDeleteParam(String topicCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic_code", topicCode);
            jsonObject.put("is_delete", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static void onDeleteTopic(Context context, String param,
                                     IOperateRst operateRst) {
        // Posts param, such as the output of getDeleteParam, to the deleteTopicByCode service.
        NetworkHelperUtil.queryKLCWApi(
                "com.xdl.cn.appservice.AppTopicService.deleteTopicByCode",
                param,
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onFailed(CCResult result) {
                        // A failed request only shows its error message as a toast; operateRst is
                        // not called.
                        BLToast.showToast(context, result.getErrorMessage());
                    }

                    @Override
                    public void onSuccess(CCResult result, String data) {
                        CircleResult cResult =
                                new Gson().fromJson(data, CircleResult.class);
                        // A reply counts as success only with code 0 and non-null data. Otherwise
                        // the server message is shown as a toast and the listener is skipped.
                        if (cResult.code != 0 || cResult.data == null) {
                            BLToast.showToast(context, cResult.message);
                            return;
                        }

                        if (operateRst != null) {
                            // Passes the whole CircleResult, not just its data.
                            operateRst.onSuccess(cResult);
                        }
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }
}
