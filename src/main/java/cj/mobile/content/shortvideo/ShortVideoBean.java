package cj.mobile.content.shortvideo;

import android.view.View;

/** An item of the short video feed: a video (id and URL), or a video-flow ad view. */
public class ShortVideoBean {
    private String id;
    private String videoUrl;
    private View ad;

    public ShortVideoBean(String videoUrl, String id) {
        this.id = id;
        this.videoUrl = videoUrl;
    }

    public ShortVideoBean(View ad) {
        this.ad = ad;
    }

    public String getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public View getAd() {
        return ad;
    }
}
