/*
 * Holds the data one home banner floor shows: image urls with their matching link pictures, the
 * ratio used to compute banner height, barrage entries, and whether the barrage is switched off.
 * It also carries the callback for the barrage toggle.
 */
package com.draterio.app.home.floor.banner;

import com.draterio.app.home.bean.HmBarrageData;
import com.draterio.app.home.bean.HomePictures;

import java.util.List;

/**
 *@类描述：首页Banner楼层提供显示数据类
 */
public class HomeBannerEntity{

  public String height;            //Banner图片高
  public String ratio;             //Banner图比例

  public List<String> urls;        //Banner图片
  public List<HomePictures> pictures;   //跳转参数

  public List<HmBarrageData> barrageData;
  /**
   * "1" hides the barrage layer in HomeBannerFloor. Any other value, including this default "0",
   * shows it.
   */
  public String mBarrageStatus = "0";

  @Override
  public String toString() {
    return "HomeBannerEntity{" +
            "height='" + height + '\'' +
            ", ratio='" + ratio + '\'' +
            ", urls=" + urls +
            ", pictures=" + pictures +
            ", barrageData=" + barrageData +
            '}';
  }

  /**
   * Called by the floor when the barrage toggle icon is tapped. It may be null, in which case taps
   * do nothing.
   */
  public MineBannerEvent itemEvent;

  public interface MineBannerEvent{
    void onOpenClick(HomeBannerEntity bannerEntity);
  }

}
