package com.draterio.app.employee.entity;

/**
 * SMS verification response. verify_result is the pass flag and token the session credential.
 */
public class LoginSmsBean {

    /**
     * code : 0
     * message : 操作成功
     * full_message :
     * verify_code_type : SMS
     * verify_result : true
     * verify_code : <verify_code>
     * token : <token>
     */

    public int code;
    public String message;
    public String full_message;
    public String verify_code_type;
    public boolean verify_result;
    public String verify_code;
    public String token;
}
