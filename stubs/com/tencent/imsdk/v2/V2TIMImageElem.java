// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2), an outside chat service that is
// not available here: logins, conversations, groups and messages are kept in memory on this
// machine (LocalImServer). Written from the app's callers only.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * An image message: the sender's local file path and the images receivers get.
 */
public class V2TIMImageElem {
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;

    private String path;
    private List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    /** One stored size of the image. */
    public static class V2TIMImage {
        private int type;
        private String uuid;
        private int width;
        private int height;

        V2TIMImage(int type, String uuid, int width, int height) {
            this.type = type;
            this.uuid = uuid;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
