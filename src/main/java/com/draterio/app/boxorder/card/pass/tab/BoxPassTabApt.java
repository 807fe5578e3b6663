/*
 * Pager adapter for the nested tabs inside a card-type page. Position 0 creates the unused-card
 * list and every other position creates the used-card list. Both pages get the same param string,
 * unchanged. The page count comes from the title list passed to setTableInfo, which starts empty.
 */
package com.draterio.app.boxorder.card.pass.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draterio.app.boxorder.card.unused.BoxUnusedCardFrg;
import com.draterio.app.boxorder.card.used.BoxUsedCardFrg;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoxPassTabApt extends KLFragmentPagerAdapter<String> {

    private List<String> mTableInfo = new ArrayList<>();
    private String mParam;

    public BoxPassTabApt(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both values are stored before notifying the pager, so pages created afterwards get the new
     * param.
     */
    public void setTableInfo(List<String> tableInfo, String param) {
        mParam = param;
        mTableInfo = tableInfo;
        this.notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String mData) {
        return mTableInfo.indexOf(mData);
    }

    @Override
    public boolean equals(String obj, String item) {
        return obj.equals(item);
    }

    /**
     * Unlike the top-level adapter, this one passes the param through without rewriting propId, so
     * both lists share the parent tab's propId.
     */
    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return BoxUnusedCardFrg.newInstance(mParam);
        } else {
            return BoxUsedCardFrg.newInstance(mParam);
        }
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }

}
