/*
 * Shows the message home screen: three notification rows for fans, likes and comments, each with a
 * red count badge, above a chat list fragment that the IM component supplies through CC. Once the
 * view exists, it looks up the views, embeds the chat fragment into msg_content and wires the row
 * clicks. Then, for a logged-in member only, it posts a count request; the reply is appended to
 * msgCountList and turned into badge text by setMessageUnRed. The codes "1", "2" and "3" mean
 * fans, likes and comments, both in the fragmentType sent on a click and in the notificationType
 * matched for badges.
 */
package com.draterio.app.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.message.R;
import com.draterio.app.message.activity.MsgHomeAvy;
import com.draterio.app.message.message.entity.MsgNtfCountEntity;
import com.draterio.app.message.message.entity.XEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageHomeFragment extends Fragment {
    /**
     * Filled only by the count reply; each successful reply appends to it, and nothing in this
     * class clears it.
     */
    private List<MsgNtfCountEntity> msgCountList = new ArrayList<>();

    private FrameLayout msg_content; // IM 消息容器
    private RelativeLayout rl_like;
    private RelativeLayout rl_fans;
    private RelativeLayout rl_comment;
    private RoundTextView tv_red_like;
    private RoundTextView tv_red_fans;
    private RoundTextView tv_red_comment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener and the badge update use the view fields
        // it assigns.
        initView(view);
        initListener();
        initUnRedMessageData();
    }

    private void initView(View view) {
        rl_like = (RelativeLayout) view.findViewById(R.id.rl_like);
        rl_fans = (RelativeLayout) view.findViewById(R.id.rl_fans);
        rl_comment = (RelativeLayout) view.findViewById(R.id.rl_comment);
        tv_red_like = (RoundTextView) view.findViewById(R.id.tv_red_like);
        tv_red_fans = (RoundTextView) view.findViewById(R.id.tv_red_fans);
        tv_red_comment = (RoundTextView) view.findViewById(R.id.tv_red_comment);
        msg_content = (FrameLayout) view.findViewById(R.id.msg_content);
        // If the IM component returns no fragment, msg_content stays empty and the rows still
        // work.
        Fragment chatFragment = getChatFragment();
        if (chatFragment != null) {
            commitFragment(chatFragment,R.id.msg_content);
        }
    }

    private void initListener() {
        // Each row passes the same code that setMessageUnRed matches as notificationType: likes
        // "2", fans "1", comments "3".
        rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivityForType("2");
            }
        });
        rl_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivityForType("1");
            }
        });
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivityForType("3");
            }
        });
    }

    /**
     * For each entry with num above 0, shows the badge of the row whose code equals
     * notificationType and writes num as its text. An entry with num 0 or an unknown type changes
     * nothing. Example: {notificationType "2", num 5} makes tv_red_like visible with text "5".
     * Because the list accumulates, a later entry of the same type overwrites the earlier text.
     */
    private void setMessageUnRed(){
        if (msgCountList.size() > 0){
            for (int y = 0;y < msgCountList.size();y++){
                if (msgCountList.get(y).getNum() > 0){
                    if (TextUtils.equals(msgCountList.get(y).getNotificationType(),"1")){
                        tv_red_fans.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) tv_red_fans, View.VISIBLE);
                        tv_red_fans.setText(msgCountList.get(y).getNum()+"");
                    }else if (TextUtils.equals(msgCountList.get(y).getNotificationType(),"2")){
                        tv_red_like.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) tv_red_like, View.VISIBLE);
                        tv_red_like.setText(msgCountList.get(y).getNum()+"");
                    }else if (TextUtils.equals(msgCountList.get(y).getNotificationType(),"3")){
                        tv_red_comment.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility((View) tv_red_comment, View.VISIBLE);
                        tv_red_comment.setText(msgCountList.get(y).getNum()+"");
                    }
                }
            }
        }
    }

    /**
     * Needs the fragment to be attached, since getActivity() serves both as the Intent context and
     * as the activity that starts MsgHomeAvy.
     */
    private void startActivityForType(String fragmentType) {
        Intent intent = new Intent(getActivity(), MsgHomeAvy.class);
        intent.putExtra("fragmentType", fragmentType);
        getActivity().startActivity(intent);
    }

    /**
     * Returns at once for a guest, so the badges keep their layout state. Otherwise the member
     * token and user code go into a JSON body posted to the notification count service. If reading
     * them throws, the exception is printed and the request still goes out with whatever
     * properties were already added.
     */
    private void initUnRedMessageData(){
        if (!MemberInfoUtil.isLogin()){
            return;
        }
        JsonObject jsObj = new JsonObject();
        try {
            jsObj.addProperty("access_token", MemberInfoUtil.getMemberToken());
            jsObj.addProperty("accept_user_code", MemberInfoUtil.getMemberUsrNumId());
        }catch (Exception e){
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.findNotificationCountByAcceptCode",
                jsObj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                XEntity<ArrayList<MsgNtfCountEntity>> msgNtfCountEntityXEntity = (XEntity<ArrayList<MsgNtfCountEntity>>) JsonConvertUtils.jsonToObject(data,
                        new TypeToken<XEntity<ArrayList<MsgNtfCountEntity>>>() { }.getType());
                // The reply is used only when it carries data and its code is not 0. Otherwise,
                // and on failure, the badges keep their current state.
                if(msgNtfCountEntityXEntity.getData() != null &&
                        msgNtfCountEntityXEntity.getCode() != 0) {
                    msgCountList.addAll(msgNtfCountEntityXEntity.getData());
                    setMessageUnRed();
                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * Tags each child fragment with its class name, so a container gets at most one fragment per
     * class. If that tag already exists, the existing fragment is shown and the passed instance is
     * dropped; otherwise the new one is added. commitAllowingStateLoss lets the commit go through
     * even after state was saved.
     */
    public void commitFragment(Fragment fragment, @IdRes int container) {
        Fragment f1 = getChildFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (null != f1) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            VdsAgent.onFragmentShow(ft, f1, ft.show(f1));
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            String tag = fragment.getClass().getName();
            VdsAgent.onFragmentTransactionAdd(ft, container, fragment, tag, ft.add(container, fragment, tag));
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Makes a CC call asking the IM component for its conversation fragment, passing "消息" as
     * param. Returns null when the result is missing or unsuccessful, or when its "fragment" item
     * cannot be cast; the cast error is printed, not thrown.
     */
    private Fragment getChatFragment(){
        CCResult ccResult = CC.obtainBuilder("tencentIM").setActionName("getConversationFragment")
                .addParam("param", "消息")
                .build()
                .call();
        if (ccResult != null && ccResult.isSuccess()) {
            try {
                return (Fragment) ccResult.getDataItem("fragment");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * These lifecycle overrides only report each state change to VdsAgent after the framework
     * call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
