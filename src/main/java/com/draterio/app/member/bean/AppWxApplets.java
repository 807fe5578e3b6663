/*
 * Three public fields naming a mini program target; miniProgramType defaults to 0, and toString
 * quotes it like the strings.
 */
package com.draterio.app.member.bean;

public class AppWxApplets {

    public String userName;
    public int miniProgramType;
    public String path;

    @Override
    public String toString() {
        return "AppWxApplets{" +
                "userName='" + userName + '\'' +
                ", miniProgramType='" + miniProgramType + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
