// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
// (MagicIndicator, not served here): one tab title, told when it is selected or left, and how far
// a page scroll has moved off or onto it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent: 0 while this title is the current page, 1 once the scroll has left it. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent: 0 while the scroll has not reached this title, 1 once it is the current page. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
