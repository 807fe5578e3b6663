/*
 * Shows the like, following and fan counts on the mine page and opens the matching screen when a
 * row is tapped. The constructor looks up the three rows and their count labels inside the given
 * root view and attaches click handlers. bindView then registers three grouped listeners on the
 * preloader run identified by the key, and each listener fills one label from its own group
 * member. The like click reads its number back from the like label, so it depends on that label
 * holding digits.
 */
package com.draterio.app.mine.my.ui.rmd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.number.MineNumberResult;
import com.draterio.app.mine.utils.MineViewUtil;

import java.lang.ref.WeakReference;

/**
 * 我的：点赞、关注、粉丝
 */
public class MiLikeAtnFanUi {

    private View mRootView;
    /**
     * Held weakly, so get() can return null once the context is released, and that value is passed
     * as-is to the MineViewUtil calls.
     */
    private WeakReference<Context> mContext;
    private RelativeLayout mLlLike, mLlAttention, mLlFan;
    private TextView mTvLike, mTvAttention, mTvFan;
    /**
     * Id of the PreLoader run, as returned by MiTabIdtUi.preLoad; it selects which run's results
     * the listeners receive.
     */
    private int mKey;

    public MiLikeAtnFanUi(View view) {
        mRootView = view;
        mContext  = new WeakReference<>(view.getContext());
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

    private void initListener() {
        //点赞
        mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onTitleItemClick("myLike");
            }
        });
        //关注
        mLlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onTitleItemClick("attention");
            }
        });
        //粉丝
        mLlFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onTitleItemClick("fan");
            }
        });
    }

    /**
     * Each call registers three new listeners on the given run, so calling it again with the same
     * key adds listeners rather than replacing them.
     */
    public void bindView(int key) {
        mKey = key;
        //关注
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult mMineInfoResult) {
                // A missing result or payload is ignored, and the label keeps whatever text it
                // already had.
                if (mMineInfoResult == null || mMineInfoResult.data == null) {
                    return;
                }
                setTextValue(String.valueOf(mMineInfoResult.data.concernCount),mTvAttention);

            }

            @Override
            public String keyInGroup() {
                // Names the group member this listener takes its result from; the three names used
                // here line up with the loader class names passed to MiTabIdtUi.preLoad.
                return "MyAttentionLoad";
            }
        });
        //粉丝
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult mMineInfoResult) {
                if (mMineInfoResult == null || mMineInfoResult.data == null) {
                    return;
                }
                setTextValue(String.valueOf(mMineInfoResult.data.fanCount),mTvFan);
            }

            @Override
            public String keyInGroup() {
                return "MyFanLoad";
            }
        });
        //点赞
        PreLoader.listenData(mKey, new GroupedDataListener<MineNumberResult>() {
            @Override
            public void onDataArrived(MineNumberResult mMineInfoResult) {
                if (mMineInfoResult == null || mMineInfoResult.data == null) {
                    return;
                }
                setTextValue(String.valueOf(mMineInfoResult.data.praiseCount),mTvLike);
            }

            @Override
            public String keyInGroup() {
                return "MyPraisedLoad";
            }
        });
    }

    /**
     * 设置值
     * @param data
     */
    private void setTextValue(String data, TextView textView){
        // An empty string shows as "0", so the label always holds some text.
        textView.setText(TextUtils.isEmpty(data) ? "0" : data);
    }

    private void onTitleItemClick(String click) {
        switch (click) {
            case "myLike":
                // The like count is parsed from the label's current text, e.g. "12" gives 12,
                // rather than from the loaded result.
                MineViewUtil.startLikeDialog(mContext.get(), MemberInfoUtil.getMemberNickName(),
                            Integer.parseInt(mTvLike.getText().toString()));
                break;
            case "attention":
                //关注列表
                MineViewUtil.openAttentionTypeAvy(mContext.get(), MemberInfoUtil.getMemberUsrNumId(),
                        "0");
                break;
            case "fan":
                //粉丝列表
                MineViewUtil.openAttentionTypeAvy(mContext.get(), MemberInfoUtil.getMemberUsrNumId(),
                        "1");
                break;
        }
    }

    public <T extends View> T getView(int viewId) {
        // Searches under the root view, so it only works before onDestroy clears mRootView.
        return mRootView.findViewById(viewId);
    }

    public void onDestroy() {
        // Only the root is released; the cached labels and the registered listeners stay in place.
        mRootView = null;
    }
}
