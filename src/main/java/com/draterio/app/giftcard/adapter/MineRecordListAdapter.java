/*
 * Shows the user's group-buy records as a vlayout column, one card per group, with a status, a
 * countdown and a row of overlapping member avatars. For each bind it copies the group's member
 * list and puts the group head first. It then decides whether the group is complete, expired or
 * still open, and for unfinished groups appends an empty placeholder avatar and flags one entry
 * for a count tag. The expiry decision is written back to the item's is_expired field, which the
 * tag logic and the avatar loop then read. The invite button opens a share popup built from the
 * activity code and GroupBuyData passed to the constructor, and these are the same for every row.
 */
package com.draterio.app.giftcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.SpellRecordItemBean;
import com.draterio.app.giftcard.entity.SpellRecordUsersBean;
import com.draterio.app.group.data.GroupBuyData;
import com.draterio.app.group.dialog.ShareGroupPop;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MineRecordListAdapter extends DelegateAdapter.Adapter<MineRecordListAdapter.MyViewHolder> {
    private Context mContext;
    private List<SpellRecordItemBean> mList;
    private int mType = 0;
    private String mActivityCode;
    /**
     * Shared by every row: its status "-1" marks every unfinished group as expired, and the whole
     * object is passed to the share popup.
     */
    private GroupBuyData mGroupBuyData;

    /**
     * groupBuyData must be non-null for any row whose group_status is not 1, since the bind reads
     * its status.
     */
    public MineRecordListAdapter(@NonNull Context context, List<SpellRecordItemBean> mList, int mType, String mActivityCode, GroupBuyData groupBuyData) {
        this.mContext = context;
        this.mList = mList;
        this.mType = mType;
        this.mActivityCode = mActivityCode;
        mGroupBuyData = groupBuyData;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public MineRecordListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MineRecordListAdapter.MyViewHolder myViewHolder;
        // Inflating against the parent with attachToRoot false gives the card the parent's layout
        // params without attaching it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_adapter_item, parent, false);
        myViewHolder = new MineRecordListAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MineRecordListAdapter.MyViewHolder holder, int position) {
        if (mList != null && mList.size() != 0) {
            SpellRecordItemBean spellRecordItemBean = mList.get(position);
            // group_user_models must be non-null, because the ArrayList copy constructor throws on
            // null. The copy is shallow: the list is new, but the user beans are still the item's
            // own.
            List<SpellRecordUsersBean> users = new ArrayList<>(spellRecordItemBean.group_user_models);

            holder.tv_create_time.setText(spellRecordItemBean.group_create_time);
            holder.tv_name.setText(spellRecordItemBean.activity_name + "团队");

            // The head user is inserted at index 0 of a per-bind copy of the list, so the item's
            // own list is left as it was.
            if (!TextUtils.isEmpty(spellRecordItemBean.head_avatar)) {
                SpellRecordUsersBean headUserBean = new SpellRecordUsersBean();
                headUserBean.avatar = spellRecordItemBean.head_avatar;
                headUserBean.user_code = spellRecordItemBean.head_user_code;
                users.add(0, headUserBean);
            }

            // group_status 1 means the group is complete. It gets no countdown, invite button or
            // count, and this bind adds no placeholder avatar or tag.
            if (spellRecordItemBean.group_status == 1) {
                //已拼成
                holder.tv_state.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_state, View.VISIBLE);
                holder.ll_down_time.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_down_time, View.GONE);
                holder.tv_state.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_state, View.VISIBLE);
                holder.tv_invite.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_invite, View.GONE);
                holder.tv_count.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_count, View.GONE);
                holder.tv_state.setText("已拼成");
                holder.item_view.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_sp_success_bg));
            } else {
                // Both times are parsed with DateUtil's DEFAULT_FORMAT, and a null string leaves
                // its value at 0.
                long expiredTime = 0, currentTime = 0;
                if (spellRecordItemBean.group_expired_time != null)
                    expiredTime = DateUtil.stringMillis(spellRecordItemBean.group_expired_time, DateUtil.DEFAULT_FORMAT);
                if (spellRecordItemBean.current_time != null)
                    currentTime = DateUtil.stringMillis(spellRecordItemBean.current_time, DateUtil.DEFAULT_FORMAT);
                // A group counts as expired when a real expiry time has passed, or whenever the
                // shared GroupBuyData status is "-1". An expiredTime of 0 means no expiry was
                // given and never counts as passed on its own. For example, an expiry at 10:30
                // with the current time at 10:31 on the same day makes currentTime the larger
                // value, so the row is expired.
                if ((expiredTime != 0 && currentTime > expiredTime) || TextUtils.equals(mGroupBuyData.getStatus(), "-1")) {
                    // Written to the item so that the tag placement and the avatar loop below read
                    // the same decision. It is recomputed on every bind.
                    spellRecordItemBean.is_expired = true;
                    //已过期
                    holder.ll_down_time.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_down_time, View.GONE);
                    holder.tv_state.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_state, View.VISIBLE);
                    holder.tv_invite.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_invite, View.GONE);
                    holder.tv_count.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_count, View.GONE);
                    holder.item_view.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_sp_overdue_bg));
                    holder.tv_state.setText("已过期");
                } else {
                    spellRecordItemBean.is_expired = false;
                    //未过期
                    holder.ll_down_time.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_down_time, View.VISIBLE);
                    holder.tv_state.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_state, View.GONE);
                    holder.tv_invite.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_invite, View.VISIBLE);
                    holder.tv_count.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_count, View.VISIBLE);
                    holder.item_view.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_sp_normal_bg));

                    // Milliseconds left, handed to the countdown. An expiry at 10:30 with the
                    // current time at 10:00 gives 1,800,000, which is 30 minutes.
                    long mRemain = (expiredTime - currentTime);
                    Log.e("lcc", "expiredTime - currentTime=" + (expiredTime - currentTime));
                    holder.countdown.start(mRemain);

                    // users.size() is read before the placeholder is appended, so it counts the
                    // head plus the members. A head with two members reads 3 joined, followed by
                    // can_groups_users.
                    holder.tv_count.setText("已拼" + users.size() + "人，还差" + spellRecordItemBean.can_groups_users);
                }

                //在末尾追加一个无头像的占位用户
                SpellRecordUsersBean endNullUserBean = new SpellRecordUsersBean();
                endNullUserBean.avatar = "";
                endNullUserBean.user_code = "";
                // The count tag goes on the placeholder when the group is expired. Otherwise it
                // goes on the last real entry, which is the head if no one else has joined.
                // Because the copy is shallow, flagging a real entry sets isShowTag on the item's
                // own bean, so the flag stays set on later binds.
                if (spellRecordItemBean.is_expired) {
                    endNullUserBean.isShowTag = true;
                } else {
                    if (users.size() > 0)
                        users.get(users.size() - 1).isShowTag = true;
                }
                // Like the head insertion, this appends to the per-bind copy of the list for an
                // incomplete group.
                users.add(endNullUserBean);
            }

            // Avatars are rebuilt on every bind. Clearing the old children first keeps a recycled
            // card from showing the previous group's avatars.
            holder.ll_users.removeAllViews();
            for (int i = 0; i < users.size(); i++) {
                // With a null root, the inflated view carries no layout params, so the branch
                // below builds new 45dp-square params.
                View customView = LayoutInflater.from(mContext).inflate(R.layout.record_adapter_users, null);
                ImageView iv_pic = customView.findViewById(R.id.iv_pic);
                ImageView iv_header = customView.findViewById(R.id.iv_header);
                RoundTextView tv_tag = customView.findViewById(R.id.tv_tag);
                // The header badge shows only on the first entry, which is the group head whenever
                // head_avatar was set.
                if (i == 0) {
                    iv_header.setVisibility(View.VISIBLE);
                } else {
                    iv_header.setVisibility(View.GONE);
                }
                // An avatar that fails to load shows the default header image instead.
                Glide.with(mContext).load(ImUrlUtil.onChangeUrl(users.get(i).avatar))
                        .error(R.mipmap.icon_default_header_custom)
                        .centerCrop()
                        .into(iv_pic);
                if (users.get(i).isShowTag) {
                    tv_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_tag, View.VISIBLE);
                    // The flagged entry shows can_groups_users, on the c_6a6b6b background when
                    // expired and on c_fd603b otherwise.
                    tv_tag.setText(String.valueOf(spellRecordItemBean.can_groups_users));
                    if (spellRecordItemBean.is_expired) {
                        tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_6a6b6b));
                    } else {
                        tv_tag.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fd603b));
                    }
                } else {
                    tv_tag.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_tag, View.GONE);
                }

                LinearLayout.LayoutParams layoutParams;
                if (customView.getLayoutParams() == null) {
                    layoutParams = new LinearLayout.LayoutParams(UIUtil.dip2px(mContext, 45), UIUtil.dip2px(mContext, 45));
                } else {
                    layoutParams = (LinearLayout.LayoutParams) customView.getLayoutParams();
                }
                // Each entry after the first is pulled left by half its width so the avatars
                // overlap. If 45dp converts to 90px, every later avatar starts 45px left of its
                // normal place.
                if (i != 0) {
                    layoutParams.leftMargin = -layoutParams.width / 2;
                } else {
                    layoutParams.leftMargin = 0;
                }
                // Elevation drops by one per position, so each avatar draws above the one to its
                // right. With can_groups_users 3, four entries get 3, 2, 1 and 0.
                customView.setElevation(spellRecordItemBean.can_groups_users - i);//设置高度，避免重叠遮挡到
                holder.ll_users.addView(customView, layoutParams);
            }

            // Rebound on every row, but the popup gets the adapter-wide activity code and
            // GroupBuyData, not this row's data. mContext must be an Activity, or the cast throws
            // ClassCastException.
            holder.tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    new XPopup.Builder(mContext)
                            .enableDrag(false)
                            .dismissOnTouchOutside(true)
                            .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                            .dismissOnBackPressed(false)
                            .asCustom(
                                    new ShareGroupPop(
                                            mContext,
                                            (Activity) mContext,
                                            mActivityCode,
                                            mGroupBuyData
                                    )
                            ).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Looks up the card's views once per inflated row. ll_users is the container that the bind
     * loop refills with avatar views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_remain, tv_name, tv_state, tv_invite, tv_create_time, tv_count;
        private LinearLayout ll_down_time;
        private CountdownView countdown;
        private LinearLayout item_view, ll_user_layout, ll_users;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_remain = itemView.findViewById(R.id.tv_remain);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_down_time = itemView.findViewById(R.id.ll_down_time);
            countdown = itemView.findViewById(R.id.countdown);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_invite = itemView.findViewById(R.id.tv_invite);
            item_view = itemView.findViewById(R.id.item_view);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            ll_user_layout = itemView.findViewById(R.id.ll_user_layout);
            ll_users = itemView.findViewById(R.id.ll_users);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
