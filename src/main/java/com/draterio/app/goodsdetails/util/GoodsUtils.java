/*
 * Static helpers for the goods detail screens. They open the detail, praise and picture activities
 * and show the SKU bottom sheet from a CC call. They also format prices, dates and timestamps,
 * adjust and load image URLs, and provide a location-settings dialog and an HTML wrapper. Each
 * activity launcher checks that its JSON parameter string is non-empty; if it is empty, it shows a
 * toast and stops, otherwise it passes the string under the extra key param. The two showStylePop
 * overloads differ in the mType they put into GoodsParamsBean and in whether the sheet's subscribe
 * action does anything.
 */
package com.draterio.app.goodsdetails.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.activity.GoodsDetailsActivity;
import com.draterio.app.goodsdetails.activity.GoodsPicActivity;
import com.draterio.app.goodsdetails.bean.GoodSubscribeEntity;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.bean.GoodsPicListBean;
import com.draterio.app.goodsdetails.combines.SalesCallBack;
import com.draterio.app.goodsdetails.manager.GoodsBottomBuilder;
import com.draterio.app.goodsdetails.popup.NoticeSettingPop;
import com.draterio.app.goodsdetails.praise.GoodsPraiseActivity;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GoodsUtils {

    /**
     * 打开商品详情页
     *
     * @param cc
     */
    public static void openGoodsInfo(CC cc) {
        // The params item must be a non-empty string; a null or empty value shows a toast and
        // starts nothing. The CC call id is forwarded as ccId alongside the params.
        String params = (String) cc.getParamItem("params");
        if (TextUtils.isEmpty(params)) {
            BLToast.showToast(cc.getContext(), "参数不能为空");
            return;
        }
        Context context = cc.getContext();
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK. The flag is therefore added only in that case, and the same
        // check appears in every launcher below.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", params);
        intent.putExtra("ccId", cc.getCallId());
        context.startActivity(intent);
    }

    /**
     * 打开商品详情页
     */
    public static void openGoodsInfo(Context context, String params) {
        if (TextUtils.isEmpty(params)) {
            BLToast.showToast(context, "参数不能为空");
            return;
        }
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", params);
        context.startActivity(intent);
    }

    /**
     * 选择规格弹框
     * @param styleNumId
     * @param cartId 购物车id
     * @param cartStyleNum 数量
     */
    public static void showStylePop(CC cc, long styleNumId, long cartId, int cartStyleNum){
        // Opens the SKU sheet in ShoppingCartSku mode for a cart entry. Both listener methods are
        // empty, so selecting a SKU or subscribing triggers nothing here.
        GoodsParamsBean paramBean = new GoodsParamsBean();
        paramBean.styleNumId = styleNumId;
        paramBean.mType = "ShoppingCartSku";
        String params = new Gson().toJson(paramBean);
        GoodsBottomBuilder builder = new GoodsBottomBuilder(cc.getContext(),
                0 , params, null, 3,
                new GoodsBottomBuilder.OnSukSelectListener() {
                    @Override
                    public void onSelect(GoodsSkuItemBean skuBean) {
                    }

                    @Override
                    public void onSubGoods() {

                    }
                });
        // The cart id and quantity are set on the builder before the dialog is fetched and shown.
        builder.setCartId(cartId, cartStyleNum);
        builder.getBottomDialog().show();
    }

    /**
     * 选择规格弹框   到货提醒
     * @param styleNumId
     */
    public static void showStylePop(CC cc, String styleNumId, String itemNumId, String styleName){
        GoodsParamsBean paramBean = new GoodsParamsBean();
        // styleNumId must be a decimal number string. Otherwise Long.valueOf throws
        // NumberFormatException before any dialog is built.
        paramBean.styleNumId = Long.valueOf(styleNumId);
        paramBean.item_num_id = itemNumId;
        paramBean.mType = "mallList";
        String params = new Gson().toJson(paramBean);
        GoodsBottomBuilder builder = new GoodsBottomBuilder(cc.getContext(),
                0 , params, null, 3,
                new GoodsBottomBuilder.OnSukSelectListener() {
                    @Override
                    public void onSelect(GoodsSkuItemBean skuBean) {

                    }
                    @Override
                    public void onSubGoods() {
                        NotificationManagerCompat notification = NotificationManagerCompat.from(cc.getContext());
                        boolean isEnabled = notification.areNotificationsEnabled();
                        // When notifications are off, NoticeSettingPop is shown instead and no
                        // subscription request is sent. The action must be triggered again after
                        // notifications are enabled.
                        if (!isEnabled) {
                            /*弹出通知窗口打开通知*/
                            new XPopup.Builder(cc.getContext())
                                    .enableDrag(true)
                                    .asCustom(new NoticeSettingPop(cc.getContext()))
                                    .show();
                        } else {
                            // Server failures show the same failure toast as a non-zero code.
                            SalesUtils.addNoGoodsSub(styleNumId, styleName, new SalesCallBack<GoodSubscribeEntity>() {
                                @Override
                                public void onSuccess(GoodSubscribeEntity result) {
                                    // The success toast appears only when the reply's code is 0;
                                    // any other code shows the failure toast.
                                    if(result.code == 0){
                                        BLToast.showToast(cc.getContext(),"设置提醒成功");
                                    }else{
                                        BLToast.showToast(cc.getContext(), "设置提醒失败");
                                    }
                                }

                                @Override
                                public void onFailed(String error) {
                                    BLToast.showToast(cc.getContext(), "设置提醒失败");

                                }
                            });
                        }
                    }
                });
        builder.getBottomDialog().show();
    }

    /**
     * 打开商品 评价页
     */
    public static void openGoodsPraise(Context context, String params) {
        if (TextUtils.isEmpty(params)) {
            BLToast.showToast(context, "参数不能为空");
            return;
        }
        Intent intent = new Intent(context, GoodsPraiseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", params);
        context.startActivity(intent);
    }

    /**
     * 点击图片 查看
     *
     * @param imageLists
     * @param position
     */
    public static void openGoodsSinglePic(Context context, List<String> imageLists, int position) {
        // A null or empty list returns without any feedback. position is passed through unchecked
        // inside the JSON.
        if (imageLists == null || imageLists.size() == 0) {
            return;
        }
        GoodsPicListBean picBean = new GoodsPicListBean();
        picBean.urls = imageLists;
        picBean.position = position;
        // The urls and position travel to GoodsPicActivity as one Gson-serialised GoodsPicListBean
        // in the param extra.
        String stringJson = new Gson().toJson(picBean);
        startSinglePic(context, stringJson);
    }

    public static void startSinglePic(Context context, String params) {
        if (TextUtils.isEmpty(params)) {
            BLToast.showToast(context, "参数不能为空");
            return;
        }
        Intent intent = new Intent(context, GoodsPicActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param", params);
        context.startActivity(intent);
        // The transition is overridden after startActivity. It is only possible for an Activity
        // context.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.lw_enter_anim, R.anim.lw_exit_anim);
        }
    }

    /**
     * 格式化商品显示价格
     */
    public static String connerPrices(double price) {
        // Formatting is delegated entirely to LwToolUtil.colverPrices.
        return LwToolUtil.colverPrices(price);
    }

    /*
     * @title pricesHasDecimal
     * @description  判断价格是否有小数
     */
    public static boolean pricesHasDecimal(double price) {
        // The check works on the decimal text of the price. For 12.5, "12.5" splits into "12" and
        // "5", and 5 > 0 gives true. For 12.0, "12.0" leaves a fractional part that parses to 0,
        // so the result is false.
        String strPrice = String.valueOf(price);
        String strings[] = strPrice.split("\\.");
        long have = Long.parseLong(strings[1]);
        if (have > 0) {
            return true;
        }
        return false;
    }

    /**
     * 格式化时间
     *
     * @param title
     * @return
     */
    public static String conversionDate(String title) {
        // Keeps the first 10 characters, which is the date part of a yyyy-MM-dd value, and turns
        // the dashes into dots to give yyyy.MM.dd. title needs at least 10 characters, or
        // substring throws StringIndexOutOfBoundsException.
        String newdata = title.substring(0, 10);
        return newdata.replace("-", ".");
    }

    /*
     * @title doubleEqual
     * @description 价格相等
     */
    public static boolean doubleEqual(double d1, double d2) {
        //精确到小数点后2位
        if (Math.abs(d1 - d2) < 0.01) {
            // Values closer than 0.01 count as equal. For example, 9.99 and 9.995 differ by 0.005
            // and match, while 2.00 and 2.02 differ by 0.02 and do not.
            return true;
        }
        return false;
    }

    /*
     * @title getScreenHeight
     * @description 设置dialog高度为屏幕的2/3
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        // Multiplying before dividing keeps integer precision. A height of 1920 pixels gives 1920
        // * 2 / 3 = 1280, and a height of 1000 gives 666 with the remainder dropped.
        return outSize.y * 2 / 3;
    }

    /**
     * 镶嵌oss 图片鉴别url
     * @param img_view
     * @return
     */
    public static String isUrlInvolve(String http_url, ImageView img_view){
        // Both overloads delegate to ImUrlUtil.onChangeUrl. This one passes the ImageView, while
        // the other passes a fixed OSS image-processing query that asks for WebP format.
        return ImUrlUtil.onChangeUrl(http_url,img_view);
    }

    public static String isUrlInvolve(String http_url){
        return ImUrlUtil.onChangeUrl(http_url,"?x-oss-process=image/format,webp");
    }

    /**
     * 设置图片通用类
     */
    public static void setImagePic(ImageView img_view, String http_url){
        // The URL is adjusted for the target view before loading. The same light grey colour
        // serves as both placeholder and error image, and the image fades in over 1000 ms.
        http_url = ImUrlUtil.onChangeUrl(http_url,img_view);
        Glide.with(img_view.getContext())
                .load(http_url)
                .placeholder(R.color.gs_F7F7F7)
                .error(R.color.gs_F7F7F7)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(img_view);
    }

    /**
     * 转换通用时间格式类
     * @param newtimes
     * @return
     */
    public static String timeFormat(String timeType, String newtimes){
        // An empty string returns an empty result, while a null string throws NullPointerException
        // here.
        if (newtimes.isEmpty()) {
            return "";
        }
        String time = "";
        // The input must match yyyy-MM-dd HH:mm:ss; on a parse failure the exception is printed
        // and an empty result is returned. timeType can be any SimpleDateFormat pattern, and an
        // invalid pattern throws IllegalArgumentException, which is not caught.
        SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateTimeFormat.parse(newtimes);
            time = new SimpleDateFormat(timeType).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将日期字符串转成毫秒
     */
    public static long stringMillis(String yytime) {
        // Uses DateUtil.DEFAULT_FORMAT as the pattern, and returns the same failure value as the
        // two-argument overload.
        return stringMillis(yytime, DateUtil.DEFAULT_FORMAT);
    }

    /*
     * @title stringMillis
     * @description 时间字符串转毫秒
     */
    public static long stringMillis(String yytime, DateFormat dateFormat) {
        // Returns epoch milliseconds, or -1 when the text cannot be parsed. DateFormat is not
        // thread-safe, so a shared instance such as DEFAULT_FORMAT must not be used from several
        // threads at once.
        try {
            Date date = dateFormat.parse(yytime);
            long timestamp = date.getTime();
            return timestamp;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 打开位置权限
     */
    public static void openGpsService(Activity context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("尚未开启位置定位服务");
        // Only a positive button is set. It opens the system location settings through
        // startActivityForResult, so the calling Activity receives request code 1002 in
        // onActivityResult when the user returns.
        builder.setPositiveButton("开启", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivityForResult(intent,1002);
        });
        builder.show();
    }

    /**
     * html 添加头部样式
     * @param html
     * @return
     */
    public static String getHtmlData(String html) {
        // The viewport meta tag fixes the page to the device width and disables zoom. The img
        // style caps images at the container width, so wide images scale down instead of
        // overflowing.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>";
        return head + html + "</body></html>";
    }
}
