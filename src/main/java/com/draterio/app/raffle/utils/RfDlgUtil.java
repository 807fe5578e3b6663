/*
 * Builds and shows the dialogs of this raffle module with the NiceDialog builder. Each static
 * method picks a layout, fills and wires its views inside a ViewConvertListener, sets cancel, dim,
 * margin or animation options, and shows the dialog on the FragmentManager of the given context.
 * That context must be a FragmentActivity, or the cast before show throws ClassCastException. Taps
 * on the confirming views dismiss the dialog and, when the caller passed an IRfDlgRst, report back
 * through onClickTag with a prize, an exchange option, a parsed resource or an empty string.
 * needShowNotice is the only method that touches storage: it keeps a per-member, per-day flag so
 * it answers true once per GMT+8 calendar day.
 */
package com.draterio.app.raffle.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.draterio.app.banner.transformer.ScaleInTransformer;
import com.draterio.app.lib.network.util.SharedPreferenceUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfExchangeData;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.apt.RfOneItglApt;
import com.draterio.app.raffle.fragment.apt.RfThreeItglApt;
import com.draterio.app.raffle.fragment.apt.RfTwoItglApt;
import com.draterio.app.raffle.fragment.fgt.capsule.apt.RfPicAdapter;
import com.draterio.app.raffle.home.bean.RaffleResourceDetail;
import com.draterio.app.util.track.data.IntegralPageFromData;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static helpers and the callback interface, with no fields, so each call builds an
 * independent dialog from its arguments alone.
 */
public class RfDlgUtil {

    public static void showGoldenEggDlg(Context context, final RfPrizeData prizeData, final IRfDlgRst operateRst){

        // Shows a prize result on the golden egg layout with a spinning background. prizeData must
        // be non-null because its fields are read while the view is converted. Both parameters are
        // final so the anonymous listener and its lambdas can capture them.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_gold_egg_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        // The rotating image is only the backdrop; the prize picture and name are
                        // filled separately below.
                        ImageView imgRotate = holder.getView(R.id.im_rotate_bg);
                        ImageView imPrizePic = holder.getView(R.id.im_prize_pic);
                        String priceUrl = prizeData.prize_url;
                        // The picture is loaded from prize_url through RfViewUtil; the local name
                        // says price but holds the prize URL.
                        RfViewUtil.setImagePic(imPrizePic, priceUrl);
                        holder.setText(R.id.tv_prize_name, prizeData.prize_name);
                        // Spins the backdrop a full turn every 2000 ms, which is 180 degrees per
                        // second. The linear interpolator keeps that speed constant, so the loop
                        // joins at 360/0 without slowing down. INFINITE repeat keeps it turning
                        // for as long as the view shows.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgRotate, "rotation", 0f, 360f);
                        objectAnimator.setInterpolator(new LinearInterpolator());
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.setDuration(2000);
                        objectAnimator.start();
                        // prize_type "0" is the no-prize case, so the shopping button and tips are
                        // hidden. TextUtils.equals is null-safe, so a null prize_type does not
                        // throw and takes the winning branch, showing both views.
                        if(TextUtils.equals("0", prizeData.prize_type)){
                            holder.getView(R.id.tv_tag).setVisibility(View.GONE);//不中奖logo
                            holder.getView(R.id.tv_tips).setVisibility(View.GONE);
                        }else{
                            holder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);//中奖logo
                            holder.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
                            // Only the winning branch sets the button text, since the button is
                            // hidden otherwise.
                            holder.setText(R.id.tv_tag, "去购物");
                        }

                        // The cross only closes the dialog; operateRst is not called on this path.
                        holder.setOnClickListener(R.id.tv_cross, v -> {
                            dialog.dismiss();
                        });

                        //确定
                        holder.setOnClickListener(R.id.tv_tag, v -> {
                            // Dismissal comes before the callback, and a null operateRst makes the
                            // tap a plain close. The full RfPrizeData goes back as the callback
                            // data with an empty message.
                            dialog.dismiss();
                            if (operateRst != null) {
                                operateRst.onClickTag(prizeData,"");
                            }
                        });

                        // tv_quilt is a third close path that also skips the callback.
                        holder.setOnClickListener(R.id.tv_quilt, v -> {
                            dialog.dismiss();
                        });

                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.64f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //珠宝盒弹框
    public static void showJewelBoxDlg(Context context, final RfPrizeData prizeData, final IRfDlgRst operateRst){

        // Same flow as the golden egg dialog on the jewel box layout. There is no prize name text
        // here; only the picture, tips, shopping button and rotating backdrop are driven by
        // prizeData.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_jewel_box_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        ImageView imRotateBg = holder.getView(R.id.im_rotate_bg);
                        ImageView imPrizePic = holder.getView(R.id.im_prize_pic);
                        String priceUrl = prizeData.prize_url;
                        RfViewUtil.setImagePic(imPrizePic, priceUrl);
                        // The "0" prize type hides both tag and tips; any other value, including
                        // null, shows them and sets the button label.
                        if(TextUtils.equals("0", prizeData.prize_type)){
                            holder.getView(R.id.tv_tag).setVisibility(View.GONE);//不中奖logo
                            holder.getView(R.id.tv_tips).setVisibility(View.GONE);
                        }else{
                            holder.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);//中奖logo
                            holder.setText(R.id.tv_tag, "去购物");
                        }

                        // Identical endless 2000 ms linear spin; the order of setDuration and
                        // setRepeatCount does not matter as long as both run before start.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imRotateBg, "rotation", 0f, 360f);
                        objectAnimator.setInterpolator(new LinearInterpolator());
                        objectAnimator.setDuration(2000);
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.start();
                        holder.setOnClickListener(R.id.tv_cross, v -> {
                            dialog.dismiss();
                        });

                        //确定
                        holder.setOnClickListener(R.id.tv_tag, v -> {
                            // Same order as the other prize dialogs: close first, then hand
                            // prizeData to the callback if one was given.
                            dialog.dismiss();
                            if (operateRst != null) {
                                operateRst.onClickTag(prizeData,"");
                            }
                        });

                        holder.setOnClickListener(R.id.tv_quilt, v -> {
                            dialog.dismiss();
                        });

                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.64f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //vip中奖弹框
    public static void showVipIPWinningDlg(Context context, final RfPrizeData prizeData, final IRfDlgRst operateRst){

        // Win or lose dialog for the VIP IP raffle. The whole frame background is swapped between
        // two drawables by prize type, so one layout serves both outcomes.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_ip_vip_winning)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        // Frame whose background carries the winning or not-winning artwork chosen
                        // below.
                        FrameLayout frLayoutWinBg = holder.getView(R.id.fr_winning);
                        ImageView imPrizePic = holder.getView(R.id.im_prize_pic);
                        String priceUrl = prizeData.prize_url;
                        RfViewUtil.setImagePic(imPrizePic, priceUrl);
                        holder.setText(R.id.tv_prize_name, prizeData.prize_name);

                        // For prize_type "0" the prize name and tag are hidden and the not-winning
                        // background is set. Every other value shows them with the winning
                        // background. The drawables resolve through the captured context, which
                        // ContextCompat needs to load resources.
                        if(TextUtils.equals("0", prizeData.prize_type)){
                            holder.getView(R.id.tv_tag).setVisibility(View.GONE);//不中奖logo
                            holder.getView(R.id.tv_prize_name).setVisibility(View.GONE);
                            // ContextCompat.getDrawable is used rather than the Resources call so
                            // the lookup also works on older API levels.
                            frLayoutWinBg.setBackground(ContextCompat.getDrawable(context, R.mipmap.rf_not_winning_bg));
                        }else{
                            frLayoutWinBg.setBackground(ContextCompat.getDrawable(context, R.mipmap.rf_winning_bg));
                            holder.getView(R.id.tv_prize_name).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_tag).setVisibility(View.VISIBLE);//中奖logo
                            holder.setText(R.id.tv_tag, "去购物");
                        }

                        //确定
                        holder.setOnClickListener(R.id.tv_tag, v -> {
                            // Tag tap closes and then reports prizeData; im_close and tv_quilt
                            // below only close.
                            dialog.dismiss();
                            if (operateRst != null) {
                                operateRst.onClickTag(prizeData,"");
                            }
                        });

                        //关闭
                        holder.setOnClickListener(R.id.im_close, v -> {
                            dialog.dismiss();
                        });

                        holder.setOnClickListener(R.id.tv_quilt, v -> {
                            dialog.dismiss();
                        });

                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.64f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }


    //0元试抽
    public static void showZeroLotteryDlg(Context context, final String prizeData,final IRfDlgRst operateRst){

        // Free trial raffle dialog. Its data arrives as a JSON string, not an object, and is
        // parsed into a RaffleResourceDetail only when the string is non-empty.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_zero_lottery)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        // Despite the id prefix, this view is an ImageView, and it is both the
                        // picture and the tap target.
                        ImageView imgBg = holder.getView(R.id.tv_zero_bg);
                        // Starts as null, so for a null or empty prizeData no image is set and a
                        // later tap passes null to the callback.
                        RaffleResourceDetail resourceDetail = null;
                        if(!TextUtils.isEmpty(prizeData)){
                            Gson gson = new Gson();
                            // Gson maps the JSON onto RaffleResourceDetail fields by name; the
                            // image URL then comes from advertisement_detail_img_url.
                            resourceDetail = gson.fromJson(prizeData, RaffleResourceDetail.class);
                            RfViewUtil.setImagePic(imgBg, resourceDetail.advertisement_detail_img_url);
                        }

                        // Copies the variable into an effectively final local, because
                        // resourceDetail is reassigned above and the anonymous listener can only
                        // capture a variable that is never reassigned.
                        RaffleResourceDetail finalResourceDetail = resourceDetail;
                        holder.setOnClickListener(R.id.tv_zero_bg, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Tapping the picture closes the dialog and passes the parsed
                                // detail, or null when there was no JSON, with an empty message.
                                dialog.dismiss();
                                if (operateRst != null){
                                    operateRst.onClickTag(finalResourceDetail,"");
                                }
                            }
                        });

                        holder.setOnClickListener(R.id.tv_cross, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The cross closes without a callback.
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Returns true only on the first call of the current day for the logged member, and false
     * after that. Each call both reads and writes the flag, so calling it only to check still uses
     * up the day's true result.
     */
    public static boolean needShowNotice(Context context){
        //指定时区的日历
        Calendar rightNow = Calendar.getInstance();
        // Fixes the day boundary to GMT+8, whatever the device zone is. The calendar fields are
        // recomputed for that zone before the get calls below read them.
        rightNow.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(rightNow.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so +1 is needed: index 2 becomes 3 and is padded to "03".
        // Locale.US keeps the digits ASCII, so the key does not change with the device language.
        String month = String.format(Locale.US, "%02d", rightNow.get(Calendar.MONTH) + 1);
        // With the year, these give an eight-digit key, for example month "03" and day "05" after
        // the four-digit year, which is unique per calendar day.
        String day = String.format(Locale.US, "%02d", rightNow.get(Calendar.DAY_OF_MONTH));
        // The store name is "raffle1" plus the member number id, so each member has separate
        // flags. The flag for today's key falls back to "0" when it was never written.
        String flag = SharedPreferenceUtil.getStringValueFromSP(context, "raffle1" + MemberInfoUtil.getMemberUsrNumId(), year + month + day, "0");
        // Writes "1" after the read and before the comparison. The current call still sees the old
        // value, and every later call on the same day reads "1".
        SharedPreferenceUtil.setStringDataIntoSP(context, "raffle1" + MemberInfoUtil.getMemberUsrNumId(), year + month + day, "1");
        // "0" means no earlier call today. Any other stored value returns false.
        if(TextUtils.equals("0", flag)){
            return true;
        }
        return false;
    }

    public static void showUserNotice(final Context context, final String name, final String count){

        // Notice dialog that fills two texts from the caller. Two of its three buttons end the
        // hosting screen, and the third opens the integral mall home.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_raffle_notice)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        // name and count go to the views as given; this method does no formatting.
                        holder.setText(R.id.tv_name, name);
                        holder.setText(R.id.tv_count, count);
                        // Confirm closes the dialog and finishes the context when it is an
                        // Activity. The instanceof check avoids a cast failure for other contexts,
                        // although show still needs a FragmentActivity.
                        holder.setOnClickListener(R.id.tv_define, v -> {
                            dialog.dismiss();
                            if(context instanceof Activity){
                                ((Activity)context).finish();
                            }
                        });

                        // The cross behaves exactly like confirm: close and then finish the
                        // hosting Activity.
                        holder.setOnClickListener(R.id.tv_cross, v -> {
                            dialog.dismiss();
                            if(context instanceof Activity){
                                ((Activity)context).finish();
                            }

                        });

                        holder.setOnClickListener(R.id.tv_go, v -> {
                            dialog.dismiss();
                            // Sets the page-source type before navigating, so it is already set
                            // when the jump runs.
                            IntegralPageFromData.setTypeCenter();
                            // Picks the login variant of the mall home entry when no member is
                            // logged in, and the plain one otherwise; the dialog is already
                            // dismissed in both cases.
                            if(!MemberInfoUtil.isLogin()){
                                LwJumpUtil.openIntegralMallHomeLogin(context);
                            }else{
                                LwJumpUtil.openIntegralMallHome(context);
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(40)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //显示明星战士弹框
    public static void showUserLotteryDlg(
            final Context context, final String name,final String detail, final IRfDlgRst operateRst){


        // Shows a name and a detail text; confirm reports back with empty strings as data and
        // message, and the cross only closes.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_star_warrior)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        // The detail parameter fills the tv_count view, the same id showUserNotice
                        // fills with its count.
                        holder.setText(R.id.tv_name, name);
                        holder.setText(R.id.tv_count, detail);
                        //确定
                        holder.setOnClickListener(R.id.tv_define, v -> {
                            // Dismisses, then calls onClickTag("", ""), so the data type the
                            // callback sees here is String.
                            dialog.dismiss();
                            if (operateRst != null){
                                operateRst.onClickTag("","");
                            }
                        });

                        //取消
                        holder.setOnClickListener(R.id.tv_cross, v -> {
                            dialog.dismiss();
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(40)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //显示提示弹框
    public static void showPlayerCardDlg( Context context,final IRfDlgRst rst){


        // Confirm and close prompt with no input data; only the confirm view reaches the callback,
        // always with empty strings.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_player_card)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        //确定
                        holder.setOnClickListener(R.id.tv_define, v -> {
                            dialog.dismiss();
                            if (rst != null){
                                rst.onClickTag("","");
                            }
                        });

                        //取消
                        holder.setOnClickListener(R.id.tv_cross, v -> {
                            dialog.dismiss();
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(40)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Guide overlay with an animated hand. No click listener is registered, so the dialog closes
     * only through its own cancel handling.
     */
    public static void showGuidePagesDlg(final Context context){

                NiceDialog.init()
                .setLayoutId(R.layout.rf_guide_pages)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        ImageView imgHand = holder.getView(R.id.im_hand);
                        // Four keyframes move the hand 0, -200, 200 and back to 0 pixels along X.
                        // With 2000 ms per cycle and evenly spaced keyframes, each of the three
                        // legs gets about 667 ms. No interpolator is set, so the animator's
                        // default easing applies across the whole cycle, and the cycle repeats
                        // endlessly.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgHand, "translationX", 0f, -200f, 200f, 0f);
                        objectAnimator.setDuration(2000);
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.start();
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.8f)
                .show(((FragmentActivity) context).getSupportFragmentManager());

    }

    //显示图片预览
    public static void showPicPreviewDlg(final Context context, final String url){


        // Shows one image from url; tapping the image itself is the only in-dialog way to close
        // it.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_pic_preview)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        // The preview view is both the image target and the close button
                        // registered just below.
                        ImageView imPreview = holder.getView(R.id.im_preview);
                        RfViewUtil.setImagePic(imPreview, url);
                        //点击关闭
                        holder.setOnClickListener(R.id.im_preview, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //积分不足提示弹框
    public static void showIntegralLackingDlg( Context context,final IRfDlgRst operateRst){


        // Not-enough-points prompt with three views. The cross and cancel only close, and the
        // confirm view notifies the caller.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_integral_lacking)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.tv_cross, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        //取消
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        //确定
                        holder.setOnClickListener(R.id.tv_define, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the prize dialogs, the callback runs before dismiss here,
                                // so it is called while the dialog is still showing.
                                if (operateRst != null){
                                    operateRst.onClickTag("","");
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.8f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //IP积分不够提示弹框
    public static void showIPIntegralLackingDlg(Context context, final IRfDlgRst operateRst){

        // IP variant of the insufficient points prompt without a cross. Cancel closes, and confirm
        // calls back with empty strings and then closes.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_ip_integral_lacking)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_define, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same callback-then-dismiss order as showIntegralLackingDlg.
                                if (operateRst != null){
                                    operateRst.onClickTag("","");
                                }
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setOutCancel(true)
                .setMargin(33)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //活动规则弹框rule
    public static void showAtyRuleDlg(Context context, final RfPrizeResult prizeResult){

        // Rule text dialog; prizeResult must be non-null, since activity_rule is read as soon as
        // the view is converted.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_aty_rule_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        TextView tvRule = holder.getView(R.id.tv_rule);
                        // An empty or null rule shows a fixed placeholder string instead of
                        // running an empty parse.
                        if(TextUtils.isEmpty(prizeResult.activity_rule)){
                            tvRule.setText("暂无");
                        }else{
                            // Html.fromHtml parses the markup, and toString then keeps only the
                            // plain characters, so tags are removed and spans such as bold or
                            // links are lost. For example, "<p>a<br>b</p>" becomes text with a
                            // line break between a and b.
                            String str = Html.fromHtml(prizeResult.activity_rule).toString();
                            tvRule.setText(str);
                        }

                        holder.setOnClickListener(R.id.im_cross, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(33)
                .setDimAmount(0.8f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //星球详情弹框
    public static void showPlantetDlg(Context context, final RfPrizeResult prizeResult){

        // Same rule-text logic as showAtyRuleDlg, shown on the planet layout with the same view
        // ids and close button.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_plantet_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        TextView tvRule = holder.getView(R.id.tv_rule);
                        // Null or empty rule falls back to the placeholder; otherwise the HTML is
                        // flattened to plain text.
                        if(TextUtils.isEmpty(prizeResult.activity_rule)){
                            tvRule.setText("暂无");
                        }else{
                            String str = Html.fromHtml(prizeResult.activity_rule).toString();
                            tvRule.setText(str);
                        }
                        holder.setOnClickListener(R.id.im_cross, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(33)
                .setDimAmount(0.8f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //积分兑换
    public static void showOneRedeemDlg(final Context context, final List<RfExchangeData> mIntegrals, double max_point, final IRfDlgRst dlgRst){

        // Bottom sheet listing exchange options; the adapter's own confirm event, not a dialog
        // button, reports the choice.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_one_integral_view)
                .setShowBottom(true)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {


                        ListView listView = holder.getView(R.id.lv_integral);
                        TextView textView = holder.getView(R.id.tv_integral);
                        // The adapter takes the context for inflation and the list as given; the
                        // dialog keeps no selection of its own.
                        RfOneItglApt adapter = new RfOneItglApt(context);
                        adapter.setCircleAdsData(mIntegrals);
                        // max_point is formatted through LwToolUtil before display in tv_integral.
                        textView.setText(LwToolUtil.colverPrices(max_point));
                        listView.setAdapter(adapter);
                        // Each confirm from the adapter passes its RfExchangeData to dlgRst and
                        // then closes the dialog, so the chosen entry is the callback data.
                        adapter.setConfirmEvent(new RfOneItglApt.IRfConfirmEvent() {

                            @Override
                            public void onConfirmClick(RfExchangeData rfExchangeData) {
                                if(dlgRst != null){
                                    dlgRst.onClickTag(rfExchangeData, "");
                                }
                                dialog.dismiss();
                            }
                        });

                        // Close icon dismisses without a callback.
                        holder.setOnClickListener(R.id.im_close, v -> {
                            dialog.dismiss();
                        });

                    }
                })
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Bottom sheet where the user selects one exchange option in the list and then confirms with a
     * separate button. The selected option is shown with its price, and when a cycle discount
     * applies the second text view is shown with strike-through styling. list must be non-null
     * because size is read before any check.
     */
    public static void showTwoRedeemDlg(final Context context, final List<RfExchangeData> list, final IRfDlgRst dlgRst){

        NiceDialog.init()
                .setLayoutId(R.layout.rf_two_integral_view)
                .setShowBottom(true)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        // A one-element array is used as a mutable holder because the click
                        // listeners can capture only effectively final locals, yet the selection
                        // must change on each item tap and be read on confirm.
                        final RfExchangeData[] exchangeInfo = new RfExchangeData[1];

                        ListView listView = holder.getView(R.id.lv_integral);
                        TextView tvPoint = holder.getView(R.id.tv_point);
                        TextView tvDiscountPoint = holder.getView(R.id.tv_discount_point);
                        RfTwoItglApt adapter = new RfTwoItglApt(context);
                        adapter.setCircleAdsData(list);

                        // Preselects the first entry when the list has any. An empty list leaves
                        // exchangeInfo[0] null, so confirm shows a toast until an item is tapped.
                        if(list.size() > 0){
                            adapter.setChecked(0);
                            RfExchangeData info = list.get(0);
                            exchangeInfo[0] = info;
                            // Full price applies when the cycle allowance is used up or cycle_type
                            // is "0". In that case the discount view is hidden and tv_point shows
                            // exchange_point with the points suffix.
                            if(info.is_use_over || TextUtils.equals("0", info.cycle_type)){
                                tvDiscountPoint.setVisibility(View.GONE);
                                tvPoint.setText(info.exchange_point + "积分");
                                // The AND with the inverted flag clears only the strike-through
                                // bit and keeps the other paint flags, so a view struck through by
                                // an earlier selection is reset.
                                tvDiscountPoint.setPaintFlags(tvDiscountPoint.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

                            } else {
                                // Otherwise the cycle price is shown in tv_point, and the discount
                                // view becomes visible.
                                tvDiscountPoint.setVisibility(View.VISIBLE);
                                tvPoint.setText(info.cycle_exchange_point + "积分");
                                // Setting STRIKE_THRU_TEXT_FLAG alone replaces all paint flags
                                // with that one bit, not just adding it.
                                tvDiscountPoint.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                        }
                        listView.setAdapter(adapter);
                        // Each tap repeats the same pricing logic as the preselection, so both
                        // paths must stay in step when the rule changes.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // The tapped entry becomes the pending choice and the checked row;
                                // position i indexes the adapter's data in list order.
                                RfExchangeData info = adapter.getItem(i);
                                exchangeInfo[0] = info;
                                adapter.setChecked(i);
                                if(info.is_use_over || TextUtils.equals("0", info.cycle_type)){
                                    tvDiscountPoint.setVisibility(View.GONE);
                                    tvPoint.setText(info.exchange_point + "积分");
                                    tvDiscountPoint.setPaintFlags(tvDiscountPoint.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

                                } else {
                                    tvDiscountPoint.setVisibility(View.VISIBLE);
                                    tvPoint.setText(info.cycle_exchange_point + "积分");
                                    tvDiscountPoint.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                            }
                        });

                        //关闭
                        holder.setOnClickListener(R.id.im_close, v -> {
                            dialog.dismiss();
                        });

                        //确认button
                        holder.setOnClickListener(R.id.tv_define, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A null choice only happens with an empty list and no tap. Then a
                                // toast appears, the dialog stays open and the callback is
                                // skipped.
                                if(exchangeInfo[0] == null){
                                    BLToast.showToast(context, "请选购买次数.");
                                }else{
                                    if(dlgRst != null){
                                        // Reports the selected RfExchangeData before dismissing.
                                        dlgRst.onClickTag(exchangeInfo[0], "");
                                    }
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .setMargin(10)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //续卡弹框
    public static void showRenewalCardDlg(Context context,final IRfDlgRst operateRst){

        // Card renewal prompt. The close icon only dismisses, and the renewal view calls back with
        // empty strings before dismissing.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_card_become_due)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.im_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        //确定
                        holder.setOnClickListener(R.id.tv_renewal_card, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Callback first, then dismiss, matching the other prompt dialogs.
                                if (operateRst != null){
                                    operateRst.onClickTag("","");
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(27)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }


    //展示中奖弹框
    public static void showVipWinningDlg(final Context context, final RfPrizeData prizeData, final IRfDlgRst operateRst){

        // VIP win or lose dialog. prize_type "0" swaps the prize picture block for a thank-you
        // image, and any other value shows the prize block.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_vip_winning_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {


                        ImageView imPrizePic = holder.getView(R.id.im_prize_pic);
                        String priceUrl = prizeData.prize_url;
                        RfViewUtil.setImagePic(imPrizePic, priceUrl);
                        // The null-safe comparison sends a null prize_type to the winning branch.
                        if(TextUtils.equals("0", prizeData.prize_type)){
                            holder.getView(R.id.tv_tag).setVisibility(View.GONE);//不中奖logo
                            // Hiding the whole container removes the picture and its backing
                            // together, and the thank-you image is shown in their place.
                            holder.getView(R.id.ll_prize_pic).setVisibility(View.GONE);//不中奖图片和文字底下的背景
                            holder.getView(R.id.im_thank).setVisibility(View.VISIBLE);//不中奖感谢图片
                        }else {
                            // In the winning branch, only the picture block and thank-you image
                            // visibility are set, and the tag text is updated.
                            holder.getView(R.id.ll_prize_pic).setVisibility(View.VISIBLE);
                            holder.getView(R.id.im_thank).setVisibility(View.GONE);
                            holder.setText(R.id.tv_tag, "去购物");
                        }

                        holder.setOnClickListener(R.id.tv_tag, v -> {
                            // Tag tap dismisses and then passes prizeData; im_close and tv_quilt
                            // only dismiss.
                            dialog.dismiss();
                            if (operateRst != null){
                                operateRst.onClickTag(prizeData,"");
                            }
                        });

                        holder.setOnClickListener(R.id.im_close, v -> {
                            dialog.dismiss();
                        });

                        holder.setOnClickListener(R.id.tv_quilt, v -> {
                            dialog.dismiss();
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(35)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //VIP余额不足弹框
    public static void showVipBalanceDlg(Context context,final IRfDlgRst operateRst){

        // Low balance prompt with three views: tv_tag closes and calls back with empty strings,
        // while im_close and tv_quilt just close.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_vip_balance_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.tv_tag, v -> {
                            dialog.dismiss();
                            if (operateRst != null){
                                operateRst.onClickTag("","");
                            }
                        });
                        holder.setOnClickListener(R.id.im_close, v -> {
                            dialog.dismiss();
                        });
                        holder.setOnClickListener(R.id.tv_quilt, v -> {
                            dialog.dismiss();
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(35)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //VIP抽奖规则弹框
    public static void showVipRuleDlg(Context context, final RfPrizeResult prizeResult){

        // VIP rule dialog using its own view ids, tv_vip_rule and im_vip_cross, with the same
        // empty-rule placeholder and HTML flattening as the other rule dialogs.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_vip_rule_view)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        TextView tvRule = holder.getView(R.id.tv_vip_rule);
                        // A null or empty rule shows the placeholder, and other text is parsed as
                        // HTML and shown as plain text.
                        if(TextUtils.isEmpty(prizeResult.activity_rule)){
                            tvRule.setText("暂无");
                        }else{
                            String str = Html.fromHtml(prizeResult.activity_rule).toString();
                            tvRule.setText(str);
                        }
                        holder.setOnClickListener(R.id.im_vip_cross, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .setMargin(44)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //vip兑换
    public static void showVipRedeemDlg(final Context context, final List<RfExchangeData> mIntegrals, double max_point, final IRfDlgRst dlgRst){

        // VIP version of showOneRedeemDlg: same flow, with RfThreeItglApt and the three-integral
        // layout.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_three_integral_view)
                .setShowBottom(true)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        ListView listView = holder.getView(R.id.lv_integral);
                        TextView textView = holder.getView(R.id.tv_integral);
                        RfThreeItglApt adapter = new RfThreeItglApt(context);
                        adapter.setCircleAdsData(mIntegrals);
                        // The formatted max_point fills tv_integral, as in the one-option exchange
                        // dialog.
                        textView.setText(LwToolUtil.colverPrices(max_point));
                        listView.setAdapter(adapter);
                        adapter.setConfirmEvent(new RfThreeItglApt.IRfConfirmEvent() {

                            @Override
                            public void onConfirmClick(RfExchangeData rfExchangeData) {
                                // The adapter's confirm hands its RfExchangeData to dlgRst, then
                                // the dialog closes.
                                if(dlgRst != null){
                                    dlgRst.onClickTag(rfExchangeData, "");
                                }
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.im_close, v -> {
                            dialog.dismiss();
                        });

                    }
                })
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    //图片详情
    public static void showPicDlg(Context context, final List<RfPrizeData> prizeData){

        // Horizontal image carousel built from the prize list; it has no buttons and no callback.
        NiceDialog.init()
                .setLayoutId(R.layout.rf_vip_preview)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        UltraViewPager vpDetail = holder.getView(R.id.ultra_vp);
                        // Sets horizontal paging before the adapter is attached.
                        vpDetail.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                        // RfPicAdapter receives the list as given, so each RfPrizeData supplies
                        // one page.
                        RfPicAdapter viewPagerAdapter = new RfPicAdapter(prizeData);
                        vpDetail.setAdapter(viewPagerAdapter);
                        // The 0.36f multi-screen ratio makes pages narrower than the pager, and
                        // the scale transformer then resizes pages while they scroll.
                        vpDetail.setMultiScreen(0.36f);
                        vpDetail.setPageTransformer(false, new ScaleInTransformer());
                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Single callback for every dialog here. T is the data type of the call site: RfPrizeData,
     * RfExchangeData, RaffleResourceDetail (possibly null) or String. Callers use the raw type, so
     * a mismatch surfaces only when the receiver casts.
     */
    public interface IRfDlgRst<T> {
        /**
         * In this class msg is always the empty string, and data is the only payload that varies.
         */
        void onClickTag(T data, String msg);
    }
}
