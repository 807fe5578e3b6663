/*
 * Exposes the circle module to CC calls under the name "circleComponent" and dispatches on the
 * action name to CircleUtil launchers. Actions that only open a screen send a success result at
 * once. Actions that hand the whole CC to CircleUtil, such as circleManager or VoteTopic, leave
 * the result to CircleUtil. Unknown actions get an error result.
 */
package com.draterio.app.circle;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.circle.util.CircleUtil;

/**
 * 圈子模块 组件化
 */
public class CircleComponent implements IComponent {

    @Override
    public String getName(){
        return "circleComponent";
    }

    @Override
    public boolean onCall(CC cc){

        String name = cc.getActionName();
        if(TextUtils.equals("attestInfo", name)){
            //跳转认证
            CircleUtil.startAttestAvy(cc.getContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            // Returning false tells CC the result has already been sent; the branches that return
            // true leave the call open for CircleUtil to answer later.
            return false;
        }else if(TextUtils.equals("allMyCircleManager", name)){
            //我的圈子
            CircleUtil.startAllMyCircle(cc.getContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        }else if(TextUtils.equals("circleManager", name)){
            //圈子管理
            CircleUtil.startCircleManager(cc);
            return true;
        }else if(TextUtils.equals("ContentTopic",name)){
            //跳转文章图片话题
            CircleUtil.openContentTopic(cc);
            return true;
        }else if(TextUtils.equals("VoteTopic",name)){
            //跳转投票话题
            CircleUtil.openVoteTopic(cc);
            return true;
        }else if(TextUtils.equals("voteOption",name)){
            //跳转添加投票选项
            CircleUtil.openVoteOptionsAvy(cc);
            return true;
        }else{
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
            return false;
        }
    }
}
