/*
 * Holds the member list, the point balance and a callback for the member floor. The list starts
 * empty rather than null.
 */
package com.draterio.app.home.floor.member;

import com.draterio.app.baseresource.bean.HmMemberListDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员活动
 */
public class HmMemberEntity {

    public List<HmMemberListDto> mMemberList=new ArrayList<>();
    public double point;
    public HmMemberEvent memberEvent;
    public interface HmMemberEvent{
        void RefreshEquityList(int memberType);
        void pointRefresh();
    }

}
