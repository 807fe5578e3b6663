/*
 * Wraps one item to be checked through an interface call, either text or an image path, each with
 * a title. The constructor is private, so instances come only from the two factory methods, which
 * set type to 0 or 1.
 */
package com.draterio.app.lib.network.util.check;

/**
 * 需要调用接口校验数据封装
 */
public class CheckData {

    private int type;
    private String title;
    private String data;
    private boolean result;

    private CheckData(){}

    public static CheckData getTextModel(String text, String title) {
        CheckData model = new CheckData();
        // Type 0 marks text and type 1 marks an image; isText and isImage test these values.
        model.type = 0;
        model.title = title;
        model.data = text;
        return model;
    }

    public static CheckData getImgModel(String imgPath, String title) {
        CheckData model = new CheckData();
        model.type = 1;
        model.title = title;
        model.data = imgPath;
        return model;
    }

    /**
     * Static, so one token value is shared by every instance; nothing here sets it.
     */
    public static String accessToken;

    public boolean isText() {
        return type == 0;
    }

    public boolean isImage() {
        return 1 == type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }
}
