/*
 * Response wrapper carrying a status code, messages and one template instance, which stays null if
 * none was set.
 */
package com.draterio.app.home.bean;

public class HomeInstanceResult {

    public int code;
    public String message;
    public Object full_message;
    public HomeInstanceInfo instance;

    @Override
    public String toString() {
        return "HomeInstanceResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", instance=" + instance +
                '}';
    }
}
