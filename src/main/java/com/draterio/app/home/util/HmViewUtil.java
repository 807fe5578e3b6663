/*
 * Static view and navigation helpers for home-page floors. Goods and floor taps are routed on the
 * select_type string to blind-box screens, goods detail, the online mall or a named component
 * action. Other helpers build display names with a masked phone number, set RecyclerView item
 * spacing from dp values, and measure the status and navigation bars from framework dimens. The
 * rest convert date strings and timestamps against the start of the current day. No method keeps
 * state of its own; each works on its arguments and the Android services it reads.
 */
package com.draterio.app.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmPictures;
import com.draterio.app.home.floor.discuss.item.HmDiscussInfo;
import com.draterio.app.home.floor.discuss.item.HmDiscussReply;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwBlindBoxUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HmViewUtil {


    public static void jumpGoods(Context mContext , HmGoodsInfo info){
        // The three blind-box types blindboxgroup, blindboxclass and blindboxcustomgroup1 open box
        // detail for boxGroupCode and the default image, using the login variant when no member is
        // logged in. Every other type, including cat1, cat2, blindboxcustomgroup2 and null, opens
        // goods detail by style_num_id. An empty style_num_id shows a toast and opens nothing.
        if (TextUtils.equals("blindboxgroup",info.select_type)) {
            if (!MemberInfoUtil.isLogin()) {
                LwBlindBoxUtil.startBoxDetailActivityLogin(mContext, info.boxGroupCode, info.getImage_default_id());
            } else {
                LwBlindBoxUtil.startBoxDetailActivity(mContext, info.boxGroupCode, info.getImage_default_id());
            }
        } else if (TextUtils.equals("blindboxclass",info.select_type)){
            if (!MemberInfoUtil.isLogin()) {
                LwBlindBoxUtil.startBoxDetailActivityLogin(mContext, info.boxGroupCode, info.getImage_default_id());
            } else {
                LwBlindBoxUtil.startBoxDetailActivity(mContext, info.boxGroupCode, info.getImage_default_id());
            }
        } else if (TextUtils.equals("cat1", info.select_type) ||
                TextUtils.equals("cat2", info.select_type)) {
            if (TextUtils.isEmpty(info.style_num_id)) {
                BLToast.showToast(mContext, "商品异常");
                return;
            }
            LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(info.style_num_id));
        } else if (TextUtils.equals("blindboxcustomgroup1",info.select_type)){
            if (!MemberInfoUtil.isLogin()) {
                LwBlindBoxUtil.startBoxDetailActivityLogin(mContext, info.boxGroupCode, info.getImage_default_id());
            } else {
                LwBlindBoxUtil.startBoxDetailActivity(mContext, info.boxGroupCode, info.getImage_default_id());
            }
        } else if (TextUtils.equals("blindboxcustomgroup2",info.select_type)){
            if (TextUtils.isEmpty(info.style_num_id)) {
                BLToast.showToast(mContext, "商品异常");
                return;
            }
            LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(info.style_num_id));
        } else {
            if (TextUtils.isEmpty(info.style_num_id)) {
                BLToast.showToast(mContext, "商品异常");
                return;
            }
            LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(info.style_num_id));
        }
    }

    /**
     * 楼层跳转
     */
    public static void startType(Context context ,HmGoodsParam info){
        // blindboxclass and blindboxcustomgroup1 run BoxProductAvy on mineComponent, while cat1,
        // cat2 and blindboxcustomgroup2 open the online mall. Any other type, blindboxgroup
        // included, does nothing, unlike in jumpGoods.
        if (TextUtils.equals("blindboxclass",info.select_type)){
            CC.obtainBuilder("mineComponent")
                    .setContext(context)
                    .setActionName("BoxProductAvy")
                    .build()
                    .callAsync();
        } else if (TextUtils.equals("cat1", info.select_type) ||
                TextUtils.equals("cat2", info.select_type)) {
            LwJumpUtil.startOnlineMall(context);
        } else if (TextUtils.equals("blindboxcustomgroup1",info.select_type)){
            CC.obtainBuilder("mineComponent")
                    .setContext(context)
                    .setActionName("BoxProductAvy")
                    .build()
                    .callAsync();
        } else if (TextUtils.equals("blindboxcustomgroup2",info.select_type)){
            LwJumpUtil.startOnlineMall(context);
        }
    }


    public static String getDiscussName(HmDiscussInfo info){
        // A null entry yields the placeholder name; otherwise the name follows the order in
        // getUserNickName.
        if (info == null){
            return "用户已重置" ;
        }
        return getUserNickName(info.userNickName,info.user_name,info.mobile) ;
    }

    public static String getDiscussName(HmDiscussReply info){
        // Same rule as the HmDiscussInfo overload, applied to a reply.
        if (info == null){
            return "用户已重置" ;
        }
        return getUserNickName(info.userNickName,info.user_name,info.mobile) ;
    }

    public static String getUserNickName(String userNickName ,String userName , String mobile){
        // Takes the first non-empty value among nickname, user name and masked mobile, else the
        // placeholder. Any exception also yields the placeholder, so the result is never null or
        // empty.
        String name = "" ;
        try {
            if (!TextUtils.isEmpty(userNickName)){
                name = userNickName;
            } else {
                if (!TextUtils.isEmpty(userName)){
                    name = userName ;
                } else {
                    if (!TextUtils.isEmpty(mobile)){
                        //手机号显示前三后四，中间四位打码
                        name = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    } else {
                        name = "用户已重置";
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            name = "用户已重置" ;
        }
        return name ;
    }


    public static void setReplyFocus(EditText etReply) {
        // Focus is taken first and the soft keyboard is requested 100 ms later on the view's
        // message queue, so the keyboard request follows the focus request.
        etReply.setFocusable(true);
        etReply.setFocusableInTouchMode(true);
        etReply.requestFocus();
        //延时100ms弹出软键盘
        etReply.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) etReply.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Without an InputMethodManager the keyboard request is skipped.
                if (imm != null) {
                    imm.showSoftInput(etReply, 0);
                }
            }
        }, 100);
    }

    public static void startLinkType(Context mContext , HmPictures pictures){
        // Forwards to LwJumpUtil.startLinkType unchanged.
        LwJumpUtil.startLinkType(mContext, pictures) ;
    }

    public static String convertPrices(double retailPrices) {
      // The price text comes unchanged from LwToolUtil.colverPrices.
      return LwToolUtil.colverPrices(retailPrices) ;
    }

    public static void openContentDtl(Context context ,String linkType, String linkValue){
        // linkType "1" opens the single-video screen, and any other value, null included, opens
        // the image-text screen; both pass linkValue as contentCode to showComponent.
        if (TextUtils.equals("1",linkType)){
            CC.obtainBuilder("showComponent")
                    .setContext(context)
                    .setActionName("gotoSingleVideoActivity")
                    .addParam("contentCode",linkValue)
                    .build()
                    .callAsync();
        } else {
            CC.obtainBuilder("showComponent")
                    .setContext(context)
                    .setActionName("gotoSingleImageText")
                    .addParam("contentCode",linkValue)
                    .build()
                    .callAsync();
        }
    }

    public static void setMargins (View v, int l, int t, int r, int b) {
        // Margins arrive in dp and are converted with UnitUtil.dip2px. A view whose layout params
        // are null or not MarginLayoutParams is left as it is, and requestLayout makes new margins
        // take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(UnitUtil.dip2px(l), UnitUtil.dip2px(t), UnitUtil.dip2px(r), UnitUtil.dip2px(b));
            v.requestLayout();
        }
    }

    /**
     * 设置横向滚动的 item间距
     */
    public static void setHztMargin(RecyclerView view, int mMargin, int mGoodsIndex, String goodsMargin){
        // Only the decoration at index 0 is removed, so when it is the view's only decoration,
        // repeated calls replace the earlier one instead of stacking offsets.
        if (view.getItemDecorationCount() != 0){
            try{
                view.removeItemDecorationAt(0) ;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // goodsMargin must be a decimal dp count, or parseInt throws. Half of it in pixels goes on
        // each side of an item, so two neighbours together leave the full gap; for example, "10"
        // at density 2 gives 20 px, which is 10 px per side.
        int mGoodsMargin = Integer.parseInt(goodsMargin) ;
        mGoodsMargin = UIUtil.dip2px(view.getContext(), mGoodsMargin) / 2;//获取间距的一半
        // mGoodsMargin is reassigned above, so the anonymous decoration needs this final copy to
        // capture it.
        int finalMGoodsMargin = mGoodsMargin;
        view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int side = UnitUtil.dip2px(4.0f);
                // A half-gap of zero falls back to 4 dp per side.
                if (finalMGoodsMargin > 0){
                    side = finalMGoodsMargin ;
                }
                // The first item gets the outer margin mMargin on its left, and the item at
                // mGoodsIndex - 1 gets it on its right. With mGoodsIndex 1 the single item takes
                // only the first branch, so its right edge gets the half-gap.
                if (pos == 0) {
                    outRect.set(UnitUtil.dip2px(mMargin), 0, side, 0);
                } else if (mGoodsIndex - 1 == pos) {
                    outRect.set(side, 0, UnitUtil.dip2px(mMargin), 0);
                } else {
                    outRect.set(side, 0, side, 0);
                }
            }
        });
    }

    public static void setVtlMargin(RecyclerView view, int mGoodsCols, String goodsMargins){
        if (view.getItemDecorationCount() != 0){
            try{
                view.removeItemDecorationAt(0) ;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // One column gets 5 dp left and right and 2.5 dp top and bottom. Two or three
                // columns split goodsMargins between neighbours, and any other column count sets
                // no offsets.
                int sideVtl = UnitUtil.dip2px(2.5f);
                int sideHzt = UnitUtil.dip2px(5.0f);
                if (mGoodsCols == 1){
                    outRect.set(sideHzt, sideVtl, sideHzt, sideVtl);
                } else if (mGoodsCols == 2 || mGoodsCols == 3){
                    int pos = parent.getChildAdapterPosition(view);
                    // goodsMargins is parsed again on every offset request, so a non-numeric value
                    // throws during layout rather than when the decoration is added.
                    int mGoodsMargin = Integer.parseInt(goodsMargins) ;
                    mGoodsMargin = UIUtil.dip2px(view.getContext(), mGoodsMargin) / 2;//获取间距的一半
                    if (mGoodsMargin > 0){
                        // Example for three columns with a 10 px half-gap: column 0 gets 0 left
                        // and 10 right, column 2 gets 10 left and 0 right, and column 1 gets 5
                        // each side, so each inner gap is 15 px. With two columns only the first
                        // two branches apply, giving a 20 px gap.
                        if (pos % mGoodsCols == 0){
                            outRect.set(0,sideVtl,mGoodsMargin,sideVtl);
                        } else if (pos % mGoodsCols == mGoodsCols - 1){
                            outRect.set(mGoodsMargin,sideVtl,0,sideVtl);
                        } else {
                            outRect.set(mGoodsMargin / 2,sideVtl,mGoodsMargin / 2,sideVtl);
                        }
                    } else {
                        // When the half-gap rounds down to zero, every side gets 2.5 dp instead.
                        outRect.set(sideVtl, sideVtl, sideVtl, sideVtl);
                    }
                }
            }
        });
    }

    /**设置页面状态栏为白色
     */
    public static void setStatusBar(Activity mActivity){
        LwStatusBarUtil.setTranslateColor(mActivity, ContextCompat.getColor(mActivity,R.color.hm_FFFFFF) , 0) ;
    }

    /**获取状态栏高度的方法。
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the height up by name among the framework's dimens. getIdentifier returns 0 when
        // no such dimen exists, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断虚拟导航栏是否显示
     */
    public static boolean isNavigationBarShow(Activity mActivity){
        boolean hasNavigationBar = false;
        int apiLevel = Build.VERSION.SDK_INT;
        // From API 17 the full display height from getRealSize is compared with the usable height
        // from getSize, and any difference counts as a bottom bar; for example, real 2340 and
        // usable 2214 gives true. A bar at the side in landscape leaves the heights equal and
        // gives false.
        if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            WindowManager windowManager = mActivity.getWindowManager();
            Display d = windowManager.getDefaultDisplay();

            //获取显示的大小
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            hasNavigationBar = (realDisplaySize.y!=displaySize.y);
            return hasNavigationBar;
        }else{
            // Before API 17 a bar is assumed only when the device has neither a permanent menu key
            // nor a hardware back key.
            boolean hasMenuKey = ViewConfiguration.get(mActivity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasNavigationBar = !hasMenuKey && !hasBackKey;
            return hasNavigationBar;
        }
    }

    /**
     * 获取底部导航栏的高度
     */
    public static int getNavigationBarHeight(Activity mActivity) {
        // Returns 0 when no bar is found. Otherwise it returns the framework's
        // navigation_bar_height dimen in pixels, or 0 if that dimen is missing.
        if (!isNavigationBarShow(mActivity)){
            return 0;
        }
        int h = 0;
        Resources r = mActivity.getResources();
        int resourceId = r.getIdentifier("navigation_bar_height", "dimen", "android");
        if(resourceId > 0) {
            h = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return h;
    }

    /**
     * 字符串转换成时间戳
     */
    public static long stringMillis(String dateStr) {
        // Parses with DateUtil.DEFAULT_FORMAT; the overload below gives the failure value.
        return stringMillis(dateStr, DateUtil.DEFAULT_FORMAT);
    }

    /**
     * Returns epoch milliseconds for the parsed date, or -1 when the text does not parse, so
     * callers must treat -1 as no date.
     */
    public static long stringMillis(String dateStr, DateFormat format) {
        Date date = null;

        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

        return date.getTime();
    }

    /**
     * 判断时间戳是不是今天
     * @param dateMillis 时间戳
     */
    public static boolean isToday(long dateMillis) {
        long weeHours = getWeeOfToday();
        // Today is the half-open range from local midnight to 86,400,000 ms later, so midnight
        // itself counts as today and the next midnight does not.
        long nextDate = weeHours + 24 * 60 * 60 * 1000;
        return (dateMillis >= weeHours && dateMillis < nextDate);
    }

    /**
     * 获取当天凌晨的时间戳
     */
    private static long getWeeOfToday() {
        // Midnight in the default time zone is found by zeroing the hour, minute, second and
        // millisecond of the current time.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 转码Html
     */
    public static CharSequence htmlDecode(String text) {
        // Null or empty input returns an empty string without parsing.
        if (text == null || text.length() == 0) {
            return "";
        }
        String html = null;
        // From API 24 the overload that takes a mode is used with FROM_HTML_MODE_LEGACY; earlier
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            html = Html.fromHtml(text).toString();
        }
        // All newline characters in the converted text are removed, so the result is one line.
        return html.replaceAll("\\n", "");
    }

}
