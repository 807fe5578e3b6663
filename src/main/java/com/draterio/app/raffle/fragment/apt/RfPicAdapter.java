/*
 * Pager adapter that shows one rf_pic_item page for each RfPrizeData, loading its prize_url into
 * im_preview through RfViewUtil. The inflated layout is itself the page key. instantiateItem adds
 * it to the container and returns it, isViewFromObject matches by identity, and destroyItem
 * removes that same view.
 */
package com.draterio.app.raffle.fragment.apt;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.utils.RfViewUtil;

import java.util.List;

public class RfPicAdapter extends PagerAdapter {

    private List<RfPrizeData> mPrizeData;

    public RfPicAdapter(List<RfPrizeData> prizeData) {
        mPrizeData = prizeData;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in at construction, which is kept by reference
        // and must not be null.
        return mPrizeData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RfPrizeData prizeData = mPrizeData.get(position);
        // Inflated with a null parent, so the root's layout params from XML are dropped and
        // addView gives it the container's default params.
        LinearLayout layout = (LinearLayout) LayoutInflater
                .from(container.getContext()).inflate(R.layout.rf_pic_item, null);
        ImageView imPreview = layout.findViewById(R.id.im_preview);
        RfViewUtil.setImagePic(imPreview, prizeData.prize_url);
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LinearLayout layout = (LinearLayout) object;
        container.removeView(layout);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
