/*
 * Centered XPopup dialog that shows the prizes of one treasure chest, picked from the given list
 * by position. onCreate builds a styled summary line from the chest's prizes and fills a
 * horizontal RecyclerView with the same prize list through DrawCardRewardAdapter. Confirm and
 * close both just dismiss; every dismissal then passes the untouched list and lucky count back
 * through OnDismissClick, so the caller can act from there.
 */
package com.draterio.app.drawcard.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.adapter.DrawCardRewardAdapter;
import com.draterio.app.drawcard.entity.CardBoxListBean;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class DrawRewardPopup extends CenterPopupView {
    private Context mContext;
    /**
     * The full chest list; only the entry at mBoxPosition is shown, but the whole list goes back
     * to the callback.
     */
    private List<CardBoxListBean> mList;
    /**
     * Not displayed here; only carried through to onPopDismiss.
     */
    private int lucky;
    private int mBoxPosition = 0;
    private OnDismissClick onDismissClick;
    public DrawRewardPopup(Context context, List<CardBoxListBean> list, int luckyCount, int position,
                           OnDismissClick onDismissClick) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.lucky = luckyCount;
        this.mBoxPosition = position;
        this.onDismissClick = onDismissClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_reward_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Requires mBoxPosition to be a valid index and that chest's prize_list to be non-null, or
     * this throws when the popup is created.
     */
    private void initView(){
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvGetInfo = findViewById(R.id.tv_get_info);
        RecyclerView rv = findViewById(R.id.rv);
        LwSpanUtils span = LwSpanUtils.with(tvGetInfo);
        // Each prize with type "1" to "4" adds a small label and a larger coloured "+count"; for
        // example prizes of type "1" count 2 and type "4" count 1 give 刮刮卡 +2  优惠券 +1. Other types
        // add no text yet still appear in the list below.
        for (int i = 0;i<mList.get(mBoxPosition).prize_list.size();i++){
            if (TextUtils.equals(mList.get(mBoxPosition).prize_list.get(i).type, "1")){
                span.append("刮刮卡 ").setFontSize(11,true);
                span.append("+" + mList.get(mBoxPosition).prize_list.get(i).count + "  ").setFontSize(15,true)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_ffb500));
            } else if (TextUtils.equals(mList.get(mBoxPosition).prize_list.get(i).type, "2")){
                span.append("提示卡 ").setFontSize(11,true);
                span.append("+" + mList.get(mBoxPosition).prize_list.get(i).count + "  ").setFontSize(15,true)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_ffb500));
            } else if (TextUtils.equals(mList.get(mBoxPosition).prize_list.get(i).type, "3")){
                span.append("透视卡 ").setFontSize(11,true);
                span.append("+" + mList.get(mBoxPosition).prize_list.get(i).count + "  ").setFontSize(15,true)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_ffb500));
            } else if (TextUtils.equals(mList.get(mBoxPosition).prize_list.get(i).type, "4")){
                span.append("优惠券 ").setFontSize(11,true);
                span.append("+" + mList.get(mBoxPosition).prize_list.get(i).count + "  ").setFontSize(15,true)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_ffb500));
            }
        }
        span.create();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        // The adapter gets the same prize list, unfiltered.
        DrawCardRewardAdapter cardAdapter = new DrawCardRewardAdapter(mContext,mList.get(mBoxPosition).prize_list);
        rv.setAdapter(cardAdapter);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, whichever button closed the popup; onDismissClick must be
        // non-null.
        onDismissClick.onPopDismiss(mList,lucky);
    }

    /**
     * Receives the list and lucky count exactly as they were passed to the constructor.
     */
    public interface OnDismissClick {
        void onPopDismiss(List<CardBoxListBean> cardBoxListBeans, int luckyCount);
    }
}
