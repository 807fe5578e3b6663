/*
 * Callback receiving the chosen share option's index and an accompanying path.
 */
package com.allevia.socialsdk.dialog;

/**
 * Describe : 分享选择监听器
 */
public interface ShareSelectedListener {

    void onSelectedType(int index, String path);

}
