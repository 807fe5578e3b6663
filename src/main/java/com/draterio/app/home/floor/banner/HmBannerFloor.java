/*
 * Binds a banner floor. It shows a tinted background image only on the first floor, sizes the
 * banner from the screen width and the entity ratio, and feeds the URLs to the Banner with an
 * image loader and a click listener. On a click, the clicked URL is matched against the picture
 * list kept from the latest bind. For link type 2 the market source data is marked, the picture is
 * handed to the jump helper, and a trace event is recorded.
 */
package com.draterio.app.home.floor.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draterio.app.banner.Banner;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmPictures;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.List;

public class HmBannerFloor extends BaseFloorHolder<Floor<HmBannerEntity>> {

    private final Banner banner;
    private ImageView iv_bg;
    private List<HmPictures> mHmPictures;

    public HmBannerFloor(View itemView) {
        super(itemView);
        banner=itemView.findViewById(R.id.banner);
        iv_bg = itemView.findViewById(R.id.iv_bg);
    }

    @Override
    public void bind(Floor<HmBannerEntity> hmShowEntityFloor) {
        final HmBannerEntity entity=hmShowEntityFloor.getData();
        // Kept so that startLinkType, which runs later from clicks, can map a URL back to its
        // picture record; it always reflects the latest bind.
        mHmPictures = entity.pictures;
        if (entity.isFirst) {
            iv_bg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.bgColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read,
                // such as one without a leading '#'.
                iv_bg.setColorFilter(Color.parseColor(entity.bgColor));
            }
        } else {
            iv_bg.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Height is applied before the URL check, so the banner keeps this size even when there is
        // nothing to show.
        bannerParams.height =  getBannerHeight(entity);
        banner.setLayoutParams(bannerParams);


        List<String> urls = entity.urls;
        if (urls == null||urls.size() <= 0) {
            // With no URLs the method returns before setImages and start, so the Banner is not
            // reconfigured.
            return;
        }
        final List<String> mUrls=urls;
        banner.setImages(urls)
                .setViewPageHeight(getBannerHeight(entity))
                .setImageLoader(new HmImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                         // position indexes mUrls, the same list passed to setImages, so it lines
                         // up with the displayed pages.
                         if (mUrls.get(position) != null) {
                             startLinkType(itemView.getContext(), mUrls.get(position));
                             HmTraceUtil.onBannerClick(entity.homePageState,position,mUrls.get(position));
                        }
                    }
                })
                .start();
    }

    private int getBannerHeight(HmBannerEntity entity) {
        int height = 0;
        if(!TextUtils.isEmpty(entity.ratio)){
            float widthPixels = PhoneUtil.getWindowWidth(itemView.getContext());
            double heightRatio = Double.parseDouble(entity.ratio);
            // Example: with a 1080 px wide window and ratio "2.5", height = 1080 / 2.5 = 432 px; a
            // non-numeric ratio makes parseDouble throw NumberFormatException.
            height = (int) (widthPixels / heightRatio);
        } else {
            // With no ratio, the height falls back to 230 dp converted to pixels.
            height = UnitUtil.dip2px(230);
        }

        return height;
    }

    /**
     *  启动跳转指定类型Activity
     *  linkParam:点击的图片地址
     */
    public void startLinkType( Context context , String linkParam ){

        if( mHmPictures == null ){
            return;
        }

        for (HmPictures pictures : mHmPictures) {
            // Matches by exact URL, so the first picture whose pic_url equals the clicked URL
            // wins; with no match nothing opens.
            if (!TextUtils.equals(linkParam, pictures.pic_url)) continue;

            // Only link type "2" sets the source as market with the carousel area label, and this
            // happens before the jump call.
            if ("2".equals(pictures.linktype)) {
                GoodsFromPageData.setTypeMarket();
                GoodsFromPageData.setFromArea("轮播控件");
            }
            LwJumpUtil.startLinkType(context, pictures);
            break;

        }
    }
}
