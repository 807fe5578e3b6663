/*
 * One ad resource slot as the server returns it, with its codes, name, page type, status, remark
 * and list of details. RaffleResUtils compares advertisement_user_code with a fixed id and takes
 * the first element of detail_list. A null or empty detail_list makes the slot count as absent.
 */
package com.draterio.app.raffle.home.bean;

import java.util.List;

public class RaffleResourceInfo {

    public String advertisement_code;
    public String advertisement_user_code;
    public String advertisement_name;
    public String page_type;
    public String advertisement_status;
    public String remark;
    public List<RaffleResourceDetail> detail_list;

    @Override
    public String toString() {
        return "RaffleResourceInfo{" +
                "advertisement_code='" + advertisement_code + '\'' +
                ", advertisement_user_code='" + advertisement_user_code + '\'' +
                ", advertisement_name='" + advertisement_name + '\'' +
                ", page_type='" + page_type + '\'' +
                ", advertisement_status='" + advertisement_status + '\'' +
                ", remark='" + remark + '\'' +
                ", detail_list=" + detail_list +
                '}';
    }
}
