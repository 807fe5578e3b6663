// Stand-in for com.lxj.xpopup.interfaces.XPopupImageLoader (XPopup, not served here): how an image
// viewer loads the picture at a position into a view, and fetches it as a file (off the main
// thread) for saving.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
