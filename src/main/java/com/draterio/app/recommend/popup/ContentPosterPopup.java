/*
 * Shows a centred poster for one content item and turns the poster area into an image for sharing
 * or saving. The poster holds the author nickname prefixed with "@", the text, a cover loaded with
 * Glide and a QR code for the item's share page. onCreate binds the views, fills them, then wires
 * the buttons; the QR bitmap is encoded on an IO thread and set on the main thread. WeChat and
 * Moments taps pass a snapshot of qrCodeContainer straight to WechatUtils, while QQ and QQ Zone
 * taps save it to the gallery first and then share the saved file. With no content entity the
 * popup stays unfilled and only the back key closes it.
 */
package com.draterio.app.recommend.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.ShareUtils;
import com.draterio.app.recommend.utils.WechatUtils;
import com.draterio.app.util.MediaStoreUtils;
import com.draterio.app.util.SdcardUtils;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.core.CenterPopupView;
import com.allevia.socialsdk.model.ShareObj;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

/**
 * 分享页面 保存相册
 */
public class ContentPosterPopup extends CenterPopupView {

    private ImageView ivCover, qrCodeTopTag;
    private TextView tvName, tvContent;
    private ImageView ivQrCode;
    private ImageView actionWechat, actionWechatCircle, actionQQ, actionQQZone, actionDownload, actionCancel;
    /**
     * qrCodeContainer is the view every save and share path snapshots through getViewBitmap, so
     * its contents are exactly what ends up in the image.
     */
    private RelativeLayout qrCodeContainer;

    /**
     * Activity used for permission requests and share calls; the one-argument constructor leaves
     * this and mContent null.
     */
    private Activity mActivity;
    /**
     * When null, initData and initListener both return early, so no text, image, QR code or click
     * handler is set, the cancel button included.
     */
    private VideoContentEntity mContent;

    public ContentPosterPopup(Context context) {
        super(context);
    }

    public ContentPosterPopup(Context context, Activity activity, VideoContentEntity content) {
        super(context);
        mActivity = activity;
        mContent = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_qr_code;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // initView must run first, because initData and initListener read the view fields it
        // assigns.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivCover = findViewById(R.id.iv_cover);
        qrCodeTopTag = findViewById(R.id.qr_code_top_tag);

        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);

        ivQrCode = findViewById(R.id.iv_qr_code);

        actionWechat = findViewById(R.id.action_wechat);
        actionWechatCircle = findViewById(R.id.action_wechat_circle);
        actionQQ = findViewById(R.id.action_qq);
        actionQQZone = findViewById(R.id.action_qq_space);
        actionDownload = findViewById(R.id.action_download);
        actionCancel = findViewById(R.id.action_cancel);
        qrCodeContainer = findViewById(R.id.qr_code_container);
    }

    private void initListener() {
        if (mContent == null) {
            return;
        }

        // One ShareEntity, built from the page label, content code and text, is captured by the
        // four share handlers.
        ShareEntity shareEntity = new ShareEntity("内容详情", mContent.getContent_code(), mContent.getContent());
        actionWechat.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // 51 and 52 are share-type codes handed unchanged to WechatUtils; these paths neither
            // check storage permission nor write to the gallery first.
            goShareAndroid11(mActivity, 51, shareEntity, "微信好友");
        });

        actionWechatCircle.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            goShareAndroid11(mActivity, 52, shareEntity, "朋友圈");
        });

        actionQQ.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // QQ (49) and QQ Zone (50) go through goShare, which needs storage permission and a
            // successful gallery save before it shares.
            goShare(mActivity, 49, shareEntity, "QQ好友");
        });

        actionQQZone.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            goShare(mActivity, 50, shareEntity, "QQ空间");
        });

        actionDownload.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // If either storage permission is missing, the request is sent with code 0 and the tap
            // ends after a toast, so the user has to tap again once permission is granted.
            if (!PermissionUtils.checkPermissionsGroup(mActivity, permission)) {
                PermissionUtils.requestPermissions(mActivity, permission, 0);
                BLToast.showToast(getContext(), "请开启读取储存卡权限");
                return;
            }

            // The file name is the content code plus "qr.jpg", so code "a1" gives "a1qr.jpg";
            // goShare and goShareAndroid11 build the same name.
            String pictureName = mContent.getContent_code() + "qr.jpg";
            boolean result = MediaStoreUtils.saveBitmap(getContext(), getViewBitmap(qrCodeContainer), pictureName, null);
            if (result) {
                BLToast.showToast(getContext(), "已保存到相册");
                // The share-success event is recorded only after a successful save, labelled as a
                // gallery save from the content detail page.
                TraceUtil.shareSuccess("保存相册", "内容详情", mContent.getContent_code(), mContent.getContent());
            } else {
                BLToast.showToast(getContext(), "下载失败,请重试");
            }
        });
        actionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void initData() {
        if (mContent == null) {
            return;
        }
        tvName.setText("@" + ContentInfoUtils.getUserNickName(mContent.getUser_info()));
        tvContent.setText(mContent.getContent());

        String cover;
        // TextUtils.equals tolerates null, so resource type "1" picks the video cover and any
        // other value, null included, picks the image-text cover; getTargetUrl splits on the same
        // test.
        if (TextUtils.equals("1", mContent.getResource_type())) {
            cover = ContentInfoUtils.getVideoCover(mContent);
        } else {
            cover = ContentInfoUtils.getImageTextCover(mContent);
        }

        cover = ContentInfoUtils.getCompressionUrl(cover, ivCover);
        // The cover cross-fades in over 1000 ms once Glide has loaded it into ivCover.
        Glide.with(getContext())
                .load(cover)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(ivCover);

        // Encoding runs on the IO scheduler to keep the UI thread free, and the bitmap is
        // delivered on the main thread because setImageBitmap must run there; the emitter only
        // emits one value, and on an error the QR image is left unset.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                String targetUrl = getTargetUrl();
                final Bitmap qrCode = createQRCode(targetUrl);
                emitter.onNext(qrCode);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ivQrCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns "" when there is no content; otherwise it appends the content code to the H5 base
     * URL. For code "a1", a video (type "1") gets base + "?content_code=a1" and anything else gets
     * base + "share-details?content_code=a1".
     */
    private String getTargetUrl() {
        String targetUrl;
        targetUrl = "";
        if (mContent == null) {
            return targetUrl;
        }
        if (TextUtils.equals("1", mContent.getResource_type())) {
            targetUrl = NetworkConfig.getH5Url() + "?content_code=" + mContent.getContent_code();
        } else {
            targetUrl = NetworkConfig.getH5Url() + "share-details?content_code=" + mContent.getContent_code();
        }
        return targetUrl;
    }

    //生成二维码
    private Bitmap createQRCode(String targetUrl) {
        // The code is square, 150 dp on a side converted to device pixels, e.g. 450 px at a
        // density of 3.
        return QRCodeEncoder.syncEncodeQRCode(targetUrl, BGAQRCodeUtil.dp2px(getContext(), 150));
    }

    /**
     * Sends the current snapshot of qrCodeContainer, the shared file name and shareType to
     * WechatUtils, with no permission check and no gallery save.
     */
    private void goShareAndroid11(Activity activity, int shareType, ShareEntity shareEntity, String title) {
        String pictureName = mContent.getContent_code() + "qr.jpg";
        WechatUtils.sendImageToWeiXinOs11(getContext(), getViewBitmap(qrCodeContainer), pictureName, shareType);

    }

    /**
     * Saves the poster to the gallery and, only when that succeeds, shares an image object built
     * from picFilePath; otherwise it shows a failure toast.
     */
    private void goShare(Activity activity, int shareType, ShareEntity shareEntity, String title) {
        if (mContent == null) {
            return;
        }
        String pictureName = mContent.getContent_code() + "qr.jpg";
        // 检测权限
        String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!PermissionUtils.checkPermissionsGroup(activity, permission)) {
            PermissionUtils.requestPermissions(activity, permission, 0);
            BLToast.showToast(activity, "请开启读取储存卡权限");
            return;
        }
        // The path given to the share SDK is the SdcardUtils picture directory joined with the
        // same file name as the saved image.
        String picFilePath = SdcardUtils.getNewPicFilePath() + File.separator + pictureName;
        boolean result = MediaStoreUtils.saveBitmap(getContext(), getViewBitmap(qrCodeContainer), pictureName, null);
        if (result) {
            ShareUtils.shareWithObject(activity, shareType, ShareObj.buildImageObj(picFilePath), shareEntity, title);
        } else {
            BLToast.showToast(activity, "分享失败,请重试");
        }
    }

    /**
     * 获取控件的bitmap对象
     *
     * @param content 控件
     * @return bitmap 控件的bitmap
     */
    private Bitmap getViewBitmap(View content) {
        // 如果控件为空,返回空
        if (content == null) {
            return null;
        }

        // 构建绘图,把当前的view放到绘图里面
        content.buildDrawingCache();

        // On API 11 and later the view is re-measured at its current size and laid out at its
        // current position; on older versions it is measured at its natural size and laid out at
        // the origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 适配不同版本
            content.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY), View
                    .MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
            // EXACTLY specs keep the current width and height, so the view must already be laid
            // out with a non-zero size; Bitmap.createBitmap rejects a zero width or height.
            content.layout((int) content.getX(), (int) content.getY(), (int) content.getX() + content
                    .getMeasuredWidth(), (int) content.getY() + content.getMeasuredHeight());
        } else {
            // 设置空间大小
            content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                    .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }

        // 获取bitmap
        Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache(), 0, 0, content.getMeasuredWidth(),
                content.getMeasuredHeight());

        // 释放资源
        content.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the popup and consumes the event, so it never reaches the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
