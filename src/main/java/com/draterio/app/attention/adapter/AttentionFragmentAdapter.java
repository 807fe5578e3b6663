/*
 * Supplies pager pages for a list of tab labels. Position 0 is a local AttentionFragment, and
 * every other position is a fragment fetched from the "fanComponent" component; both are built
 * from the same param string. The page count follows the label list, which setTableInfo replaces
 * together with the param before refreshing. The lookup overrides for KLFragmentPagerAdapter are
 * keyed by the label string.
 */
package com.draterio.app.attention.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.attention.fragment.AttentionFragment;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragmentAdapter extends KLFragmentPagerAdapter<String> {

    /*数据*/
    private List<String> mTableInfo = new ArrayList<>(); // 表头数据
    private String mParam; // param

    public AttentionFragmentAdapter(FragmentManager fm){
        super(fm);
    }

    /************************************************************************
     ** $name         :   setTableInfo
     ** $description  :    设置布局
     ** $return       :   void
     ************************************************************************/
    public void setTableInfo(List<String> tableInfo,String param){
        // The caller's list is stored by reference, not copied, so later changes to it change the
        // count; it must be non-null because getCount reads its size.
        this.mTableInfo = tableInfo;
        this.mParam = param;
        notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        // Out-of-range positions give null instead of throwing, e.g. with two labels, position 2
        // returns null.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String itemData) {
        // Returns -1 when the label is not in the list.
        return mTableInfo.indexOf(itemData);
    }

    @Override
    public boolean equals(String newData, String oldData) {
        // newData must be non-null, since equals is called on it.
        return newData.equals(oldData);
    }

    /**************************************************************
     ** super method
     **************************************************************/
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return AttentionFragment.newInstance(mParam);
        }
        // May return null when the fan component call fails or yields no fragment.
        return getComponentFragment(mParam);
    }

    /** 页面数量 **/
    @Override
    public int getCount() {
        return mTableInfo.size();
    }

    /**************************************************************
     ** additional methods
     **************************************************************/
    /************************************************************************
     ** $name         :   getComponentFragment
     ** $description  :   获取另一个页面
     ** $return       : fragment
     ************************************************************************/
    private Fragment getComponentFragment(String param) {
        Fragment fragment = null;
        // call() is the synchronous form, so this waits for the component's result before going
        // on.
        CCResult fragmentResult = CC.obtainBuilder("fanComponent")
                .setActionName("getFanFragment")
                .addParam("param", param)
                .build()
                .call();
        if (fragmentResult != null && fragmentResult.isSuccess()) {
            try {
                // A failed cast is caught and logged, which leaves fragment null.
                fragment = (Fragment) fragmentResult.getDataItem("fragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (fragment == null) {
            return null;
        }

        return fragment;
    }
}
