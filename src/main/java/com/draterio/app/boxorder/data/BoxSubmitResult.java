/*
 * Holds an order's tmlNumId as a string.
 */
package com.draterio.app.boxorder.data;

public class BoxSubmitResult {

    public String tmlNumId; //订单ID
}
