/*
 * Rewrites image URLs by appending processing query parameters (resize to a width, convert to
 * webp, or a fixed share size) so the image server returns a smaller image. Most entry points
 * first return the URL unchanged when it is empty (giving ""), looks like a GIF, or already
 * carries processing parameters, so a suffix is not added on top of an existing one. getOssUrl
 * builds the suffix, and append joins it to the URL with ? or &.
 */
package com.draterio.app.image.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

public class ImUrlUtil {

    public static String OSS_URL_CHANGE ="?x-oss-process=image/format,webp";
    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";
    public static final String KLCW_NET_CN = "klcw.net.cn";
    /**
     * Width 300 gives ?x-oss-process=image/resize,w_300/format,webp with webp or
     * ?x-oss-process=image/resize,w_300 without; width 0 gives the plain webp suffix, or an empty
     * string when webp is off.
     */
    public static String getOssUrl(int width,boolean isWebp){
        String url = "";
        if(width >0){
            if(isWebp) {
                 url = String.format("?x-oss-process=image/resize,w_%s/format,webp",width);
            }else{
                url = String.format("?x-oss-process=image/resize,w_%s",width);
            }
        }else {
            if(isWebp){
                url = OSS_URL_CHANGE;
            }
        }
        return url;
    }

    public static String getOssUrl(int width){
        return getOssUrl(width,true);
    }

    public static String onChangeUrl(String url,boolean isWebp){
        if (TextUtils.isEmpty(url))
            return "";
        // Only this variant lets a GIF through when webp is off; the width-0 suffix is then empty,
        // so the URL still comes back unchanged.
        if (isWebp && (url.contains(".gif") || url.contains("GIF"))) {
            return url;
        }
        if (url.contains("x-oss-process") || url.contains("/quality,") || url.contains("/resize")){
            return url;
        }
        return append(url, getOssUrl(0,isWebp));
    }

    public static String shareImgUrlChange(String url){
        if (TextUtils.isEmpty(url))
            return "";
        // Share images always get a fill crop of 750 by 600 in webp; an existing query string
        // makes the suffix start with & instead of ?.
        if (!(url.contains(".gif") || url.contains("GIF")) && !url.contains("x-oss-process") && !url.contains("/quality,")){
            if(url.contains("?")){
                url = url + "&x-oss-process=image/resize,m_fill,w_750,h_600/format,webp";
            }else{
                url = url + "?x-oss-process=image/resize,m_fill,w_750,h_600/format,webp";
            }
        }
        return url;
    }

    public static String onChangeUrl(String url){
        return onChangeUrl(url,true);
    }

    public static String onChangeUrl(String url,ImageView imageView){
        return onChangeUrl(url,imageView,false);
    }

    public static String onChangeUrl(String url,ImageView imageView,boolean isWebp) {
        if (TextUtils.isEmpty(url))
            return "";
        // Only URLs containing aliyuncs.com are rewritten; all others come back as given.
        if(!url.contains("aliyuncs.com"))
            return url;
        if (url.contains(".gif") || url.contains("GIF")) {
            return url;
        }
        if (url.contains("x-oss-process") || url.contains("/quality,") || url.contains("/resize")){
            return url;
        }
        // 按控件宽度裁剪图片
        if (imageView != null) {
            // The layout-param width is tried first because it is positive only for a fixed size
            // (MATCH_PARENT and WRAP_CONTENT are negative) and is known before layout; getWidth
            // stays 0 until the view has been laid out.
            if (imageView.getLayoutParams() != null) {
                if (imageView.getLayoutParams().width > 0) {
                    String imageWidth = getOssUrl(imageView.getLayoutParams().width,isWebp);
                    return append(url, imageWidth);
                }
            }
            if (imageView.getWidth() > 0) {
                String imageWidth = getOssUrl(imageView.getWidth(),isWebp);
                return append(url, imageWidth);
            }
        }
        // With no usable width, only the plain webp suffix is added, and only when webp is on.
        return onChangeUrl(url,isWebp);
    }

    public static String onChangeUrl(String url,int width) {
        return onChangeUrl(url,width,true);
    }

    public static String onChangeUrl(String url,int width,boolean isWebp) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains(".gif") || url.contains("GIF")) {
            return url;
        }
        if (url.contains("x-oss-process") || url.contains("/quality,") || url.contains("/resize")){
            return url;
        }
        if (width > 0) {
            String end = getOssUrl(width,isWebp);
            Log.d("ossurlwidth","url" + url +"   end=" + end);
            return append(url, end);
        }
        return onChangeUrl(url,isWebp);
    }

    public static String onChangeUrl(String url,String width) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains(".gif") || url.contains("GIF")) {
            return url;
        }
        if (url.contains("x-oss-process") || url.contains("/quality,") || url.contains("/resize")){
            return url;
        }
        // The width argument is appended as the complete suffix, for example a string built by
        // getOssUrl.
        return append(url, width);
    }

    /** A URL that already carries a query string takes the suffix after "&" rather than a second "?". */
    private static String append(String url, String suffix) {
        // For a.jpg?v=1 and ?x-oss-process=image/format,webp the result is
        // a.jpg?v=1&x-oss-process=image/format,webp; an empty suffix leaves the URL as it is.
        return url.contains("?") && suffix.startsWith("?") ? url + "&" + suffix.substring(1) : url + suffix;
    }
}
