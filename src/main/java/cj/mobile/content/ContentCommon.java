package cj.mobile.content;

import cj.mobile.listener.CJRewardListener;

/**
 * What the content pages (news, history, horoscope, MBTI, video content) share: the app's reward
 * listener, set by the app before it opens a page; a page calls its onReward when the user has
 * earned the page's reward (read enough, or watched the reward video).
 */
public class ContentCommon {
    public static CJRewardListener rewardListener;
}
