// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
// (MagicIndicator, not served here): a title that can tell where its content (e.g. the text) sits,
// so an indicator can span the content only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
