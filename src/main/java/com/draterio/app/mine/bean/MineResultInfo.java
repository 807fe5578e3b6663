/*
 * Minimal response shape with status and messages only, where full_message is typed as a String.
 */
package com.draterio.app.mine.bean;

/**
 * 作用：通用返回（部分接口不会出现data数据）
 */
public class MineResultInfo  {
    public int   code;
    public String full_message;
    public String message;
}
