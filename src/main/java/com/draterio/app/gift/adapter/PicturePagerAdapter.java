/*
 * Pager adapter over a caller-owned list of StickerView pages, using each view itself as its page
 * key. Pages are added to and removed from the container as the pager asks. getItemPosition
 * answers POSITION_NONE for every page, so any notifyDataSetChanged, for example from addsSticker,
 * makes the pager drop and rebuild its pages.
 */
package com.draterio.app.gift.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.gift.sticker.StickerView;

import java.util.List;

public class PicturePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<StickerView> mList;
    private int mCurrectPosition = 0;
    public PicturePagerAdapter(Context context, List<StickerView> data){
        this.mContext = context;
        this.mList = data;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * 添加贴图
     */
    public void addsSticker(int position) {
        mCurrectPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so the list must not hold the same StickerView twice,
        // and destroyItem must remove a page before it is added again.
        container.addView(mList.get(position));
        return mList.get(position);
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mList.get(position));
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
