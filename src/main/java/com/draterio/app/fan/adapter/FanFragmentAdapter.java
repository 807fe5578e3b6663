/*
 * Pager adapter whose page count comes from a list of tab labels, while page content is picked by
 * position alone. Page 0 and page 2 onward are fetched from CC components, and page 1 is a local
 * FanMainFragment. setTableInfo replaces the labels and the shared param together, then refreshes
 * the pager.
 */
package com.draterio.app.fan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.fan.fragment.FanMainFragment;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FanFragmentAdapter extends KLFragmentPagerAdapter<String> {

    private List<String> mTableInfo = new ArrayList<>();
    private String mParam;

    public FanFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTableInfo(List<String> tableInfo, String param) {
        mTableInfo = tableInfo;
        mParam = param;
        notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        // A position past the end gives null rather than throwing.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String data) {
        return mTableInfo.indexOf(data);
    }

    @Override
    public boolean equals(String data1, String data2) {
        // data1 must be non-null or this throws.
        return data1.equals(data2);
    }

    /**
     * Labels only set the count. The label order must match this positional mapping, and every
     * position from 2 upward gets the discover-friends fragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {//关注
            return getComponentFragment("attentionComponent", "getAttentionFragment",
                    mParam);
        } else if (1 == position) {//粉丝
            return FanMainFragment.newInstance(mParam);
        } else {//发现好友

            return getComponentFragment("message",
                    "getDiscoverFriendFragment", mParam);
        }
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }

    private Fragment getComponentFragment(String componentName, String actionName, String param) {

        // Calls the named component's action synchronously, passing param under the key "param".
        CC.Builder builder = CC.obtainBuilder(componentName);
        CCResult cResult = builder
                .setActionName(actionName)
                .addParam("param", param)
                .build().call();
        // A failed call, a missing item or a non-Fragment item (the ClassCastException is caught)
        // all end with null.
        if (cResult != null && cResult.isSuccess() ) {

            try {

                return (Fragment) cResult.getDataItem("fragment");

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return null;
    }
}
