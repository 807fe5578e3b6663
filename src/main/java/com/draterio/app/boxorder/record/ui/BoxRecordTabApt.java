/*
 * Pager adapter for the box record tabs: the page count follows the title list. Each page gets a
 * fragment built from a JSON BoxOrderPrm whose status identifies the tab.
 */
package com.draterio.app.boxorder.record.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.draterio.app.boxorder.record.parm.BoxOrderPrm;
import com.draterio.app.boxorder.record.receipt.BoxReceiptFrg;
import com.draterio.app.boxorder.record.receive.BoxReceiveFrg;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoxRecordTabApt extends KLFragmentPagerAdapter<String> {
    private List<String> mTableInfo = new ArrayList<>();

    public BoxRecordTabApt(FragmentManager fm) {
        super(fm);
    }

    public void setTableInfo(List<String> info) {
        // The given list itself is kept, not a copy, and notifyDataSetChanged makes the pager read
        // getCount again.
        mTableInfo = info;
        notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        // Positions past the end give null rather than throwing.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String object) {
        return mTableInfo.indexOf(object);
    }

    @Override
    public boolean equals(String obj1, String obj2) {
        // obj1 must not be null.
        return obj1.equals(obj2);
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 opens the receive list with status "1", page 1 the receipt list with "2", and
        // every later page the receipt list with "3".
        if (position == 0) {
            return BoxReceiveFrg.newInstance(getTypeParam("1"));
        } else if (1 == position) {
            return BoxReceiptFrg.newInstance(getTypeParam("2"));
        }else{
            return BoxReceiptFrg.newInstance(getTypeParam("3"));
        }
    }

    public String getTypeParam(String parseType) {
        // For example, "2" yields a new BoxOrderPrm whose status is "2", which Gson then
        // serializes to a JSON string.
        BoxOrderPrm param = new BoxOrderPrm();
        param.status = parseType;
        Gson gson = new Gson();
        return gson.toJson(param);
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }

}
