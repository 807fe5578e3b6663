package cj.mobile.ad.supply;

/**
 * One of the SDK's own ads ("supply"), as the ad server sends it: uid identifies it in the show and
 * click reports, url is its image, tp how a click opens t_url (see SupplyUtil).
 */
public class Bean {
    public String uid;
    public String url;
    public int tp;
    public String t_url;

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public int getTp() {
        return tp;
    }

    public String getT_url() {
        return t_url;
    }
}
