/*
 * Pairs a selected position with a list of IntegralSelectEntity items; the constructor keeps the
 * list reference as given, so later changes to that list show through.
 */
package com.draterio.app.integral.event;

import com.draterio.app.integral.bean.IntegralSelectEntity;

import java.util.ArrayList;

public class UpdateSelectEvent {


    public int position;
    public ArrayList<IntegralSelectEntity> mDataList;

    public UpdateSelectEvent(int position, ArrayList<IntegralSelectEntity> mDataList) {
        this.position = position;
        this.mDataList = mDataList;
    }
}
