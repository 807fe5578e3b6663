/*
 * Bottom popup that shows a group-buy share card and lets the user save it or share it as an
 * image. onCreate finds the views, then initData fills the card from GroupBuyData and member info
 * and starts an async request for a Base64 QR image. QrUrl stays empty until that request returns
 * code 0, and both action buttons refuse to work while it is empty. Saving and sharing snapshot
 * ll_bitmap_layout into a bitmap and pass it to MediaStoreUtils; sharing then gives a file path to
 * ShareManager.
 */
package com.draterio.app.group.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.giftcard.R;
import com.draterio.app.group.data.GroupBuyData;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.MediaStoreUtils;
import com.draterio.app.util.SdcardUtils;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.core.BottomPopupView;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareGroupPopTwo extends BottomPopupView {
    private LwImageView goods_pic;
    private ImageView iv_qr;
    private CircleImageView iv_header;
    private TextView tv_user_name;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * Starts as "" rather than null because the save and share handlers call isEmpty on it before
     * any response arrives.
     */
    private String QrUrl = "";
    private View iv_close;
    /**
     * Decoded QR image, set in crateQR and passed to Glide.
     */
    private Bitmap bitmap;
    private LinearLayout ll_user_info;
    private LinearLayout ll_save_photo;
    private LinearLayout ll_wechat_zone;
    private RoundLinearLayout ll_bitmap_layout;
    private Activity mActivity;

    /**
     * Leaves mActivity and groupBuyData null, while initData and the click handlers dereference
     * both. Only the three-argument constructor gives a popup that can fill its card.
     */
    public ShareGroupPopTwo(Context context) {
        super(context);
    }

    GroupBuyData groupBuyData;

    public ShareGroupPopTwo(Context context, Activity activity, GroupBuyData groupBuyData) {
        super(context);
        mActivity = activity;
        this.groupBuyData = groupBuyData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_group_two;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        goods_pic = findViewById(R.id.goods_pic);
        iv_qr = findViewById(R.id.iv_qr);
        iv_header = findViewById(R.id.iv_header);
        tv_user_name = findViewById(R.id.user_name);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        iv_close = findViewById(R.id.iv_close);
        ll_user_info = findViewById(R.id.ll_user_info);
        ll_save_photo = findViewById(R.id.ll_save_photo);
        ll_wechat_zone = findViewById(R.id.ll_wechat_zone);
        ll_bitmap_layout = findViewById(R.id.ll_bitmap_layout);

        // INVISIBLE rather than GONE keeps the user row's space, so the card layout does not shift
        // when no one is logged in.
        if (!MemberInfoUtil.isLogin()) {
            ll_user_info.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility((View) ll_user_info, INVISIBLE);
        } else {
            ll_user_info.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) ll_user_info, VISIBLE);
        }
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The QR bitmap is not recycled: Glide holds it and still reads it when the page
                // goes away.
                dismiss();
            }
        });
        findViewById(R.id.ll_parent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        ll_wechat_zone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Without both storage permissions it requests them and shows a toast but does not
                // continue, so the user has to tap again after granting.
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(getContext(), permissions)) {
                    PermissionUtils.requestPermissions(
                            mActivity,
                            permissions,
                            0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                } else {
                    // An empty QrUrl means the QR request has not succeeded yet, so the card would
                    // have no code.
                    if (QrUrl.isEmpty()) {
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    // 52 is passed through as the ShareManager channel; the text label is used
                    // only for the tracking call after a successful share.
                    goShare(mActivity, 52, "朋友圈");
                }
            }
        });
        ll_save_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(getContext(), permissions)) {
                    PermissionUtils.requestPermissions(
                            mActivity,
                            permissions,
                            0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                } else {
                    if (QrUrl.isEmpty()) {
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    // The file name is the group code plus "qr.jpg", so code "AB12" gives
                    // "AB12qr.jpg" and a user who has not joined gets plain "qr.jpg".
                    String title = groupBuyData.getGroupCode() + "qr.jpg";
                    // Snapshots the card at its current on-screen size; the toast depends only on
                    // the boolean that saveBitmap returns.
                    boolean isSuccess = MediaStoreUtils.saveBitmap(getContext(), getViewBitmap(ll_bitmap_layout), title, null);
                    if (isSuccess) {
                        BLToast.showToast(getContext(), "已保存到相册");
                    } else {
                        BLToast.showToast(getContext(), "下载失败,请重试");
                    }
                }
            }
        });
    }

    private void initData() {
        getQRUrl();

        Glide.with(mActivity)
                .load(groupBuyData.getImg())
                .error(R.color.c_F7F7F7)
                .into(goods_pic);


        Glide.with(mActivity)
                .load(MemberInfoUtil.getMemberLogo())
                .error(R.color.c_F7F7F7)
                .into(iv_header);

        tv_content.setText(groupBuyData.getShare_desc());
        tv_title.setText(groupBuyData.getShare_title());

        tv_user_name.setText(MemberInfoUtil.getMemberNickName() + "向你推荐");
    }

    private void goShare(Activity activity, int type, String content) {
        // Attribution data that shareWithObject passes to TraceUtil after a successful share.
        ShareEntity entity = ShareEntity.createGroup();
        String title = groupBuyData.getGroupCode() + "qr.jpg";
        // The share object gets this path under SdcardUtils.getNewPicFilePath(), with the same
        // name that is passed to saveBitmap.
        String filePath = SdcardUtils.getNewPicFilePath() + File.separator + title;
        boolean isSuccess = MediaStoreUtils.saveBitmap(getContext(), getViewBitmap(ll_bitmap_layout), title, null);
        // Sharing starts only after the save reports success.
        if (isSuccess) {
            shareWithObject(activity, type, ShareObj.buildImageObj(filePath), entity, content);
        } else {
            BLToast.showToast(activity, "分享失败,请重试");
        }
    }

    /**
     * Static, so it needs no popup instance; the listener captures activity, entity and channelTxt
     * for its callbacks.
     */
    public static void shareWithObject(final Activity activity, int channel, final ShareObj shareObj, final ShareEntity entity, final String channelTxt) {
        ShareManager.share(activity, channel, shareObj, new OnShareListener() {
            @Override
            public void onStart(int channel, ShareObj shareObj) {

            }

            @Override
            public ShareObj onPrepareInBackground(int channel, ShareObj shareObj) throws Exception {
                return shareObj;
            }

            @Override
            public void onSuccess() {
                BLToast.showToast(activity, "分享成功");
                TraceUtil.shareSuccess(channelTxt, entity.getSource(), entity.getContent(), entity.getData());
            }

            @Override
            public void onFailure(SocialError e) {
                // A failure whose message contains "文件不存在" is dropped silently; any other failure
                // shows a short toast.
                if (e.getErrorMsg().contains("文件不存在")) {
                    return;
                }
                Toast toast = Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Needs a laid-out view, because Bitmap.createBitmap throws for zero width or height. RGB_565
     * uses 2 bytes per pixel and has no alpha, so a 600 x 900 px card takes 1,080,000 bytes.
     */
    private Bitmap getViewBitmap(LinearLayout v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);

        // A new bitmap starts as all-zero pixels, which is black in RGB_565. A plain colour
        // background is painted first to cover that; other drawables are left to v.draw.
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable instanceof ColorDrawable) {
            int color = ((ColorDrawable) bgDrawable).getColor();
            c.drawColor(color);
        }

        v.draw(c);

        return bmp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回键
        // Back closes the popup, the same as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }


    private void getQRUrl() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jump_url", "pagesMergeTeam/coupon/index");
            // The payload joins id and group code, so id 15 with code "AB12" gives "i=15&g=AB12";
            // before joining, the g part is empty.
            jsonObject.put("qr_code", "i=" + groupBuyData.getId() + "&g=" + groupBuyData.getGroupCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreQrWebService.createDistributQrCode"
                , jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        // The response is an XEntity wrapper whose data string is the Base64 QR
                        // image; only code 0 is accepted.
                        XEntity<String> entity = (XEntity<String>) JsonConvertUtils.jsonToObject(data,
                                new TypeToken<XEntity<String>>() {
                                }.getType());
                        if (entity.code == 0) {
                            QrUrl = entity.data;
                            crateQR();
                        }
                    }

                    // A failure leaves QrUrl empty, so the save and share buttons keep showing
                    // their retry toast.
                    @Override
                    public void onFailed(CCResult result) {

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    private void crateQR() {
        // Decodes the Base64 text into a bitmap. Glide.with(this) ties the load to this view's
        // lifecycle, and the colour placeholder shows while loading or on error.
        bitmap = StringUtil.base64ToBitmap(QrUrl);
        Glide.with(this)
                .load(bitmap)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(iv_qr);
    }


}
