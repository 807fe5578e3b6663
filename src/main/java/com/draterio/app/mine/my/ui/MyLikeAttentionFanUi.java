/*
 * Shows the logged-in member's like, following and fan counts, and opens the matching screen when
 * one of the three rows is tapped. The constructor looks up the rows and text views under the root
 * view and attaches the click handlers. bindView(key) then registers three PreLoader listeners on
 * the same preload id, and each fills one count when its grouped result arrives. A tap on the like
 * row reads the displayed like count back as an integer, so that click depends on the text
 * bindView writes.
 */
package com.draterio.app.mine.my.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.number.MineNumberResult;
import com.draterio.app.mine.utils.MineViewUtil;

import java.lang.ref.WeakReference;

/**
 * 点赞关注粉丝
 */
public class MyLikeAttentionFanUi {

    private View mRootView;

    /**
     * Held weakly so this helper does not keep the context alive; each click calls get() on it at
     * that moment.
     */
    private WeakReference<Context> mContext;
    private RelativeLayout mLlLike;
    private RelativeLayout mLlAttention;
    private RelativeLayout mLlFan;

    private TextView mTvLike;
    private TextView mTvAttention;
    private TextView mTvFan;
    /**
     * Stored by bindView; the preload id that all three listeners subscribe to.
     */
    private int mKey;

    public MyLikeAttentionFanUi(View rootView) {
        this.mRootView = rootView;
        this.mContext = new WeakReference<>(rootView.getContext());
        initView();
        initListener();
    }

    private void initView() {
        mLlLike = getView(R.id.ll_like);
        mTvLike = getView(R.id.tv_like);
        mLlAttention = getView(R.id.ll_attention);
        mTvAttention = getView(R.id.tv_attention);
        mLlFan = getView(R.id.ll_fan);
        mTvFan = getView(R.id.tv_fan);
    }

    private void initListener(){
        mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleItemClick("myLike");
            }
        });
        mLlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleItemClick("attention");
            }
        });
        mLlFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleItemClick("fan");
            }
        });
    }

    /**
     * "attention" and "fan" open the same screen for the current member and differ only in the
     * third argument, "0" for following and "1" for fans. "myLike" parses the like count from
     * mTvLike, so that text must hold a plain integer such as "12".
     */
    private void onTitleItemClick(String type){
        switch (type){
            case "attention":
                MineViewUtil.openAttentionTypeAvy(mContext.get(), MemberInfoUtil.getMemberUsrNumId(),"0");
                break;
            case "fan":
                MineViewUtil.openAttentionTypeAvy(mContext.get(), MemberInfoUtil.getMemberUsrNumId(),"1");
                break;
            case "myLike":
                MineViewUtil.startLikeDialog(mContext.get(), MemberInfoUtil.getMemberNickName(),Integer.valueOf(mTvLike.getText().toString()));
                break;
        }
    }

    public void bindView(int key){
        this.mKey = key;
        // Each listener returns a key from keyInGroup, and PreLoader delivers to it only the
        // result of the grouped loader with that key. A null result or null data leaves the
        // current text as it was.
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {

            @Override
            public void onDataArrived(MineNumberResult mineNumberResult) {
                if (mineNumberResult != null && mineNumberResult.data != null){
                    setTextValue(String.valueOf(mineNumberResult.data.concernCount),mTvAttention);
                }
            }

            @Override
            public String keyInGroup() {
                return "MyAttentionLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {

            @Override
            public void onDataArrived(MineNumberResult mineNumberResult) {
                if (mineNumberResult != null && mineNumberResult.data != null){
                    setTextValue(String.valueOf(mineNumberResult.data.fanCount),mTvFan);
                }
            }

            @Override
            public String keyInGroup() {
                return "MyFanLoad";
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {

            @Override
            public void onDataArrived(MineNumberResult mineNumberResult) {
                if (mineNumberResult != null && mineNumberResult.data != null){
                    setTextValue(String.valueOf(mineNumberResult.data.praiseCount),mTvLike);
                }
            }

            @Override
            public String keyInGroup() {
                return "MyPraisedLoad";
            }
        });
    }

    /**
     * An empty value is shown as "0", which keeps the like text parseable by onTitleItemClick.
     */
    private void setTextValue(String value, TextView textView){
        textView.setText(TextUtils.isEmpty(value)? "0":value);
    }

    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Only the root reference is dropped; the cached views and the context reference stay set.
     */
    public void onDestroy() {
        mRootView = null;
    }
}
