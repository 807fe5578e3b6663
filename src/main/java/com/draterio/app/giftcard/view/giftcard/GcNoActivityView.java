/*
 * Shown only while the group data has no records; it holds a joined count and a create button. One
 * observer on the group data hides the section when records exist and formats the record count. A
 * second observer, on gift card info, wires the create button to a BuyDialog only when the group
 * size is above zero.
 */
package com.draterio.app.giftcard.view.giftcard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.view.BuyDialog;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

public class GcNoActivityView extends BaseGiftCardView {
    private TextView tv_join_num;


    public GcNoActivityView(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
        super(viewModel, context, owner, marginTop);
    }

    public GcNoActivityView(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner) {
        super(viewModel, context, owner);
    }


    @Override
    public void close() {

    }

    @Override
    public void load() {


    }

    @Override
    protected void init() {

        tv_join_num = view.findViewById(R.id.tv_join_num);
    }

    @Override
    int getLayout() {
        return R.layout.layout_no_activity;
    }

    @Override
    public void observer() {
        // Null group data changes nothing. A null or empty record list makes the section visible.
        viewModel.getGroupData().observe(owner, groupInfo -> {
            if (groupInfo != null) {
                if (groupInfo.getRecords() != null && groupInfo.getRecords().size() > 0) {
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }
                // Counts are shortened by integer division: 12345 and 10000 both give "1W+", 9999
                // gives "9K+", and 999 stays "999".
                if (groupInfo.getRecord_count() > 9999) {
                    tv_join_num.setText(groupInfo.getRecord_count() / 10000 + "W+");
                } else if (groupInfo.getRecord_count() > 999) {
                    tv_join_num.setText(groupInfo.getRecord_count() / 1000 + "K+");
                } else {
                    tv_join_num.setText(String.valueOf(groupInfo.getRecord_count()));
                }
            }
        });
        viewModel.getGifiCardInfo().observe(owner, giftActivityInfo -> {
            if (giftActivityInfo != null && giftActivityInfo.getGroup_human_qty() > 0) {
                // The listener captures this info object, and a later update with a positive group
                // size replaces it. With a size of zero or below, no listener is set here.
                view.findViewById(R.id.iv_create_now).setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    MemberInfoUtil.checkLogin(view.getContext(), isLogin -> {
                        if (isLogin) {
                            viewModel.loadActivityData();
                            viewModel.loadActivityInfo();
                        }
                        // The dialog opens after the login check whatever its result. It gets the
                        // group size, activity code and card amount from the captured info, plus a
                        // false flag.
                        BuyDialog dialog = BuyDialog.newInstance(giftActivityInfo.getGroup_human_qty(), viewModel.getActivityCode(), giftActivityInfo.getCard_amount(), false);
                        // setFragmentManager must have been called before this click runs.
                        FragmentManager manager = fragmentManager;
                        dialog.show(manager, "buyDialog");
                        VdsAgent.showDialogFragment(dialog, manager, "buyDialog");
                    });
                });
            }
        });
    }
}
