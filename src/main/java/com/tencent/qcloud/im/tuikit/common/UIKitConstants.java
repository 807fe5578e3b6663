package com.tencent.qcloud.im.tuikit.common;

/**
 * Places of the chat kit's files.
 */
public class UIKitConstants {

    /**
     * Where received chat pictures are kept (a file per picture, named by its id); the IM
     * component sets it under the app's files when it starts the IM.
     */
    public static String IMAGE_DOWNLOAD_DIR = "";
}
