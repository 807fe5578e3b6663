/*
 * Builds a bottom-sheet share poster for one goods item and lets the user send it to WeChat, send
 * it through another WeChat-style channel, or save it to the gallery. On creation, the views are
 * bound and the image, title, price and member info are filled in. A QR-code request is sent to a
 * backend service, and which request is used depends on is_limite. A successful response stores a
 * base64 string in QrUrl, and crateQR decodes it into the shared bitmap field and shows it in
 * iv_qr. Each action checks storage permission and a non-empty QrUrl, then snapshots
 * ll_bitmap_layout into a fresh bitmap. The cancel button and the back key dismiss the popup and
 * release the QR bitmap.
 */
package com.draterio.app.recommend.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareGoodsPopup extends BottomPopupView {

    private TextView tv_cancel, tv_content, tv_price, tv_user_name, tv_data, tv_text, tv_wjk_price, tv_tag;
    private LwImageView goods_pic,iv_header;
    private ImageView iv_qr;
    private LinearLayout ll_user_info, ll_wechat, ll_save_photo, ll_wechat_zone, ll_ww_api;
    /**
     * QrUrl is not a link. It holds the base64 text that crateQR decodes. It starts as "" rather
     * than null so the isEmpty checks in every action can run before any response arrives, and it
     * stays "" if every request fails.
     */
    private String QrUrl = "",item_num_id,goodTitle,styleNumId,goodUrl,goodPrice,mDeliveryType;
    /**
     * mtkPrice stays 0 when no mtk_price is given, and initData treats 0 or less as "no second
     * price to show".
     */
    private double mtkPrice;
    /**
     * is_limite defaults to "0", which makes initData take the getQRUrl branch.
     */
    private String tagName,is_limite = "0";
    public ShareGoodsPopup(Context context) {
        super(context);
    }
    /**
     * @param is_limite 0普通商品，1限购抽签，2积分商品
     */
    public ShareGoodsPopup(Context context, Activity mActivity, String is_limite,String style_num_id, String name, String price, String img_url, String item_num_id, String mtk_price,String tagName, double wjk_price, boolean isWjk,String deliveryType,String costMoney, String costPoint) {
        super(context);
        this.mActivity = mActivity;
        this.styleNumId = style_num_id;
        this.item_num_id = item_num_id;
        this.goodTitle = name;
        this.goodPrice = price;
        this.goodUrl = img_url;
        // A null mtk_price leaves mtkPrice at 0. Any other value must parse as a double, otherwise
        // Double.valueOf throws NumberFormatException out of the constructor.
        if (mtk_price != null) {
            mtkPrice = Double.valueOf(mtk_price);
        }
        this.tagName = tagName;
        // mWjkPrice is only displayed when mIsWjk is true.
        this.mWjkPrice = wjk_price;
        this.mIsWjk = isWjk;
        this.is_limite = is_limite;
        this.costMoney = costMoney;
        this.costPoint = costPoint;
        this.mDeliveryType = deliveryType;
    }

    /**
     * Holds the decoded QR image that crateQR sets. It is recycled by the cancel button and by the
     * back key, and it stays null until a QR response with code 0 arrives.
     */
    private Bitmap bitmap;
    /**
     * ll_bitmap_layout is the region that getViewBitmap renders into the poster image, so only
     * views inside it appear in what is shared or saved.
     */
    private RelativeLayout ll_bitmap_layout,wjk;     // 需要截图的布局
    private RoundRelativeLayout rl_price;
    /**
     * mActivity is used for permission checks, permission requests, toasts and the Glide loads in
     * initData.
     */
    private Activity mActivity;
    private String costMoney;//积分商品现金
    private String costPoint;//积分商品积分
    private double mWjkPrice;
    private boolean mIsWjk;

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_goods_popup;
    }

    @Override
    protected void onCreate() {
        // The order is required: super.onCreate inflates getImplLayoutId's layout, initView binds
        // views from it, and initData then writes into those bound views.
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        goods_pic =  findViewById(R.id.goods_pic);
        tv_content = findViewById(R.id.tv_content);
        tv_price = findViewById(R.id.tv_price);
        iv_qr = findViewById(R.id.iv_qr);
        iv_header =  findViewById(R.id.iv_header);
        tv_user_name = findViewById(R.id.user_name);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_user_info = findViewById(R.id.ll_user_info);
        ll_save_photo = findViewById(R.id.ll_save_photo);
        ll_wechat_zone = findViewById(R.id.ll_wechat_zone);
        ll_ww_api = findViewById(R.id.ll_ww_api);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_bitmap_layout = findViewById(R.id.ll_bitmap_layout);
        tv_data = findViewById(R.id.tv_data);
        tv_text = findViewById(R.id.tv_text);
        wjk = findViewById(R.id.wjk);
        rl_price = findViewById(R.id.rl_price);
        tv_wjk_price = findViewById(R.id.tv_wjk_price);
        tv_tag = findViewById(R.id.tv_tag);
        // INVISIBLE rather than GONE keeps the user-info row's space, so the poster layout has the
        // same size whether or not a member is logged in.
        if (!MemberInfoUtil.isLogin()) {
            ll_user_info.setVisibility(View.INVISIBLE);
        } else {
            ll_user_info.setVisibility(View.VISIBLE);
        }

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four actions repeats this check. When it is denied, the permissions
                // are requested with code 0 and the action ends, so the user has to tap again
                // after granting.
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                boolean grant = PermissionUtils.checkPermissionsGroup(mActivity, permissions);
                if (!grant) {
                    PermissionUtils.requestPermissions(mActivity, permissions, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                } else {
                    // An empty QrUrl means no QR response has succeeded yet. Sharing now would
                    // snapshot a poster without its code, so the action stops with a retry toast.
                    if (QrUrl.isEmpty()){
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    // Only the type 51 and styleNumId reach WechatUtils through goShareAndroid11.
                    // The image is named styleNumId + "qr.jpg".
                    goShareAndroid11(mActivity, 51, "微信好友", styleNumId);
                }
            }
        });

        ll_wechat_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                boolean grant = PermissionUtils.checkPermissionsGroup(mActivity, permissions);
                if (!grant) {
                    PermissionUtils.requestPermissions(mActivity, permissions, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                } else {
                    if (QrUrl.isEmpty()){
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    // Same flow as the friend share, but with type 52 for the moments channel.
                    goShareAndroid11(mActivity, 52, "朋友圈", styleNumId);
                }
            }
        });

        ll_ww_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                boolean grant = PermissionUtils.checkPermissionsGroup(mActivity, permissions);
                if (!grant) {
                    PermissionUtils.requestPermissions(mActivity, permissions, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                } else {
                    // Like the other three actions, this one checks QrUrl so it does not send the
                    // poster before its QR code has loaded.
                    if (QrUrl.isEmpty()){
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    // The file name uses the same styleNumId + "qr.jpg" scheme as
                    // goShareAndroid11.
                    String picName = styleNumId + "qr.jpg";
                    // Calls WechatUtils directly with type 71 instead of going through
                    // goShareAndroid11, with the same snapshot-and-name behavior.
                    WechatUtils.sendImageToWeiXinOs11(getContext(),getViewBitmap(ll_bitmap_layout), picName,71);
                }
            }
        });

        ll_save_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                boolean grant = PermissionUtils.checkPermissionsGroup(mActivity, permissions);
                if (!grant) {
                    PermissionUtils.requestPermissions(mActivity, permissions, 0);
                    BLToast.showToast(mActivity, "请开启读取储存卡权限");
                } else {
                    if (QrUrl.isEmpty()){
                        BLToast.showToast(mActivity, "图片生成失败，请稍后再试");
                        return;
                    }
                    String picName = styleNumId + "qr.jpg";
                    // Saves a fresh snapshot of the poster. Only a true result records the item
                    // with Util.shareSave and sends the trace event with channel "保存相册" and source
                    // "商品详情"; a false result shows a retry toast.
                    boolean result = MediaStoreUtils.saveBitmap(getContext(),getViewBitmap(ll_bitmap_layout), picName,null);
                    if (result){
                        Util.shareSave(item_num_id);
                        BLToast.showToast(getContext(),"已保存到相册");
                        TraceUtil.shareSuccess("保存相册","商品详情",styleNumId,goodTitle);
                    }else {
                        BLToast.showToast(getContext(),"下载失败,请重试");
                    }
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed first. Glide is then cleared from iv_qr so the view no
                // longer references the bitmap before it is recycled, because drawing a recycled
                // bitmap throws.
                dismiss();
                // bitmap is null when no QR response has arrived, so there is nothing to release.
                if (bitmap != null){
                    Glide.with(ShareGoodsPopup.this).clear(iv_qr);
                    bitmap.recycle();
                }
            }
        });

    }


    private void initData() {
        // TextUtils.equals is null-safe. A null or unknown is_limite falls through to the ordinary
        // getQRUrl request.
        if (TextUtils.equals(is_limite,"1")) {
            getLimiteQRUrl();
        } else if (TextUtils.equals(is_limite,"2")) {
            getIntergalQRUrl();
        } else {
            getQRUrl();
        }

        // Both images fall back to the grey colour resource when loading fails.
        Glide.with(mActivity).load(goodUrl).error(R.color.c_F7F7F7).into(goods_pic);
        Glide.with(mActivity).load(MemberInfoUtil.getMemberLogo()).error(R.color.c_F7F7F7).into(iv_header);
        tv_content.setText(goodTitle);
        // For points goods, the tag is hidden and the price is built from costPoint and costMoney.
        // Numbers are at size 19 and unit marks at size 12. Example: points "100" and cash "9.9"
        // take the first branch, giving colverPrices(100) + "积分" + "+" + "¥" + colverPrices(9.9).
        // If both are empty or 0, no branch runs and tv_price keeps its layout text.
        if (TextUtils.equals(is_limite,"2")) {
            rl_price.setVisibility(View.VISIBLE);
            tv_text.setText("*价格具有时效性");
            tv_tag.setVisibility(View.GONE);
            // Each value is checked for emptiness before parsing, but a non-numeric value still
            // throws NumberFormatException from Double.valueOf.
            if (!TextUtils.isEmpty(costMoney) && Double.valueOf(costMoney) > 0 && !TextUtils.isEmpty(costPoint) && Double.valueOf(costPoint) > 0) {
                LwSpanUtils.with(tv_price)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(costPoint)))
                        .setFontSize(19, true)
                        .append("积分")
                        .setFontSize(12, true)
                        .append("+")
                        .setFontSize(19, true)
                        .append("¥")
                        .setFontSize(12, true)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(costMoney)))
                        .setFontSize(19, true)
                        .create();
            } else if (!TextUtils.isEmpty(costMoney) && Double.valueOf(costMoney) > 0) {
                LwSpanUtils.with(tv_price)
                        .append("¥")
                        .setFontSize(12, true)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(costMoney)))
                        .setFontSize(19, true)
                        .create();
            } else if (!TextUtils.isEmpty(costPoint) && Double.valueOf(costPoint) > 0) {
                LwSpanUtils.with(tv_price)
                        .append(LwToolUtil.colverPrices(Double.parseDouble(costPoint)))
                        .setFontSize(19, true)
                        .append("积分")
                        .setFontSize(12, true)
                        .create();
            }
        } else {
            // An empty goodPrice hides the whole price row, so neither tv_price nor tv_data is
            // set.
            if (TextUtils.isEmpty(goodPrice)) {
                rl_price.setVisibility(View.GONE);
            } else {
                rl_price.setVisibility(View.VISIBLE);
                tv_text.setText("*价格具有时效性");
                // When mtkPrice is positive, it becomes the main price and goodPrice is shown
                // struck through in tv_data. Example: mtkPrice 79 and goodPrice "99" show 79 large
                // and 99 crossed out. Otherwise tv_data shows tagName if one is present.
                if (mtkPrice > 0) {
                    tv_price.setText(LwToolUtil.colverPrices(mtkPrice));
                    // OR-ing the flag keeps tv_data's existing paint flags and only adds the
                    // strike-through.
                    tv_data.setPaintFlags(tv_data.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_data.setText(LwToolUtil.colverPrices(Double.parseDouble(goodPrice)));
                } else if (!TextUtils.isEmpty(tagName)) {
                    tv_data.setText(tagName);
                    tv_price.setText(LwToolUtil.colverPrices(Double.parseDouble(goodPrice)));
                } else {
                    tv_price.setText(LwToolUtil.colverPrices(Double.parseDouble(goodPrice)));
                }
            }

        }
        // The wjk block is shown only when mIsWjk is set, with mWjkPrice prefixed by "¥".
        if (mIsWjk){
            wjk.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("¥"+ LwToolUtil.colverPrices(mWjkPrice));
            // The span covers only index 0 to 1, the "¥" character, and sets it to 6dip (the true
            // argument means dip). The digits keep the view's own text size.
            spannableString.setSpan(new AbsoluteSizeSpan(6, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_wjk_price.setText(spannableString);
        }else {
            wjk.setVisibility(View.GONE);
        }
        // The nickname is set even when the user is logged out. In that case, initView has already
        // made its row invisible.
        tv_user_name.setText(MemberInfoUtil.getMemberNickName());
    }

    /**
     * 分享到具体渠道
     */
    private void goShare(Activity activity, int type, String shareName, String picTitle) {
        ShareEntity shareEntity = new ShareEntity("商品详情", picTitle, goodTitle, MemberInfoUtil.getMemberUsrNumId(),item_num_id);
        String picName = picTitle + "qr.jpg";
        String mPicturePath = SdcardUtils.getNewPicFilePath() + File.separator + picName;
        boolean result = MediaStoreUtils.saveBitmap(getContext(),getViewBitmap(ll_bitmap_layout), picName,null);
        if (result){
            ShareObj shareObj = ShareObj.buildImageObj(mPicturePath);
            shareWithObject(activity, type, shareObj,shareEntity,shareName,picTitle,item_num_id);
        }else {
            BLToast.showToast(activity,"分享失败,请重试");
        }
    }

    /**
     * 分享到具体渠道
     */
    private void goShareAndroid11(Activity activity, int type, String shareName, String picTitle) {
            String picName = picTitle + "qr.jpg";
            WechatUtils.sendImageToWeiXinOs11(getContext(),getViewBitmap(ll_bitmap_layout), picName,type);
    }


    /**
     * Public and static, so it uses only its arguments and no popup state. On success it records
     * item_num_id with Util.shareSave, shows a toast, and sends a trace event built from channel
     * and the ShareEntity's source, content and data.
     */
    public static void shareWithObject(Activity activity, int type, ShareObj shareObj, ShareEntity shareEntity,String channel,String styleNumId,String item_num_id) {
        ShareManager.share(activity, type,
                shareObj, new OnShareListener() {

                    @Override
                    public void onSuccess() {
                        Util.shareSave(item_num_id);
                        BLToast.showToast(activity,"分享成功");
                        TraceUtil.shareSuccess(channel,shareEntity.getSource(),shareEntity.getContent(),shareEntity.getData());
                    }

                    @Override
                    public void onFailure(SocialError socialError) {
                        // A failure whose message contains "文件不存在" (file not found) ends silently.
                        // Every other failure shows a short "分享失败" toast.
                        if (socialError.getErrorMsg().contains("文件不存在")){
                            return;
                        }
                        Toast.makeText(activity,"分享失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public ShareObj onPrepareInBackground(int i, ShareObj shareObj) throws Exception {
                        // The share object is passed through unchanged, so no background
                        // preparation happens before sharing.
                        return shareObj;
                    }

                    @Override
                    public void onStart(int i, ShareObj shareObj) {

                    }
                });
    }


    /**
     * 将视图的内容渲染到bitmap上
     */
    private  Bitmap getViewBitmap(RelativeLayout mRelativeLayout) {
        // 创建bitmap。
        Bitmap screenshot;
        // 根据制定的宽、高参数创建bitmap（config：图片特性）
        screenshot = Bitmap.createBitmap(mRelativeLayout.getWidth(), mRelativeLayout.getHeight(), Bitmap.Config.RGB_565);
        // 利用bitmap生成画布
        Canvas canvas = new Canvas(screenshot);
        // 拿到当前窗体的背景.
        Drawable bgDrawable = mRelativeLayout.getBackground();
        // The RGB_565 bitmap has no alpha channel and starts black. A plain-colour background is
        // filled in first; any other background kind is left to draw().
        if (bgDrawable != null) {
            if (bgDrawable instanceof ColorDrawable) {
                //当背景为单纯的颜色
                ColorDrawable drawable = (ColorDrawable) bgDrawable;
                canvas.drawColor(drawable.getColor());
            }
        }
        // 将mRelativeLayout的视图数据渲染到canvas上
        mRelativeLayout.draw(canvas);
        // The caller owns the new bitmap. Its size comes from the layout's current width and
        // height, so the popup must already be laid out, because a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        return screenshot;
    }

    //保存图片到本地
    private String saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        //首先保存图片
        String cameraPath = SdcardUtils.getCoverImgPath(getContext().getPackageName());
        File appDir = new File(cameraPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = styleNumId + "qr.jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            return cameraPath + File.separator + fileName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same cleanup as the cancel button: dismiss, clear Glide from
        // iv_qr, then recycle the QR bitmap.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (bitmap != null){
                Glide.with(this).clear(iv_qr);
                bitmap.recycle();
            }
            // Returning true consumes the back key, so the superclass does not also handle it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取二维码链接
    private void getQRUrl() {
        // Builds the request for ordinary goods. Example: with styleNumId "A1", a logged-in user
        // "U9" and delivery type "2", qr_code is "s=A1&u=U9&d=2". A logged-out user with no
        // delivery type gets just "s=A1".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jump_url", "pagesShopping/goods-detail/goodsDetail");
            if (MemberInfoUtil.isLogin()) {
                if (!TextUtils.isEmpty(mDeliveryType)) {
                    jsonObject.put("qr_code", "s=" + styleNumId + "&u=" + MemberInfoUtil.getMemberUsrNumId()+"&d="+mDeliveryType);
                } else {
                    jsonObject.put("qr_code", "s=" + styleNumId + "&u=" + MemberInfoUtil.getMemberUsrNumId());
                }
            } else {
                if (!TextUtils.isEmpty(mDeliveryType)) {
                    jsonObject.put("qr_code", "s=" + styleNumId+"&d="+mDeliveryType);
                } else {
                    jsonObject.put("qr_code", "s=" + styleNumId);
                }
            }
            // NetworkConfig.getMiniProgramType() 0 selects "release". Any other value selects
            // "trial".
            if (NetworkConfig.getMiniProgramType() == 0) {
                jsonObject.put("env_version", "release");
            } else {
                jsonObject.put("env_version", "trial");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("qrlog","getQRUrl param="+jsonObject.toString());
        // The request runs through a callback. Only a response whose code is 0 sets QrUrl and
        // draws the QR code. onFailed and onFinally do nothing, so a failed request leaves QrUrl
        // empty and every action keeps showing its retry toast.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreQrWebService.createDistributQrCode", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String convertedResult) {
                Log.e("qrlog","getQRUrl convertedResult="+convertedResult);
                XEntity<String> xEntity = JsonConvertUtils.jsonToObject(convertedResult, new TypeToken<XEntity<String>>() {
                }.getType());
                if (0 == xEntity.code) {
                    // Each successful response replaces QrUrl, and crateQR then replaces the
                    // bitmap field.
                    QrUrl = xEntity.data;
                    crateQR();
                }
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    //获取二维码链接
    private void getIntergalQRUrl() {
        // Points goods use the integralDetail page, and qr_code carries "i=" + styleNumId with
        // "&sourceType=3". The member id is appended only when logged in, and no delivery type is
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jump_url", "pagesOrder/mall/integralDetail");
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("qr_code", "i=" + styleNumId + "&sourceType=3&u=" + MemberInfoUtil.getMemberUsrNumId());
            } else {
                jsonObject.put("qr_code", "i=" + styleNumId + "&sourceType=3");
            }
            if (NetworkConfig.getMiniProgramType() == 0) {
                jsonObject.put("env_version", "release");
            } else {
                jsonObject.put("env_version", "trial");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("qrlog","getQRUrl convertedResult param="+jsonObject.toString());
        // This uses the same service and the same code-0 handling as getQRUrl, so success again
        // flows into crateQR.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreQrWebService.createDistributQrCode", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String convertedResult) {
                Log.e("qrlog","getQRUrl convertedResult="+convertedResult);
                XEntity<String> xEntity = JsonConvertUtils.jsonToObject(convertedResult, new TypeToken<XEntity<String>>() {
                }.getType());
                if (0 == xEntity.code) {
                    QrUrl = xEntity.data;
                    crateQR();
                }
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    //获取二维码链接
    private void getLimiteQRUrl() {
        // Limited-purchase goods encode only item_num_id as "code=". No member id or delivery type
        // is added, and no request log is written.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("jump_url", "pagesPurchaseQuotaLottery/index/detail");
            jsonObject.put("qr_code", "code=" + item_num_id);
            if (NetworkConfig.getMiniProgramType() == 0) {
                jsonObject.put("env_version", "release");
            } else {
                jsonObject.put("env_version", "trial");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreQrWebService.createDistributQrCode", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String convertedResult) {
                XEntity<String> xEntity = JsonConvertUtils.jsonToObject(convertedResult, new TypeToken<XEntity<String>>() {
                }.getType());
                // As in the other two requests, a code other than 0 leaves QrUrl and the bitmap
                // unchanged.
                if (0 == xEntity.code) {
                    QrUrl = xEntity.data;
                    crateQR();
                }
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    private void crateQR() {
        // QrUrl is decoded from base64 into the shared bitmap field. The field keeps the reference
        // so the cancel button and back key can recycle it. Glide shows the grey colour while
        // loading or if the load fails.
        bitmap = StringUtil.base64ToBitmap(QrUrl);
        Glide.with(this)
                .load(bitmap)
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(iv_qr);

    }
}
