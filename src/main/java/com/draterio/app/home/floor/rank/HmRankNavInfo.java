/*
 * Serializable description of one rank tab, adding a state, three code strings and a list of
 * NavGoods to HmNavigateInfo. Gson reads and writes the private fields directly, so their names,
 * such as adv_no and nav_goods, are the JSON keys. These keys are used when HmRankFloor serializes
 * the entity and when HmRankFragment parses it.
 */
package com.draterio.app.home.floor.rank;

import com.draterio.app.home.bean.HmNavigateInfo;

import java.io.Serializable;
import java.util.List;

public class HmRankNavInfo extends HmNavigateInfo implements Serializable {


    private int state;
    private String adv_no;
    private String content_no;
    private String rota_no;
    private List<NavGoods> nav_goods;


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAdv_no() {
        return adv_no;
    }

    public void setAdv_no(String adv_no) {
        this.adv_no = adv_no;
    }

    public String getContent_no() {
        return content_no;
    }

    public void setContent_no(String content_no) {
        this.content_no = content_no;
    }

    public String getRota_no() {
        return rota_no;
    }

    public void setRota_no(String rota_no) {
        this.rota_no = rota_no;
    }

    public List<NavGoods> getNav_goods() {
        return nav_goods;
    }

    public void setNav_goods(List<NavGoods> nav_goods) {
        this.nav_goods = nav_goods;
    }


}
