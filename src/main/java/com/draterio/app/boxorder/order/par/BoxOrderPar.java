/*
 * Gson target for the loaders' JSON parameter; tmlNumId is sent as the order id.
 */
package com.draterio.app.boxorder.order.par;

public class BoxOrderPar {

    public String tmlNumId;

    @Override
    public String toString() {
        return "BoxOrderPar{" +
                "tmlNumId='" + tmlNumId + '\'' +
                '}';
    }
}
