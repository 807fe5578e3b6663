package com.draterio.app.employee.entity;

import java.util.List;

/**
 * status codes: 1 success, -1 not started, -2 ended, -3 and -5 conditions not met, -4 already
 * bound.
 */
public class ScanCodeGiftResult {

    /**
     * status : 1
     * receive_num : 10
     * receive_reward : true
     * message : 扫码成功
     * code : 0
     */

    public int status; //1.领取成功，-1 未开始 ，-2 已结束,-3.未满足条件 -4 绑定关系已存在，-5 未满足条件
    public int receive_num;
    public boolean receive_reward;
    public String message;
    public UserIncentiveDto incentive;
    public boolean bind_current;
    public int code;
    public List<ScanCodeGitfEntity> reward_map;
}
