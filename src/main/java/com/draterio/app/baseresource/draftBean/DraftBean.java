/*
 * Plain field holder for one saved draft post: media paths, text, location, linked circle, topics
 * and edited images. SpListDataSave turns a list of these into JSON with Gson, so every non-static
 * field here, including the nested lists and beans, is written into stored drafts and restored by
 * name.
 */
package com.draterio.app.baseresource.draftBean;

import java.util.List;

public class DraftBean {
    public int draftPosition;//草稿箱本地位置，存储用
    public int ratioMode;//比例类型
    public String showHome;
    public String item_num_id;//商品sku【图片帖】
    public String goodsCode;//动态帖内容标
    public String goodsPic;//动态帖封面图
    public String usrNumId;
    public String friednsCode;
    public String imgName;//好友头像
    public String state;//草稿箱状态，存储用
    public String resourceType;//发布类型<短视频><图片帖><动态帖>
    public String editPublishVideoPath;//短视频图片前缀
    public String videoPath;//原视频地址
    public String imgPath;//好友头像
    public String videoProjectJson;
    public String access_token;
    public String content;
    public String userId;
    public String receiving_address;//收货地址
    public String decAddress;//收货地址
    public String atUserCodeStr;
    public double latitude;
    public double longitude;
    public long time;
    public CircleItemEntity circleItemEntity;
    public List<TopicBean> topicList;
    public String location;//发布位置
    public List<PicEditorBean> imgs;
    public boolean needUpload;//是否需要上传

}
