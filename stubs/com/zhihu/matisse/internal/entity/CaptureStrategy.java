// Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy (Matisse library, not served
// here): where a photo taken from the picker goes (public Pictures folder or the app's own) and
// the FileProvider authority that shares it with the camera app.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
