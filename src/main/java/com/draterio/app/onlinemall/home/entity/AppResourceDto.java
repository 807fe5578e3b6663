package com.draterio.app.onlinemall.home.entity;

/**
 * 内容资源信息
 */
public class AppResourceDto {
    /** 内容资源编号 */
    public String resource_code;
    /** 内容编号 */
    public String content_code;
    /** 资源类型 */
    public String resource_type;
    /** 预览地址 */
    public String resource_url;
    /** 排序号 */
    public int resource_sort;
    /** 资源宽 */
    public String resource_width;
    /** 资源高 */
    public String resource_height;
    /** 资源时长 */
    public String resource_time;
}
