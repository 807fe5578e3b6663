/*
 * Plain data holder for one share request: public mutable fields with no validation or defaults,
 * so every String starts null and isMiniProgressShare false until a caller fills them in.
 */
package com.draterio.app.member.bean;

/**
 * @describe：分享信息
 */
public class AppShareInfo {

    public String targetName;
    public String actionName;
    public String shareViewTitle;
    public String thumbImageUrl;
    public String message;
    public String desc;

    public String webUrl;
    public String shareContentType;

    /**
     * A second set of type, title, description, image and URL fields that parallels the fields
     * above; nothing in this class copies values between the two sets.
     */
    public String shareIMType;
    public String shareIMTitle;
    public String shareIMDesc;
    public String shareIMImageUrl;
    public String shareIMWebUrl;
    public String shareTargetType;
    //分享图片类型
    public String posterType;
    public String path;

    public boolean isMiniProgressShare;
    public String time;
    @Override
    public String toString() {
        // Only the fields from targetName through posterType are printed, so path,
        // isMiniProgressShare and time are left out; each value is quoted, so a null prints as
        // 'null'.
        return "AppShareInfo{" +
                "targetName='" + targetName + '\'' +
                ", actionName='" + actionName + '\'' +
                ", shareViewTitle='" + shareViewTitle + '\'' +
                ", thumbImageUrl='" + thumbImageUrl + '\'' +
                ", message='" + message + '\'' +
                ", desc='" + desc + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", shareContentType='" + shareContentType + '\'' +
                ", shareIMType='" + shareIMType + '\'' +
                ", shareIMTitle='" + shareIMTitle + '\'' +
                ", shareIMDesc='" + shareIMDesc + '\'' +
                ", shareIMImageUrl='" + shareIMImageUrl + '\'' +
                ", shareIMWebUrl='" + shareIMWebUrl + '\'' +
                ", shareTargetType='" + shareTargetType + '\'' +
                ", posterType='" + posterType + '\'' +
                '}';
    }
}
