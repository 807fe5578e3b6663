/*
 * Row model for the news list, built either by fromJson from one server article or by the View
 * constructor around a loaded ad. isAd tells the two apart by whether the ad view is set.
 */
package cj.mobile.content.news;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One row of the news list: an article, or a native express ad view placed between articles. */
public class NewsBean {
    private String uniquekey;
    private String title;
    private String date;
    private String author_name;
    private String url;
    private String html_data;
    private List<String> images;
    /**
     * Null on every article row and set on every ad row, whose article fields all stay null.
     */
    private View ad;

    public NewsBean() {
    }

    public NewsBean(View ad) {
        this.ad = ad;
    }

    /** {"uniquekey","title","date","author_name","url","html_data","images":[urls]}. */
    public static NewsBean fromJson(JSONObject o) {
        NewsBean bean = new NewsBean();
        // optString gives an empty string for a missing key, so an article's text fields are never
        // null.
        bean.uniquekey = o.optString("uniquekey");
        bean.title = o.optString("title");
        bean.date = o.optString("date");
        bean.author_name = o.optString("author_name");
        bean.url = o.optString("url");
        bean.html_data = o.optString("html_data");
        // images stays null when the key is missing or not an array, but is an empty list for an
        // empty array, so readers must check both.
        JSONArray array = o.optJSONArray("images");
        if (array != null) {
            bean.images = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                bean.images.add(array.optString(i));
            }
        }
        return bean;
    }

    public boolean isAd() {
        return ad != null;
    }

    public View getAd() {
        return ad;
    }

    public String getUniquekey() {
        return uniquekey;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml_data() {
        return html_data;
    }

    public List<String> getImages() {
        return images;
    }
}
