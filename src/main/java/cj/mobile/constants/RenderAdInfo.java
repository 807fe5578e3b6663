/*
 * Plain holder that a caller fills through the setters and the app then reads through the public
 * fields. No setter checks or changes its value, so any field left unset stays null, or 0 for the
 * numbers.
 */
package cj.mobile.constants;

import java.util.List;

/**
 * The material of a self-rendered native ad, as FWSDK copies it from the network's ad for the app
 * to draw: texts, images and, for an app download, the app's details and links.
 * adType: 1 = one image, 2 = several images, 3 = video.
 */
public class RenderAdInfo {
    public String title;
    public String desc;
    /**
     * Size of the main image as the network reports it. Both stay 0 when never set, so a view
     * sized by their ratio must guard against dividing by 0.
     */
    public int imgWidth;
    public int imgHeight;
    public String imgUrl;
    /**
     * Used with adType 2 in place of imgUrl. It is kept as the same list object passed to
     * setImgListUrls, so later changes the caller makes to that list show here.
     */
    public List<String> imgListUrls;
    public String adIconUrl;
    /**
     * 0 when never set, which matches none of the three listed types.
     */
    public int adType;
    public String buttonText;
    public String appIconUrl;
    public String appName;
    /**
     * The app fields from appName down are meant for download ads; on other ads they stay null
     * unless set.
     */
    public String appAuthorName;
    public String appVersionName;
    public String appDescUrl;
    public String appPrivacyUrl;
    public String appPermissionUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgListUrls(List<String> imgListUrls) {
        this.imgListUrls = imgListUrls;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppAuthorName(String appAuthorName) {
        this.appAuthorName = appAuthorName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppDescUrl(String appDescUrl) {
        this.appDescUrl = appDescUrl;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public void setAppPermissionUrl(String appPermissionUrl) {
        this.appPermissionUrl = appPermissionUrl;
    }
}
