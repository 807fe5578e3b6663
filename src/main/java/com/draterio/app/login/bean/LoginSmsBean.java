/*
 * Reply to an SMS code step: status, messages, token, the code, its type and the verification
 * outcome.
 */
package com.draterio.app.login.bean;

/**
 * 验证码登录
 */
public class LoginSmsBean {
        public int code;
        public String message;
        public String full_message; // 请求失败返回的错误描述
        public String token;
        public String verify_code;
        public String verify_code_type;
        public boolean verify_result;
}
