/*
 * Builds section-title floors and the holder that shows them. The static helpers fill a
 * HomeSingleTitleEntity and wrap it with Floor.buildFloor under the home_single_title layout id.
 * That is the same id getViewType returns, so each floor built here carries this factory's view
 * type.
 */
package com.draterio.app.home.floor.title;

import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class HomeSingleTitleFactory extends BaseFloorHolderFactory {
    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {

        View itemView = getItemView(parent);

        return new HomeSingleTitleHolder(itemView);
    }

    @Override
    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_single_title;
    }

    /**
     * Overload for numeric link targets. It passes no background colour, so the holder draws the
     * background transparent, and it turns the numbers into strings; for example, moreType 3 and
     * moreId 42 become "3" and "42".
     */
    public static Floor createTitle(String isTag, String txChar, String txSubChar,
                                    boolean isCenter, boolean isMore, int moreType, long moreId) {
        return createTitle(isTag,null,txChar,txSubChar,isCenter,isMore,String.valueOf(moreType),String.valueOf(moreId));
    }

    public static Floor createTitle(String isTag, String bgColorRes, String txChar, String txSubChar,
                                    boolean isCenter, boolean isMore, String moreType, String moreId) {
        // Fixes the text size at 16 and the text colour at R.color.hm_333333; in this call
        // txColorRes comes before bgColorRes, unlike in the parameter lists above.
        return createSingleTitleFloor(isTag,
                16,
                txChar,
                txSubChar,
                R.color.hm_333333,
                bgColorRes,
                isCenter,
                isMore,
                moreType,
                moreId);
    }

    /**
     * Copies each argument into a new entity; height is not set here and keeps its default of -1.
     */
    public static Floor createSingleTitleFloor(String isTag, int txColorSize,
                                               String txChar, String txSubChar,
                                               int txColorRes, String bgColorRes,
                                               boolean isCenter, boolean isMore,
                                               String mMoreType, String mMoreId) {
        HomeSingleTitleEntity data = new HomeSingleTitleEntity();
        data.isTag = isTag;
        data.txColorSize = txColorSize;
        data.txColorRes = txColorRes;
        data.bgColorRes = bgColorRes;
        data.txChar = txChar;
        data.txSubChar = txSubChar;
        data.isCenter = isCenter;
        data.isMore = isMore;
        data.mMoreType = mMoreType;
        data.mMoreId = mMoreId;

        return Floor.buildFloor(R.layout.home_single_title, data);
    }
}
