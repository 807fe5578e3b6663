package com.allevia.socialsdk.model;

/**
 * What to share: a picture (a file on the phone), a web link with title, summary and thumbnail,
 * or a WeChat mini program card (a web link that WeChat opens as the given mini program page).
 */
public class ShareObj {

    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_WEB = 2;
    public static final int SHARE_TYPE_APPLETS = 3;

    private final int shareObjType;
    private String title;
    private String summary;
    /** Image to share (IMAGE) or thumbnail (WEB, APPLETS): a local path or an http(s) url. */
    private String thumbImagePath;
    private String targetUrl;
    /** Page path inside the mini program (APPLETS). */
    private String path;
    /** 0 release, 1 test, 2 preview build of the mini program (APPLETS). */
    private int miniProgramType;
    /** Weibo: the picture goes with the text (the community shares its poster this way). */
    private boolean sinaWithPicture;

    private ShareObj(int shareObjType) {
        this.shareObjType = shareObjType;
    }

    public static ShareObj buildImageObj(String path) {
        ShareObj obj = new ShareObj(SHARE_TYPE_IMAGE);
        obj.thumbImagePath = path;
        return obj;
    }

    public static ShareObj buildImageObj(String path, String summary) {
        ShareObj obj = buildImageObj(path);
        obj.summary = summary;
        return obj;
    }

    public static ShareObj buildWebObj(String title, String summary, String thumbImagePath, String targetUrl) {
        ShareObj obj = new ShareObj(SHARE_TYPE_WEB);
        obj.title = title;
        obj.summary = summary;
        obj.thumbImagePath = thumbImagePath;
        obj.targetUrl = targetUrl;
        return obj;
    }

    public static ShareObj buildAppletsObj(String title, String summary, String thumbImagePath, String targetUrl,
                                           String path, int miniProgramType) {
        ShareObj obj = new ShareObj(SHARE_TYPE_APPLETS);
        obj.title = title;
        obj.summary = summary;
        obj.thumbImagePath = thumbImagePath;
        obj.targetUrl = targetUrl;
        obj.path = path;
        obj.miniProgramType = miniProgramType;
        return obj;
    }

    /**
     * The trailing number is the caller's own tag of the share (most pass the target, 55); the
     * card WeChat gets is the same for every tag.
     */
    public static ShareObj buildAppletsObj(String title, String summary, String thumbImagePath, String targetUrl,
                                           String path, int miniProgramType, int tag) {
        return buildAppletsObj(title, summary, thumbImagePath, targetUrl, path, miniProgramType);
    }

    public int getShareObjType() {
        return shareObjType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getPath() {
        return path;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setSinaWithPicture(boolean sinaWithPicture) {
        this.sinaWithPicture = sinaWithPicture;
    }

    /** True when the picture is a url to fetch rather than a file on the phone. */
    public boolean isNetImage() {
        return thumbImagePath != null
                && (thumbImagePath.startsWith("http://") || thumbImagePath.startsWith("https://"));
    }
}
