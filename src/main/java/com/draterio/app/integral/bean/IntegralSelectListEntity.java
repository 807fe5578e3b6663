/*
 * Holds the range options under the key list.
 */
package com.draterio.app.integral.bean;

import java.util.ArrayList;

public class IntegralSelectListEntity {
    public ArrayList<IntegralSelectEntity> list;
}
