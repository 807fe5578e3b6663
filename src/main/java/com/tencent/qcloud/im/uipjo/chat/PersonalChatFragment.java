/*
 * Shows a one-to-one chat: it inflates the chat layout, reads a JSON payload under the argument
 * key INTENT_DATA to get the peer id and optional share data, and sets up the C2CChatPanel with
 * that id. If no peer id is obtained, the hosting activity is finished instead. The title bar's
 * left button closes the activity, and its right button opens a ContentRDPopup for the current
 * peer.
 */
package com.tencent.qcloud.im.uipjo.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.im.pop.ContentRDPopup;
import com.tencent.qcloud.im.selfbusiness.entity.ChatParamPojo;
import com.tencent.qcloud.im.selfbusiness.entity.ChatShareParam;
import com.tencent.qcloud.im.tuikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.im.tuikit.common.BaseFragment;
import com.tencent.qcloud.im.tuikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.im.uipjo.utils.JSONConvert;

import java.lang.reflect.Type;

public class PersonalChatFragment extends BaseFragment {
    /**
     * 加载xml布局界面
     */
    private View mBaseView;

    /**
     * 会话id
     */
    private String chatId;

    /**
     * 会话窗口
     */
    private C2CChatPanel chatPanel;
    /**
     * 标题 栏
     */
    private PageTitleBar chatTitleBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment_personal, container, false);
        // initView needs mBaseView already set, because it looks the panel up inside it.
        initView();
        return mBaseView;
    }


    private void initView() {

        chatPanel = mBaseView.findViewById(R.id.chat_panel);

        // Must run after chat_panel is found, since initData may hand share data to chatPanel.
        initData();
        // chatId stays null when the arguments are missing, the JSON fails to parse, or the
        // payload has no peer; the panel is then never set up.
        if (chatId == null) {
            getActivity().finish();
            return;
        }

        chatPanel.initDefault();
        /*
         * 点对点聊天
         */
        chatPanel.setBaseChatId(chatId);

        chatTitleBar = chatPanel.getTitleBar();
        // Both the right group and its icon are made visible so that the popup button set below
        // can be tapped.
        chatTitleBar.mRightGroup.setVisibility(View.VISIBLE);
        chatTitleBar.mRightIcon.setVisibility(View.VISIBLE);

        chatTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The popup gets chatId as it stands now, which was read from the arguments.
        chatTitleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getActivity())
                        .asCustom(new ContentRDPopup(getActivity(), chatId))
                        .show();
            }
        });

    }

    private void initData() {
        Bundle bundle = getArguments();
        try {
            Type type = new TypeToken<ChatParamPojo>() {
            }.getType();
            ChatParamPojo pojo = (ChatParamPojo) JSONConvert.jsonToObject(bundle.getString("INTENT_DATA"), type);
            // A null pojo throws here, before chatId is assigned, so the catch leaves chatId null.
            ChatShareParam shareData = pojo.getShareData();
            Log.e("lcc", "shareData=" + bundle.getString("INTENT_DATA"));
            this.chatId = pojo.getPeer();
            if (shareData !=null) {
                this.chatPanel.setShareData(shareData);
            }
        } catch (Exception e) {
            Log.e("lcc", "invalid INTENT_DATA", e);
        }
    }

}
