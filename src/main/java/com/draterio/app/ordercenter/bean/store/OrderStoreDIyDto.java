/*
 * Holds an image URL and a print number, both as strings.
 */
package com.draterio.app.ordercenter.bean.store;

public class OrderStoreDIyDto {

  public String usr_diy_image_url;
  public String print_no;
}
