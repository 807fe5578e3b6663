/*
 * Centered dialog describing one points task: a title with its completion count, the rewards it
 * grants, its state, an optional description and one action button. initView fills every view from
 * the IntegralItemEntity given to the constructor when the dialog is created. The close icon only
 * dismisses, while the action button dismisses and then calls onBottomClickListener, leaving the
 * caller to decide what the action does.
 */
package com.draterio.app.integral.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.integral.R;
import com.draterio.app.integral.task.floor.item.IntegralItemEntity;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class TaskDetailPopup extends CenterPopupView {

    private Context mContext;
    private onBottomClickListener mListener;
    private IntegralItemEntity itemEntity ;
    public TaskDetailPopup(Context context, IntegralItemEntity item, onBottomClickListener listener) {
        super(context);
        mContext = context;
        itemEntity = item;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_task_item;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView reward = (TextView) findViewById(R.id.tv_reward);
        TextView status = (TextView) findViewById(R.id.tv_status);
        TextView info = (TextView) findViewById(R.id.tv_info);
        TextView title = (TextView) findViewById(R.id.tv_title);
        RoundTextView bottom = (RoundTextView) findViewById(R.id.tv_bottom);
        ImageView close = (ImageView) findViewById(R.id.im_close);
        LinearLayout llInfo = (LinearLayout) findViewById(R.id.ll_info);

        // Task type 9 adds the spending threshold to the name, e.g. name "Shop", amount 100 and 2
        // of 5 done give Shop满100元(2/5). The count is a separate segment, with the accent color
        // set right after it.
        if(itemEntity.task_type==9){
            LwSpanUtils.with(title)
                    .append(itemEntity.task_name + "满" + itemEntity.consumer_amount +"元")
                    .append("(")
                    .append(String.valueOf(itemEntity.total_complete_count))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.ig_FFD400))
                    .append("/" + itemEntity.task_top + ")")
                    .create();
        }else{
            LwSpanUtils.with(title)
                    .append(itemEntity.task_name + "(")
                    .append(String.valueOf(itemEntity.total_complete_count))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.ig_FFD400))
                    .append("/" + itemEntity.task_top + ")")
                    .create();
        }

        // Reward line: the points icon and amount appear only when task_reward is positive,
        // followed by a coupon count taken from day_selection_coupon.
        LwSpanUtils utils = LwSpanUtils.with(reward);
        utils.append("完成任务可得 ");
        if(itemEntity.task_reward > 0){
            utils.appendImage(R.mipmap.icon_integral_account);
            utils.append("+" + itemEntity.task_reward+"  ");
        }

        if(!TextUtils.isEmpty(itemEntity.day_selection_coupon)){
            // The count is the number of comma-separated parts, and String.split drops trailing
            // empty parts: "a,b,c" gives +3, "a,b," gives +2, and "," alone appends nothing.
            if(itemEntity.day_selection_coupon.contains(",")){
               String[] cps = itemEntity.day_selection_coupon.split(",");
                if(cps.length > 0){
                    utils.appendImage(R.mipmap.icon_coupon_account);
                    utils.append(" +" + cps.length);
                }
            }else{
                // A non-empty value without a comma counts as one coupon.
                utils.appendImage(R.mipmap.icon_coupon_account);
                utils.append(" +1");
            }
        }

        utils.create();

        // Status 2 and 1 each get their own label and colors; every other value is treated as
        // unfinished.
        if(itemEntity.status == 2){
            status.setText("已完成");
            bottom.setText("已完成");
            bottom.setTextColor(ContextCompat.getColor(mContext, R.color.ig_FFFFFF));
            bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.lw_cccccc));
        }else if(itemEntity.status == 1){
            status.setText("待领取");
            bottom.setText("待领取");
            bottom.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_FFE100));
        } else{
            status.setText("未完成");
            // Class "3" tasks show the card prompt instead of the usual label when the member's
            // buy_grade_status tag is not "1". TextUtils.equals is null-safe, so a missing tag
            // also gets the prompt; both labels use the same colors.
            if (TextUtils.equals("3", itemEntity.task_class)
            && !TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("buy_grade_status"),"1")){
                bottom.setText("开通玩+卡");
                bottom.setTextColor(ContextCompat.getColor(mContext, R.color.ig_FFFFFF));
                bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
            }else {
                bottom.setText("去完成");
                bottom.setTextColor(ContextCompat.getColor(mContext, R.color.ig_FFFFFF));
                bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));

            }

        }

        // The description block is hidden when task_desc is null or empty.
        if(!TextUtils.isEmpty(itemEntity.task_desc)){
            llInfo.setVisibility(View.VISIBLE);
            info.setText(itemEntity.task_desc);
        }else{
            llInfo.setVisibility(View.GONE);
        }

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the listener gets no task data,
                // so the caller must already know which task was shown.
                dismiss();
                mListener.onBottomClick();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    public interface onBottomClickListener{

        void onBottomClick();
    }
}
