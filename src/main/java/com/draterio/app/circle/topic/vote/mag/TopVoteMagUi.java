/*
 * bindView picks the mode from the topic JSON: with one, mCallId and mTopicCode are read from it
 * and share and delete are shown; with none, the new-topic title is used and both are hidden. It
 * also registers this object as the adapter's IVoteOptionEvent. It listens on the key's PreLoader
 * group for TopicInfoLoader's answer, which replaces mTopicCtVt, mTopicCode and the adapter's
 * options. Option edits and deletes come back from the adapter through that interface, and each
 * passes through a CircleDlgUtil dialog before the list changes. Views are looked up through the
 * weakly held activity, so the constructor needs the layout already set.
 */
package com.draterio.app.circle.topic.vote.mag;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.ClTopicCtVtDtl;
import com.draterio.app.circle.bean.ClTopicCtVtResult;
import com.draterio.app.circle.bean.ClTopicVoteDtl;
import com.draterio.app.circle.topic.load.TopicInfoLoader;
import com.draterio.app.circle.topic.vote.TopicVoteAvy;
import com.draterio.app.circle.topic.vote.adpt.TopicOptionApt;
import com.draterio.app.circle.util.CircleDlgUtil;
import com.draterio.app.lib.widget.NoDoubleClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 投票话题管理UI: the title bar (back, title, share, delete topic) and the vote options list
 * (the options of the topic being edited, editing and deleting an option). The header fields and
 * the save are TopVoteHeardMagUi's.
 */
public class TopVoteMagUi implements TopicOptionApt.IVoteOptionEvent {

    private WeakReference<TopicVoteAvy> mContext;
    private final int mKey;
    private TopicOptionApt mOptionApt;

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private ImageView mImShare;
    private ImageView mImDelete;

    /**
     * CC call id from the topic JSON; when it is set, a successful delete answers that call with
     * success before the screen closes.
     */
    private String mCallId;
    /**
     * Set from the param first, then overwritten by the loaded topic; the delete request uses
     * whichever value was set last.
     */
    private String mTopicCode;
    /**
     * Replaced by each loaded answer that has code 0 and data.
     */
    private ClTopicCtVtDtl mTopicCtVt;

    public TopVoteMagUi(TopicVoteAvy context, int key) {
        this.mContext = new WeakReference<>(context);
        this.mKey = key;
        initView();
        initListener();
    }

    private void initView() {
        mLlBack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mImShare = getView(R.id.im_share);
        mImDelete = getView(R.id.im_delete);
    }

    /**
     * A non-empty topic JSON means edit mode: share and delete show, and the topic's options fill
     * the list once loaded.
     */
    public void bindView(String topic, TopicOptionApt adapter) {
        this.mOptionApt = adapter;
        mOptionApt.setOptionEvent(this);
        if (!TextUtils.isEmpty(topic)) {
            ClTopicCtVtDtl dtl = new Gson().fromJson(topic, ClTopicCtVtDtl.class);
            mCallId = dtl.mCallId;
            mTopicCode = dtl.topic_code;
            mTvTitle.setText("投票话题");
            mImShare.setVisibility(View.VISIBLE);
            mImDelete.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText("新建投票话题");
            mImShare.setVisibility(View.GONE);
            mImDelete.setVisibility(View.GONE);
        }

        PreLoader.listenData(mKey, new GroupedDataListener<ClTopicCtVtResult>() {
            @Override
            public String keyInGroup() {
                return TopicInfoLoader.KEY_TOPIC_INFO;
            }

            @Override
            public void onDataArrived(ClTopicCtVtResult result) {
                // Any answer without code 0 and data leaves the fields and the list as they were.
                if (result == null || result.code != 0 || result.data == null) {
                    return;
                }
                mTopicCtVt = result.data;
                mTopicCode = mTopicCtVt.topic_code;
                List<ClTopicVoteDtl> options = mTopicCtVt.app_topic_vote_dtl;
                // The adapter's list is emptied before the loaded options go in, so the options
                // shown come from this answer only.
                mOptionApt.getTopicVotes().clear();
                mOptionApt.setTopicVoteData(options);
                mOptionApt.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        // Back closes the screen without answering mCallId.
        mLlBack.setOnClickListener(v -> mContext.get().finish());

        mImShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Share waits for the loaded topic; before it arrives, a tap does nothing.
                if (mTopicCtVt != null) {
                    CircleDlgUtil.showShareDlg(mContext.get(), mTopicCtVt);
                }
            }
        });

        mImDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                onDeleteTopic();
            }
        });
    }

    /**
     * Works in two steps: the confirm dialog's onSuccess sends the delete request with mTopicCode,
     * and only that request's onSuccess answers the CC call and closes the screen; nothing here
     * closes it on any other path.
     */
    private void onDeleteTopic() {
        CircleDlgUtil.showDeleteTopic(mContext.get(), mContext.get().getString(R.string.cl_delete_topic),
                mContext.get().getString(R.string.cl_delete_topic_dtl), new CircleDlgUtil.IOperateRst() {
                    @Override
                    public void onSuccess(Object info) {
                        CircleDlgUtil.onDeleteTopic(mContext.get(), CircleDlgUtil.getDeleteParam(mTopicCode),
                                new CircleDlgUtil.IOperateRst() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // mCallId is set only in edit mode, from the topic JSON.
                                        if (!TextUtils.isEmpty(mCallId)) {
                                            CC.sendCCResult(mCallId, CCResult.success());
                                        }
                                        mContext.get().finish();
                                    }
                                });
                    }
                });
    }

    /**
     * 编辑选项: the option editor opens filled in; its answer takes the option's place.
     */
    @Override
    public void onOptionEdit(ClTopicVoteDtl clTopicVoteDtl) {
        CircleDlgUtil.editTopicVoteOption(mContext.get(), new Gson().toJson(clTopicVoteDtl),
                new CircleDlgUtil.IOperateRst() {
                    @Override
                    public void onSuccess(Object result) {
                        // Any answer that is not a ClTopicVoteDtl is dropped.
                        if (!(result instanceof ClTopicVoteDtl)) {
                            return;
                        }
                        // indexOf matches by equals, which finds the very object the adapter
                        // passed in unless ClTopicVoteDtl overrides it; if the option has left the
                        // list in the meantime (-1), the edit is dropped.
                        int index = mOptionApt.getTopicVotes().indexOf(clTopicVoteDtl);
                        if (index == -1) {
                            return;
                        }
                        ClTopicVoteDtl edited = (ClTopicVoteDtl) result;
                        // The list entry is replaced before updateItem runs, so the list already
                        // holds the edited object when the adapter redraws it.
                        mOptionApt.getTopicVotes().set(index, edited);
                        mOptionApt.updateItem(edited);
                    }
                });
    }

    /**
     * 删除选项, after the user confirms.
     */
    @Override
    public void onOptionDelete(ClTopicVoteDtl clTopicVoteDtl) {
        CircleDlgUtil.showDeleteTopic(mContext.get(), "删除投票选项", "确定删除该投票选项吗？",
                new CircleDlgUtil.IOperateRst() {
                    @Override
                    public void onSuccess(Object info) {
                        // Only the adapter's list changes here; no request is sent.
                        mOptionApt.removeItem(clTopicVoteDtl);
                    }
                });
    }

    /**
     * Looks the view up on the activity behind the weak reference; the generic return lets callers
     * assign it to any View type without a cast.
     */
    public <T extends View> T getView(int resId) {
        return mContext.get().findViewById(resId);
    }

    /**
     * Drops the activity reference for good; nothing here restores it.
     */
    public void onDestroy() {
        mContext = null;
    }
}
