/*
 * Order action button; -1 in mTextBg or mTextColor selects the adapter's default styling.
 */
package com.draterio.app.ordercenter.button;

public class OrderButtonEntity {

  public String mOrderNumId;
  public String mButtonType;
  public String mButtonName;
  public int mOrderState;
  public int mTextBg = -1;
  public int mTextColor = -1;
}
