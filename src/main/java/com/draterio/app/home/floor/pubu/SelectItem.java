package com.draterio.app.home.floor.pubu;

/**
 * One tab of the waterfall floor's tab bar: its title, the subtitle under it, the tab's link type
 * and whether it is the selected tab.
 */
public class SelectItem {
    public String title;
    public String subTitle;
    public String id;
    public int widgets_data_show_title;
    public boolean isSelected;
    /** How far the subtitle has faded (0 shown, 1 gone) and the tab's vertical offset. */
    private float alpha;
    private int verticalOffset;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setVerticalOffse(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }
}
