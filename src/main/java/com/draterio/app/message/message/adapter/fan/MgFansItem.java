package com.draterio.app.message.message.adapter.fan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.message.R;
import com.draterio.app.message.message.entity.MessageFansItemEntity;
import com.draterio.app.message.utils.MsgUtil;
import com.draterio.app.message.utils.TimeUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row for one "followed you" notification, with an unread dot and a follow-back button.
 */
public class MgFansItem extends MgCommonItem {

    private MessageFansItemEntity mFansItem;

    private ImageView mIvHeader;
    private TextView mTvName;
    private TextView mTvDetail;
    private TextView mTvTime;
    private TextView mTvStatus;
    private RelativeLayout mRlFanItem;
    private View mUnreadDot;

    public MgFansItem(MessageFansItemEntity item , IFanEvent listener) {
        super(R.layout.msg_fans_item);
        mFansItem = item;
        // Returns false so the long press is not reported as consumed.
        setOnItemLongClickListener((holder, o, position) -> {
            if(listener != null) {
                listener.onEventType(item);
            }
            return false;
        });


    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        // Views are looked up again on every bind because the holder may have been recycled from
        // another row.
        mIvHeader = (ImageView) holder.findViewById(R.id.iv_header);
        mTvName= (TextView) holder.findViewById(R.id.tv_name);
        mTvDetail =(TextView) holder.findViewById(R.id.tv_detail);
        mTvTime= (TextView) holder.findViewById(R.id.tv_time);
        mTvStatus = (TextView) holder.findViewById(R.id.tv_status);
        mRlFanItem =(RelativeLayout) holder.findViewById(R.id.rl_fan_item);

        mUnreadDot = holder.findViewById(R.id.v_unread_dot);


        String sellerUrl = MsgUtil.getUserImageHeader(mFansItem.getYk_user_info());
        Glide.with(mIvHeader.getContext())
                .load(sellerUrl).error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .into(mIvHeader);

        // Only "1" counts as read. Null or any other value shows the unread dot.
        if(TextUtils.equals("1",mFansItem.is_look())) {
            mUnreadDot.setVisibility(View.GONE);
        }else {
            mUnreadDot.setVisibility(View.VISIBLE);
        }

        mTvName.setText(MsgUtil.getUserNickName(mFansItem.getYk_user_info()));
        mTvDetail.setText("关注了你");

        String string = TimeUtilsKt.getTimeFormatText2(TimeUtilsKt.stringToDate(mFansItem.getCreate_time()));

        mTvTime.setText(string);

        // Only "1" means mutual. Any other value, including null, shows the follow-back style.
        if("1".equals(mFansItem.getConcern_status())){
            mTvStatus.setVisibility(View.VISIBLE);
            //已关注
            mTvStatus.setText("相互关注");
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(),R.color.lg_AAABAC));
        }else {
            mTvStatus.setVisibility(View.VISIBLE);
            //未关注
            mTvStatus.setText("回关");
            mTvStatus.setBackgroundResource(R.drawable.msg_fan_shape_sel);
            mTvStatus.setTextColor(ContextCompat.getColor(mTvStatus.getContext(),R.color.color_333333));
        }

        // Listeners are set again on each bind so that they use this item's entity rather than a
        // recycled row's.
        mRlFanItem.setOnClickListener(v -> {
            gotoUserInfo();
        });

        mTvStatus.setOnClickListener(v -> {
            onCheckStatus(mTvStatus.getContext());
        });


    }

    private void gotoUserInfo(){
        // The jump is skipped when there is no user info, but the row is still marked read.
        if(mFansItem.getYk_user_info() != null){
            LwJumpUtil.startUserInfo(mRlFanItem.getContext(),mFansItem.getYk_user_info().getUser_code());
        }
        mFansItem.set_look("1");
        // update() rebinds the row so that the unread dot hides.
        update();
    }


    /**
     * 关注取消关注
     */
    private void onCheckStatus(Context context){
        JSONObject object = new JSONObject();
        try {
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            // Assumes getYk_user_info() is non-null here; gotoUserInfo is the only path that
            // checks it.
            object.put("concerned_users_code", mFansItem.getYk_user_info().getUser_code());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint follows the current status: "1" cancels the follow, anything else adds one.
        NetworkHelperUtil.queryKLCWApi(TextUtils.equals("1",mFansItem.getConcern_status()) ? "xdl.app.usrConcern.cancel" : "xdl.app.usrConcern.add", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String msg) {
                XEntity entity = new Gson().fromJson(msg,XEntity.class);
                // The local status is flipped only when the server returns code 0. Any other code
                // shows the server message and leaves the status as it was.
                if(entity.code == 0) {
                    if(TextUtils.equals("1",mFansItem.getConcern_status())) {
                        mFansItem.setConcern_status("0");
                    }else {
                        mFansItem.setConcern_status("1");
                    }
                    update();
                } else {
                    BLToast.showToast(context,entity.message);
                }
            }

            // Network failure leaves the state unchanged and shows nothing.
            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    public interface IFanEvent{
        void onEventType(MessageFansItemEntity item);
    }
}
