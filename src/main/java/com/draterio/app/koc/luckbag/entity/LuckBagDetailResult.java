/*
 * Holds one detail reply: a status code, a message and the event data.
 */
package com.draterio.app.koc.luckbag.entity;

/**
 * 幸运袋详情接口返回结构
 */
public class LuckBagDetailResult {

    public int  code;
    public String message;
    /**数据**/
    public LuckyBagEventDto data;
}
