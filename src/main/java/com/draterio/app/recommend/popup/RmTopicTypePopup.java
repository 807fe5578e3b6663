/*
 * Shows a popup attached to an anchor view with four options. Each tap passes a fixed key string
 * to the ITopicTypeRst callback and then closes the popup. With a null callback a tap does nothing
 * and the popup stays open.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.view.View;

import com.draterio.app.recommend.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * 话题分类 内容
 * */
public class RmTopicTypePopup extends AttachPopupView {

    private ITopicTypeRst mTopicTypeRst;

    public RmTopicTypePopup(Context context, ITopicTypeRst mTopicTypeRst) {
        super(context);
        this.mTopicTypeRst = mTopicTypeRst;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rm_topic_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The keys are passed exactly as written: "releasetTime" here, then "like", "comment" and
        // "share" for the other three views.
        findViewById(R.id.tv_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTopicTypeRst != null){
                    mTopicTypeRst.onClickTag("releasetTime");
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTopicTypeRst != null){
                    mTopicTypeRst.onClickTag("like");
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_discuss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTopicTypeRst != null){
                    mTopicTypeRst.onClickTag("comment");
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTopicTypeRst != null){
                    mTopicTypeRst.onClickTag("share");
                    dismiss();
                }
            }
        });
    }

    /**
     * Implemented by the caller to receive the key string of the tapped option.
     */
    public interface ITopicTypeRst{
        void onClickTag(String mTag);
    }
}
