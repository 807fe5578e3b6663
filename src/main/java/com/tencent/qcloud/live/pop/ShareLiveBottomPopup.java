/*
 * Shows a bottom sheet that draws a share card for a live room (cover image, title, subtitle and a
 * QR code made from the passed URL) and lets the user send that card as an image or save it to the
 * gallery. Each share or save handler first calls the caller's OnShareClickListener, then checks
 * storage permissions and that the QR URL is non-empty, and only then turns the card layout into a
 * bitmap through getViewBitmap. That bitmap goes either to WechatUtils with a numeric type or to
 * MediaStoreUtils, named from the room number plus "qr.jpg". Views and handlers are bound in
 * onCreate, so the card must be laid out before a tap can render it.
 */
package com.tencent.qcloud.live.pop;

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

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.MediaStoreUtils;
import com.draterio.app.util.SdcardUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.im.utils.ChatMessageUtils;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.draterio.app.recommend.utils.WechatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareLiveBottomPopup extends BottomPopupView {
    private Context mContext;
    private Activity mActivity;
    private ImageView pic;
    private TextView tv_title;
    private TextView tv_sub_title;
    private ImageView iv_qr;
    private RoundTextView tv_cancel;
    private LinearLayout ll_save_photo;
    private LinearLayout ll_wechat_zone;
    private LinearLayout ll_ww_api;
    private LinearLayout ll_bitmap_layout;
    private LinearLayout ll_wechat;

    /**
     * Defaults to an empty string, so the QrUrl.isEmpty() checks in the handlers do not throw when
     * the one-argument constructor is used.
     */
    private String QrUrl = "";
    private LiveHomeItemBean liveHomeItemBean;
    private OnShareClickListener mListener;
    private Bitmap bitmap;

    public ShareLiveBottomPopup(Context context) {
        super(context);
    }

    /**
     * mListener is invoked on every share or save tap, so it must be non-null for those buttons to
     * work.
     */
    public ShareLiveBottomPopup(Context context, Activity mActivity, String qrUrl, LiveHomeItemBean liveHomeItemBean, OnShareClickListener listener) {
        super(context);
        this.mContext = context;
        this.QrUrl = qrUrl;
        this.mActivity = mActivity;
        this.liveHomeItemBean = liveHomeItemBean;
        this.mListener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        // The layout must hold every id that initView looks up, including ll_bitmap_layout, which
        // is the region rendered into the shared image.
        return R.layout.pop_share_pic_live;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();

    }


    private void initView(){
        pic = findViewById(R.id.pic);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        iv_qr = findViewById(R.id.iv_qr);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_save_photo = findViewById(R.id.ll_save_photo);
        ll_wechat_zone = findViewById(R.id.ll_wechat_zone);
        ll_ww_api = findViewById(R.id.ll_ww_api);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_bitmap_layout = findViewById(R.id.ll_bitmap_layout);

        // With no room bean the card keeps the layout's default text and images, and no QR code is
        // drawn.
        if(liveHomeItemBean != null){
            tv_title.setText(liveHomeItemBean.room_name);
            tv_sub_title.setText(liveHomeItemBean.room_sub_name);
            Glide.with(this).load(liveHomeItemBean.share_pic).
                    placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7).into(pic);
            iv_qr.setImageBitmap(ChatMessageUtils.createQRCode(QrUrl,200,200,true));
        }

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener fires before the permission and URL checks, so the caller is
                // notified even when the share is then aborted.
                mListener.onShare();
                String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, storagePermissions)) {
                    // Request code 0 is used and the handler returns at once; nothing here resumes
                    // the share after the grant, so the user must tap again.
                    PermissionUtils.requestPermissions(mActivity, storagePermissions, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                    return;
                }

                // An empty QrUrl aborts with a toast before any bitmap is rendered.
                if (QrUrl.isEmpty()) {
                    BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                    return;
                }
                // The file name is room_no + "qr.jpg", so room "1001" gives "1001qr.jpg".
                goShareAndroid11(mActivity, 51, "微信好友",liveHomeItemBean.room_no);
            }
        });

        ll_wechat_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onShare();
                String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, storagePermissions)) {
                    PermissionUtils.requestPermissions(mActivity, storagePermissions, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                    return;
                }

                if (QrUrl.isEmpty()) {
                    BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                    return;
                }
                goShareAndroid11(mActivity, 52, "朋友圈",liveHomeItemBean.room_no);
            }
        });

        ll_ww_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onShare();
                String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, storagePermissions)) {
                    PermissionUtils.requestPermissions(mActivity, storagePermissions, 0);

                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                    return;
                }

                if (QrUrl.isEmpty()) {
                    BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                    return;
                }
                // This handler passes type 71 where WeChat friends uses 51 and Moments uses 52.
                String pic_name_z = liveHomeItemBean.room_no + "qr.jpg";
                // Unlike the two WeChat buttons, this calls WechatUtils directly instead of going
                // through goShareAndroid11, with the same file naming.
                WechatUtils.sendImageToWeiXinOs11(getContext(),getViewBitmap(ll_bitmap_layout),pic_name_z,71);
            }
        });

        ll_save_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onShare();
                String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, storagePermissions)) {
                    PermissionUtils.requestPermissions(mActivity, storagePermissions, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                    return;
                }

                if (QrUrl.isEmpty()) {
                    BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                    return;
                }
                String pic_name_z = liveHomeItemBean.room_no + "qr.jpg";
                // The card is rendered fresh on each tap; saveBitmap's boolean result picks the
                // success or failure toast.
                boolean isSaveSuccess = MediaStoreUtils.saveBitmap(getContext(),
                        getViewBitmap(ll_bitmap_layout), pic_name_z, null);
                if (isSaveSuccess) {
                    BLToast.showToast(getContext(), "已保存到相册");
                } else {
                    BLToast.showToast(getContext(), "下载失败,请重试");
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Dismiss runs first, then the bitmap field is recycled only if one is held.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Renders the card at call time, so the shared image shows whatever the views hold at that
     * moment, and passes type through to WechatUtils unchanged.
     */
    private void goShareAndroid11(Activity activity, int type, String shareObj,String room_no) {
        String pic_name_z = room_no + "qr.jpg";

        WechatUtils.sendImageToWeiXinOs11(getContext(),getViewBitmap(ll_bitmap_layout),pic_name_z,type);
    }

    /**
     * 将view当当前界面转换成Bitmap
     */
    private Bitmap getViewBitmap(LinearLayout view) {
        // Size comes from the laid-out view; an unmeasured view has width or height 0, which
        // Bitmap.createBitmap rejects with an exception.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        // RGB_565 has no alpha and a new bitmap starts black, so a plain colour background is
        // painted first; other drawable types are left to view.draw.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) bgDrawable;
            canvas.drawColor(colorDrawable.getColor());
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 into the app's cover image folder and returns its
     * full path, or null for a null bitmap or an IOException.
     */
    private String saveImageToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        // 首先保存图片
        String savePath = SdcardUtils.getCoverImgPath(getContext().getPackageName());
        File appDir = new File(savePath);
        if (!appDir.exists()) {
            // mkdir creates only the last folder level, so the parent path must already exist.
            appDir.mkdir();
        }
        String picName_z = liveHomeItemBean.room_no + "qr.jpg";
        File file = new File(appDir, picName_z);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            return savePath + File.separator + picName_z;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the sheet the same way as the cancel button and returns true, so the
        // event is consumed and not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (bitmap != null) {
                bitmap.recycle();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called at the start of each share or save tap, before any check can abort it.
     */
    public interface OnShareClickListener{
        void onShare();
    }
}
