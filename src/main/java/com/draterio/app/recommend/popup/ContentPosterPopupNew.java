/*
 * Shows a full-screen, horizontally scrolling list of poster templates for one content item, built
 * by ContentPosterAdapter, with buttons to switch template, share, save or cancel. Every save and
 * share path snapshots the NestedScrollView inside the RecyclerView's first attached child and
 * draws its whole scrollable height into one bitmap. WeChat, Moments and enterprise WeChat pass
 * that bitmap straight to WechatUtils. QQ, QQ Zone, Weibo and DingTalk go through goShare, which
 * saves to the gallery and then shares the saved file, except DingTalk, which stops after saving.
 * All click handlers are attached in initView.
 */
package com.draterio.app.recommend.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.PermissionUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.coolshow.layoutmanager.FullScreenManager;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.adapter.ContentPosterAdapter;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.ShareUtils;
import com.draterio.app.recommend.utils.WechatUtils;
import com.draterio.app.util.MediaStoreUtils;
import com.draterio.app.util.SdcardUtils;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.allevia.socialsdk.model.ShareObj;
import com.allevia.socialsdk.util.Util;

import java.io.File;

/**
 * 分享页面 保存相册
 */
public class ContentPosterPopupNew extends FullScreenPopupView {

    private RecyclerView recyclerView;

    private RelativeLayout qrCodeContainer;

    /**
     * 当前选中模版
     */
    private int mSelectPosition = 0;

    private Activity mActivity;
    /**
     * Most handlers read mContent without a null check, so the popup needs a non-null entity; only
     * goShare returns early on null.
     */
    private VideoContentEntity mContent;

    public ContentPosterPopupNew(Context context) {
        super(context);
    }

    public ContentPosterPopupNew(Context context, Activity activity,VideoContentEntity content) {
        super(context);
        mActivity = activity;
        mContent = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_content_poster;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // initView wires every click handler, and initData then attaches the layout manager and
        // adapter.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        qrCodeContainer = findViewById(R.id.qr_code_container);
        recyclerView = findViewById(R.id.rv);

        findViewById(R.id.ll_change_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each tap advances the template index by one and smoothly scrolls the list to
                // that position.
                mSelectPosition ++;
                recyclerView.smoothScrollToPosition(mSelectPosition);
            }
        });

        //微信好友
        findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goShareAndroid11(mActivity, 51,  "微信好友");
            }
        });

        //朋友圈
        findViewById(R.id.ll_wechat_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goShareAndroid11(mActivity, 52,  "朋友圈");
            }
        });

        //微博
        findViewById(R.id.ll_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Weibo first checks permission through the social SDK's Util and stops with a
                // toast if it is not granted; goShare then checks the storage permissions again.
                boolean isPermission = Util.requestPermission(mActivity);
                if(!isPermission){
                    BLToast.showToast(mActivity, "请开启文件读写权限");
                    return;
                }
                goShare(mActivity, 54, "微博");
            }
        });

        //QQ
        findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goShare(mActivity, 49,   "QQ好友");
            }
        });

        //QQ zone
        findViewById(R.id.ll_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goShare(mActivity, 50, "QQ空间");
            }
        });

        //WW模版
        findViewById(R.id.ll_ww_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Enterprise WeChat (71) shares the snapshot through WechatUtils, like the two
                // WeChat entries.
                goShareAndroid11(mActivity, 71,  "企业微信");
            }
        });

        //钉钉模版
        findViewById(R.id.ll_dingding_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // DingTalk (56) uses goShare only to save the poster; goShare returns before
                // sharing for this type.
                goShare(mActivity, 56,  "钉钉");
            }
        });

        //保存到相册
        findViewById(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // If Util.requestPermission reports no permission, the tap ends silently with no
                // toast.
                boolean isPermission = Util.requestPermission(mActivity);
                if(!isPermission){
                    return;
                }

                // The snapshot comes from child index 0 of the RecyclerView, the first attached
                // item view, and is not looked up by mSelectPosition.
                NestedScrollView scrollView = recyclerView.getChildAt(0).findViewById(R.id.scroll_view);
                String pictureName = mContent.getContent_code() + "qr.jpg";
                boolean result = MediaStoreUtils.saveBitmap(getContext(), getViewBitmap(scrollView), pictureName, null);
                if (result) {
                    BLToast.showToast(getContext(), "已保存到相册");
                    TraceUtil.shareSuccess("保存相册", "内容详情", mContent.getContent_code(), mContent.getContent());
                } else {
                    BLToast.showToast(getContext(), "下载失败,请重试");
                }
            }
        });

        //取消
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        //虚拟View 防止被点击
        findViewById(R.id.temp_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener that does nothing makes this view clickable, so taps on it are
                // consumed instead of reaching the views beneath it.
                VdsAgent.onClick(this, v);
            }
        });
    }

    private void initListener() {
        if (mContent == null) {
            return;
        }

    }

    private void initData() {

        ContentPosterAdapter adapter=new ContentPosterAdapter(getContext(),mContent);
        // FullScreenManager lays the templates out horizontally; the adapter receives the content
        // entity as given.
        recyclerView.setLayoutManager(new FullScreenManager(getContext(),RecyclerView.HORIZONTAL));
        recyclerView.setAdapter(adapter);
    }

    private void goShareAndroid11(Activity activity, int shareType,  String title) {

        // Uses the same snapshot source as the save button and sends it with the "<code>qr.jpg"
        // name and shareType to WechatUtils, with no gallery save.
        NestedScrollView scrollView = recyclerView.getChildAt(0).findViewById(R.id.scroll_view);
        String pictureName = mContent.getContent_code() + "qr.jpg";

        WechatUtils.sendImageToWeiXinOs11(getContext(), getViewBitmap(scrollView), pictureName,  shareType);
    }

    private void goShare(Activity activity, int shareType, String title) {
        if (mContent == null) {
            return;
        }

        String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!PermissionUtils.checkPermissionsGroup(mActivity, permission)) {
            PermissionUtils.requestPermissions(mActivity, permission, 0);
            BLToast.showToast(getContext(), "请开启读取储存卡权限");
            return;
        }

        NestedScrollView scrollView = recyclerView.getChildAt(0).findViewById(R.id.scroll_view);
        // For code "a1" the file is "a1qr.jpg", and after a successful save picFilePath becomes
        // the SdcardUtils picture directory plus "/a1qr.jpg".
        String pictureName = mContent.getContent_code() + "qr.jpg";
        // picFilePath stays empty when the save fails, so the error toast below shows.
        boolean saved = MediaStoreUtils.saveBitmap(getContext(), getViewBitmap(scrollView), pictureName, null);
        String picFilePath = saved ? SdcardUtils.getNewPicFilePath() + File.separator + pictureName : null;

        // 钉钉和企业微信只保存图片，不走分享
        if(shareType == 56 || shareType == 71){
            // For these types the method ends here whether or not the save worked, so a failed
            // save shows no toast.
            return;
        }

        ShareEntity shareEntity = new ShareEntity("内容详情", mContent.getContent_code(), mContent.getContent());
        if (!TextUtils.isEmpty(picFilePath)) {
            ShareUtils.shareWithObject(activity, shareType, ShareObj.buildImageObj(picFilePath), shareEntity, title);
        } else {
            BLToast.showToast(activity, "分享失败,请重试");
        }
    }

    /**
     * 获取控件的bitmap对象
     * @param scrollView 控件
     * @return bitmap 控件的bitmap
     */
    private Bitmap getViewBitmap(NestedScrollView scrollView) {
        // Sums the heights of the scroll view's children to get the full content height. For
        // example, one child 3000 px tall in a view 1080 px wide gives a 1080×3000 bitmap, about
        // 6.5 MB at the 2 bytes per pixel of RGB_565. The view must be laid out with a non-zero
        // width and content height, because createBitmap rejects zero dimensions.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable =scrollView.getBackground();
        // Only a ColorDrawable background is filled onto the canvas first; scrollView.draw then
        // paints the view and its content over it.
        if (bgDrawable instanceof ColorDrawable) {
            canvas.drawColor(((ColorDrawable) bgDrawable).getColor());
        }
        scrollView.draw(canvas);

        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key dismisses the popup and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
