// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
// (MagicIndicator, not served here): the mark under the titles; it gets the titles' positions and
// the page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
