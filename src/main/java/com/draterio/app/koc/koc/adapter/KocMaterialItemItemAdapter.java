/*
 * Lists the topics of one page, showing each topic's name, publish count, tags and picture, plus a
 * join button whose label follows joinFlag. Taps on the row and on the button first pass the same
 * status gate. Status 1 is always blocked with a toast, and status 3 is blocked only when the user
 * has not joined. Joined users then open KocMaterialDetailActivity, or get AccountWarnPopup when
 * mDisabled is 1. Only the button acts for users who have not joined: it opens JoinActivityPopup
 * when an account is bound, and KocAccountManagerActivity otherwise.
 */
package com.draterio.app.koc.koc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.activity.KocAccountManagerActivity;
import com.draterio.app.koc.koc.activity.KocMaterialDetailActivity;
import com.draterio.app.koc.koc.entity.KocActivityDetailResult;
import com.draterio.app.koc.koc.entity.KocHomeTopicListEntity;
import com.draterio.app.koc.koc.events.RefreshChildEventBus;
import com.draterio.app.koc.koc.events.RefreshHomeEventBus;
import com.draterio.app.koc.koc.pop.AccountWarnPopup;
import com.draterio.app.koc.koc.pop.JoinActivityPopup;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.view.LwImageView;
import com.lxj.xpopup.XPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KocMaterialItemItemAdapter extends RecyclerView.Adapter<KocMaterialItemItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<KocHomeTopicListEntity> mList;
    private boolean joinFlag;
    private String activityCode;
    private boolean bingTiktok, bingRed;
    /**
     * When this is 1, joined users see the warning popup instead of the detail screen; it is also
     * passed on as the "user_status" extra.
     */
    private int mDisabled;
    private int status;
    private String startTime;
    private String endTime;
    private String activityName;

    public KocMaterialItemItemAdapter(Context mContext, List<KocHomeTopicListEntity> mList, boolean joinFlag, String activityCode, boolean bingTiktok, boolean bingRed, int mDisabled, int status, String startTime, String endTime, String activityName) {
        this.mContext = mContext;
        this.mList = mList;
        this.joinFlag = joinFlag;
        this.activityCode = activityCode;
        this.bingTiktok = bingTiktok;
        this.bingRed = bingRed;
        this.mDisabled = mDisabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.activityName = activityName;
    }

    /**
     * Rebinds every row, so both the labels and the click paths switch together.
     */
    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        KocHomeTopicListEntity entity = mList.get(position);

        holder.tv_title.setText(entity.topic_name);
        holder.tv_publish_count.setText(entity.issue_count + "人发布");
        if (joinFlag) {
            holder.tv_join.setText("获取灵感");
        } else {
            holder.tv_join.setText("立即参与");
        }

        // Holders are recycled, so the old tag views are removed first; otherwise tags from
        // earlier rows would pile up.
        holder.ll_tag.removeAllViews();
        if (entity.tag_list != null && entity.tag_list.size() > 0) {
            for (int i = 0; i < entity.tag_list.size(); i++) {
                // Inflating with a null parent means the tag layout root's layout_ attributes are
                // not applied.
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_material_tag, null);
                TextView tv_tag = view.findViewById(R.id.tv_tag);
                tv_tag.setText(entity.tag_list.get(i));
                holder.ll_tag.addView(view);
            }
        }

        Glide.with(mContext).load(entity.topic_pic).error(R.color.c_F7F7F7).placeholder(R.color.c_F7F7F7).transform(new CenterCrop()).into(holder.pic);
        // After the status gate, a row tap does nothing unless the user has joined.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: status 3 with joinFlag true passes the gate, so joined users can still
                // open materials after the activity ends.
                if (status == 1){
                    BLToast.showToast(mContext, "活动未开始");
                    return;
                } else if (status == 3 && !joinFlag){
                    BLToast.showToast(mContext, "活动已结束");
                    return;
                }

                if (joinFlag) {
                    if (mDisabled == 1) {
                        new XPopup.Builder(mContext).enableDrag(false)
                                .asCustom(new AccountWarnPopup(mContext)).show();
                    } else {
                        Intent intent = new Intent(mContext, KocMaterialDetailActivity.class);
                        intent.putExtra("topicId", entity.topic_series);
                        intent.putExtra("activityCode", activityCode);
                        intent.putExtra("activityName", activityName);
                        intent.putExtra("bingTiktok", bingTiktok);
                        intent.putExtra("bingRed", bingRed);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // Same gate and joined path as the row tap, plus an extra branch for users who have not
        // joined.
        holder.tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 1){
                    BLToast.showToast(mContext, "活动未开始");
                    return;
                } else if (status == 3 && !joinFlag){
                    BLToast.showToast(mContext, "活动已结束");
                    return;
                }
                if (joinFlag) {
                    if (mDisabled == 1) {
                        new XPopup.Builder(mContext).enableDrag(false)
                                .asCustom(new AccountWarnPopup(mContext)).show();
                    } else {
                        Intent intent = new Intent(mContext, KocMaterialDetailActivity.class);
                        intent.putExtra("topicId", entity.topic_series);
                        intent.putExtra("activityCode", activityCode);
                        intent.putExtra("activityName", activityName);
                        intent.putExtra("bingTiktok", bingTiktok);
                        intent.putExtra("bingRed", bingRed);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (bingTiktok || bingRed) {
                        // Only the code, times and join flag are filled in for the popup; every
                        // other field keeps its default.
                        KocActivityDetailResult kocMaterialResult = new KocActivityDetailResult();
                        kocMaterialResult.activity_code = activityCode;
                        kocMaterialResult.valid_time = startTime;
                        kocMaterialResult.expire_time = endTime;
                        kocMaterialResult.join_flag = joinFlag;
                        new XPopup.Builder(mContext).enableDrag(false)
                                .asCustom(new JoinActivityPopup(mContext, kocMaterialResult, new JoinActivityPopup.RefreshHomeListener() {
                                    @Override
                                    public void onRefresh() {
                                        // After a successful join, both event types are posted so
                                        // their subscribers can reload. This adapter's joinFlag is
                                        // unchanged until setJoinFlag is called.
                                        EventBus.getDefault().post(new RefreshChildEventBus());
                                        EventBus.getDefault().post(new RefreshHomeEventBus());
                                    }
                                }))
                                .show();
                    } else {
                        // no bound account yet: go bind one first
                        Intent intent = new Intent(mContext, KocAccountManagerActivity.class);
                        intent.putExtra("user_status", mDisabled);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView pic;
        private TextView tv_title, tv_publish_count;
        private RoundTextView tv_join;
        private LinearLayout ll_tag;

        public MyViewHolder(View view) {
            super(view);
            pic = (LwImageView) view.findViewById(R.id.pic);
            tv_title = view.findViewById(R.id.tv_title);
            tv_publish_count = view.findViewById(R.id.tv_publish_count);
            tv_join = view.findViewById(R.id.tv_join);
            ll_tag = view.findViewById(R.id.ll_tag);
        }
    }
}
