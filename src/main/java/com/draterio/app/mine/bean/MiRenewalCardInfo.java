/*
 * Two display flags for the member card renewal section and its renew button.
 */
package com.draterio.app.mine.bean;

public class MiRenewalCardInfo {

    //是否显示会员卡续费
    public boolean isRenewal;
    //是否显示续费按钮
    public boolean isShowBotton;

}
