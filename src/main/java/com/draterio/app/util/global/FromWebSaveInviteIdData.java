/*
 * Keeps the last inviter pair in static fields. setInviterId takes user_num_id first and tid
 * second, so callers must pass them in that order.
 */
package com.draterio.app.util.global;

public class FromWebSaveInviteIdData {
    public static String tid = "";
    public static String user_num_id = "";

    /**
     * 设置邀请者id
     * @param user_num_id   数字ID
     * @param tid           邀请ID
     */
    public static void setInviterId(String user_num_id , String tid) {
        FromWebSaveInviteIdData.tid = tid;
        FromWebSaveInviteIdData.user_num_id = user_num_id;
    }
}
