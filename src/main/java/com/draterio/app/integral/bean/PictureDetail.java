/*
 * One picture in an advertisement, with image url, type, target url and advertisement code, all
 * held as text.
 */
package com.draterio.app.integral.bean;

public class PictureDetail {

    /**
     * advertisement_detail_type : 1
     * advertisement_detail_url :
     * advertisement_detail_code : 1168303090154053632
     */

    public String advertisement_detail_img_url;
    public String advertisement_detail_type;
    public String advertisement_detail_url;
    public String advertisement_code;

}
