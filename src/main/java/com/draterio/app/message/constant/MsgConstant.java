package com.draterio.app.message.constant;

public class MsgConstant {
    public static String ENTER_TYPE_ACTION="enterTypeAction";
    public static String ENTER_WITH_COMMENT_CODE="commentCode";
    public static String ENTER_WITH_CONTENT_CODE="contentCode";
    public static String KRY_PARAM="param";
    public static String KRY_ATTENTION_SEARCH="attentionSearch";
    public static String KRY_FANS_SEARCH="fansSearch";
    /**
     * Page size as a string, "20", ready to be sent as a request parameter.
     */
    public static String KRY_PAGE_SIZE="20";
    /**
     * Enter types: 1 means open with a comment, 4 means no special entry action.
     */
    public static int FS_ENTER_TYPE_COMMENT=1;
    public static int FS_ENTER_TYPE_NOTHING=4;
}
