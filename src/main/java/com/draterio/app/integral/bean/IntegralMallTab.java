/*
 * Mall tab label and id together with its position index, all set once through the constructor.
 */
package com.draterio.app.integral.bean;

public class IntegralMallTab {
    public String name;
    public String id;
    public int tabPosition;
    public IntegralMallTab(String name, String id,int tabPosition){
        this.name = name;
        this.id = id;
        this.tabPosition=tabPosition;
    }
}
