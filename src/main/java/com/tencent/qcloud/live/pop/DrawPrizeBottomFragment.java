/*
 * Shows one raffle in a bottom sheet with a countdown, prize picture, title, prize and participant
 * counts, and whether the user has met the join task. The task is a like for raffle_type_val 0 and
 * a comment for any other value. The sheet must be opened through showFragment, which stores the
 * context, listener and raffle, requests the raffle detail and shows the sheet. The detail
 * response replaces the stored raffle and fills the views. Tapping the action button while the
 * task is unmet hands the raffle type and task text to JoinPrizeListener and closes the sheet.
 */
package com.tencent.qcloud.live.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cn.iwgang.countdownview.CountdownView;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.bean.LiveRaffleDetailResult;
import com.tencent.qcloud.live.bean.LiveRaffleDto;

public class DrawPrizeBottomFragment extends BottomSheetDialogFragment {
    private CountdownView cv_countdown;
    private TextView tv_state, tv_task, tv_title;
    private LwImageView img;
    private RoundTextView tv_info, get_prize;
    private JoinPrizeListener mListener;
    private LiveRaffleDto mRaffle;
    private Context mContext;
    private Dialog dialog;
    private View parentView;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and set on the dialog directly. initView binds
        // the views and the click listener before setContentView, and onViewCreated is then called
        // by hand with this view.
        dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.fragment_prize_draw, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(view);
        dialog.setContentView(view);
        onViewCreated(view, savedInstanceState);
        // After setContentView the view's parent is the bottom-sheet container. Making that
        // container transparent leaves only the layout's own background visible.
        parentView = (View) view.getParent();
        parentView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    public void showFragment(Context context, FragmentManager fragmentManager, LiveRaffleDto raffle, JoinPrizeListener listener) {
        this.mContext = context;
        mListener = listener;
        mRaffle = raffle;
        // isAdded stops a second show while the sheet is attached. mRaffle must be non-null here
        // because its room_no and series are read for the detail request, which is sent before
        // show.
        if (!isAdded()) {
            //获取详情
            getPrizeDetail(mRaffle.room_no, mRaffle.series);
            show(fragmentManager, "DrawPrizeBottomFragment");
            VdsAgent.showDialogFragment(this, fragmentManager, "DrawPrizeBottomFragment");
        }
    }

    private void initView(@NonNull View view) {
        cv_countdown = (CountdownView) view.findViewById(R.id.cv_countdown);
        img = (LwImageView) view.findViewById(R.id.img);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_info = (RoundTextView) view.findViewById(R.id.tv_info);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_task = (TextView) view.findViewById(R.id.tv_task);
        get_prize = (RoundTextView) view.findViewById(R.id.get_prize);
        get_prize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Restored by the framework without showFragment: no raffle or listener to act on.
                if (mRaffle == null || mListener == null) {
                    dismiss();
                    return;
                }
                //是否完成参与条件
                if (mRaffle.is_join) {

                } else {
                    //未完成参与条件
                    if (mRaffle.raffle_type_val == 0) {//点赞
                        // Type 0 passes a fixed like-task text; other types pass the raffle's
                        // comment so the listener can post it.
                        mListener.onSuccess(mRaffle.raffle_type_val, "为主播点赞");
                    } else {
                        mListener.onSuccess(mRaffle.raffle_type_val, mRaffle.comment);
                    }
                    // The sheet does not change is_join itself; it closes and leaves the task to
                    // the listener.
                    dismiss();
                }
            }
        });
    }

    /**
     * Does nothing when mRaffle is null, for example when the detail response carries no data.
     */
    private void setPrizeUi() {
        if (mRaffle != null) {

            // countdown is multiplied by 1000, so 90 becomes 90000 milliseconds for the countdown
            // view.
            cv_countdown.start(mRaffle.countdown * 1000);
            Glide.with(mContext).load(mRaffle.prize_pic)
                    .error(R.color.c_F7F7F7)
                    .into(img);
            tv_title.setText(mRaffle.raffle_name);
            // The info line joins the winner count and the participant count. For example,
            // winner_number 3 and participant_number 120 give 共3份 | 120人已参与.
            tv_info.setText("共" + mRaffle.winner_number + "份" + " | " + mRaffle.participant_number + "人已参与");
            // The met and unmet states differ in status text, colors and button label. In the
            // unmet state the button label also depends on the task type.
            if (mRaffle.is_join) {
                tv_state.setText("已达成");
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.c_676C89));
                tv_task.setTextColor(ContextCompat.getColor(mContext, R.color.c_676C89));
                get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_7e2b3e));
                get_prize.setText("成功参与  等待开奖");
                get_prize.setTextColor(ContextCompat.getColor(mContext, R.color.c_989091));
            } else {
                tv_state.setText("未达成");
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv_task.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                get_prize.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fc2642));
                get_prize.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (mRaffle.raffle_type_val == 0) {
                    get_prize.setText("一键点赞");
                } else {
                    get_prize.setText("一键发布评论");
                }
            }
            // The task line is set in both states: either the fixed like text or the comment with
            // a label in front.
            if (mRaffle.raffle_type_val == 0) {
                tv_task.setText("为主播点赞");
            } else {
                tv_task.setText("发送评论：" + mRaffle.comment);
            }
        }
    }

    /**
     * Receives the raffle type and the text to act on: the fixed like text for type 0, otherwise
     * the raffle's comment.
     */
    public interface JoinPrizeListener {
        void onSuccess(int raffle_type, String comment);
    }

    public void getPrizeDetail(String roomno, String series) {
        // The body holds the room number, series and current member id, the same fields the coupon
        // receive request sends.
        JsonObject json = new JsonObject();
        try {
            json.addProperty("room_no", roomno);
            json.addProperty("series", series);
            json.addProperty("op_user", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.live.user.raffle.detail", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("licc", "getPrizeDetail=" + s);
                LiveRaffleDetailResult liveRafflsResult = (LiveRaffleDetailResult) JsonConvertUtils.jsonToObject(s, new TypeToken<LiveRaffleDetailResult>() {
                }.getType());
                // Only a zero code replaces the stored raffle with the server's copy and fills the
                // views. With any other code, setPrizeUi never runs and the views keep their
                // layout defaults.
                if (liveRafflsResult.code == 0) {
                    mRaffle = liveRafflsResult.data;
                    setPrizeUi();
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
