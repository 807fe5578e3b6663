/*
 * Holds string constants that name remote service methods, each a service class path plus method,
 * for publishing content, listing music and fetching image or OSS upload credentials.
 */
package com.aliyun.svideo.base;

public interface NetMethodConstant {

    String PUBLISH_VIDEO_CONTENT = "com.xdl.cn.appservice.AppContentService.insertContent";
    String GET_MUSIC_LIST = "com.xdl.cn.appservice.AppMusicService.selectMusics";

    /** 从主服务获取图片上传凭证*/
    String GET_SECURITY_IMG_TOKEN = "com.xdl.cn.service.AliImgService.getSecurityToken";
    /**获取oss上传token*/
    String GET_SECURITY_TOKEN = "com.xdl.cn.service.AliFileService.getSecurityToken";
}
