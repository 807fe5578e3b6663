/*
 * Serializable holder for an ad slot's id, weight, name and url, all filled in by the constructor.
 */
package cj.mobile.ads;

import java.io.Serializable;

public class SlotInfo implements Serializable {
    public String name;
    public Integer id;
    public String url;
    public Integer weight;

    public SlotInfo(Integer id,Integer weight,String name,Integer fill,String url) {
        this.id = id;
        this.weight = weight;
        this.name = name;
        this.url = url;
    }
}
