/*
 * Shows a centered confirmation dialog for voting on a topic item, with a text giving the points
 * cost taken from the item's expend_integral. Confirming sends the vote through
 * VoteTopicDataUtils.insertUserVote and parses the JSON reply with Gson. Reply code 0 closes the
 * dialog and fires voteSuccess. Code 60000001 keeps the dialog open and rewrites its texts to show
 * the returned balance. Any other code, or a failed request, shows a toast and closes. The isVote
 * flag is shared between the reply handler and the confirm button, and decides whether the next
 * confirm click votes again or opens the points component.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.VoteClickCallBack;
import com.draterio.app.recommend.callback.VoteDataCallBack;
import com.draterio.app.recommend.entity.TopicVoteDtlItem;
import com.draterio.app.recommend.entity.XEntity;
import com.draterio.app.recommend.utils.VoteTopicDataUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mm.opensdk.utils.Log;

public class VoteTopicPopup extends CenterPopupView {

    private Context mContext;
    private String topicCode;
    private boolean isDetailShow;
    private TopicVoteDtlItem itemEntity;
    private VoteClickCallBack voteClickCallBack;
    private TextView tv_topic_info,vote_count,tv_cancel,tv_comment;
    private String topicIntroduction;
    public VoteTopicPopup(Context context, boolean isDetailShow, TopicVoteDtlItem itemEntity
            , String topicCode, String topicIntroduction,VoteClickCallBack voteClickCallBack) {
        super(context);
        this.mContext = context;
        this.itemEntity = itemEntity;
        this.isDetailShow = isDetailShow;
        this.topicCode = topicCode;
        this.topicIntroduction = topicIntroduction;
        this.voteClickCallBack = voteClickCallBack;
    }
    /**
     * Starts true so the first confirm click votes. Only the 60000001 reply sets it false, and
     * nothing resets it while this popup instance lives.
     */
    private boolean isVote = true;

    @Override
    protected int getImplLayoutId() {
        return R.layout.vote_dialog_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        vote_count = findViewById(R.id.vote_count);
        tv_topic_info = findViewById(R.id.tv_topic_info);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_comment = findViewById(R.id.tv_comment);
        vote_count.setText("投票需要消耗"+itemEntity.expend_integral+"积分");
        // In detail mode the info view keeps whatever its layout gives it. Otherwise it shows the
        // introduction and scrolls, so long text stays inside the dialog.
        if (!isDetailShow){
            tv_topic_info.setText(topicIntroduction);
            tv_topic_info.setMovementMethod(new ScrollingMovementMethod());
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the balance view is shown, this click no longer votes. It instead calls the
                // "integralInfo" action of the CC component "integralComponent" asynchronously,
                // and the dialog stays open.
                if (isVote){
                    toVote();
                }else {
                    CC.obtainBuilder("integralComponent")
                            .setContext(mContext)
                            .setActionName("integralInfo")
                            .build()
                            .callAsync();
                }
            }
        });
    }

    //或者重写此方法进行拦截back按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open, so it closes only through cancel or
        // through the vote reply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Relies on onCreate having already bound the text views, because the 60000001 branch writes
     * to them instead of dismissing.
     */
    public void toVote(){
        VoteTopicDataUtils.insertUserVote(mContext, topicCode, itemEntity.vote_code, new VoteDataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("lcc","str====="+result);
                XEntity entity = new Gson().fromJson(result, XEntity.class);
                if (entity.getCode() == 0){
                    BLToast.showToast(mContext,"投票成功");
                    dismiss();
                    voteClickCallBack.voteSuccess();
                }else if (entity.getCode() == 60000001){
                    vote_count.setText("积分余额不足");
                    tv_topic_info.setText("当前账户余额："+entity.getData()+"积分");
                    tv_comment.setText("赚积分");
                    isVote = false;
                }else {
                    BLToast.showToast(mContext,entity.getMessage());
                    dismiss();
                }
            }
            @Override
            public void onFailed(String result) {
                BLToast.showToast(mContext,"投票失败");
                dismiss();
            }
        });
    }
}
