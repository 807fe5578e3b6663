/*
 * Carries a prop id and two tab positions.
 */
package com.draterio.app.boxorder.data;

public class BoxCardPrm {

    public String propId;
    public int mOneTabPos;
    public int mTwoTabPos;

    @Override
    public String toString() {
        // Prints the int positions in quotes, so 0 shows as mOneTabPos='0'.
        return "BoxCardPrm{" +
                "propId='" + propId + '\'' +
                ", mOneTabPos='" + mOneTabPos + '\'' +
                ", mTwoTabPos='" + mTwoTabPos + '\'' +
                '}';
    }
}
