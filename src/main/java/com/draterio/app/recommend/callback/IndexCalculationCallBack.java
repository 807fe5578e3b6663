/*
 * Callback interface that returns one maximum index to its caller.
 */
package com.draterio.app.recommend.callback;

public interface IndexCalculationCallBack {

    void returnMaxIndex(int maxIndex);
}
