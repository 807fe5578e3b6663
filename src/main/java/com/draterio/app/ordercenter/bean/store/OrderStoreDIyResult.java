/*
 * Response wrapper with a status code, a message and a single OrderStoreDIyDto.
 */
package com.draterio.app.ordercenter.bean.store;

public class OrderStoreDIyResult {

  public int code;
  public String message;
  public OrderStoreDIyDto data;
}
