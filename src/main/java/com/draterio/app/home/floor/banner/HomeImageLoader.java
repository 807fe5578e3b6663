/*
 * Adapts the banner's image loader to HomeViewUtil.setPic. Only String paths are loaded and other
 * path types are ignored; a null or empty path is passed on as an empty string.
 */
package com.draterio.app.home.floor.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draterio.app.banner.loader.ImageLoader;
import com.draterio.app.home.util.HomeViewUtil;

public class HomeImageLoader extends ImageLoader{
	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		String image;
		if(!(path instanceof String)){
			return;
		}
		image = (String)path;
		if(TextUtils.isEmpty(image)){
			image = "";
		}
		HomeViewUtil.setPic(image,imageView);
	}
}
