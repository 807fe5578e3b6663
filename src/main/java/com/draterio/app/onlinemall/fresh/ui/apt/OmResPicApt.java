/*
 * Pager adapter that shows one clickable advertisement picture per OmResData entry.
 * instantiateItem inflates a page, loads the entry's image URL after passing it through
 * ImUrlUtil.onChangeUrl, and attaches the page to the container; destroyItem removes that same
 * page. isViewFromObject matches by identity because the page view itself is the key object. A tap
 * hands the entry's detail type and URL to LwJumpUtil.startLinkType, but only when the type is
 * non-empty.
 */
package com.draterio.app.onlinemall.fresh.ui.apt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.OmResData;

import java.util.List;

public class OmResPicApt extends PagerAdapter {

    //资位的列表
    private List<OmResData> mResData;

    public OmResPicApt(List<OmResData> mResData) {
        this.mResData = mResData;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null; its size is the page count.
        return mResData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the container.addView below is what attaches it to the pager.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.om_fsh_good_item, null);
        ImageView imPic = linearLayout.findViewById(R.id.im_goods_pic);
        OmResData resData = mResData.get(position);
        // A null entry still produces a page, just with no image and no click handler.
        if (resData != null) {
            Glide.with(imPic.getContext())
                    .load(ImUrlUtil.onChangeUrl(resData.advertisement_detail_img_url, imPic))
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(imPic);
            imPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    startLinkType(container.getContext(), resData);
                }
            });
        }
        container.addView(linearLayout);
        // The returned object is the page view, which isViewFromObject compares against and
        // destroyItem removes.
        return linearLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }


    public void startLinkType(Context mContext, OmResData mResData) {
        // Without a detail type there is nothing to route, so the tap does nothing.
        if (TextUtils.isEmpty(mResData.advertisement_detail_type))
            return;
        // A missing URL is passed as an empty string, and the last two arguments are always empty.
        LwJumpUtil.startLinkType(mContext,
                !TextUtils.isEmpty(mResData.advertisement_detail_type) ? mResData.advertisement_detail_type : "",
                !TextUtils.isEmpty(mResData.advertisement_detail_url) ? mResData.advertisement_detail_url : "", "", "");
    }
}
