/*
 * Holds draw-limit texts: a title, a show flag, two summaries, a user limit flag with its tip, and
 * rules.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryLimitInfoDto {
    public String title;//抽签限制文案
    public boolean show;
    public String summary;

    public String summary2;

    public boolean usr_limit;
    public String usr_limit_tip;
    //usr_limit是否被限制，usr_limit_tip空转抽签，非空弹标题，summary
    public String rules;
}
