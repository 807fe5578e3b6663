/*
 * Shows user search results as a vlayout list of UserInfo rows, each with a round avatar, a name,
 * a signature, a fan count and a follow button. onCreateLayoutHelper spaces the rows with dip
 * dividers and margins, and onBindViewHolder fills each row and sets two click listeners. The
 * follow button goes to OnAttentionClickListener with the row's position, the user code and the
 * attention flag, or to login when no member is logged in. Tapping the row asks the mineComponent,
 * through CC, for the user's personal info and then traces a search result click with the word
 * from getSearchWord.
 */
package com.draterio.app.recommend.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.SearchData;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索-用户界面 适配器
 */
public class SearchUserListAdapter extends BaseSearchAdapter<SearchUserListAdapter.MyHolder> {

    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so it must be
     * non-null.
     */
    private ArrayList<UserInfo> mList;
    private LinearLayoutHelper mLayoutHelper;
    private OnAttentionClickListener mListener;
    /**
     * Context for Glide, for login and for the CC call.
     */
    private Context context;
    private PagerAdapter headerVpAdapter = null;

    public SearchUserListAdapter(Context context
            ,LinearLayoutHelper linearLayoutHelper, ArrayList<UserInfo> mList, OnAttentionClickListener listener) {
        this.mLayoutHelper = linearLayoutHelper;
        this.context = context;
        this.mList = mList;
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each call builds a new helper with 12dp between rows and margins of 5dp left and right
        // and 12dp top and bottom (vlayout order: left, top, right, bottom), each converted by
        // UnitUtil.dip2px.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setDividerHeight(UnitUtil.dip2px(12f));
        helper.setMargin(UnitUtil.dip2px(5f),UnitUtil.dip2px(12f),UnitUtil.dip2px(5f),UnitUtil.dip2px(12f));
        return helper;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_user_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // position must lie within mList; the item is captured as final for the listeners below.
        final UserInfo item = mList.get(position);
        // circleCropTransform crops the avatar to a circle, and the default header icon shows
        // while it loads and after an error.
        Glide.with(context).load(ContentInfoUtils.getCompressionUrl(item.getUser_head_img(),holder.img_cover))
                .placeholder(R.mipmap.icon_default_header_custom)
                .error(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform()) //圆形
                .into(holder.img_cover);
        // Null fields are cleared, so a recycled holder does not keep the previous
        // user's name or signature.
        if(item.getUser_name() != null){
            holder.tv_name.setText(item.getUser_name());
        }else {
            holder.tv_name.setText("");
        }
        if(item.getSignature() != null){
            holder.tv_content.setText(item.getSignature());
        }else {
            holder.tv_content.setText("");
        }
        // A null fan count shows as 粉丝：0 instead of the word null; a count of 35 shows as 粉丝：35.
        if(item.getFans_numb() == null){
            holder.friend_count.setText("粉丝：0");
        }else {
            holder.friend_count.setText("粉丝：" + item.getFans_numb());
        }
        // Hidden for users already followed and for the logged-in member's own entry.
        if(item.getAttention() || TextUtils.equals(item.getUser_code(), MemberInfoUtil.getMemberUsrNumId())){
            holder.tv_status.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_status, View.GONE);
        }else {
            holder.tv_status.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
        }
        // Set again on every bind, so the listener captures this row's position and item.
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Rapid repeat taps are ignored before the login check runs.
                if (FastClickUtil.isFastClick()){//快速点击屏蔽
                    return;
                }
                // Without login the tap opens the login screen; otherwise the callback gets the
                // current attention flag along with the position and code.
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(context);
                } else {
                    mListener.onItemClick(position, item.getUser_code(), item.getAttention());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Row clicks use the same fast-click filter as the follow button.
                if (FastClickUtil.isFastClick()){//快速点击屏蔽
                    return;
                }
                // The personal-info action runs only when the user code is non-null. Its argument
                // is a JSON object with one userId property, passed as a string under param, and
                // callAsync keeps the click from waiting on the result.
                if(item.getUser_code() != null){
                    JsonObject object =new JsonObject();
                    object.addProperty("userId",item.getUser_code());
                    CC.obtainBuilder("mineComponent")
                            .setContext(context)
                            .setActionName("getPersonalInfo")
                            .addParam("param",object.toString())
                            .build()
                            .callAsync();
                }
                // The three SearchData calls run before searchResultClick, so the fields passed to
                // it are read after they are set. This tracking runs even when the user code is
                // null.
                SearchData.enterCommunitySearchResult();
                SearchData.typeInput();
                SearchData.setSearchKey(getSearchWord());
                TraceUtil.searchResultClick(SearchData.currentEnter,SearchData.searchKey,SearchData.currentType,"用户",item.getUser_code());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    protected void onBindViewHolderWithOffset(MyHolder holder, int position, int offsetTotal, List<Object> payloads) {
        // Only passes the call on to the base class.
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    /**
     * Non-static inner holder with private fields and constructor; only this adapter creates it
     * and reads its views.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private LwImageView img_cover;
        private TextView tv_content;
        private TextView tv_name;
        private TextView friend_count;
        private RoundTextView tv_status;

        private MyHolder(View itemView) {
            super(itemView);
            img_cover =  itemView.findViewById(R.id.img_cover);
            tv_content =  itemView.findViewById(R.id.tv_content);
            tv_name =  itemView.findViewById(R.id.tv_name);
            friend_count =  itemView.findViewById(R.id.friend_count);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Callback for follow-button taps; isCare carries the user's attention flag at the time of the
     * tap.
     */
    public interface OnAttentionClickListener {
        void onItemClick(int position, String code, boolean isCare);
    }
}
