/*
 * Binds the caller's list of upload drafts to rows that show each draft's publish status, cover
 * image and actions. A draft's state string chooses one of three displays: a content-check failure
 * ("-2") that offers editing, a network failure ("-1") that offers a retry, or anything else read
 * as an upload percentage on a progress bar. Edit sends the draft serialized with Gson to a CC
 * component action that depends on the resource type. Retry re-uploads only when the network is
 * connected. Cancel hands the row position to OnAdapterClickListener, which owns removing the
 * draft.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.base.utils.FastClickUtil;
import com.aliyun.svideo.base.utils.Utils;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.recommend.widget.TBProgressView;

import java.io.File;
import java.util.ArrayList;

public class DraftViewAdapter extends RecyclerView.Adapter<DraftViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to the list reach the adapter; the adapter
     * itself never adds or removes drafts.
     */
    private ArrayList<DraftBean> mDataList;
    private OnAdapterClickListener mListener;

    public DraftViewAdapter(Context mContext, ArrayList<DraftBean> dataList, OnAdapterClickListener listener) {
        this.mContext = mContext;
        this.mDataList = dataList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_draft_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DraftBean draftBean = mDataList.get(position);

        // Holders are recycled, so the bar is reset before branching; the failure branches only
        // hide it, and without the reset it would keep the previous row's value.
        holder.progressbar.setProgress(0);
        // The state field carries both a status code and a progress value: "-2" and "-1" are
        // failures, and any other value is parsed as a percentage.
        if (TextUtils.equals(draftBean.state, "-2")) {
            //content safe
            holder.tv_publish.setText("发布失败，已保存草稿箱");
            holder.connectError.setVisibility(View.VISIBLE);
            holder.connectError.setText("图片含有敏感信息，请修改后重新发布");
            holder.error_retry.setVisibility(View.GONE);
            holder.error_editor.setVisibility(View.VISIBLE);
            holder.progressbar.setVisibility(View.GONE);
        } else if (TextUtils.equals(draftBean.state, "-1")) {
            //network error
            holder.tv_publish.setText("发布失败，点击重新上传");
            holder.connectError.setVisibility(View.VISIBLE);
            holder.connectError.setText("当前网络不佳，请点击重试");
            holder.error_retry.setVisibility(View.VISIBLE);
            holder.error_editor.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        } else {
            //progress
            if (TextUtils.equals(draftBean.resourceType, "1")) {
                //短视频
                holder.tv_publish.setText("正在上传，请勿离开星光小铺" + draftBean.state + "%");
            } else {
                //图文
                if (Integer.valueOf(draftBean.state) < 80) {
                    // Only image-text drafts show the sensitive-content check message, for values
                    // below 80; e.g. "45" shows the check text with 45%, while "85" shows the
                    // uploading text with 85%.
                    holder.tv_publish.setText("正在校验敏感信息，请勿离开星光小铺" + draftBean.state + "%");
                } else {
                    holder.tv_publish.setText("正在上传，请勿离开星光小铺" + draftBean.state + "%");
                }
            }

            // Every branch sets all four views explicitly, so a recycled row never keeps another
            // draft's retry or edit button.
            holder.error_retry.setVisibility(View.GONE);
            holder.connectError.setVisibility(View.GONE);
            holder.error_editor.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.VISIBLE);
            // The same string is parsed again as the bar value; e.g. state "60" gives progress 60.
            holder.progressbar.setProgress(Integer.valueOf(draftBean.state));
        }

        String imgPath;
        // Short videos (resourceType "1") store one cover path; other drafts use the first image,
        // so they need at least one entry in imgs.
        if (TextUtils.equals(draftBean.resourceType, "1")) {
            imgPath = draftBean.imgPath;
        } else {
            imgPath = draftBean.imgs.get(0).picPath;
        }
        // When the path is empty no load starts, so the recycled holder's previous cover is
        // cleared instead.
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(mContext).load(Uri.fromFile(new File(imgPath)))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .centerCrop()
                    .into(holder.img_covers);
        } else {
            Glide.with(mContext).clear(holder.img_covers);
            holder.img_covers.setImageDrawable(null);
        }

        // Listeners are replaced on every bind and capture this bind's draftBean, so a recycled
        // holder acts on its current draft.
        holder.error_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil reports as too rapid are dropped, so the component is
                // not opened twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // Both calls send the same JSON of the draft to the same component; only the
                // action name changes with the resource type.
                if (TextUtils.equals("1", draftBean.resourceType)) {
                    CC.obtainBuilder("shortVideoComponent")
                            .setContext(mContext)
                            .setActionName("draftInfoDetail")
                            .addParam("data", new Gson().toJson(draftBean))
                            .build()
                            .callAsync();
                } else {
                    CC.obtainBuilder("shortVideoComponent")
                            .setContext(mContext)
                            .setActionName("draftPicsDetail")
                            .addParam("data", new Gson().toJson(draftBean))
                            .build()
                            .callAsync();
                }
            }
        });
        holder.error_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When there is no connection the user only gets a toast and no upload starts.
                if (!Utils.isNetworkConnected(mContext)) {
                    BLToast.showToast(mContext, "请检查网络是否可用！");
                    return;
                }
                UserActionUtils.ConnectAndUploadComponent(mContext, new Gson().toJson(draftBean));
            }
        });
        holder.error_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
                mListener.onDeleteItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the row positions.
        return position;
    }

    /**
     * Implemented by the owner of the list so that deleting a draft and refreshing the rows happen
     * outside the adapter.
     */
    public interface OnAdapterClickListener {
        public void onDeleteItemClick(int position);
    }

    /**
     * Looks up each row view once at creation so that binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_publish;
        public LwImageView img_covers;
        public TextView connectError;
        public RoundTextView error_editor;
        public ImageView error_retry;
        public ImageView error_cancel;
        public TBProgressView progressbar;

        public ViewHolder(View view) {
            super(view);
            this.tv_publish = (TextView) view.findViewById(R.id.tv_publish);
            this.img_covers = (LwImageView) view.findViewById(R.id.img_covers);
            this.connectError = (TextView) view.findViewById(R.id.connectError);
            this.error_editor = (RoundTextView) view.findViewById(R.id.error_editor);
            this.error_retry = (ImageView) view.findViewById(R.id.error_retry);
            this.error_cancel = (ImageView) view.findViewById(R.id.error_cancel);
            this.progressbar = (TBProgressView) view.findViewById(R.id.progressbar);
        }
    }
}
