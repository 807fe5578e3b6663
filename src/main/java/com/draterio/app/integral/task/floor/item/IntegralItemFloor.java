/*
 * Binds one integral task entity to its list row: an icon, a title, a reward detail line and an
 * action button. bind takes the entity from the floor and fills the views through setTitle. It
 * also makes the button forward the entity to its itemEvent, which IntegralItemCombine sets. Task
 * type 9 has its own title and detail layouts; other types show daily progress and per-completion
 * rewards. The button shows a done state once today's completions equal a positive daily cap.
 */
package com.draterio.app.integral.task.floor.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.SpanItem;

import java.util.ArrayList;

public class IntegralItemFloor extends BaseFloorHolder<Floor<IntegralItemEntity>> {

    /**
     * The views are looked up once in the constructor, so each bind only updates them.
     */
    private final ImageView mImIcon;
    private final TextView mTvTitle;
    private final TextView mTvDetail;
    private final LinearLayout mLlSend;
    private final TextView mTvSend;

    public IntegralItemFloor(View itemView) {
        super(itemView);

        mImIcon = itemView.findViewById(R.id.im_icon);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvDetail = itemView.findViewById(R.id.tv_detail);
        mLlSend = itemView.findViewById(R.id.ll_send);
        mTvSend = itemView.findViewById(R.id.tv_send);
    }

    @Override
    public void bind(Floor<IntegralItemEntity> floor) {

        IntegralItemEntity itemEntity = floor.getData();
        IntegralItemEntity.OnItemEvent itemEvent =
                itemEntity.itemEvent;
        setTitle(itemEntity);

        // The listener is replaced on every bind, so a recycled row always forwards the entity it
        // currently shows. With a null itemEvent, taps do nothing.
        mLlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据埋点上报
                VdsAgent.lambdaOnClick(v);
                if (itemEvent != null) {
                    itemEvent.onItemClick(itemEntity);
                }
            }
        });

    }

    private void setTitle(IntegralItemEntity resultBean) {

        //刮蛋任务
        if(resultBean.taskType == 9){
            // The type 9 title joins the name, the amount and the eggs per completion. For
            // example, an amount of 100 and 2 eggs give name满100元, then the egg image, X2 and the
            // unlimited-times note.
            LwSpanUtils.with(mTvTitle)
                    .append(resultBean.taskName + "满" + resultBean.consumerAmount +
                            "元")
                    .appendImage(R.mipmap.small_gold_egg)
                    .append("X" + resultBean.dayGoldenEgg)
                    .setForegroundColor(ContextCompat.getColor(
                            mTvTitle.getContext(), R.color.ig_FFD400))
                    .append("(不限次数)")
                    .create();

        }else {
            // When a non-egg task has no daily cap, the title shows only the task name.
            if (resultBean.taskDayTop > 0) {
                // With a cap, the title reads name(count/cap); e.g. 2 of 5 done gives name(2/5).
                LwSpanUtils.with(mTvTitle)
                        .append(resultBean.taskName + "(")
                        .append(String.valueOf(resultBean.todayCompleteCount))
                        .setForegroundColor(ContextCompat.getColor(
                                mTvTitle.getContext(), R.color.ig_FFD400))
                        .append("/" + resultBean.taskDayTop + ")")
                        .create();
            } else {
                mTvTitle.setText(resultBean.taskName);
            }
        }

        LwSpanUtils detailSpanUtils = LwSpanUtils.with(mTvDetail);
        ArrayList<SpanItem> items = new ArrayList<>();
        if(resultBean.taskType == 9) {

            //当前消费,获得
            detailSpanUtils.append("当前消费" + resultBean.dayConsumerTotal + ",获得")
                    .appendImage(R.mipmap.small_gold_egg)
                    .append("X" + String.valueOf(resultBean.dayGoldenEgg * resultBean.todayCompleteCount));

        }else{
            //任务奖励
            if (resultBean.taskReward > 0) {
                // Each reward is added only when it is present, and the collected items are handed
                // to setDatas.
                items.add(SpanItem.addText("+" + resultBean.taskReward + "积分/次"));
            }
            if (!TextUtils.isEmpty(resultBean.daySelectionCoupon)) {
                //优惠券
                if (resultBean.daySelectionCoupon.contains(",")) {
                    // A comma-separated coupon list is counted by its entries, e.g. "a,b,c" gives
                    // 优惠券X3/次. A single value without commas counts as one.
                    items.add(SpanItem.addText("优惠券X" + resultBean.daySelectionCoupon.split(",").length + "/次"));
                } else {
                    items.add(SpanItem.addText("优惠券X1/次"));
                }
            }
            if (resultBean.dayCueCard > 0) {
                items.add(SpanItem.addText("提示卡X" + resultBean.dayCueCard + "/次"));
            }
            if (resultBean.dayPerspective > 0) {
                items.add(SpanItem.addText("透视卡X" + resultBean.dayPerspective + "/次"));
            }
            if (resultBean.dayGoldenEgg > 0) {
                items.add(SpanItem.addImg(R.mipmap.small_gold_egg, "X" + resultBean.dayGoldenEgg));
            }

            // When there are no rewards, setDatas is skipped and create runs on a builder with
            // nothing appended.
            if (items.size() > 0) {
                detailSpanUtils.setDatas(items);
            }

        }
        detailSpanUtils.create();

        // Glide crops the task image to a circle and shows the ig_F7F7F7 colour while it loads and
        // if it fails.
        Glide.with(itemView.getContext()).load(resultBean.taskImg)
                .placeholder(R.color.ig_F7F7F7)
                .error(R.color.ig_F7F7F7)
                .apply(RequestOptions.circleCropTransform())
                .into(mImIcon);

        // Only an exact match with a positive cap marks the task done. With a cap of 0 or less,
        // the task is never shown as done.
        boolean isDone = false;
        //今日已达上限(全部完成)置灰
        if (resultBean.taskDayTop > 0 && resultBean.todayCompleteCount ==
                resultBean.taskDayTop) {
            isDone = true;
        }

        // Types not listed here never call setBtnText, so this bind does not set the button's text
        // or background.
        switch (resultBean.taskType) {
            case 2: //发布
                setBtnText(isDone,"去发布");
                break;
            case 3: //评论
                setBtnText(isDone,"去评论");
                break;
            case 4: //待完成
                setBtnText(isDone,"待完成");
                break;
            case 5: //分享
                setBtnText(isDone,"去分享");
                break;
            case 6: //关注
                setBtnText(isDone,"去关注");
                break;
            case 7: //加入
                setBtnText(isDone,"去加入");
                break;
            case 9: //刮蛋
                setBtnText(isDone,"去购物");
                break;
        }

    }

    /**
     * Text, colour and background switch together. Done shows 已完成 in ig_999999 on ig_done_bg;
     * otherwise the given label shows in ig_FFFFFF on ig_undone_bg.
     */
    private void setBtnText(boolean isDone, String text) {

        if (isDone) {
            mTvSend.setText("已完成");
            mTvSend.setTextColor(ContextCompat.getColor(
                    itemView.getContext(), R.color.ig_999999));
        }else{
            mTvSend.setText(text);
            mTvSend.setTextColor(ContextCompat.getColor(
                    itemView.getContext(), R.color.ig_FFFFFF));
        }

        if (isDone) {
            mLlSend.setBackground(ContextCompat.getDrawable(
                    itemView.getContext(), R.drawable.ig_done_bg));
        } else {
            mLlSend.setBackground(ContextCompat.getDrawable(
                    itemView.getContext(), R.drawable.ig_undone_bg));
        }

    }

}
