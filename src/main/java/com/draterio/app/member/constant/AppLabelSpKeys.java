/*
 * String constants: a store name and three key names, all matched by exact value.
 */
package com.draterio.app.member.constant;

/**
 * @describe：本地常量
 */
public interface AppLabelSpKeys {

    String LABEL_SP_NAME = "app_label_info";
    String USER_SEX_ID = "user_sex_id";
    String APP_CHANNEL_NO = "app_channel_no";
    String USER_LABEL_INFO = "user_label_info";
}
