package com.draterio.app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.lib_image.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageManagerUtil {

    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String  FOREWARD_SLASH = "/";
    public static final String ANDROID_RESOURCE = "android.resource://";

    /**
     * Returns the URL unchanged; the URL loaders still route through it, so any rewriting added
     * here would reach all of them.
     */
    public static String convertUrl(String mUrl) {
        return mUrl;
    }

    public static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + "/" + resourceId);
    }

    /**
     * The errorFlag drawable serves as both placeholder and error image, and the caller's Glide
     * Transformation is applied to the decoded image.
     */
    public static void loadUrlImageError(Context context,String url, Transformation transform,ImageView imageView,int errorFlag) {
        String UrlStr = convertUrl(url);
        Glide.with(context).load(UrlStr).placeholder(errorFlag)
                .error(errorFlag).transform(transform).into(imageView);
    }

    /**
     * The placeholder is fixed to the library's im_e0e0e0 color; only the error image is chosen by
     * the caller.
     */
    public static void loadUrlImageError(Context context, String url, ImageView imageView,int errorFlag) {
        String UrlStr = convertUrl(url);
        Glide.with(context).load(UrlStr).placeholder(R.color.im_e0e0e0)
                .error(errorFlag).into(imageView);
    }

    public static void loadUrlImageError(Context context,String url,ImageView imageView,int placeholderFlag, int errorFlag) {
        String UrlStr = convertUrl(url);
        Glide.with(context).load(UrlStr).placeholder(placeholderFlag)
                .error(errorFlag).into(imageView);
    }

    /**
     * 加载url图片
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadUrlImage(Context context,String url,ImageView imageView) {
        // The F7F7F7 color resource serves as both the loading placeholder and the failure image,
        // as in the other fixed-style loaders below.
        String UrlStr = convertUrl(url);
        Glide.with(context).load(UrlStr).placeholder(R.color.F7F7F7)
                .error(R.color.F7F7F7).into(imageView);
    }
    /**
     * 加载res图片
     * @param context
     * @param resId
     * @param imageView
     */
    public static void loadResImage(Context context,int resId,ImageView imageView) {
        Glide.with(context).load(resourceIdToUri(context,resId)).placeholder(R.color.F7F7F7)
                .error(R.color.F7F7F7).into(imageView);
    }
    /**
     * 加载本地图片
     * @param context
     * @param filePath
     * @param imageView
     */
    public static void loadLocalImage(Context context,String filePath,ImageView imageView) {
        Glide.with(context).load("file://" + filePath).placeholder(R.color.F7F7F7)
                .error(R.color.F7F7F7).into(imageView);
    }
    /**
     * 加载圆角图片
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadRoundImage(Context context,String url,ImageView imageView) {
        String UrlStr = convertUrl(url);
        // The default corner radius is 2; convertUrl runs again inside the overload, which changes
        // nothing while it returns its input.
        loadRoundImage(context,UrlStr,imageView,2);
    }
    /**
     * 加载圆角图片
     * @param context
     * @param url
     * @param imageView
     * @param round
     */
    public static void loadRoundImage(Context context,String url,ImageView imageView,int round) {
        String UrlStr = convertUrl(url);
        int radius = round;
        // A fixed margin of 10 goes to RoundedCornersTransformation with the radius;
        // bitmapTransform wraps it as the request's bitmap transformation.
        int margin = 10;
        Glide.with(context).load(UrlStr).placeholder(R.color.F7F7F7)
                .error(R.color.F7F7F7).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, margin))).into(imageView);
    }
    /**
     * 加载圆形图片
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(Context context,String url,ImageView imageView) {
        String UrlStr = convertUrl(url);
        // circleCropTransform crops the loaded image to a circle, with the same F7F7F7 placeholder
        // and error image as the square loaders.
        Glide.with(context).load(UrlStr).placeholder(R.color.F7F7F7)
                .error(R.color.F7F7F7).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
    /**
     * 加载圆形res图片
     * @param context
     * @param resId
     * @param imageView
     * @param errorFlag
     */
    public static void loadCircleResImage(Context context,int resId,ImageView imageView,int errorFlag) {
        // Uses the same resource-Uri path as loadResImage, but errorFlag serves as both
        // placeholder and error image, and the result is circle-cropped.
        Glide.with(context).load(resourceIdToUri(context,resId)).placeholder(errorFlag).error(errorFlag)
                .apply(RequestOptions.circleCropTransform()).into(imageView);
    }
    /**
     * 加载圆形本地图片
     * @param context
     * @param filePath
     * @param imageView
     */
    public static void loadCircleLocalImage(Context context,String filePath,ImageView imageView) {
        Glide.with(context).load("file://" + filePath).placeholder(R.color.F7F7F7)
                .error(R.color.F7F7F7).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
    public static void loadCircleResImage(Context context, int res, ImageView simpleDraweex) {
    }
}
