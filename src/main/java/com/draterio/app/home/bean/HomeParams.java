/*
 * Three String values grouped into one object; toString quotes each, so a missing one prints as
 * 'null'.
 */
package com.draterio.app.home.bean;

public class HomeParams {
    public String tmplNumId;
    public String mType;
    public String mName;

    @Override
    public String toString() {
        return "HomeParams{" +
                "tmplNumId='" + tmplNumId + '\'' +
                ", mType='" + mType + '\'' +
                ", mName='" + mName + '\'' +
                '}';
    }
}
