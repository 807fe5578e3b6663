/*
 * Pages through a list of image URLs, creating a zoomable PhotoView per page. Each page loads its
 * image through GoodsUtils.setImagePic and forwards taps and long presses to an optional listener.
 */
package com.draterio.app.goodsdetails.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.draterio.app.goodsdetails.util.GoodsUtils;

import java.util.List;

public class GoodsImageAdapter  extends PagerAdapter {

    /**
     * getCount and instantiateItem index this list directly, so it must not be null.
     */
    private List<String> picUrls;
    public OnLongClickPicListener mPicListener;

    public GoodsImageAdapter(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    @Override
    public int getCount() {
        return picUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        GoodsUtils.setImagePic(photoView, picUrls.get(position));
        container.addView(photoView);
        initListener(photoView, position);
        return photoView;
    }

    private void initListener( PhotoView photoView, int position){
        photoView.setOnClickListener(v -> {
            // The listener is read at tap time, so setPicListener also works after pages already
            // exist. A null listener makes the tap a no-op.
            if (mPicListener != null){
                mPicListener.onAvyFinish();
            }
        });

        photoView.setOnLongClickListener(v -> {
            if (mPicListener != null){
                mPicListener.onItemClick(picUrls.get(position));
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Counterpart of the addView in instantiateItem.
        container.removeView((View) object);
    }

    public void setPicListener(OnLongClickPicListener listener){
        mPicListener = listener;
    }

    public interface OnLongClickPicListener{
        void onItemClick(String url);
        void onAvyFinish();
    }
}
