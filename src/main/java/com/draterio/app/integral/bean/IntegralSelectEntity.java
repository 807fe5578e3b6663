/*
 * Range option given as min and max text, plus a selection flag that starts at 0.
 */
package com.draterio.app.integral.bean;

public class IntegralSelectEntity {
    public String min;
    public String max;
    public int isSelected=0;
}
