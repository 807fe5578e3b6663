/*
 * Carries a code, a message, a received flag, the incentive details and a list of
 * UserIncentiveRewardMapDto entries.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class RewardPopResult {

    public int code;
    public String message;
    public boolean receive_reward;
    public RewardUserIncentiveDto incentive;//	激励详细信息
    public List<UserIncentiveRewardMapDto> reward_map;
}
