/*
 * Result of a sign-in points call, holding a status code, message, earned integral and an
 * IntegralEntity itemInfo.
 */
package com.draterio.app.integral.bean;

public class SignIntegralResult {


    public int code;
    public String message;
    public Object full_message;
    public int integral;
    public IntegralEntity itemInfo;

    /**
     * Prints code, message, full_message and integral but leaves out itemInfo. full_message
     * appears through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "SignIntegralResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", integral=" + integral +
                '}';
    }
}
