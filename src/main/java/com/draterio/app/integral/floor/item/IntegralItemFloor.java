/*
 * Binds one task row. It fills the name and the reward-and-limit text and loads a round icon. When
 * a daily limit exists, it shows a bar of today's completions against that limit. It also sets the
 * action button's label, colour and background, and a button click passes the bound entity to its
 * itemEvent, if there is one.
 */
package com.draterio.app.integral.floor.item;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.integral.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class IntegralItemFloor extends BaseFloorHolder<Floor<IntegralItemEntity>>
{
    private final ImageView mImIcon;
    private final TextView mTvTitle;
    private final TextView mTvDetail;
    private final ProgressBar mViBar;
    private final TextView mTvNumber;
    private final LinearLayout mLlBar;
    private final LinearLayout mLlSend;
    private final TextView mTvSend;

    public IntegralItemFloor(View itemView) {
        super(itemView);
        mImIcon = itemView.findViewById(R.id.im_icon);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvDetail = itemView.findViewById(R.id.tv_detail);
        mViBar = itemView.findViewById(R.id.vi_bar);
        mTvNumber = itemView.findViewById(R.id.tv_number);
        mLlBar = itemView.findViewById(R.id.ll_bar);
        mLlSend = itemView.findViewById(R.id.ll_send);
        mTvSend = itemView.findViewById(R.id.tv_send);
    }

    @Override
    public void bind(Floor<IntegralItemEntity> floor) {
        IntegralItemEntity data = floor.getData();
        // The listener is replaced on every bind, so a recycled row never fires for the task it
        // showed before; a null itemEvent leaves the button doing nothing.
        IntegralItemEntity.OnItemEvent itemEvent = data.itemEvent;
        setTitle(data);
        setImageIcon(data.taskImg);
        setBar(data);
        //按钮点击事件
        mLlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemEvent != null){
                    itemEvent.onItemClick(data);
                }
            }
        });
    }

    /**
     * With taskDayTop 3 and todayCompleteCount 2, the bar stands at 2 of 3 and the label reads
     * 2/3; a limit of 0 or less hides the whole bar row.
     */
    private void setBar(IntegralItemEntity data) {
        mTvTitle.setText(data.taskName);
        if (data.taskDayTop > 0){//有上限 显示进度条相关
            // Max is set before progress so that the progress is clamped against this task's limit
            // rather than the previous task's.
            mViBar.setMax(data.taskDayTop);
            mLlBar.setVisibility(View.VISIBLE);
            mViBar.setProgress(data.todayCompleteCount);
            mTvNumber.setText(data.todayCompleteCount +"/"+data.taskDayTop);//次数相关
        } else{
            mLlBar.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮设置
     * @param data
     */
    private void setTitle(IntegralItemEntity data) {
        // The detail line is rebuilt from taskReward and taskDayTop on each bind; a daily limit of
        // 0 is still printed as 0 while setBar hides the bar.
        mTvDetail.setText("每次积分+"+data.taskReward+",每日上限"+data.taskDayTop);
        // Without a positive daily limit the task never counts as done, whatever
        // todayCompleteCount is.
        boolean isTop = false;
        // Reaching or passing the top counts as done.
        if (data.taskDayTop > 0 && data.todayCompleteCount >= data.taskDayTop)
            isTop = true;
        // Task types not listed here, such as 1, get an empty label so a recycled row does not
        // keep another task's.
        switch (data.taskType){
            case 2://发表
                setBtnText(isTop,"去发布");
                break;
            case 3://评论
                setBtnText(isTop,"去评论");
                break;
            case 4:
                setBtnText(isTop,"待完成");
                break;
            case 5://分享
                setBtnText(isTop,"去分享");
                break;
            case 6://关注
                setBtnText(isTop,"去关注");
                break;
            case 7://加入
                setBtnText(isTop,"去加入");
                break;
            default:
                setBtnText(isTop,"");
                break;
        }
    }

    /**
     * Glide shows the light grey colour while loading and on failure, and crops the loaded image
     * to a circle.
     */
    private void setImageIcon(String url) {
        Glide.with(itemView.getContext())
                .load(url)
                .placeholder(R.color.ig_F7F7F7)
                .error(R.color.ig_F7F7F7)
                .apply(RequestOptions.circleCropTransform())
                .into(mImIcon);
    }

    /**
     * 设置按钮点击提示文案
     * @param topIf
     * @param title
     */
    private void setBtnText(boolean topIf,String title){
        // Text and colour are set in both branches, and the background below as well, so a
        // recycled row never mixes the finished style with the open one.
        if (topIf){
            mTvSend.setText("已完成");
            mTvSend.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.ig_999999));
        }else {
            mTvSend.setText(title);
            mTvSend.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.ig_FFFFFF));
        }

        if (topIf){
            mLlSend.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.ig_send_two));
        }else
            mLlSend.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.ig_bt_bg));
    }
}
