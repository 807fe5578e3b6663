package cj.mobile.ad.supply;

import org.json.JSONObject;

/** Reads the SDK's own ads from the ad server's replies. */
public class SupplyCommon {

    /** {"uid":"…","url":"image","tp":1,"t_url":"target"}; a missing field is "" or 0. */
    public static Bean toBean(JSONObject object) {
        Bean bean = new Bean();
        bean.uid = object.optString("uid");
        bean.url = object.optString("url");
        bean.tp = object.optInt("tp");
        bean.t_url = object.optString("t_url");
        return bean;
    }
}
