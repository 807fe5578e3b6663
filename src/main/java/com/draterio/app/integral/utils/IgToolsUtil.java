/*
 * Static helpers for the integral pages. They read counts and remaining quantity from reward
 * beans, format dates and prices, pick reward icons, open other component pages through CC, and
 * build view animations. The SingExchangeItem helpers share one rule: a numeric field counts when
 * positive and the coupon string counts when non-empty. getExchangeCount sums quantities under
 * that rule, while isPack and getSinglePic count kinds. No state is held; startAnimator builds on
 * bubbleFloat to start an endless float after an optional delay.
 */
package com.draterio.app.integral.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IgCountsData;
import com.draterio.app.integral.bean.IgCouponDetail;
import com.draterio.app.integral.bean.IgRemainingInfo;
import com.draterio.app.integral.bean.IntegralEntity;
import com.draterio.app.integral.bean.SingDaysItem;
import com.draterio.app.integral.bean.SingExchangeItem;
import com.draterio.app.util.DateUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IgToolsUtil {
    /**
     * Reads remainingQuantity of the first list entry and returns that field as is. A null bean, a
     * null or empty list, or a null first entry gives "0".
     */
    public static String getRemainingCount(IgCountsData data) {
        if (data == null || data.list == null) {
            return "0";
        }
        List<IgRemainingInfo> pRemain = data.list;
        if (pRemain.size() == 0) {
            return "0";
        }
        IgRemainingInfo pItem = pRemain.get(0);
        if (pItem == null) {
            return "0";
        }
        return pItem.remainingQuantity;
    }

    public static String getCpnTime(String activityStartTime, String activityEndTime) {
        // Both arguments must be numeric strings. Long.parseLong throws NumberFormatException
        // otherwise, including on null.
        String sTmStart = DateUtil.getTimeStr(Long.parseLong(activityStartTime), DateUtil.YMD_FORMAT_THREE);
        String sTmEnd = DateUtil.getTimeStr(Long.parseLong(activityEndTime), DateUtil.YMD_FORMAT_THREE);
        return sTmStart + "-" + sTmEnd;
    }

    public static String rebatePrices(double reducePrice) {
        // The fraction is dropped before dividing by 10, so 85.7 becomes 85 and yields "8.5",
        // while 100 yields "10". An integer divided by 10 always terminates, so divide without a
        // scale cannot throw here.
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf((int) reducePrice));
        BigDecimal bigDecimal2 = new BigDecimal("10");
        String str = "" + bigDecimal1.divide(bigDecimal2);
        return str;
    }

    public static int getSingleDaysCount(SingDaysItem item) {
        // Counts reward kinds rather than amounts, but each coupon counts on its own. For example,
        // award 5, perspective 0, cue card 2 and three coupons give 1 + 1 + 3 = 5. item must not
        // be null.
        int count = 0;
        if (item.continuousAward > 0) {
            count++;
        }
        if (item.continuousPerspectiveNumb > 0) {
            count++;
        }
        if (item.continuousCueCardNumb > 0) {
            count++;
        }
        List<IgCouponDetail> coup = item.couponInfoList;
        if (coup != null && coup.size() > 0) {
            count = count + coup.size();
        }
        return count;
    }

    //获取任务个数
    public static int getTaskCount(IntegralEntity item) {
        // Same rule as getSingleDaysCount, applied to IntegralEntity: each positive reward field
        // adds 1 and each coupon adds 1.
        int count = 0;
        if (item.task_reward > 0) {
            count++;
        }
        if (item.day_cue_card > 0) {
            count++;
        }
        if (item.day_perspective > 0) {
            count++;
        }
        List<IgCouponDetail> cpns = item.coupon_info_list;
        if (cpns != null && cpns.size() > 0) {
            count = count + cpns.size();
        }
        return count;
    }

    public static int getExchangeCount(SingExchangeItem item) {
        // Sums quantities rather than kinds. For example, award 10, cue card 2 and a coupon string
        // with two comma-separated entries give 14. continuousGoldenEgg is not counted here.
        int count = 0;
        if (item.continuousAward > 0) {
            count = count + item.continuousAward;
        }
        if (item.continuousCueCard > 0) {
            count = count + item.continuousCueCard;
        }
        if (item.continuousPerspective > 0) {
            count = count + item.continuousPerspective;
        }
        if (!TextUtils.isEmpty(item.continuousCoupon)) {
            if (item.continuousCoupon.contains(",")) {
                // split drops trailing empty strings, so "x,y," still counts as 2.
                count = count + item.continuousCoupon.split(",").length;
            } else {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Returns the quantity of the first positive field, in the order award, cue card, perspective,
     * golden egg, then the coupon entry count. It returns 0 if none is set. Later fields are
     * ignored once one matches, so the result reflects a single kind.
     */
    public static int getSingleCount(SingExchangeItem item) {
        if (item.continuousAward > 0) {
            return item.continuousAward;
        } else if (item.continuousCueCard > 0) {
            return item.continuousCueCard;
        } else if (item.continuousPerspective > 0) {
            return item.continuousPerspective;
        } else if (item.continuousGoldenEgg > 0) {
            return item.continuousGoldenEgg;
        } else if (!TextUtils.isEmpty(item.continuousCoupon)) {
            if (item.continuousCoupon.contains(",")) {
                return item.continuousCoupon.split(",").length;
            } else {
                return 1;
            }
        }
        return 0;
    }

    public static boolean isPack(SingExchangeItem item) {
        // Counts the kinds present. Two or more, such as a positive award plus any coupon string,
        // make the item a pack.
        int count = 0;
        if (item.continuousAward > 0) {
            count++;
        }
        if (item.continuousCueCard > 0) {
            count++;
        }
        if (item.continuousPerspective > 0) {
            count++;
        }
        if (item.continuousGoldenEgg > 0) {
            count++;
        }
        if (!TextUtils.isEmpty(item.continuousCoupon)) {
            count++;
        }
        if (count >= 2) {
            return true;
        }
        return false;
    }

    /**
     * Each matching kind overwrites drawable, so with one kind its own icon wins. Two or more
     * kinds switch to the pack icon regardless of isChecked. With no kind, the integral icon is
     * used as a fallback.
     */
    public static Drawable getSinglePic(boolean isChecked, Context ctx, SingExchangeItem item) {
        Drawable drawable = null;
        int count = 0;
        if (item.continuousAward > 0) {
            count++;
            if (isChecked) {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_integral_sel);
            } else {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_integral_unsel);
            }
        }
        if (item.continuousCueCard > 0) {
            count++;
            if (isChecked) {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_tips_sel);
            } else {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_tips_unsel);
            }
        }
        if (item.continuousPerspective > 0) {
            count++;
            if (isChecked) {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_pass_sel);
            } else {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_pass_unsel);
            }
        }
        if (item.continuousGoldenEgg > 0) {
            count++;
            if (isChecked) {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_egg_icon_sel);
            } else {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_egg_icon_unsel);
            }
        }
        if (!TextUtils.isEmpty(item.continuousCoupon)) {
            count++;
            if (isChecked) {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_coupon_sel);
            } else {
                drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_coupon_unsel);
            }
        }
        // Uses the same two-kind threshold as isPack.
        if (count >= 2) {
            drawable = ContextCompat.getDrawable(ctx, R.mipmap.ig_pack_big);
        }
        if (drawable != null) {
            return drawable;
        }

        if (isChecked) {
            return ContextCompat.getDrawable(ctx, R.mipmap.ig_integral_sel);
        } else {
            return ContextCompat.getDrawable(ctx, R.mipmap.ig_integral_unsel);

        }
    }

    public static void openBoxCardCoupon(Context ctx, String tabClick) {
        // Defaults the second tab position to "0".
        openBoxCardCoupon(ctx, tabClick, "0");
    }

    /**
     * 开盲盒/提示卡/补签卡/优惠券
     * param mOneTabPos 页面位置
     * param mTwoTabPos 选择位置
     */
    public static void openBoxCardCoupon(Context ctx, String tabClick, String tabType) {
        // tabClick is stored under key mOneTabPos and tabType under mTwoTabPos. Both go as one
        // JSON string param to the BoxCardCouponAvy action of mineComponent. callAsync returns
        // without waiting for the page.
        JSONObject object = new JSONObject();
        try {
            object.put("mOneTabPos", tabClick);
            object.put("mTwoTabPos", tabType);
            CC.obtainBuilder("mineComponent")
                    .setContext(ctx)
                    .setActionName("BoxCardCouponAvy")
                    .addParam("param", object.toString())
                    .build()
                    .callAsync();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openBlindMall(Context ctx) {
        CC.obtainBuilder("mineComponent")
                .setContext(ctx)
                .setActionName("BoxProductAvy")
                .build().callAsync();
    }

    /**
     * 气泡浮动
     */
    public static ObjectAnimator bubbleFloat(View target, int duration, int dis, int repeatCount) {
        // dis times sin 60°; with dis 10 this is about 8.66.
        float dis2 = (float) (dis * Math.sqrt(3) / 2);

        Keyframe kf01 = Keyframe.ofFloat(0, 0);
        // dis / 2 is integer division, so an odd dis such as 11 gives 5, not 5.5.
        Keyframe kf1_1 = Keyframe.ofFloat(1f / 12, dis / 2);
        Keyframe kf21 = Keyframe.ofFloat(1f / 6, dis2);
        Keyframe kf31 = Keyframe.ofFloat(1f / 4, dis);
        Keyframe kf41 = Keyframe.ofFloat(1f / 3, dis2);
        Keyframe kf51 = Keyframe.ofFloat(5f / 12, dis / 2);
        Keyframe kf61 = Keyframe.ofFloat(0.5f, 0);
        Keyframe kf71 = Keyframe.ofFloat(7f / 12, -dis / 2);
        Keyframe kf81 = Keyframe.ofFloat(2f / 3, -dis2);
        Keyframe kf91 = Keyframe.ofFloat(0.75f, -dis);
        Keyframe kf101 = Keyframe.ofFloat(5f / 6, -dis2);
        Keyframe kf111 = Keyframe.ofFloat(11f / 12, -dis / 2);
        Keyframe kf121 = Keyframe.ofFloat(1f, 0);
        // the horizontal holder is built but not applied to the animator
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf01, kf1_1, kf21, kf31, kf41, kf51, kf61,
                kf71, kf81, kf91, kf101, kf111, kf121);

        // The vertical path follows dis * (1 - cos): 0 at the start, dis at a quarter, 2 * dis
        // halfway, then back to 0. With dis 10 the view moves down 0, 1.34, 5, 10, 15, 18.66 and
        // 20 px, then retraces. Start and end are both 0, so repeats join without a jump.
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(1f / 12, dis - dis2);
        Keyframe kf2 = Keyframe.ofFloat(1f / 6, dis / 2);
        Keyframe kf3 = Keyframe.ofFloat(1f / 4, dis);
        Keyframe kf4 = Keyframe.ofFloat(1f / 3, 3 * dis / 2);
        Keyframe kf5 = Keyframe.ofFloat(5f / 12, dis + dis2);
        Keyframe kf6 = Keyframe.ofFloat(0.5f, dis * 2);
        Keyframe kf7 = Keyframe.ofFloat(7f / 12, dis + dis2);
        Keyframe kf8 = Keyframe.ofFloat(2f / 3, 3 * dis / 2);
        Keyframe kf9 = Keyframe.ofFloat(0.75f, dis);
        Keyframe kf10 = Keyframe.ofFloat(5f / 6, dis / 2);
        Keyframe kf11 = Keyframe.ofFloat(11f / 12, dis - dis2);
        Keyframe kf12 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, kf0, kf1, kf2, kf3, kf4, kf5, kf6,
                kf7, kf8, kf9, kf10, kf11, kf12);

        // The returned animator is not started yet. A repeatCount of -1 equals
        // ValueAnimator.INFINITE.
        ObjectAnimator bubbleFloatAnima = ObjectAnimator.ofPropertyValuesHolder(target, pvhY).setDuration(duration);
        bubbleFloatAnima.setRepeatCount(repeatCount);
        // Linear timing keeps the pace set by the evenly spaced keyframes.
        bubbleFloatAnima.setInterpolator(new LinearInterpolator());
        return bubbleFloatAnima;
    }

    /**
     * 设置领券动画
     */
    public static AnimationSet getRewardAnimator(RelativeLayout viewGroup, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        Log.e("devuser", "fromXDelta=" + fromXDelta + "," + toXDelta + "," + fromYDelta + "," + toYDelta);
        // The view shrinks to nothing about its own center while it fades out and moves from the
        // from-deltas to the to-deltas. All three run for 1000 ms.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        sa.setDuration(1000);

        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(1000);

        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        ta.setDuration(1000);

        // true makes the set's interpolator apply to every child animation.
        AnimationSet aset = new AnimationSet(true);
        aset.addAnimation(sa);
        aset.addAnimation(aa);
        aset.addAnimation(ta);
        return aset;
    }

    /**
     * Returns the version name. It gives null if the package manager returns no info, and an empty
     * string if the package lookup throws.
     */
    public static String getAppVersionNames(Context ctx) {
        String releaseVersion = ""; // 版本信息
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            } else {
                return packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return releaseVersion;
    }

    public static String getCouponCount(String continuousCoupon) {
        // continuousCoupon must not be null. Any string without a comma, the empty string
        // included, counts as one coupon; "x,y,z" gives "3".
        if (continuousCoupon.contains(",")) {
            return String.valueOf(continuousCoupon.split(",").length);
        } else {
            return "1";
        }
    }

    /**
     * A positive timer starts the float after that many milliseconds: the wait runs on a new
     * thread and the animator starts on the main thread. Zero or a negative value starts it at
     * once on the calling thread. Either way the float uses 3000 ms cycles, 10 px travel and
     * endless repeats.
     */
    public static void startAnimator(int timer, View views){
        if(timer > 0){
            Observable.timer(timer, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            bubbleFloat(views, 3000, 10, -1).start();
                        }
                    });
        }else{
            bubbleFloat(views, 3000, 10, -1).start();
        }
    }
}
