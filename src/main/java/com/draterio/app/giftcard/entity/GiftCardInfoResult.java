/*
 * Activity rule, greeting and a list of cover images, all public fields.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class GiftCardInfoResult {

    //活动规则
    public String activity_rule;
    //活动问候语
    public String greet_words;
    //封面
    public List<GiftCardCovers> image_urls_list;
}
