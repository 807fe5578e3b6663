/*
 * Shows a list of circle members as rows in a vlayout linear section, each row having an avatar, a
 * display name, a follow button, an optional selection checkbox and a tap target that opens the
 * member's profile through a CC component call. Three adapter-wide flags set from outside
 * (mMasTag, mShowBox, isSearch) decide which controls appear, and they are read only during
 * binding. A follow tap picks the add or cancel endpoint from the member's is_concern value. A
 * success code then makes setConcernView flip that value and, if the row still shows that member,
 * its label. Selection lives on each CircleMemberInfo's isSelected field and is reported through
 * ItemActionCallBack.
 */
package com.draterio.app.circle.circlemanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleMemberInfo;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleMemberAdapter extends DelegateAdapter.Adapter<CircleMemberAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so row content and count follow whatever the caller later puts in this
     * list, once the adapter is refreshed.
     */
    private ArrayList<CircleMemberInfo> mDataList;
    /**
     * When true, every row hides the follow button and checkbox and shows the tag view, and
     * profile jumps leave out circleCode.
     */
    private boolean mMasTag = false;
    /**
     * Takes effect only while mMasTag is false.
     */
    private boolean mShowBox = false;
    /**
     * Hides only the follow button; the checkbox and tag still follow the other two flags.
     */
    private boolean isSearch = false;
    /**
     * Sent as circleCode in the profile jump parameters whenever mMasTag is false.
     */
    private String mCircleCode;

    public CircleMemberAdapter(Context context, ArrayList<CircleMemberInfo> dataList, String circleCode) {
        mContext = context;
        mDataList = dataList;
        mCircleCode = circleCode;
    }

    /**
     * None of these setters notifies the adapter, so rows already on screen keep their old
     * visibility until they are bound again.
     */
    public void setMasTag(boolean masTag) {
        mMasTag = masTag;
    }

    public void setSelectBox(boolean showBox) {
        mShowBox = showBox;
    }

    public void setSearchShow(boolean value) {
        isSearch = value;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cl_item_circle_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CircleMemberInfo info = mDataList.get(position);
        // Example: mMasTag false, isSearch true and mShowBox true hide the follow button but show
        // the checkbox; with mMasTag true, both are hidden whatever the other flags are.
        if (mMasTag || isSearch) {//管理员不显示关注按钮
            holder.tvAttention.setVisibility(View.GONE);
        } else {//普通人是显示关注按钮
            holder.tvAttention.setVisibility(View.VISIBLE);
        }
        if(mShowBox && !mMasTag ){
            holder.cbContainer.setVisibility(View.VISIBLE);
        }else{
            holder.cbContainer.setVisibility(View.GONE);
        }
        //加载头像
        Glide.with(mContext).load(TextUtils.isEmpty(info.head_url) ? "" : info.head_url)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .into(holder.ivHeader);
        // A name that is not empty is used directly; otherwise getUserName falls back to user_name
        // and then to a fixed placeholder text.
        if (!TextUtils.isEmpty(info.nick_name)) {
            holder.tvName.setText(info.nick_name);
        } else {
            holder.tvName.setText(getUserName(info));
        }

        // The flag is adapter-wide, so the tag appears on every row or on none.
        if (mMasTag) {//是否圈主
            holder.tvMasTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvMasTag.setVisibility(View.GONE);
        }

        //关注 0--1
        if (TextUtils.equals("1", info.is_concern)) {
            // Only the exact value "1" counts as followed (gray background); "0", null or any
            // other value shows the follow text on yellow.
            holder.tvAttention.setText("已关注");
            holder.tvAttention.setBackgroundResource(R.drawable.shape_gray_stroke_concerned);
        } else {
            holder.tvAttention.setText("关注");
            holder.tvAttention.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned);
        }
        // The listener captures this bind's info and holder. The tag records which member the row
        // shows, so a late network reply only updates the label while the row still shows it.
        holder.tvAttention.setTag(info);
        holder.tvAttention.setOnClickListener(view -> actionUserConcern(info, holder));

        //  圈主或者管理员 编辑或取消
        holder.cbDelete.setChecked(info.isSelected);

        // The cover takes the tap and flips the state from the checkbox's current checked state.
        // It stores the new state in info.isSelected so a recycled row restores it on rebind, then
        // reports it. Example: unchecked becomes checked, isSelected becomes true, and
        // onSelect(info, true) is called.
        holder.cbCover.setOnClickListener(view -> {
            if(holder.cbDelete.isChecked()){
                holder.cbDelete.setChecked(false);
                info.isSelected = false;
                if(mCallback!=null){
                    mCallback.onSelect(info,false);
                }
            }else {
                holder.cbDelete.setChecked(true);
                info.isSelected = true;
                if(mCallback!=null){
                    mCallback.onSelect(info,true);
                }
            }

        });

        // userId is always sent, and circleCode only when mMasTag is false. If put throws, the
        // exception is only printed and the call still goes out with the fields already added.
        holder.llUContainer.setOnClickListener(view -> {//点击跳转个人中心
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", info.user_code);
                if (mMasTag == false) {
                    jsonObject.put("circleCode", mCircleCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CC.obtainBuilder("mineComponent")
                    .setContext(mContext)
                    .setActionName("getPersonalInfo")
                    .addParam("param", jsonObject.toString())
                    .build()
                    .callAsync();
        });
    }

    //获取用户名称
    private String getUserName(CircleMemberInfo info) {
        // Checked in order: nick_name, then user_name, then the fixed text, so it never returns
        // null.
        if (!TextUtils.isEmpty(info.nick_name)) {
            return info.nick_name;
        }
        if (!TextUtils.isEmpty(info.user_name)) {
            return info.user_name;
        }
        return "用户已重置";
    }

    //关注取消关注接口请求
    private void actionUserConcern(CircleMemberInfo info, CircleMemberAdapter.ViewHolder holder){
        // Without a login this only opens the login screen: no request is sent and is_concern
        // stays as it was.
        if(!MemberInfoUtil.isLogin()){
            LwJumpUtil.startLogin(mContext);
            return;
        }

        // The body holds the current member's token and id plus the user_code of the member to
        // follow or unfollow.
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("concerned_users_code", info.user_code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: is_concern "1" sends the cancel call; "0" or null sends the add call.
        String url =  "xdl.app.usrConcern.add";
        if (TextUtils.equals("1", info.is_concern)){
            url = "xdl.app.usrConcern.cancel";
        }

        // The reply is parsed as XEntity<Integer>, and only code 0 changes state. Other codes,
        // parse exceptions and onFailed leave both is_concern and the label unchanged, so a
        // repeated tap retries the same endpoint.
        NetworkHelperUtil.queryKLCWApi(url, jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String response) {
                Type type = new TypeToken<XEntity<Integer>>() {
                }.getType();
                try {
                    XEntity<Integer> XEntity = JsonConvertUtils.jsonToObject(response, type);
                    if (XEntity.code == 0) {
                        setConcernView(info,holder);
                    }
                } catch (Exception e) {}
            }
            @Override
            public void onFailed(CCResult ccResult) {}
            @Override
            public void onFinally(CCResult ccResult) {
            }
        });

    }
    //关注取消关注接口回调
    private void setConcernView(CircleMemberInfo info, CircleMemberAdapter.ViewHolder holder) {
        // This toggles info.is_concern, so the next tap calls the opposite endpoint, and toggles
        // the label while the row still shows this member.
        if (holder.tvAttention.getTag() != info) {
            // The holder now shows another member, so only the data flips. The next bind of this
            // member draws its label from the updated value.
            info.is_concern = TextUtils.equals(info.is_concern, "1") ? "0" : "1";
            return;
        }
        // Example: "1" becomes "0" with the follow text on yellow; anything else becomes "1" with
        // the followed text on gray.
        if (TextUtils.equals(info.is_concern, "1")) {
            holder.tvAttention.setText("关注");
            holder.tvAttention.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned);
            info.is_concern = "0";
        }else{
            holder.tvAttention.setText("已关注");
            holder.tvAttention.setBackgroundResource(R.drawable.shape_gray_stroke_concerned);
            info.is_concern = "1";
        }
    }

    //---- 提供对外接口
    /**
     * 勾选成员回调
     */
    public interface ItemActionCallBack{
        void onSelect(CircleMemberInfo data, boolean isSelect);
    }

    /**
     * May stay null; checkbox taps then still update isSelected but report nothing.
     */
    private ItemActionCallBack mCallback;

    public void setItemActionCallBack(ItemActionCallBack callBack){
        mCallback = callBack;
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse these references instead of
     * searching the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHeader;
        public TextView tvAttention;
        public TextView tvName;
        public TextView tvMasTag;
        public CheckBox cbDelete;
        public RelativeLayout cbContainer;
        public View cbCover;
        public LinearLayout llUContainer;

        public ViewHolder(View view) {
            super(view);
            ivHeader = (ImageView) view.findViewById(R.id.iv_header);
            tvAttention = (TextView) view.findViewById(R.id.tv_attention);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvMasTag = (TextView) view.findViewById(R.id.tv_mas_tag);
            cbDelete =  (CheckBox) view.findViewById(R.id.cb_delete);
            cbContainer =  (RelativeLayout) view.findViewById(R.id.cb_container);
            cbCover = view.findViewById(R.id.cb_cover);
            llUContainer =  (LinearLayout) view.findViewById(R.id.ll_u_container);
        }
    }

}
