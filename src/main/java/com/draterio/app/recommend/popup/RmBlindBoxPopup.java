/*
 * Full-screen share poster for a blind-box draw: it shows the member's avatar and nickname, the
 * product cover, a blurred background, a message line and a QR code fetched from a backend.
 * onCreate calls initView, which binds views and click handlers, and then initData, which starts
 * the QR request and the image loads. Share and download taps render the mLlBlindInfo container to
 * a bitmap, save it as a JPEG in a folder on external storage, and either pass the file path to
 * ShareUtils or only report that it was saved. All display data comes from the eight-argument
 * constructor.
 */
package com.draterio.app.recommend.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.utils.ShareUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.allevia.socialsdk.model.ShareObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class RmBlindBoxPopup extends FullScreenPopupView {

    private ImageView ivCover;
    private ImageView ivBg;
    private TextView tvContent;
    private ImageView ivQrCode;
    private ImageView ivAuthor;
    private TextView tvAuthor;
    private LinearLayout llContent;
    private NestedScrollView scrollView;
    private LinearLayout ll_cool_friend;
    private String mPic;
    private String mGroupName;
    private String mGoodName;
    private String mBgImage;
    private LinearLayout mLlBlindInfo;
    /**
     * Used for permission checks, sharing and Glide loads, so it must be a live Activity when the
     * popup is created through the full constructor.
     */
    private Activity mActivity;
    private String mGroupCode;
    private String midBoxCode;

    public RmBlindBoxPopup(@NonNull Context context) {
        super(context);
    }

    public RmBlindBoxPopup(@NonNull Context context, Activity activity, String groupCode, String boxCode, String pic, String goodName, String groupName, String bgImage) {
        super(context);
        mActivity = activity;
        mPic = pic;
        mGroupName = groupName;
        mGoodName = goodName;
        mBgImage = bgImage;
        mGroupCode = groupCode;
        midBoxCode = boxCode;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rm_blind_box_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        ivCover = findViewById(R.id.iv_cover);
        tvContent = findViewById(R.id.tv_content);
        ivQrCode = findViewById(R.id.iv_qr_code);
        tvContent = findViewById(R.id.tv_content);
        ivAuthor = findViewById(R.id.iv_author);
        tvAuthor = findViewById(R.id.tv_author);
        ivBg = findViewById(R.id.iv_bg);
        llContent = findViewById(R.id.ll_content);
        scrollView = findViewById(R.id.scroll_view);
        ll_cool_friend = findViewById(R.id.ll_cool_friend);
        mLlBlindInfo = findViewById(R.id.ll_blind_info);
        // The "draw together" row appears only when a goods name was given, which matches the
        // message chosen in initData.
        if (TextUtils.isEmpty(mGoodName)) {
            ll_cool_friend.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_cool_friend, View.GONE);
        }else {
            ll_cool_friend.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_cool_friend, View.VISIBLE);
        }

        //微信好友
        findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The number and label are passed unchanged through goShare to
                // ShareUtils.shareWithObject; each row has its own pair.
                goShare(mActivity, 51, "微信好友");
            }
        });
        //微信朋友圈
        findViewById(R.id.ll_wechat_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goShare(mActivity, 52, "朋友圈");
            }
        });
        //微博
        findViewById(R.id.ll_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checks storage permission here before calling goShare; when permission is
                // missing, it requests it and shows a toast instead of sharing.
                String[] sdPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, sdPermission)) {
                    PermissionUtils.requestPermissions(mActivity, sdPermission, 0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                } else {
                    goShare(mActivity, 54, "微博");
                }
            }
        });
        //QQ好友
        findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goShare(mActivity, 49, "QQ好友");
            }
        });
        //QQ空间
        findViewById(R.id.ll_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goShare(mActivity, 50, "QQ空间");
            }
        });
        //下载
        findViewById(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String[] sdPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, sdPermission)) {
                    PermissionUtils.requestPermissions(mActivity, sdPermission, 0);
                    BLToast.showToast(getContext(), "请开启读取储存卡权限");
                } else {
                    // A non-empty path means the file was written. The bitmap is captured at tap
                    // time, so it reflects whatever the container shows at that moment.
                    if (!TextUtils.isEmpty(saveImageToGallery(getContext(), getViewBitmap(mLlBlindInfo)))) {
                        BLToast.showToast(getContext(), "已保存到相册");
                        TraceUtil.shareSuccess("保存相册", "内容详情", "", "");
                    } else {
                        BLToast.showToast(getContext(), "下载失败,请重试");
                    }
                }
            }
        });
        //一起抽
        findViewById(R.id.ll_cool_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hands the group and goods data to ShareUtils for a separate dialog, then closes
                // this popup.
                ShareUtils.openShareDialog(getContext(), mGroupCode, mGroupName, mGoodName, mPic);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void initData() {
        // The QR request is asynchronous, so the image loads below start without waiting for it.
        getQRUrl();
        // Loads the avatar center-cropped and then clipped to a circle.
        Glide.with(mActivity).load(MemberInfoUtil.getMemberLogo()).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))).into(ivAuthor);
        tvAuthor.setText(MemberInfoUtil.getMemberNickName());
        // Rounds only the top corners of the cover, with a 13dp radius and no margin.
        Glide.with(mActivity)
                .load(mPic)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(UnitUtil.dip2px(13), 0, RoundedCornersTransformation.CornerType.TOP))))
                .into(ivCover);
        // Background is blurred with radius 15 and sampling 15, and cross-fades in over a grey
        // placeholder.
        Glide.with(this)
                .load(ImUrlUtil.onChangeUrl(mBgImage, ivBg))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 15)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(ivBg);
        //填充文案
        if (!TextUtils.isEmpty(mGoodName)) {
            // With a goods name, the message names both series and goods; otherwise it names only
            // the series with an invitation. For example, series "A" and goods "B" produce the
            // first form with both inserted.
            tvContent.setText("我在星光小铺抽盒机" + mGroupName + "系列抽中了" + mGoodName);
        } else {
            tvContent.setText("我在星光小铺抽盒机" + mGroupName + "等你哟～");
        }
    }

    private void goShare(Activity activity, int shareWeixin, String shareType) {
        // Without storage permission, this requests it, shows a toast and returns before any file
        // is written.
        String[] sdPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionUtils.checkPermissionsGroup(activity, sdPermission)) {
            PermissionUtils.requestPermissions(activity, sdPermission, 0);
            BLToast.showToast(getContext(), "请开启读取储存卡权限");
            return;
        }
        // Tracking data passed alongside the share object to ShareUtils.
        ShareEntity shareEntity = new ShareEntity("盲盒", "", "");
        // Writes the poster to disk first, because the share object is built from the saved file
        // path.
        String saveImageToGallery = saveImageToGallery(getContext(), getViewBitmap(mLlBlindInfo));
        if (!TextUtils.isEmpty(saveImageToGallery)) {
            ShareUtils.shareWithObject(activity, shareWeixin, ShareObj.buildImageObj(saveImageToGallery), shareEntity, shareType);
        } else {
            BLToast.showToast(activity, "分享失败,请重试");
        }
    }

    private Bitmap getViewBitmap(LinearLayout view) {
        // Needs the view to be laid out already, since createBitmap rejects a zero width or
        // height. RGB_565 has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Only a plain ColorDrawable background is pre-filled onto the canvas; any other
        // background type is left to view.draw.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable instanceof ColorDrawable)
            canvas.drawColor(((ColorDrawable) bgDrawable).getColor());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到相册
     */
    private String saveImageToGallery(Context context, Bitmap bmp) {
        // A null bitmap gives null, which callers treat as failure.
        if (bmp == null) {
            return null;
        }
        // 首先保存图片
        String pic_dir = "";
        // A fixed folder under the external storage root; mkdir creates only this last directory
        // level.
        File appDir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "klcw");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Characters not allowed in file names, and control characters, become underscores before
        // "qr.jpg" is appended. For example, "A/B" gives "A_Bqr.jpg". A null goods name becomes
        // "null" through String.valueOf. The same name overwrites the earlier file.
        String fileName = String.valueOf(mGoodName).replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_") + "qr.jpg";
        pic_dir = appDir.getAbsolutePath() + File.separator + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG quality 60 out of 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 通知系统相册刷新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast lets the gallery pick up the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return pic_dir;
        } catch (IOException e) {
            // Any write failure returns null, so callers show a failure toast.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the popup and consumes the key; other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取二维码
     */
    private void getQRUrl() {
        // Errors while building the JSON are only printed, and the request is still sent with
        // whatever was added.
        JSONObject param = new JSONObject();
        try {
            param.put("jump_url", "pagesBlind/detail/outDetail");
            param.put("qr_code", "group_code=" + mGroupCode);
            param.put("width", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives in the callback; the failure and finally hooks do nothing, so the QR
        // view keeps its initial content.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreQrWebService.getQrCodeUrl", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                // The reply is parsed as an XEntity wrapping a string, which is read as the QR
                // image URL.
                XEntity<String> res = JsonConvertUtils.jsonToObject(s, new TypeToken<XEntity<String>>() {
                }.getType());
                // Only code 0 loads the QR image; any other code leaves it unchanged.
                if (res.code == 0) {
                    String qrUrl = res.data;
                    crateQR(qrUrl);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Loads the QR image from the returned URL, tied to this view's lifecycle.
     */
    private void crateQR(String qrUrl) {
        Glide.with(this).load(qrUrl).placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7).into(ivQrCode);
    }
}
