/*
 * Builds a bottom sheet that shows a goods poster (product image, title, activity time, the
 * member's avatar and nickname, and a QR code) and turns that poster layout into an image to share
 * or save. onCreate binds views and click handlers first, then initData fills them. The QR comes
 * from one of two sources: for activity type 1 a server request returns base64 image text that
 * crateQR decodes, and otherwise mWebUrl is encoded locally on an IO thread. QrUrl is the shared
 * state that gates every share and save button, which does nothing but show a toast while it is
 * empty. Closing through cancel or back recycles the decoded server QR bitmap.
 */
package com.draterio.app.recommend.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.utils.WechatUtils;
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
import com.allevia.socialsdk.util.Util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLimitedGoodsPopup extends BottomPopupView {

    private LwImageView goods_pic;
    private TextView tv_content;
    private TextView activity_time;
    private LwImageView iv_qr;
    private ImageView iv_header;
    private TextView tv_user_name;
    private RoundTextView tv_cancel;
    private ImageView iv_sell;
    private LinearLayout ll_save_photo;
    private LinearLayout ll_wechat_zone;
    private LinearLayout ll_ww_api;
    private LinearLayout ll_wechat;
    /**
     * Poster region that getViewBitmap renders into the image that is shared or saved.
     */
    private LinearLayout ll_bitmap_layout;
    private Activity mActivity;
    private String mTime;
    private String goodUrl;
    private String goodTitle;
    private String styleNumId;
    private String item_num_id;
    /**
     * Starts empty so the click handlers can tell that no QR source is ready yet. It later holds
     * either the server's base64 image text or the web URL.
     */
    private String QrUrl = "";
    /**
     * Set only by crateQR, so it stays null on the locally encoded path and is recycled only when
     * the popup is closed.
     */
    private Bitmap bitmap;
    /**
     * A value of 1 selects the server QR path and one badge, and 2 selects another badge. Any
     * other value leaves iv_sell with whatever image the layout gives it.
     */
    private int mActivityType;
    private String mWebUrl;

    public ShareLimitedGoodsPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Only stores the arguments, because the views do not exist until the popup inflates its
     * layout and calls onCreate.
     */
    public ShareLimitedGoodsPopup(@NonNull Context context, Activity mActivity, String styleNumId, String goodTitle,
                                  String mTime, String goodUrl, String item_num_id, int mActivityType, String mWebUrl) {
        super(context);
        this.mActivity = mActivity;
        this.styleNumId = styleNumId;
        this.item_num_id = item_num_id;
        this.goodTitle = goodTitle;
        this.goodUrl = goodUrl;
        this.mTime = mTime;
        this.mActivityType = mActivityType;
        this.mWebUrl = mWebUrl;
        Log.e("licc","webUrl==="+mWebUrl);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.share_limited_goods_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        goods_pic = findViewById(R.id.goods_pic);
        tv_content = findViewById(R.id.tv_content);
        activity_time = findViewById(R.id.activity_time);
        iv_qr = findViewById(R.id.iv_qr);
        iv_header = findViewById(R.id.iv_header);
        tv_user_name = findViewById(R.id.user_name);
        tv_cancel = findViewById(R.id.tv_cancel);
        iv_sell = findViewById(R.id.iv_sell);
        ll_save_photo = findViewById(R.id.ll_save_photo);
        ll_wechat_zone = findViewById(R.id.ll_wechat_zone);
        ll_ww_api = findViewById(R.id.ll_ww_api);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_bitmap_layout = findViewById(R.id.ll_bitmap_layout);
        if (mActivityType == 1) {
            iv_sell.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.klcw_sell));
        } else if (mActivityType == 2) {
            iv_sell.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_klch_activity));
        }
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // If storage permission is missing, it requests it, shows a toast and shares
                // nothing, so the user has to tap again after granting.
                String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, PERMISSIONS_STORAGE)) {
                    PermissionUtils.requestPermissions(mActivity, PERMISSIONS_STORAGE, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                } else {
                    // An empty QrUrl means the server QR has not arrived or came back with a
                    // non-zero code.
                    if (QrUrl.isEmpty()) {
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    goShareAndroid11(mActivity, 51, "微信好友", styleNumId);
                }
            }
        });

        ll_wechat_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, PERMISSIONS_STORAGE)) {
                    PermissionUtils.requestPermissions(mActivity, PERMISSIONS_STORAGE, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                } else {
                    if (QrUrl.isEmpty()) {
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    goShareAndroid11(mActivity, 52, "朋友圈", styleNumId);
                }
            }
        });

        ll_ww_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, PERMISSIONS_STORAGE)) {
                    PermissionUtils.requestPermissions(mActivity, PERMISSIONS_STORAGE, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                } else {
                    if (QrUrl.isEmpty()) {
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    // For example, styleNumId "A100" gives "A100qr.jpg".
                    String fileName = styleNumId + "qr" + ".jpg";
                    // Renders the poster at its current on-screen size and passes 71 as the share
                    // type.
                    WechatUtils.sendImageToWeiXinOs11(getContext(), getViewBitmap(ll_bitmap_layout),fileName, 71);
                }
            }
        });

        ll_save_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.checkPermissionsGroup(mActivity, PERMISSIONS_STORAGE)) {
                    PermissionUtils.requestPermissions(mActivity, PERMISSIONS_STORAGE, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                } else {
                    if (QrUrl.isEmpty()) {
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    String fileName = styleNumId + "qr" + ".jpg";
                    String destFileDir = SdcardUtils.getNewPicFilePath();
                    String destFilePath = destFileDir + File.separator + fileName;
                    // On success it records the share for item_num_id, shows a confirmation and
                    // sends a trace event. On failure it only shows a retry toast.
                    if (MediaStoreUtils.saveBitmap(getContext(), getViewBitmap(ll_bitmap_layout), fileName, null)) {
                        Util.shareSave(item_num_id);
                        BLToast.showToast(getContext(), "已保存到相册");
                        TraceUtil.shareSuccess("保存相册", "内容详情", styleNumId, goodTitle);
                    } else {
                        BLToast.showToast(getContext(), "下载失败,请重试");
                    }
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                // Cleared from the ImageView before it is recycled; the field stays set,
                // so it must not be drawn again afterwards.
                if (bitmap != null) {
                    Glide.with(ShareLimitedGoodsPopup.this).clear(iv_qr);
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Starts loading the QR first, then fills the text fields and images; the remote loads finish
     * later.
     */
    private void initData() {
        if (mActivityType == 1) {
            getLimiteQRUrl();
        } else {
            QrUrl = mWebUrl;
            // The QR is encoded on an IO thread and the result is delivered on the main thread. An
            // encoding error leaves the QR view unchanged.
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                    emitter.onNext(createQRCode(QrUrl));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull Bitmap bitmap) {
                    iv_qr.setImageBitmap(bitmap);
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }


        // If loading fails, a flat colour is shown in place of the image.
        Glide.with(mActivity).load(goodUrl).error(R.color.c_F7F7F7).into(goods_pic);
        Glide.with(mActivity).load(MemberInfoUtil.getMemberLogo()).error(R.color.c_F7F7F7).into(iv_header);
        tv_content.setText(goodTitle);
        tv_user_name.setText(MemberInfoUtil.getMemberNickName());
        activity_time.setText(mTime);
    }

    //分享至好友和空间
    private void goShare(Activity activity, int type, String channel, String styleNumId) {
        ShareEntity shareEntity = new ShareEntity("商品详情", styleNumId, goodTitle, MemberInfoUtil.getMemberUsrNumId(), item_num_id);

        String fileName = styleNumId + "qr" + ".jpg";
        String destFileDir = SdcardUtils.getNewPicFilePath();
        String destFilePath = destFileDir + File.separator + fileName;
        if (MediaStoreUtils.saveBitmap(getContext(), getViewBitmap(ll_bitmap_layout), fileName, null)) {
            shareWithObject(activity, type, ShareObj.buildImageObj(destFilePath), shareEntity, channel, styleNumId, item_num_id);
        } else {
            BLToast.showToast(activity, "分享失败,请重试");
        }
    }

    //分享至好友和空间 适用于Android11
    private void goShareAndroid11(Activity activity, int type, String channel, String styleNumId) {
        String fileName = styleNumId + "qr" + ".jpg";
        WechatUtils.sendImageToWeiXinOs11(getContext(), getViewBitmap(ll_bitmap_layout),fileName, type);
    }

    /**
     * 分享实现
     */
    public static void shareWithObject(final Activity activity, int type, ShareObj shareObj, final ShareEntity shareEntity, final String channel,
                                       final String styleNumId, final String item_num_id) {
        ShareManager.share(activity, type, shareObj, new OnShareListener() {
            @Override
            public void onSuccess() {
                Util.shareSave(item_num_id);
                BLToast.showToast(activity, "分享成功");
                TraceUtil.shareSuccess(channel, shareEntity.getSource(), shareEntity.getContent(), shareEntity.getData());
            }

            @Override
            public void onFailure(SocialError error) {
                if (error.getErrorMsg().contains("文件不存在")) {
                    return;
                }
                Toast toast = Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onStart(int type, ShareObj shareObj) {
            }

            @Override
            public ShareObj onPrepareInBackground(int type, ShareObj shareObj) throws Exception {
                return shareObj;
            }
        });
    }


    /**
     * Draws the view's current state into a new RGB_565 bitmap (2 bytes per pixel, no alpha). The
     * view must already be laid out, because a zero width or height makes createBitmap throw. For
     * example, a 1000×1600 layout takes about 3.2 MB.
     */
    private Bitmap getViewBitmap(LinearLayout addViewContent) {

        Bitmap bitmap = Bitmap.createBitmap(addViewContent.getWidth(),
                addViewContent.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = addViewContent.getBackground();
        // Only a plain colour background is painted first. Any other background kind gets no
        // prefill.
        if (bgDrawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) bgDrawable;
            canvas.drawColor(colorDrawable.getColor());
        }
        addViewContent.draw(canvas);

        return bitmap;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键的时候销毁这个弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (bitmap != null) {
                Glide.with(this).clear(iv_qr);
                bitmap.recycle();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 获取限时购二维码
     */
    private void getLimiteQRUrl() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jump_url", "pagesPurchaseQuotaLottery/index/detail");
            jsonObject.put("qr_code", "code=" + item_num_id);
            // Mini program type 0 requests "release", and any other value requests "trial".
            if(NetworkConfig.getMiniProgramType()==0) {
                jsonObject.put("env_version", "release");
            }else{
                jsonObject.put("env_version", "trial");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreQrWebService.createDistributQrCode", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                XEntity<String> xEntity = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<String>>() {
                }.getType());
                if (xEntity.code == 0) {
                    QrUrl = xEntity.data;
                    crateQR();
                }
            }

            @Override
            public void onFailed(CCResult failedResult) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });

    }

    /**
     * 生成二维码
     */
    private void crateQR() {
        iv_qr.setRoundAsCircle(true);
        bitmap = StringUtil.base64ToBitmap(QrUrl);
        Glide.with(this).load(bitmap)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(iv_qr);

    }

    /**
     * Encodes synchronously at 150 dp converted to pixels, which is why it runs on an IO thread.
     */
    private Bitmap createQRCode(String url) {
        int qrWidth = BGAQRCodeUtil.dp2px(getContext(), 150);
        return QRCodeEncoder.syncEncodeQRCode(url, qrWidth);
    }
}
