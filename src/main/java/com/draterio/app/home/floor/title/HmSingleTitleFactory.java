/*
 * Builds title floors and the holders that show them. The static createTitle overloads fill in
 * defaults and reach createSingleTitleFloor, which packs the arguments into an HmSingleTitleEntity
 * and wraps it in a Floor tagged with the hm_single_title layout. The list side uses getViewType
 * and createFloorHolder to inflate that layout and bind it through HmSingleTitleHolder.
 */
package com.draterio.app.home.floor.title;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.draterio.app.home.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;

public class HmSingleTitleFactory extends BaseFloorHolderFactory {

    @Override
    public BaseFloorHolder createFloorHolder(ViewGroup parent) {
        // getItemView inflates the layout reported by getLayoutId.
        View view = getItemView(parent);
        return new HmSingleTitleHolder(view);
    }

    /**
     * 模板layout ID
     *
     */
    @Override
    public int getLayoutId() {
        return R.layout.hm_single_title;
    }

    /**
     * 模块viewType
     *
     */
    @Override
    public int getViewType() {
        // The layout id doubles as the view type; createSingleTitleFloor passes the same id to
        // Floor.buildFloor.
        return getLayoutId();
    }

    /**
     * Numeric model and moduleCode become strings for the more-link, and the background is null,
     * which the holder shows as transparent.
     */
    public static Floor createTitle(String isTag, String txChar, String txSubChar,
                                    int failstatus, boolean isMore, int model,
                                    long moduleCode) {
        return createTitle(isTag, null, txChar, txSubChar, failstatus,
                isMore, String.valueOf(model), String.valueOf(moduleCode));
    }

    public static Floor createTitle(String isTag, String bgColorRes,
                                    String txChar, String txSubChar,
                                    int failstatus, boolean isMore,
                                    String model, String moduleCode) {
        // Fixes text size 16 and color hm_333333 for callers that don't choose them.
        return createSingleTitleFloor(isTag, 16, txChar, txSubChar,
                R.color.hm_333333, bgColorRes, failstatus, isMore, model, moduleCode);
    }

    public static Floor createSingleTitleFloor(@NonNull String isTag, int txColorSize, @NonNull String txChar,
                                                String txSubChar, final @ColorRes int txColorRes,
                                                String bgColorRes, final int failstatus,
                                                final boolean isMore, String model, String moduleCode) {
        HmSingleTitleEntity titleEntity = new HmSingleTitleEntity();
        titleEntity.isTag = isTag;
        titleEntity.txColorSize = txColorSize;
        titleEntity.txColorRes = txColorRes;
        titleEntity.bgColorRes = bgColorRes;
        titleEntity.txChar = txChar;
        titleEntity.txSubChar = txSubChar;
        // failstatus selects the left, center or right column (0, 1, 2) in the holder.
        titleEntity.widgets_data_up_title = failstatus;
        titleEntity.isMore = isMore;
        // model and moduleCode become the more-link type and id; the holder opens the link only
        // when both are non-empty.
        titleEntity.mMoreType = model;
        titleEntity.mMoreId = moduleCode;
        return Floor.buildFloor(R.layout.hm_single_title, titleEntity);
    }
}
