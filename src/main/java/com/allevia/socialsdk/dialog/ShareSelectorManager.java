/*
 * Builds the share panel that a host embeds through getView(), and turns taps on its entries into
 * share actions. The constructor inflates one of two layouts depending on share_type, finds the
 * views, wires their click handlers and then plays a staggered slide-in animation on the icon row.
 * Most entries check the delivery choice first on goods shares, then pass a fixed type code and a
 * delivery string to ShareSelectedListener. The picture entry instead checks storage permissions
 * and starts a share component itself. onlineSelect, zitiSelect, full_adr and adr_num_id are
 * shared by the toggles, the address picker result and the default-delivery request;
 * getDeliveryType and getWxDeliveryType read the two flags when a share is sent.
 */
package com.allevia.socialsdk.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.util.PermissionUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.baseresource.bean.PictureShareBean;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.ShareAdressRuleDialog;
import com.draterio.app.lib.widget.dialog.ShareInstructionsDialog;
import com.draterio.app.lib.widget.event.RequestPermissionEvents;
import com.allevia.socialsdk.R;
import com.allevia.socialsdk.common.AddressParam;
import com.allevia.socialsdk.common.AddressZitiDefaultEntity;
import com.allevia.socialsdk.util.Util;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a Dialog itself: it only owns the inflated panel view, and closing is left to whoever
 * registers OnDialogCloseListener.
 */
public class ShareSelectorManager{
    public Context dialogContext;
    private View view;
    /**
     * In the share_type true layout only mLlWx and mLlWxFriend are looked up, so mLlKy, mLlWb,
     * mLlQq, mLlQqRoom, ll_second, action_copy_link and action_dingding stay null; initListener
     * touches them only when share_type is false.
     */
    private LinearLayout mLlKy, mLlWx, mLlWxFriend, mLlWb, mLlQq, mLlQqRoom;
    private LinearLayout ll_second, mLlIconPic, mLlClose;
    private TextView mTvTitle;
    private LinearLayout mllPicture;//保存图片
    private OnDialogCloseListener dialogCloseListener;
    private ShareSelectedListener mSelectedListener;
    /**
     * Every handler reads the context through get(), which returns null once the referent has been
     * collected.
     */
    public WeakReference<Context> mContext;
    private LinearLayout action_copy_link, action_dingding, action_ww_api;

    private LwShareParamInfo mParamBean;

    /**
     * These address and commission views are found only in the share_type true layout; the other
     * layout leaves them null.
     */
    private LinearLayout ll_set_address, ll_address, ll_address_info;
    private RelativeLayout rl_adr_setting, rl_commission;
    private TextView tv_prize_money, tv_prize_rule, tv_set_address, tv_address, tv_ziti, tv_online;
    private ImageView iv_online, iv_ziti, iv_adr_rule;
    private String deliveryType = "1";//1-线上快递，2-到店自提
    /**
     * Defaults mean a goods share with no server default counts as online delivery only, so
     * getDeliveryType gives "1" for an employee with commission.
     */
    private boolean onlineSelect = true;
    private boolean zitiSelect = false;

    /**
     * Set either by the address picker result or by getDefaultData; a non-empty full_adr decides
     * whether ll_address_info shows when ziti is switched on.
     */
    private String adr_num_id;
    private String full_adr;

    public interface OnDialogCloseListener {
        void dialogClose();
    }

    /**
     * paramBean must be non-null, since initViews reads share_type first. The order matters:
     * initListener and showAnimation use the fields initViews fills. The listeners can only be set
     * after the constructor returns, so taps before that reach no listener.
     */
    public ShareSelectorManager(Context context, LwShareParamInfo paramBean) {
        mContext = new WeakReference<>(context);
        dialogContext = context;
        mParamBean = paramBean;
        initViews();
        initListener();
        showAnimation();
    }

    private void initViews() {
        // share_type false picks the multi-row sc_bottom_share layout; true picks
        // sc_one_line_share with the commission and delivery controls.
        if (!mParamBean.share_type) {
            view = View.inflate(mContext.get(), R.layout.sc_bottom_share, null);
            mLlIconPic = view.findViewById(R.id.ll_icon_pic);
            mLlClose = view.findViewById(R.id.ll_close);
            mTvTitle = view.findViewById(R.id.tv_title);
            ll_second = view.findViewById(R.id.ll_second);
            mLlKy = view.findViewById(R.id.ll_ky);
            mLlWx = view.findViewById(R.id.ll_wx);
            mLlWxFriend = view.findViewById(R.id.ll_wx_friend);
            mLlWb = view.findViewById(R.id.ll_wb);
            mLlQq = view.findViewById(R.id.ll_qq);
            mLlQqRoom = view.findViewById(R.id.ll_qq_room);
            mllPicture = view.findViewById(R.id.ll_picture);
            action_copy_link = view.findViewById(R.id.action_copy_link);
            action_dingding = view.findViewById(R.id.action_dingding);
            action_ww_api = view.findViewById(R.id.action_ww_api);

            if (mParamBean != null) {
                // Each flag in the param bean hides its entry when true; for example mLlKy true
                // makes that entry GONE.
                mLlKy.setVisibility(mParamBean.mLlKy ? View.GONE : View.VISIBLE);
                mLlWx.setVisibility(mParamBean.mLlWx ? View.GONE : View.VISIBLE);
                mLlWxFriend.setVisibility(mParamBean.mLlWxFriend ? View.GONE : View.VISIBLE);
                mLlWb.setVisibility(mParamBean.mLlWb ? View.GONE : View.VISIBLE);
                mLlQq.setVisibility(mParamBean.mLlQq ? View.GONE : View.VISIBLE);
                mLlQqRoom.setVisibility(mParamBean.mLlQqRoom ? View.GONE : View.VISIBLE);
                mllPicture.setVisibility(mParamBean.mPicture ? View.GONE : View.VISIBLE);
                action_copy_link.setVisibility(mParamBean.mCopyLink ? View.GONE : View.VISIBLE);
                action_ww_api.setVisibility(mParamBean.mWW ? View.GONE : View.VISIBLE);

                //6份，每份view占位一个比重
                int layoutWeight = 6;
                // Each hidden entry among these six removes one from the sum so the visible ones
                // share the row. Example: hiding mLlWb and mLlQq gives 6 - 2 = 4. mPicture,
                // mCopyLink and mWW are not counted.
                if (mParamBean.mLlKy) {
                    layoutWeight = layoutWeight - 1;
                }

                if (mParamBean.mLlWx) {
                    layoutWeight = layoutWeight - 1;

                }
                if (mParamBean.mLlWxFriend) {
                    layoutWeight = layoutWeight - 1;

                }
                if (mParamBean.mLlWb) {
                    layoutWeight = layoutWeight - 1;

                }
                if (mParamBean.mLlQq) {
                    layoutWeight = layoutWeight - 1;

                }
                if (mParamBean.mLlQqRoom) {
                    layoutWeight = layoutWeight - 1;

                }

                ll_second.setWeightSum(layoutWeight);
                // A null or empty shareViewTitle falls back to the default title text.
                if (TextUtils.isEmpty(mParamBean.shareViewTitle)) {
                    mTvTitle.setText("分享到");
                } else {
                    mTvTitle.setText(mParamBean.shareViewTitle);
                }
            }
        } else {
            view = View.inflate(mContext.get(), R.layout.sc_one_line_share, null);
            mLlIconPic = view.findViewById(R.id.ll_icon_pic);
            mLlClose = view.findViewById(R.id.ll_close);
            mTvTitle = view.findViewById(R.id.tv_title);
            mllPicture = view.findViewById(R.id.ll_picture);
            mLlWx = view.findViewById(R.id.ll_wx);
            action_ww_api = view.findViewById(R.id.action_ww_api);
            mLlWxFriend = view.findViewById(R.id.ll_wx_friend);

            rl_commission = view.findViewById(R.id.rl_commission);
            tv_prize_money = view.findViewById(R.id.tv_prize_money);
            tv_prize_rule = view.findViewById(R.id.tv_prize_rule);

            tv_set_address = view.findViewById(R.id.tv_set_address);
            iv_online = view.findViewById(R.id.iv_online);
            iv_ziti = view.findViewById(R.id.iv_ziti);
            ll_set_address = view.findViewById(R.id.ll_set_address);
            ll_address = view.findViewById(R.id.ll_address);

            ll_address_info = view.findViewById(R.id.ll_address_info);
            tv_address = view.findViewById(R.id.tv_address);

            rl_adr_setting = view.findViewById(R.id.rl_adr_setting);

            tv_ziti = view.findViewById(R.id.tv_ziti);
            tv_online = view.findViewById(R.id.tv_online);

            iv_adr_rule = view.findViewById(R.id.iv_adr_rule);

            // activityType 1 hides the friend entry and shows the picture entry, 2 shows both, 3
            // hides both; any other value leaves the layout's own visibility.
            if (mParamBean.activityType == 1) {
                //微信好友
                mLlWxFriend.setVisibility(View.GONE);
                mllPicture.setVisibility(View.VISIBLE);
            } else if (mParamBean.activityType == 2) {
                mLlWxFriend.setVisibility(View.VISIBLE);
                mllPicture.setVisibility(View.VISIBLE);
            } else if (mParamBean.activityType == 3) {
                mLlWxFriend.setVisibility(View.GONE);
                mllPicture.setVisibility(View.GONE);
            }

            // The same three-part commission test (status 1, employee, amount above 0) appears
            // again in getDeliveryType and getWxDeliveryType and must be changed together. When it
            // fails, the commission row stays INVISIBLE, keeping its space, while the address row
            // is GONE.
            if (mParamBean.isGoodsShare) {//商品分享
                action_ww_api.setVisibility(View.VISIBLE);
                //返佣 ziti
                if (mParamBean.distribut_commission_status == 1 && MemberInfoUtil.isEmployee()
                        && (Double.valueOf(mParamBean.distribute_amount) > 0)) {
                    rl_commission.setVisibility(View.VISIBLE);
                    // Example: distribute_amount "3.5" shows as 分享返现 约3.5元.
                    tv_prize_money.setText("分享返现 约" + mParamBean.distribute_amount + "元");
                    ll_set_address.setVisibility(View.VISIBLE);
                } else {
                    ll_set_address.setVisibility(View.GONE);
                    rl_commission.setVisibility(View.INVISIBLE);
                }

                //请求默认的配送方式
                if (MemberInfoUtil.isLogin()) {
                    // The request is asynchronous; when the response arrives it overwrites the
                    // toggle flags and icons, even if the user has already tapped them.
                    getDefaultData();
                }
            }

            //规则
            tv_prize_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareInstructionsDialog dialog = new ShareInstructionsDialog(mContext.get(), 1);
                    dialog.show();
                }
            });

            //选中线上配送
            iv_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is set from the old value just before the flip, so it always shows
                    // the new state; the text handler below does the same and must stay in step
                    // with this one.
                    if (onlineSelect) {//选中态，点击取消
                        iv_online.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_unselect));
                    } else {//未选中，点击选中
                        iv_online.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));
                    }
                    onlineSelect = !onlineSelect;
                }
            });

            //线上配送文字
            tv_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onlineSelect) {//选中态，点击取消
                        iv_online.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_unselect));
                    } else {//未选中，点击选中
                        iv_online.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));
                    }
                    onlineSelect = !onlineSelect;
                }
            });

            // Switching ziti on also reveals the address setting row, and shows the address info
            // only if full_adr is non-empty. Switching it off changes only the icon and the flag.
            // The tv_ziti handler repeats this logic.
            iv_ziti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zitiSelect) {//选中态，点击取消
                        iv_ziti.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_unselect));
                    } else {//未选中，点击选中
                        iv_ziti.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));
                    }
                    zitiSelect = !zitiSelect;

                    if (zitiSelect) {//选中了自提
                        rl_adr_setting.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(full_adr)) {
                            ll_address_info.setVisibility(View.VISIBLE);
                        } else {
                            ll_address_info.setVisibility(View.GONE);
                        }
                    }
                }
            });

            tv_ziti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zitiSelect) {//选中态，点击取消
                        iv_ziti.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_unselect));
                    } else {//未选中，点击选中
                        iv_ziti.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));
                    }
                    zitiSelect = !zitiSelect;

                    if (zitiSelect) {//选中了自提
                        rl_adr_setting.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(full_adr)) {
                            ll_address_info.setVisibility(View.VISIBLE);
                        } else {
                            ll_address_info.setVisibility(View.GONE);
                        }
                    }
                }
            });

            //地址选择注意事项
            iv_adr_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareAdressRuleDialog dialog = new ShareAdressRuleDialog(mContext.get());
                    dialog.show();
                }
            });

            //设置地址
            tv_set_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // zitiDefault true is sent to the address component as Gson JSON under the
                    // "param" key.
                    AddressParam bean = new AddressParam();
                    bean.zitiDefault = true;
                    CC.obtainBuilder("addressComponent")
                            .setContext(mContext.get())
                            .setActionName("addressListInfo")
                            .addParam("param", new Gson().toJson(bean))
                            .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            // Only a successful result with non-empty "data" updates the address;
                            // on failure or empty data the previous adr_num_id and full_adr are
                            // kept.
                            if (result.isSuccess()) {
                                String data = (String) result.getDataItem("data");
                                if (!TextUtils.isEmpty(data)) {
                                    tv_set_address.setText("已设置地址");
                                    // The info row is shown whatever the current ziti toggle state
                                    // is.
                                    ll_address_info.setVisibility(View.VISIBLE);
                                    AddressInfoNewBean addressInfoBean = new Gson().fromJson(data, AddressInfoNewBean.class);
                                    adr_num_id = String.valueOf(addressInfoBean.adr_num_id);
                                    full_adr = addressInfoBean.full_adr;
                                    tv_address.setText(addressInfoBean.full_adr);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private void initListener() {
        // Steps run in order: delivery check for goods shares, storage permission check, share
        // record, close notice, then launch of the share component. The delivery check needs at
        // least one method; if ziti is on, tv_address must have text. Example: online off, ziti
        // on, no address shown gives the "请选设置自提点" toast and stops.
        mllPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mParamBean.isGoodsShare) {//商品分享逻辑
                    if (onlineSelect || zitiSelect) {//限制是否选中快递或自提方式
                        if (zitiSelect) {//选中自提
                            if (TextUtils.isEmpty(tv_address.getText().toString())) {
                                BLToast.showToast(mContext.get(), "请选设置自提点");
                                return;
                            }
                        }
                    } else {
                        BLToast.showToast(mContext.get(), "请选择物流方式");
                        return;
                    }

                }

                //检查权限----------------------------------------------------------
                String[] mPermissionList = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // When a permission is missing, the handler posts RequestPermissionEvents, asks
                // for permissions with request code 0, shows a toast and returns. Nothing here
                // resumes the share after a grant, so the user taps again. The cast needs the
                // context to be an Activity.
                if (!PermissionUtils.checkPermissionsGroup(mContext.get(), mPermissionList)) {
                    //标记申请权限
                    EventBus.getDefault().post(new RequestPermissionEvents());
                    // 申请权限
                    PermissionUtils.requestPermissions((Activity) mContext.get(), mPermissionList, 0);
                    BLToast.showToast(mContext.get(), "请开启读取储存卡权限");
                    return;
                }
                //--------------------------------------------------------------------
                if (mParamBean.isGoodsShare) {//商品分享采集数据
                    // The record uses getDeliveryType, so the value is "1", "2", "1,2" or "" when
                    // commission does not apply.
                    Util.shareSave(mParamBean.item_num_id, mParamBean.mTitle, getDeliveryType());
                }
                // The close notice goes out before the share component is started.
                if (dialogCloseListener != null) {
                    dialogCloseListener.dialogClose();
                }
                // A positive activityType uses the gotoLimiteGoodsShare action with separate
                // params; zero or below builds a PictureShareBean for gotoGoodsShare.
                if (mParamBean.activityType > 0) {
                    CC.obtainBuilder("showComponent")
                            .setActionName("gotoLimiteGoodsShare")
                            .setContext(mContext.get())
                            .addParam("goodsId", mParamBean.style_num_id)
                            .addParam("itemNumId", mParamBean.limite_activity_coode)
                            .addParam("title", mParamBean.mTitle)
                            .addParam("time", mParamBean.activity_time)
                            .addParam("url", mParamBean.mImagePath)
                            .addParam("webUrl", mParamBean.webUrl)
                            .addParam("activityType", mParamBean.activityType)
                            .build()
                            .callAsync();
                } else {
                    PictureShareBean shareBean = new PictureShareBean();
                    shareBean.goodsId = mParamBean.style_num_id;
                    // This path always marks the share as not limited, because limited activities
                    // take the branch above.
                    shareBean.is_limit = "0";
                    shareBean.itemNumId = mParamBean.limite_activity_coode;
                    shareBean.title = mParamBean.mTitle;
                    shareBean.price = mParamBean.price;
                    shareBean.mtkPrice = String.valueOf(mParamBean.mtkPrice);
                    shareBean.tagName = mParamBean.tagStr;
                    shareBean.url = mParamBean.mImagePath;
                    // The bean carries the getWxDeliveryType format, where both methods give "3",
                    // while the share record above uses "1,2".
                    shareBean.deliveryType = getWxDeliveryType();
                    shareBean.whether_player_card_rights_and_interests = mParamBean.whether_player_card_rights_and_interests;
                    shareBean.player_card_exclusive_price = mParamBean.player_card_exclusive_price;

                    CC.obtainBuilder("showComponent")
                            .setActionName("gotoGoodsShare")
                            .setContext(mContext.get())
                            .addParam("param", new Gson().toJson(shareBean))
                            .build()
                            .callAsync();
                }
            }
        });
        // Closing only notifies the registered listener; nothing is hidden here.
        mLlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dialogCloseListener != null) {
                    dialogCloseListener.dialogClose();
                }
            }
        });
        // Same delivery check as the picture entry, then code 51. The share record happens only
        // when a listener is registered, so without one the tap does nothing after the check.
        mLlWx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mParamBean.isGoodsShare) {//商品分享逻辑
                    if (onlineSelect || zitiSelect) {//限制是否选中快递或自提方式
                        if (zitiSelect) {//选中自提
                            if (TextUtils.isEmpty(tv_address.getText().toString())) {
                                BLToast.showToast(mContext.get(),"请选设置自提点");
                                return;
                            }
                        }
                    } else {
                        BLToast.showToast(mContext.get(),"请选择物流方式");
                        return;
                    }
                }

                if (mSelectedListener != null) {
                    mSelectedListener.onSelectedType(51, getWxDeliveryType());
                    if (mParamBean.isGoodsShare) {//商品分享采集数据
                        Util.shareSave(mParamBean.item_num_id, mParamBean.mTitle, getDeliveryType());
                    }
                }
            }
        });
        // Same check as the mLlWx entry, then code 52.
        mLlWxFriend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mParamBean.isGoodsShare) {//商品分享逻辑
                    if (onlineSelect || zitiSelect) {//限制是否选中快递或自提方式
                        if (zitiSelect) {//选中自提
                            if (TextUtils.isEmpty(tv_address.getText().toString())) {
                                BLToast.showToast(mContext.get(),"请选设置自提点");
                                return;
                            }
                        }
                    } else {
                        BLToast.showToast(mContext.get(),"请选择物流方式");
                        return;
                    }
                }

                if (mSelectedListener != null) {
                    mSelectedListener.onSelectedType(52, getWxDeliveryType());
                    if (mParamBean.isGoodsShare) {//商品分享采集数据
                        Util.shareSave(mParamBean.item_num_id, mParamBean.mTitle, getDeliveryType());
                    }
                }
            }
        });

        // action_ww_api exists in both layouts, so this handler is wired in either case; code 71
        // after the same delivery check.
        action_ww_api.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mParamBean.isGoodsShare) {//商品分享逻辑
                    if (onlineSelect || zitiSelect) {//限制是否选中快递或自提方式
                        if (zitiSelect) {//选中自提
                            if (TextUtils.isEmpty(tv_address.getText().toString())) {
                                BLToast.showToast(mContext.get(),"请选设置自提点");
                                return;
                            }
                        }
                    } else {
                        BLToast.showToast(mContext.get(),"请选择物流方式");
                        return;
                    }

                }

                if (mSelectedListener != null) {
                    mSelectedListener.onSelectedType(71, getWxDeliveryType());
                    if (mParamBean.isGoodsShare) {//商品分享采集数据
                        Util.shareSave(mParamBean.item_num_id, mParamBean.mTitle, getDeliveryType());
                    }
                }
            }
        });

        // These entries exist only in the sc_bottom_share layout. They skip the delivery check,
        // though getWxDeliveryType is still passed and is "" unless the commission test holds.
        if (!mParamBean.share_type) {
            mLlKy.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (mSelectedListener != null) {
                        mSelectedListener.onSelectedType(57, getWxDeliveryType());
                    }
                }
            });
            // Same storage check as the picture entry but without posting RequestPermissionEvents;
            // code 54 is sent only when permissions are already held.
            mLlWb.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //检查权限----------------------------------------------------------
                    String[] mPermissionList = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!PermissionUtils.checkPermissionsGroup(mContext.get(), mPermissionList)) {
                        // 申请权限
                        PermissionUtils.requestPermissions((Activity) mContext.get(), mPermissionList, 0);
                        BLToast.showToast(mContext.get(), "请开启读取储存卡权限");
                        return;
                    }
                    //------------------------------------------------------------------------
                    if (mSelectedListener != null) {
                        mSelectedListener.onSelectedType(54, getWxDeliveryType());
                    }
                }
            });
            mLlQq.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (mSelectedListener != null) {
                        mSelectedListener.onSelectedType(49, getWxDeliveryType());
                    }
                }
            });
            mLlQqRoom.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (mSelectedListener != null) {
                        mSelectedListener.onSelectedType(50, getWxDeliveryType());
                    }
                }
            });

            //钉钉
            action_dingding.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (mSelectedListener != null) {
                        mSelectedListener.onSelectedType(56, getWxDeliveryType());
                    }
                }
            });

            //复制链接
            action_copy_link.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (mSelectedListener != null) {
                        mSelectedListener.onSelectedType(72, getWxDeliveryType());
                    }
                }
            });
        }
    }

    /**
     * 图标弹入动画
     */
    private void showAnimation() {
        //small icon
        int index = 0;
        // Only LinearLayout children are animated, and index counts only those, so offsets step 0,
        // 100, 200 ms; the third LinearLayout child starts after 200 ms whatever other views sit
        // between.
        for (int i = 0; i < mLlIconPic.getChildCount(); i++) {
            View child = mLlIconPic.getChildAt(i);
            if (child instanceof LinearLayout) {
                Animation anim = getBombAnimation(index * 100);
                if (anim != null) {
                    child.startAnimation(anim);
                }
                index++;
            }
        }
    }

    /**
     * Each call returns a new animation that starts 120 pixels below the view and rises to its
     * place over 300 ms. The overshoot interpolator makes it pass its place and settle back;
     * offset delays the start in milliseconds.
     */
    public Animation getBombAnimation(int offset) {
        Animation transAnimation = new TranslateAnimation(0, 0, 120, 0);
        transAnimation.setDuration(300);
        transAnimation.setStartOffset(offset);
        transAnimation.setInterpolator(new OvershootInterpolator());
        return transAnimation;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener dialogCloseListener) {
        this.dialogCloseListener = dialogCloseListener;
    }


    /**
     * Despite its name, registers the listener that receives the type codes and delivery strings
     * from the share entries.
     */
    public void setOnAddressSelectedListener(ShareSelectedListener listener) {
        mSelectedListener = listener;
    }

    /**
     * Non-null once the constructor has run; the host adds it to its own window.
     */
    public View getView() {
        return view;
    }

    //1-lineOnly --- 2-toStoreOnly --- 1,2-lineOrStore
    private String getDeliveryType() {
        // Outside the commission case the result is "", so callers get no delivery info. Inside
        // it: both selected gives "1,2", online only "1", ziti only "2", neither "1".
        if (mParamBean.distribut_commission_status == 1 && MemberInfoUtil.isEmployee()
                && (Double.valueOf(mParamBean.distribute_amount) > 0)) {
            if (zitiSelect && onlineSelect) {
                return "1,2";
            } else if (onlineSelect) {
                return "1";
            } else if (zitiSelect) {
                return "2";
            } else {
                return "1";
            }
        }
        return "";

    }

    //1-lineOnly --- 2-toStoreOnly --- 3-lineOrStore
    private String getWxDeliveryType() {
        // Same test and cases as getDeliveryType, except both selected gives "3" instead of "1,2".
        if (mParamBean.distribut_commission_status == 1 && MemberInfoUtil.isEmployee()
                && (Double.valueOf(mParamBean.distribute_amount) > 0)) {
            if (zitiSelect && onlineSelect) {
                return "3";
            } else if (onlineSelect) {
                return "1";
            } else if (zitiSelect) {
                return "2";
            } else {
                return "1";
            }
        }
        return "";
    }

    /**
     * Posts the current member id as share_user_id to the named API. A JSONException from put is
     * only printed, and the request is still sent with whatever the object holds.
     */
    private void getDefaultData() {
        JSONObject def = new JSONObject();
        try {
            def.put("share_user_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.order.employeeConsumerRelationV2.getDistributionDeliveryType",
                def.toString(),
                "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        AddressZitiDefaultEntity zitiDefaultEntity = new Gson().fromJson(data, AddressZitiDefaultEntity.class);

                        // Both are stored even when empty, which later controls whether switching
                        // ziti on shows the address info.
                        adr_num_id = zitiDefaultEntity.adr_num_id;
                        full_adr = zitiDefaultEntity.full_adr;

                        if (!TextUtils.isEmpty(zitiDefaultEntity.full_adr)) {
                            tv_address.setText(zitiDefaultEntity.full_adr);
                            tv_set_address.setText("已设置自提地址>");
                        }

                        // Matching uses contains, so "1,2" selects both methods, "1" online only
                        // and "2" ziti only. In the ziti branches the address row depends on
                        // adr_num_id, not on full_adr. A value containing neither digit leaves the
                        // flags as they were.
                        if (!TextUtils.isEmpty(zitiDefaultEntity.delivery_type)) {
                            deliveryType = zitiDefaultEntity.delivery_type;
                            if (zitiDefaultEntity.delivery_type.contains("1") && zitiDefaultEntity.delivery_type.contains("2")) {
                                onlineSelect = true;
                                zitiSelect = true;
                                iv_online.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));
                                iv_ziti.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));

                                rl_adr_setting.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(zitiDefaultEntity.adr_num_id)) {//已设置地址
                                    ll_address_info.setVisibility(View.VISIBLE);
                                    tv_set_address.setText("已设置自提地址>");
                                    tv_address.setText(zitiDefaultEntity.full_adr);
                                } else {
                                    ll_address_info.setVisibility(View.GONE);
                                    tv_set_address.setText("请选择自提地址>");
                                }

                            } else if (zitiDefaultEntity.delivery_type.contains("1")) {
                                onlineSelect = true;
                                zitiSelect = false;

                                iv_online.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));
                                iv_ziti.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_unselect));
                                rl_adr_setting.setVisibility(View.GONE);
                                ll_address_info.setVisibility(View.GONE);
                            } else if (zitiDefaultEntity.delivery_type.contains("2")) {
                                onlineSelect = false;
                                zitiSelect = true;
                                iv_online.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_unselect));
                                iv_ziti.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));
                                rl_adr_setting.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(zitiDefaultEntity.adr_num_id)) {//已设置地址
                                    ll_address_info.setVisibility(View.VISIBLE);
                                    tv_set_address.setText("已设置自提地址>");
                                    tv_address.setText(zitiDefaultEntity.full_adr);
                                } else {
                                    ll_address_info.setVisibility(View.GONE);
                                    tv_set_address.setText("请选择自提地址>");
                                }
                            }
                        } else {//都不选，默认物流
                            deliveryType = "1";
                            onlineSelect = true;
                            zitiSelect = false;
                            iv_online.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_select));
                            iv_ziti.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.co_unselect));
                            rl_adr_setting.setVisibility(View.GONE);
                            ll_address_info.setVisibility(View.GONE);
                        }
                    }

                    // On failure the flags keep their defaults, online on and ziti off, and no
                    // address is shown.
                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                }
        );
    }

}
