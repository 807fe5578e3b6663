/*
 * Shows search-suggestion users as a vlayout list, one row per SearchLenovoItemData, with an
 * avatar, a name, a fan count and a follow button. The list and the listener are passed in at
 * construction and read on each bind, and the search word comes from BaseSearchAdapter through
 * getSearchWord. Tapping a row opens that user's center, then records the search and a result
 * click through SearchData and TraceUtil. Tapping the follow button sends the row's position, code
 * and concern flag to OnAttentionClickListener, or opens login when no member is logged in.
 */
package com.draterio.app.recommend.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.SearchLenovoItemData;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.SearchData;

import java.util.List;

/**
 * 搜索联想词-用户适配器
 */

public class SearchLenovoUsersAdapter extends BaseSearchAdapter<SearchLenovoUsersAdapter.MyViewHolder> {
    /**
     * Context used for navigation, for login and for Glide loading.
     */
    private Context mContext;
    /**
     * Held by reference and read on every bind; it may be null, and getItemCount then reports zero
     * rows.
     */
    private List<SearchLenovoItemData> mContentList;
    /**
     * Receives follow-button taps, but only from logged-in members.
     */
    private OnAttentionClickListener mListener;

    public SearchLenovoUsersAdapter(Context context, List<SearchLenovoItemData> contentList, OnAttentionClickListener listener) {
        mContext = context;
        mContentList = contentList;
        mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain LinearLayoutHelper with no divider or margin, so rows stack directly on each
        // other.
        return new LinearLayoutHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_lenovo_user_list, parent, false);
        return new SearchLenovoUsersAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchLenovoUsersAdapter.MyViewHolder holder, final int position) {
        // When the list is null or empty, the row container is hidden and nothing else is bound.
        if (mContentList == null || mContentList.size() == 0) {
            holder.item_container.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.item_container, View.GONE);
            return;
        }
        // Visibility is set back to VISIBLE because a recycled holder may have been hidden by the
        // branch above.
        holder.item_container.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.item_container, View.VISIBLE);
        final SearchLenovoItemData entity = mContentList.get(position);
        // An empty name clears the text left in a recycled holder.
        if (!TextUtils.isEmpty(entity.name)) {
            holder.tv_name.setText(entity.name);
        } else {
            holder.tv_name.setText("");
        }
        // numb is joined to the label as it is, so a value of 12 shows as 粉丝：12.
        holder.friend_count.setText("粉丝：" +entity.numb);

        holder.item_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // entity is captured as final, so the click opens the user bound at this bind,
                // keyed by entity.code.
                UserActionUtils.gotoAtNameUserCenter(mContext, entity.code);

                // The search word from BaseSearchAdapter is handed to SearchData before the click
                // is traced with the label 用户 and the user's code.
                SearchData.sqSearch(getSearchWord());
                TraceUtil.searchResultClick(SearchData.currentEnter,SearchData.searchKey,SearchData.currentType,"用户",entity.code);
            }
        });
        // The follow button is hidden when the user is already followed or is the logged-in member
        // (code equals the member's id), so a member is never offered to follow themselves.
        if (entity.concern || TextUtils.equals(entity.code, MemberInfoUtil.getMemberUsrNumId())) {
            holder.tv_status.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_status, View.GONE);
        } else {
            holder.tv_status.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
        }

        // A new listener is set on every bind, so it captures this row's position and entity
        // rather than an earlier one.
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Taps that FastClickUtil reports as too quick are dropped, so a double tap does
                // not fire the callback twice.
                if (FastClickUtil.isFastClick()){//快速点击屏蔽
                    return;
                }
                // A member who is not logged in is sent to login instead of the callback;
                // otherwise the callback gets the position, the code and the current concern
                // value.
                if (!MemberInfoUtil.isLogin()){
                    LwJumpUtil.startLogin(mContext);
                }else {
                    mListener.onItemClick(position, entity.code, entity.concern);
                }
            }
        });
        // The avatar URL goes through getCompressionUrl together with the target view, and the
        // F7F7F7 color fills the view while it loads and after a failure.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(entity.logo, holder.img_cover))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .into(holder.img_cover);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which matches the guard in onBindViewHolder.
        return mContentList == null ? 0 : mContentList.size();
    }

    /**
     * Looks up the five views by id from search_lenovo_user_list once, when the holder is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout item_container;
        public LwImageView img_cover;
        public TextView tv_name;
        public TextView friend_count;
        public RoundTextView tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_container =  itemView.findViewById(R.id.item_container);
            img_cover =  itemView.findViewById(R.id.img_cover);
            tv_name =  itemView.findViewById(R.id.tv_name);
            friend_count =  itemView.findViewById(R.id.friend_count);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Callback for follow-button taps; isCare carries the entity's concern flag at the time of the
     * tap.
     */
    public interface OnAttentionClickListener {
        void onItemClick(int position, String code, boolean isCare);
    }
}
