/*
 * Screen parameters parsed from JSON; FanCombine reads userId and loginId from it.
 */
package com.draterio.app.fan.bean;

public class FanParamInfo {

    public String mPos, title, userId, loginId, type;
}
