/*
 * Builds one ad view from the f0 ad data at construction and adds it as a child of this
 * FrameLayout. The constructor stores the ad and slot, creates the template factory from the style
 * config and calls initView. initView picks a builder by juTuiAd.c.j: 8 gives a square
 * interstitial card, 9 a full-size frame around a centered media area, and 10 a rounded image card
 * sized by the ad's width-to-height ratio. Each builder lays out its own views, asks
 * templateViewFactory for the main image plus two further template calls, and returns its root.
 * Any other template type adds nothing, and getAdView then returns null.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.jt.R;
import cj.mobile.jt.common.utils.b0;
import cj.mobile.jt.common.utils.b1;
import cj.mobile.jt.common.utils.x0;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.a0;
import cj.mobile.jt.core.modle.f0;
import cj.mobile.jt.core.modle.s;
import cj.mobile.jt.core.ui.gif.GifImageView;

public abstract  class BaseExpressLayout extends FrameLayout implements AbsExpressContainer {
    protected boolean withAnimation = true;
    protected f0 juTuiAd; // 广告信息对象
    protected JuTuiAdSlot adSlot; // 广告请求参数
    protected cj.mobile.jt.core.utils.n templateViewFactory;
    /**
     * Set only when initView built a layout, so it stays null for unrecognized template types.
     */
    private View adView;

    public BaseExpressLayout(Context context, f0 juTuiAd, JuTuiAdSlot adSlot, a0 adStyleConfig) {
        super(context);
        this.juTuiAd = juTuiAd;
        this.adSlot = adSlot;
        this.templateViewFactory = new cj.mobile.jt.core.utils.n(adStyleConfig); // 初始化模板工厂
        // initView runs inside this constructor, before any subclass field initializers, so an
        // override of it in a subclass would see that subclass's fields unset.
        initView();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public ViewGroup getRoot() {
        return this;
    }

    public void initView() {
        Context context = getContext();
        int templateType = juTuiAd.c.j; // 模板类型
        // Every size in the builders below is divided by this value; at 1.0 the literal sizes are
        // used as written, for example 18 / 1.0 = 18 for the title.
        templateViewFactory.a = 1.0F;
        View adView = null; // 广告视图

        switch (templateType) {
            case 8:
                adView = createInterstitialAdLayout(context, juTuiAd, templateViewFactory);
                break;
            case 9:
                adView = createDrawVideoLayout(context, juTuiAd, templateViewFactory);
                break;
            case 10:
                adView = createScreenBannerAdLayout(context, juTuiAd, templateViewFactory);
                break;
        }

        if (adView != null) {
            addView(adView); // 添加到当前布局
            this.adView = adView;
        }
    }

    // 创建 Draw 全屏视频布局
    private View createDrawVideoLayout(Context context, f0 juTuiAd, cj.mobile.jt.core.utils.n templateViewFactory) {
        FrameLayout container = new FrameLayout(context); // 创建容器布局

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); // 设置容器参数
        int widthPixels = x0.e(context); // 获取屏幕宽度
        // The height comes from the static x0.e field, which is filled from the display's
        // heightPixels the first time it is 0 and reused after that, while the width comes from
        // the x0.e(context) call.
        if (x0.e == 0) {
            x0.e = context.getResources().getDisplayMetrics().heightPixels; // 获取屏幕高度
        }
        int heightPixels = x0.e;

        containerParams.width = (int) widthPixels;
        containerParams.height = heightPixels;

        container.setBackgroundColor(Color.TRANSPARENT); // 设置透明背景
        container.setLayoutParams(containerParams); // 应用参数

        // 创建视频播放区域
        FrameLayout videoLayout = new FrameLayout(context);
        // The same params object is set on videoLayout and passed again to addView at the end, so
        // the centered wrap-content placement holds.
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        videoParams.gravity = Gravity.CENTER; // 居中
        videoLayout.setBackgroundColor(Color.RED); // 设置红色背景
        videoLayout.setLayoutParams(videoParams); // 应用参数

        // Width and height 0 are passed for the image; FIT_XY then stretches it to whatever bounds
        // it gets, ignoring its aspect ratio.
        ImageView videoImageView = templateViewFactory.a(videoLayout, juTuiAd.b.h, 0.0F, 0.0F, 0); // 加载视频图片
        if (videoImageView != null) {
            videoImageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置缩放类型
        }

        templateViewFactory.a(videoLayout, juTuiAd, 22);

        templateViewFactory.a(videoLayout, juTuiAd.b.c, b1.a(videoLayout.getContext(), 10.0F), b1.a(videoLayout.getContext(), 10.0F));

        container.addView(videoLayout, videoParams); // 将视频布局添加到容器
        return container; // 返回容器布局
    }

    // 创建插屏广告布局
    private View createInterstitialAdLayout(Context context, f0 juTuiAd, cj.mobile.jt.core.utils.n templateViewFactory) {
        // For an x0.e(context) value of 1080 this gives 918px, used for both width and height, so
        // the card is square.
        int widthPixels = (int) (x0.e(context) * 0.85f); // 屏幕宽度的 85%

        // 创建内容异形布局
        RoundLayout contentLayout = new RoundLayout(context);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); // 设置内容布局参数
        contentParams.width = widthPixels;
        contentParams.height = widthPixels;
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setBgColor("#ffffff");
        contentLayout.setRadius(6);

        // 添加线性布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL); // 设置垂直布局
        contentLayout.addView(linearLayout);

        // 添加标题
        String title = juTuiAd.b.e;
        TextView titleView = null;
        // The title is built only when b.e is non-empty, and every later use of titleView is
        // guarded by the same null check.
        if (!TextUtils.isEmpty(title)) {
            titleView = new TextView(linearLayout.getContext());
            int topMargin = 6;
            int leftMargin = 6;

            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 设置标题参数
            titleParams.leftMargin = b1.a(linearLayout.getContext(), leftMargin / templateViewFactory.a);
            titleParams.topMargin = b1.a(linearLayout.getContext(), topMargin / templateViewFactory.a);

            titleView.setMaxLines(1);
            titleView.setText(title);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(Color.parseColor("#FF000000")); // 设置标题颜色
            float titleTextSize = 12 / templateViewFactory.a;
            titleView.setTextSize(titleTextSize);
            linearLayout.addView(titleView, titleParams); // 添加标题到线性布局
        }

        // 预设标题样式
        if (titleView != null) {
            titleView.setTextColor(Color.BLACK); // 设置标题为黑色
            titleView.setTextSize(18 /templateViewFactory.a);

            // The cast holds because titleView was added with LinearLayout.LayoutParams, which is
            // a MarginLayoutParams subclass.
            ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            titleLayoutParams.topMargin = (int) (((16/ templateViewFactory.a)) * context.getResources().getDisplayMetrics().density + 0.5f); // 设置顶部间距
            titleLayoutParams.leftMargin = (int) (((10/ templateViewFactory.a)) * context.getResources().getDisplayMetrics().density + 0.5f); // 设置左部间距
            titleView.setLayoutParams(titleLayoutParams);
        }

        // 添加图片（宽高比 16:9）
        int paddingHorizontal = 6;
        // The layout width is turned back into dp, then 6dp is subtracted. For
        // example 918px at density 3 gives 306 - 6 = 300, and the height is 300 * 9 / 16 = 168.
        int imageWidth = ((int) (((widthPixels / linearLayout.getContext().getResources().getDisplayMetrics().density))))
                - paddingHorizontal;
        int imageHeight = imageWidth * 9 / 16;
        GifImageView imageView = templateViewFactory.a(linearLayout, juTuiAd.b.h, imageWidth, imageHeight, 0xA);

        // 预设图片样式
        if (imageView != null) {
            imageView.setBackgroundColor(Color.parseColor("#88000000"));
            ViewGroup.MarginLayoutParams imageLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            imageLayoutParams.topMargin = (int) (((16/ templateViewFactory.a)) * context.getResources().getDisplayMetrics().density + 0.5f); // 设置顶部间距
            // CENTER_INSIDE only scales an image down, so a small image keeps its own size with
            // the #88000000 fill showing around it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // 添加描述，或 logo 和标签布局
        if (juTuiAd.b.j == null) {
            String adDescription = juTuiAd.b.f;
            if (!TextUtils.isEmpty(adDescription)) {
                TextView adDescriptionView = new TextView(linearLayout.getContext());
                LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 设置描述参数
                int marginHorizontal = 10;
                int marginVertical = 10;

                descriptionParams.leftMargin = b1.a(linearLayout.getContext(), marginHorizontal /  templateViewFactory.a);
                descriptionParams.topMargin = b1.a(linearLayout.getContext(), marginVertical /  templateViewFactory.a);

                adDescriptionView.setText(adDescription); // 设置描述字段
                adDescriptionView.setMaxLines(1);
                adDescriptionView.setEllipsize(TextUtils.TruncateAt.END); // 设置省略模式
                adDescriptionView.setTextColor(Color.parseColor("#FF888888")); // 设置描述颜色
                adDescriptionView.setTextSize(11 /  templateViewFactory.a);
                linearLayout.addView(adDescriptionView, descriptionParams); // 添加到线性布局
            }
        } else {
            // 添加 logo 和标签布局
            LinearLayout logoLayout = new LinearLayout(contentLayout.getContext());
            logoLayout.setOrientation(LinearLayout.VERTICAL); // 设置垂直布局
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT); // 设置 logo 参数
            logoParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 底部水平居中
            logoParams.leftMargin = b1.a(logoLayout.getContext(), 10 /  templateViewFactory.a);
            logoParams.rightMargin = b1.a(logoLayout.getContext(), 10 /  templateViewFactory.a);
            // The 60 passed for this bottom margin is more than the 44 + 10 passed for the
            // button's height and bottom margin, so the block sits above the button rather than
            // under it.
            logoParams.bottomMargin = b1.a(logoLayout.getContext(), 60 /  templateViewFactory.a);

            // 添加 logo
            String logo = juTuiAd.b.i;
            if (!TextUtils.isEmpty(logo)) {
                ImageView logoImageView = new ImageView(logoLayout.getContext());
                if (!TextUtils.isEmpty(logo)) {
                    // The shared loader b0.c must be set up before a layout with a logo is built;
                    // otherwise this throws IllegalStateException and building the whole container
                    // fails.
                    if (b0.c == null) {
                        throw new IllegalStateException("ImageLoader Must call init() first");
                    } else {
                        b0.c.a(logo, logoImageView, new cj.mobile.jt.core.utils.k(logoImageView));
                    }
                }

                LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(
                        (b1.a(logoLayout.getContext(), 44 / templateViewFactory.a)),
                        (b1.a(logoLayout.getContext(), 44 / templateViewFactory.a)
                        ));
                logoImageParams.gravity = Gravity.CENTER;
                logoLayout.addView(logoImageView, logoImageParams); // 添加 logo 到布局
            }

            // 添加标签
            String label = juTuiAd.b.f;
            // The label prefers juTuiAd.f's package name when f exists and that name is non-empty,
            // and falls back to b.f otherwise; if both are empty, no label view is added.
            if (juTuiAd.f != null && !TextUtils.isEmpty(juTuiAd.f.getAppPackageName())) {
                label = juTuiAd.f.getAppPackageName();
            }
            if (!TextUtils.isEmpty(label)) {
                TextView labelView = new TextView(logoLayout.getContext());
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 设置标签参数
                labelParams.topMargin = b1.a(logoLayout.getContext(), 3 /  templateViewFactory.a);

                labelView.setGravity(Gravity.CENTER);
                labelView.setText(label); // 设置标签文本
                float labelTextSize = 13 /  templateViewFactory.a;
                labelView.setTextSize(labelTextSize);
                labelView.setTextColor(Color.parseColor("#FF000000")); // 设置标签颜色
                logoLayout.addView(labelView, labelParams); // 添加到布局
            }

            contentLayout.addView(logoLayout, logoParams); // 添加 logo 布局到内容布局
        }

        // 添加下载/查看详情按钮
        String buttonText = "查看详情";
        // A non-null juTuiAd.f switches the text from "view details" to "download now".
        if (juTuiAd.f != null) {
            buttonText = "立即下载";
        }
        TextView buttonView = new TextView(contentLayout.getContext());
        // Spans the full width less the 10 side margins and is aligned to the bottom of the card.
        // It is added after linearLayout and any logo block, so it draws over them where they
        // overlap.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (b1.a(contentLayout.getContext(), 44 /  templateViewFactory.a))); // 设置按钮参数
        buttonParams.gravity = Gravity.BOTTOM; // 底部对齐
        buttonParams.rightMargin = b1.a(contentLayout.getContext(), 10 /  templateViewFactory.a);
        buttonParams.leftMargin = b1.a(contentLayout.getContext(), 10 /  templateViewFactory.a);
        buttonParams.bottomMargin = b1.a(contentLayout.getContext(), 10 /  templateViewFactory.a);

        buttonView.setText(buttonText); // 设置按钮文本
        buttonView.setTextColor(Color.parseColor("#FF333333")); // 设置按钮颜色
        buttonView.setTextSize(16 /  templateViewFactory.a);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setBackgroundResource(R.drawable.jutui_cta_bg); // 设置按钮背景
        contentLayout.addView(buttonView, buttonParams); // 添加到内容布局

        // These two template calls come after the button, so anything they add to contentLayout is
        // stacked above it; this builder passes 16 and 56 where the other two builders pass 22 and
        // 10.
        templateViewFactory.a(contentLayout, juTuiAd, 16);

        templateViewFactory.a(contentLayout, juTuiAd.b.c, b1.a(contentLayout.getContext(), 10.0F), b1.a(contentLayout.getContext(), 56 /  templateViewFactory.a));

        return contentLayout;
    }

    // 创建按比例缩放的圆角图片广告布局
    private View createScreenBannerAdLayout(Context context, f0 juTuiAd, cj.mobile.jt.core.utils.n templateViewFactory) {
        RoundLayout contentLayout = new RoundLayout(context); // 创建内容异形布局

        int width = (int) (x0.e(context) * 0.85f); // 计算屏幕宽度 85%
        s adb = juTuiAd.c;

        // An adb.h of 0 would divide by zero below, so 0 falls back to 16, and an adb.i of 0 falls
        // back to 9.
        int adWidth = adb.h == 0 ? 16 : adb.h; // 设置默认宽度
        int adHeight = adb.i == 0 ? 9 : adb.i; // 设置默认高度
        // Multiplies by the height ratio and divides by the width ratio. With 16:9 and width 918
        // this gives 9 * 918 / 16 = 516.
        int heightByWidth = adHeight * width / adWidth; // 计算高度

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT); // 设置内容布局参数
        contentParams.width = width;
        contentParams.height = heightByWidth;

        contentLayout.setBgColor("#7f000000");
        contentLayout.setRadius(5);
        contentLayout.setLayoutParams(contentParams); // 应用参数

        GifImageView startupImageView = templateViewFactory.a(contentLayout, juTuiAd.b.h, 0.0F, 0.0F, 0); // 加载广告图片

        // 预设图片样式
        if (startupImageView != null) {
            startupImageView.setRoundEnabled(true);
            startupImageView.setCornerRadiusDp(5);
            // FIT_CENTER keeps the image's own ratio, so when that ratio differs from adb.h:adb.i,
            // the bands left over show the #7f000000 card fill.
            startupImageView.setScaleType(ImageView.ScaleType.FIT_CENTER); // 设置缩放类型
        }

        templateViewFactory.a(contentLayout, juTuiAd, 22);

        templateViewFactory.a(contentLayout, juTuiAd.b.c, b1.a(contentLayout.getContext(), 10.0F), b1.a(contentLayout.getContext(), 10.0F));

        return contentLayout; // 返回内容布局
    }
}
