/*
 * Shows the home banner floor: an image carousel whose taps open the link of the matching picture,
 * and a barrage layer over it with an on/off toggle. The constructor creates one BarrageView and
 * its adapter per holder. bind refreshes the carousel, feeds barrage entries through
 * getBarrageList to the adapter, and sets the toggle state from the entity. mHomePictures and
 * mBoundBarrageData carry state between binds, so a recycled holder keeps the last pictures for
 * click lookup and adds barrage items only when the list changes.
 */
package com.draterio.app.home.floor.banner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draterio.app.banner.Banner;
import com.draterio.app.banner.listener.OnBannerListener;
import com.draterio.app.home.R;
import com.draterio.app.home.apt.HmBarrageAdapter;
import com.draterio.app.home.bean.HmBarrageData;
import com.draterio.app.home.bean.HmBarrageItem;
import com.draterio.app.home.bean.HomePictures;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.ArrayList;
import java.util.List;

/**
 *@类描述：首页Banner楼层
 */

public class HomeBannerFloor extends BaseFloorHolder<Floor<HomeBannerEntity>> {

  private final Banner banner;
  private final ImageView mBarrageStatus;

  /**
   * Replaced on each bind and read by startLinkType when a banner image is tapped.
   */
  private List<HomePictures> mHomePictures;

  private BarrageView mBarrage; //弹幕
  private FrameLayout mFrBarrage;
  private HmBarrageAdapter mBarrageAdapter;
  /**
   * The list last passed to addList. It is compared with equals so that rebinding the same data
   * does not add its items a second time.
   */
  private List<HmBarrageData> mBoundBarrageData;

  public HomeBannerFloor(View itemView) {
    super(itemView);
    mFrBarrage = itemView.findViewById(R.id.fr_barrage);
    banner = itemView.findViewById(R.id.banner);
    mBarrageStatus = itemView.findViewById(R.id.im_barrage_status);
    // Built in code rather than inflated, then placed inside the fr_barrage frame so that bind can
    // detach and reattach it.
    mBarrage = new BarrageView(itemView.getContext());
    mFrBarrage.addView(mBarrage);
    try {
      mBarrage.setOptions(
              new BarrageView.Options().setGravity(7)
                      .setInterval(150L) // 时间间隔
                      .setSpeed(200, 80) // 速度区间范围
                      .setModel(1) // 播放模式
                      .setRepeat(-1) // 重复次数
                      .setClick(true) // 在点击层普通布局item是否能够点击
      );
      // mBarrageAdapter is always null at this point in the constructor, so exactly one adapter is
      // created per holder.
      if (mBarrageAdapter == null) {
        // The click listener body is empty, so tapping a barrage item has no effect here.
        mBarrageAdapter = new HmBarrageAdapter(new AdapterListener() {
          @Override
          public void onItemClick(BarrageAdapter.BarrageViewHolder holder, Object data) {

          }
        },itemView.getContext());
        mBarrage.setAdapter(mBarrageAdapter);
      }
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

	@Override
	public void bind(Floor<HomeBannerEntity> data) {
    final HomeBannerEntity bannerEntity = data.getData();
    final HomeBannerEntity.MineBannerEvent itemEvent = bannerEntity.itemEvent;
    mHomePictures = bannerEntity.pictures;
    final List<String> mUrls = bannerEntity.urls;
    // With no urls, the carousel keeps whatever an earlier bind set.
    if (mUrls != null && mUrls.size() > 0) {//广告图片
      banner.setImages( mUrls )
              .setViewPageHeight(getBannerHeight(bannerEntity))
              .setImageLoader(new HomeImageLoader())
              .setOnBannerListener(new OnBannerListener() {//Banner 点击事件
                @Override
                public void OnBannerClick(int position) {
                  // The tapped position indexes mUrls; that url is then matched against the
                  // pictures to find its link.
                  if( mUrls.get(position) != null ){
                    startLinkType( itemView.getContext(), mUrls.get( position ));
                  }
                }
              })
              .start();
    }

    if (bannerEntity.barrageData != null && bannerEntity.barrageData.size() != 0) {
      try {
        List<HmBarrageData> barrageData = bannerEntity.barrageData;
        if (barrageData.size() > 0) {
          if (mBarrage != null) {
            // The view is detached before new items are added and attached again afterwards; items
            // go through addList only when the bound list differs from the last one added.
            mFrBarrage.removeView(mBarrage);
          }
          if (!barrageData.equals(mBoundBarrageData)) {
            mBarrageAdapter.addList(getBarrageList(barrageData));
            mBoundBarrageData = barrageData;
          }
          mFrBarrage.addView(mBarrage);
        }
      }catch (Exception e) {
        e.printStackTrace();
      }
    }else {
      // Without barrage entries the view is removed from the frame, so nothing from an earlier
      // bind stays on screen.
      if (mBarrage != null) {
        mFrBarrage.removeView(mBarrage);
      }
    }

    // A status of "1" means the barrage is off: the frame is hidden and the off icon is shown.
    // Every other status shows the frame with the on icon.
    if (TextUtils.equals("1", bannerEntity.mBarrageStatus)) {
      mFrBarrage.setVisibility(View.GONE);
      mBarrageStatus.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.hm_barrage_off));
    }else {
      mBarrageStatus.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.hm_barrage_on));
      mFrBarrage.setVisibility(View.VISIBLE);
    }

    // The listener is replaced on each bind, so it reports the entity bound last; that entity's
    // callback decides what toggling does.
    mBarrageStatus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemEvent != null) {
          itemEvent.onOpenClick(bannerEntity);
        }
      }
    });
	}

	/**
	 * Copies each HmBarrageData field by field into a new HmBarrageItem for the adapter, keeping
	 * the order. Null or empty input yields an empty list.
	 */
	private List<HmBarrageItem> getBarrageList(List<HmBarrageData> barrageData) {
    List<HmBarrageItem> list = new ArrayList<>();
    if (barrageData == null || barrageData.size() == 0) {
      return list;
    }else {
      for (HmBarrageData barrageDatum : barrageData) {
        HmBarrageItem hmBarrageItem = new HmBarrageItem();
        hmBarrageItem.user_code = barrageDatum.user_code;
        hmBarrageItem.user_name= barrageDatum.user_name;
        hmBarrageItem.title= barrageDatum.title;
        hmBarrageItem.reward= barrageDatum.reward;
        hmBarrageItem.head_url= barrageDatum.head_url;
        hmBarrageItem.vip_type_name= barrageDatum.vip_type_name;
        hmBarrageItem.barrage_type= barrageDatum.barrage_type;
        hmBarrageItem.barrage_code= barrageDatum.barrage_code;
        list.add(hmBarrageItem);
      }
    }
    return list;
  }

  /**
   * The height is the window width divided by the ratio. For example, a width of 1080 px with
   * ratio "2.4" gives 1080 / 2.4 = 450 px. An empty ratio gives a fixed 230 dp converted to
   * pixels. The entity's height field is not used.
   */
  private int getBannerHeight(HomeBannerEntity bannEntity ){
    if(!TextUtils.isEmpty( bannEntity.ratio )){
      double weight = PhoneUtil.getWindowWidth(itemView.getContext());
      return (int)(weight / Double.parseDouble( bannEntity.ratio ));
    }
    return UnitUtil.dip2px( 230.0F );
  }

  /**
   * Walks mHomePictures for the first entry whose pic_url equals the tapped url. It passes that
   * entry's link type, target and url to LwJumpUtil, with nulls turned into empty strings. No
   * match, or no pictures, does nothing.
   */
  public void startLinkType( Context contxt, String args ){
    if(mHomePictures == null){
      return;
    }
    for( HomePictures bannerInfo : mHomePictures){
      if(TextUtils.equals( args,bannerInfo.pic_url)){
        String picType = !TextUtils.isEmpty( bannerInfo.linktype)? bannerInfo.linktype : "";
        String picTarget = !TextUtils.isEmpty( bannerInfo.linktarget)? bannerInfo.linktarget : "";
        String picUrl = !TextUtils.isEmpty( bannerInfo.linkurl)? bannerInfo.linkurl : "";
        LwJumpUtil.startLinkType( contxt, picType, picTarget, picUrl );
        break;
      }
    }
  }

}
